/*
 * request starts one asynchronous fetch of the pay-password setting. For a non-null result it
 * posts the bean as sticky, then calls onVerificationDone and then setMemberMode. On error only
 * onVerificationDone(false) is called and nothing is posted. The callback may be null, in which
 * case only the sticky post happens.
 */
package cn.dalvotix.hyd.middleware.member;

import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.dalvotix.hyd.middleware.password.BasePaypasswordBean;
import cn.dalvotix.hyd.middleware.password.model.bean.SetPayPasswordBean;
import cn.dalvotix.hyd.middleware.password.model.network.PayPasswordApi;
import cn.zenviro.android.sutils.bus.EventBusHelper;

/**
 * 会员卡状态: loads the pay-password setting, keeps it as the sticky SetPayPasswordBean (the cache the
 * pay code reads first) and tells the callback, if any.
 */
public class MemberCheckRequest {
    private final MemberCheckCallback mCallback;

    public MemberCheckRequest(MemberCheckCallback callback) {
        mCallback = callback;
    }

    public void request() {
        new PayPasswordApi().getPayPasswordSetting(new Subscriber<SetPayPasswordBean>() {
            @Override
            public void onNext(SetPayPasswordBean bean) {
                // A null result neither updates the sticky cache nor reaches the callback.
                if (bean == null) return;
                // The bean is posted before the callback check, so the cache is updated even when
                // no callback was given.
                EventBusHelper.postSticky(bean);
                if (mCallback != null) {
                    boolean hasPassword = bean.getHasdigitpaypassword() == BasePaypasswordBean.statusYes();
                    mCallback.onVerificationDone(hasPassword && bean.getAllowusebarcodepay() == BasePaypasswordBean.statusYes());
                    // Member mode holds for any status other than statusNo, while verification
                    // needs both flags to equal statusYes; a status that is neither yes nor no
                    // sets member mode but fails verification.
                    mCallback.setMemberMode(bean.getHasdigitpaypassword() != BasePaypasswordBean.statusNo());
                }
            }

            @Override
            public void onError(Throwable t) {
                if (mCallback != null) {
                    mCallback.onVerificationDone(false);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
