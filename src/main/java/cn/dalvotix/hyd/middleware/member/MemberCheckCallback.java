package cn.dalvotix.hyd.middleware.member;

import android.graphics.Bitmap;

import java.util.List;

import cn.dalvotix.hyd.lib.style.bean.PayMethodModel;

/**
 * MemberCheckRequest 的结果
 */
public interface MemberCheckCallback {
    /** 已设置支付密码且允许使用付款码 */
    void onVerificationDone(boolean success);

    /** 会员码 (有支付密码) 或礼品卡 */
    void setMemberMode(boolean isMode);

    /** 付款码 (PayCodePresenter): the code, its bitmaps and balance, and what the poll reports. */
    boolean isFromGiftCard();

    void setTitle(boolean isGiftCardMode);

    void setSmsCode(String num);

    void setCodeBitmap(Bitmap codeBitmap);

    void setQrcodeBitmap(Bitmap bitmap);

    void setGiftCardMoreVisible(boolean isVisible);

    void showLoading(boolean isShowLoading);

    void loadBalance(String balance);

    /** The balance in cents (the host compares it with a mixed payment). */
    void onCardIdChanged(Long balance);

    void onRefreshRequested();

    void hideMemberCodeLayout();

    void onLoginStateChanged(boolean loginState);

    void onMemberCheck(MemberCheckResult result, int status);

    /** 余额不足: payMoney still to pay, leftMoney the balance, the methods, the member id, its start and countdown (s). */
    void onPayResult(Long payMoney, Long leftMoney, Integer status, List<PayMethodModel> payMethods, long memberId, Long startTime, Integer countdown);

    void onPaySuccess(String orderId, MemberCheckResult result);

    void reportPayProblem(String msg);

    void onPayError(String msg);
}
