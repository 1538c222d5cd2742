/*
 * Sends three pay-password requests through one PayPasswordApi and reports each to
 * ConfirmPasswordView. The old-password check goes to onVerifyResult, the security-question reset
 * to onFindResult, and the reset by old password to onResetResult. Any failure goes to
 * onPasswordError with only the exception's message. No request waits for another, and the
 * presenter holds nothing between calls besides the view and the API.
 */
package cn.dalvotix.hyd.middleware.password.presenter;

import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.dalvotix.hyd.middleware.password.BasePaypasswordBean;
import cn.dalvotix.hyd.middleware.password.model.bean.ModificationoPaypasswordByoldModel;
import cn.dalvotix.hyd.middleware.password.model.bean.UpdatePaypasswordByIssuesModel;
import cn.dalvotix.hyd.middleware.password.model.bean.VerificationIssuesBean;
import cn.dalvotix.hyd.middleware.password.model.bean.VerifivationPasswordModel;
import cn.dalvotix.hyd.middleware.password.model.network.PayPasswordApi;
import cn.dalvotix.hyd.middleware.password.view.ConfirmPasswordView;

/**
 * 校验原密码, 按原密码或密保问题重设密码
 */
public class ConfirmPasswordPresenter {
    private final ConfirmPasswordView mView;
    private final PayPasswordApi mApi = new PayPasswordApi();

    public ConfirmPasswordPresenter(ConfirmPasswordView view) {
        mView = view;
    }

    /**
     * The model carries the encrypted password and its keypad type. The whole response, not just
     * its data, goes to the view, so the view can read the code, the locked flag and the remaining
     * tries.
     */
    public void verifyPassword(VerifivationPasswordModel model) {
        mApi.verifyPaypassword(model, new Subscriber<ResBaseModel<VerificationIssuesBean>>() {
            @Override
            public void onNext(ResBaseModel<VerificationIssuesBean> t) {
                // Through the interface default this lands in onVerificationResult unless the
                // screen overrides onVerifyResult.
                mView.onVerifyResult(t);
            }

            @Override
            public void onError(Throwable t) {
                // ConfirmPasswordView's default passes this on to onLoadError.
                mView.onPasswordError(t.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The answer and the new password must already be hashed and encrypted in the model. Only the
     * unwrapped BasePaypasswordBean reaches onFindResult, where result "1" marks success.
     */
    public void updatePaypasswordByIssues(UpdatePaypasswordByIssuesModel model) {
        mApi.updatePaypasswordByIssues(model, new Subscriber<BasePaypasswordBean>() {
            @Override
            public void onNext(BasePaypasswordBean t) {
                // The bean's result may be null if the response did not fill it.
                mView.onFindResult(t);
            }

            @Override
            public void onError(Throwable t) {
                mView.onPasswordError(t.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Uses the modify-by-old endpoint; the caller builds the model's contents, including the
     * encrypted passwords.
     */
    public void updatePaypasswordByOld(ModificationoPaypasswordByoldModel model) {
        mApi.modifyPaypasswordByOld(model, new Subscriber<BasePaypasswordBean>() {
            @Override
            public void onNext(BasePaypasswordBean t) {
                // Goes to onResetResult, a different callback from the reset by security question,
                // so the screen can tell the two flows apart.
                mView.onResetResult(t);
            }

            @Override
            public void onError(Throwable t) {
                // Shares the error path of the other two requests, so the view cannot tell from
                // the callback which request failed.
                mView.onPasswordError(t.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
