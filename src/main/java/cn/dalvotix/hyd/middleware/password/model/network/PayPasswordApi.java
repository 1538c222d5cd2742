/*
 * Wraps the payment-password endpoints. Each method builds its parameters, calls an endpoint named
 * in RestfulMap and hands the reply to the caller's subscriber; the methods return nothing
 * themselves. POST calls wrap a bean in RequestBodyWrapper, and GET calls pass a string map or no
 * parameters. Calls whose subscriber expects ResBaseModel<T> pass both T's class and
 * ResBaseModel.class, and the others pass only the bean class. offlineVerification alone goes
 * through CoreHttpManager with a CoreHttpSubscriber.
 */
package cn.dalvotix.hyd.middleware.password.model.network;

import cn.dalvotix.hyd.lib.utils.http.HttpManager;
import cn.dalvotix.hyd.lib.utils.http.legacy.RequestBodyWrapper;
import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;
import cn.dalvotix.hyd.middleware.password.BasePaypasswordBean;
import cn.dalvotix.hyd.middleware.password.PayMesageVerificationBean;
import cn.dalvotix.hyd.middleware.password.model.bean.BilldataBean;
import cn.dalvotix.hyd.middleware.password.model.bean.CreatPaypasswordBean;
import cn.dalvotix.hyd.middleware.password.model.bean.ModificationoPaypasswordByoldModel;
import cn.dalvotix.hyd.middleware.password.model.bean.OfflineVrificationBean;
import cn.dalvotix.hyd.middleware.password.model.bean.OfflineVrificationModel;
import cn.dalvotix.hyd.middleware.password.model.bean.PaypasswordSettingModel;
import cn.dalvotix.hyd.middleware.password.model.bean.SecurityIssueModel;
import cn.dalvotix.hyd.middleware.password.model.bean.SetPasswordModel;
import cn.dalvotix.hyd.middleware.password.model.bean.SetPayPasswordBean;
import cn.dalvotix.hyd.middleware.password.model.bean.UpdatePaypasswordByIssuesModel;
import cn.dalvotix.hyd.middleware.password.model.bean.VerificationIssuesBean;
import cn.dalvotix.hyd.middleware.password.model.bean.VerifivationPasswordModel;
import cn.zenviro.android.corehttp.entrance.CoreHttpManager;
import cn.zenviro.android.corehttp.util.CoreHttpSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付密码相关接口
 */
public class PayPasswordApi {
    /**
     * 查询是否设置过初始化密码
     */
    public void getPayPasswordSetting(Subscriber<SetPayPasswordBean> subscriber) {
        // This call has no request body or query map; the subscriber gets a SetPayPasswordBean.
        HttpManager.get(RestfulMap.API_PAYPASSWORD_SETTING).subscribe(subscriber, SetPayPasswordBean.class
        );
    }

    /**
     * 根据旧密码修改新密码
     */
    public void modifyPaypasswordByOld(ModificationoPaypasswordByoldModel params, Subscriber<BasePaypasswordBean> subscriber) {
        RequestBodyWrapper requestBodyWrapper = new RequestBodyWrapper<>(params);
        HttpManager.post(RestfulMap.API_MODIFICATIONPASSWORDBYOLD, requestBodyWrapper).subscribe(subscriber, BasePaypasswordBean.class);
    }

    /**
     * 更新支付方式
     */
    public void updatePaypasswordSetting(PaypasswordSettingModel params, Subscriber<ResBaseModel<VerificationIssuesBean>> subscriber) {
        RequestBodyWrapper requestBodyWrapper = new RequestBodyWrapper<>(params);
        // ResBaseModel.class follows VerificationIssuesBean.class to match the
        // Subscriber<ResBaseModel<VerificationIssuesBean>> type; changing the subscriber type
        // means changing these class arguments too.
        HttpManager.post(RestfulMap.API_UPDATEPAYPASSWORDSETTING, requestBodyWrapper).subscribe(subscriber, VerificationIssuesBean.class, ResBaseModel.class);
    }

    /**
     * 验证密保问题
     */
    public void verifySecurityIssues(SecurityIssueModel securityIssue, Subscriber<ResBaseModel<VerificationIssuesBean>> subscriber) {
        RequestBodyWrapper requestBodyWrapper = new RequestBodyWrapper<>(securityIssue);
        // Posts a single question-answer pair, not a list; the outcome comes back in the same
        // wrapped shape as updatePaypasswordSetting.
        HttpManager.post(RestfulMap.API_VERIFICATIONISSUES, requestBodyWrapper).subscribe(subscriber, VerificationIssuesBean.class, ResBaseModel.class);
    }
    /**
     * 创建支付密码
     */
    public void createPaypassword(SetPasswordModel setPasswordParam, Subscriber<CreatPaypasswordBean> subscriber) {
        RequestBodyWrapper requestBodyWrapper = new RequestBodyWrapper<>(setPasswordParam);
        // The request is a SetPasswordModel, but the reply is typed as CreatPaypasswordBean.
        HttpManager.post(RestfulMap.API_CREATPAYPASSWORD, requestBodyWrapper).subscribe(subscriber, CreatPaypasswordBean.class);
    }


    /**
     * 根据安全问题修改支付密码
     */
    public void updatePaypasswordByIssues(UpdatePaypasswordByIssuesModel param, Subscriber<BasePaypasswordBean> subscriber) {
        RequestBodyWrapper requestBodyWrapper = new RequestBodyWrapper<>(param);
        HttpManager.post(RestfulMap.API_UPDATEPAYPASSWORDBYISSUES, requestBodyWrapper).subscribe(subscriber, BasePaypasswordBean.class);
    }

    /**
     * 支付密码验证
     */
    public void verifyPaypassword(VerifivationPasswordModel param, Subscriber<ResBaseModel<VerificationIssuesBean>> subscriber) {
        RequestBodyWrapper requestBodyWrapper = new RequestBodyWrapper<>(param);
        HttpManager.post(RestfulMap.API_VERIFICATIONPASSWORD, requestBodyWrapper).subscribe(subscriber, VerificationIssuesBean.class, ResBaseModel.class);

    }


    /**
     * 离线支付密码验证
     */
    public void offlineVerification(CoreHttpSubscriber<OfflineVrificationBean> subscriber,OfflineVrificationModel param) {
        // Uses a different client from the other methods. Its first argument is null, and the
        // parameter order is subscriber then param, the reverse of the other posting methods.
        CoreHttpManager.INSTANCE.postByModle(null, RestfulMap.API_OFFLINEVRIFIVATION,param).subscribe(subscriber);
    }

    /**
     * 获取短信验证
     */
    public void getPayMessageVerification(String smstype, Subscriber<PayMesageVerificationBean> subscriber) {

        Map<String, String> params = new HashMap<>();
        // The query key is smstype; verifyPayMessage sends the same key, so both calls refer to
        // the same kind of SMS.
        params.put("smstype", smstype);
        HttpManager.get(RestfulMap.API_PAYMESSAGEVERIFICATION, params).subscribe(subscriber, PayMesageVerificationBean.class);
    }

    /**
     * 短信验证码验证
     */
    public void verifyPayMessage(String smsCode, String smstype, Subscriber<ResBaseModel<BasePaypasswordBean>> subscriber) {
        Map<String, String> params = new HashMap<>();
        params.put("smscode", smsCode);
        params.put("smstype", smstype);

        // Although it checks a code, this is a GET with the code as a query parameter, answered as
        // ResBaseModel<BasePaypasswordBean>.
        HttpManager.get(RestfulMap.API_PAYVERIFICATIONMESSAGE, params).subscribe(subscriber, BasePaypasswordBean.class, ResBaseModel.class);
    }


    /**
     * 获取账单详情
     */
    public void getBillDetail(String orderid, String action, String tradechannel, String createtime, Subscriber<BilldataBean> subscriber) {
        Map<String, String> params = new HashMap<>();
        params.put("orderid", orderid);
        // Some query keys differ from the parameter names: action is sent as type and createtime
        // as consumeid, while orderid and tradechannel keep their names.
        params.put("type", action);
        params.put("tradechannel", tradechannel);
        params.put("consumeid", createtime);
        // The reply is typed as BilldataBean, whose tradechannel and createtime are long although
        // they are sent here as strings.
        HttpManager.get(RestfulMap.API_BILLDETAIL, params).subscribe(subscriber, BilldataBean.class);
    }



    /**
     * 获取密保问题列表
     */
    public void getSecurityIssueQuestion(Subscriber<String> subscriber) {
        // No result class is passed and the subscriber is typed to String rather than to a bean;
        // getSelfSecurityIssues below works the same way.
        HttpManager.get(RestfulMap.API_PAYSEUCRITYISSEUQESTION).subscribe(subscriber);
    }

    /**
     * 获取个人密保问题信息
     */
    public void getSelfSecurityIssues(Subscriber<String> subscriber) {
        HttpManager.get(RestfulMap.API_GETSELFSECURITYISSUES).subscribe(subscriber);
    }

}
