/*
 * Loads and updates the pay-password settings through one PayPasswordApi and reports to
 * PaypasswordView. Loaded settings go to onPasswordSettingLoaded, update responses to
 * onSettingStatusLoaded, and errors from both to onSettingError with the exception's message. The
 * view's defaults then pass each on to its other name.
 */
package cn.dalvotix.hyd.middleware.password.presenter;

import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.dalvotix.hyd.middleware.password.model.bean.PaypasswordSettingModel;
import cn.dalvotix.hyd.middleware.password.model.bean.SetPayPasswordBean;
import cn.dalvotix.hyd.middleware.password.model.bean.VerificationIssuesBean;
import cn.dalvotix.hyd.middleware.password.model.network.PayPasswordApi;
import cn.dalvotix.hyd.middleware.password.view.PaypasswordView;

/**
 * 支付密码设置: 读取 (是否已设置、小额免密、付款码) 和更新
 */
public class PaypasswordPresenter {
    private final PaypasswordView mView;
    private final PayPasswordApi mApi = new PayPasswordApi();

    public PaypasswordPresenter(PaypasswordView view) {
        mView = view;
    }

    public void loadPaypasswordSetting() {
        mApi.getPayPasswordSetting(new Subscriber<SetPayPasswordBean>() {
            @Override
            public void onNext(SetPayPasswordBean t) {
                // Fields the server omits read as 0 in the bean, so 0 here can mean either off or
                // absent.
                mView.onPasswordSettingLoaded(t);
            }

            @Override
            public void onError(Throwable t) {
                mView.onSettingError(t.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Second name for loadPaypasswordSetting; both send the same request.
     */
    public void requestPaypasswordStatus() {
        loadPaypasswordSetting();
    }

    public void updatePaypasswordSetting(PaypasswordSettingModel model) {
        mApi.updatePaypasswordSetting(model, new Subscriber<ResBaseModel<VerificationIssuesBean>>() {
            @Override
            public void onNext(ResBaseModel<VerificationIssuesBean> t) {
                // The full response is passed, so the view reads the success flag, the locked
                // state and the remaining tries itself.
                mView.onSettingStatusLoaded(t);
            }

            @Override
            public void onError(Throwable t) {
                // Load and update failures share this callback, so the view cannot tell which
                // request failed.
                mView.onSettingError(t.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
