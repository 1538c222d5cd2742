/*
 * Drives the security-question screens. The two question requests share QuestionSubscriber, which
 * parses the raw JSON text itself; password creation and answer checks use typed subscribers.
 * Every result goes to one SecurityIssueView, and every error from any request goes to its onError
 * as the exception message. A flag fixed in each QuestionSubscriber decides whether the parsed
 * questions fill the pick list or prefill the user's own answers.
 */
package cn.dalvotix.hyd.middleware.password.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.dalvotix.hyd.middleware.password.model.bean.CreatPaypasswordBean;
import cn.dalvotix.hyd.middleware.password.model.bean.PaySeucrityBean;
import cn.dalvotix.hyd.middleware.password.model.bean.SecurityIssueModel;
import cn.dalvotix.hyd.middleware.password.model.bean.SetPasswordModel;
import cn.dalvotix.hyd.middleware.password.model.bean.VerificationIssuesBean;
import cn.dalvotix.hyd.middleware.password.model.network.PayPasswordApi;
import cn.dalvotix.hyd.middleware.password.view.SecurityIssueView;

/**
 * 密保问题: 列表、用户自己的问题、校验答案; 创建支付密码
 */
public class PayPasswordPresenter {
    private final SecurityIssueView mView;
    /**
     * One API instance per presenter, shared by all four requests.
     */
    private final PayPasswordApi mApi = new PayPasswordApi();

    public PayPasswordPresenter(SecurityIssueView view) {
        mView = view;
    }

    /**
     * Lists the questions a user may choose from; the false flag routes the result to
     * onQuestionsLoaded.
     */
    public void requestQuestions() {
        mApi.getSecurityIssueQuestion(new QuestionSubscriber(false));
    }

    /**
     * Fetches the questions this user already set; the true flag routes them to
     * onQuestionsPrefilled.
     */
    public void requestUserQuestions() {
        mApi.getSelfSecurityIssues(new QuestionSubscriber(true));
    }

    /**
     * The whole CreatPaypasswordBean goes to onPasswordCreated, which decides whether creation
     * succeeded.
     */
    public void createPassword(SetPasswordModel model) {
        mApi.createPaypassword(model, new Subscriber<CreatPaypasswordBean>() {
            @Override
            public void onNext(CreatPaypasswordBean t) {
                mView.onPasswordCreated(t);
            }

            @Override
            public void onError(Throwable t) {
                mView.onError(t.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The full response is passed on, so the view can read the code, the locked flag and the
     * remaining wrong tries.
     */
    public void verifySecurityIssue(SecurityIssueModel model) {
        mApi.verifySecurityIssues(model, new Subscriber<ResBaseModel<VerificationIssuesBean>>() {
            @Override
            public void onNext(ResBaseModel<VerificationIssuesBean> t) {
                mView.onVerificationResult(t);
            }

            @Override
            public void onError(Throwable t) {
                mView.onError(t.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** The question APIs hand over the whole answer as JSON text: its data is a PaySeucrityBean. */
    private class QuestionSubscriber implements Subscriber<String> {
        /**
         * Set once per subscriber; true sends results to the prefill callback.
         */
        private final boolean mOwn;

        QuestionSubscriber(boolean own) {
            mOwn = own;
        }

        @Override
        public void onNext(String t) {
            // Reads only the top-level "data" member. {"code":0,"data":{...}} yields the inner
            // object, while {"code":0} or a null t yields null.
            JsonElement data = t == null ? null : new JsonParser().parse(t).getAsJsonObject().get("data");
            // A missing or JSON-null data still gives an empty PaySeucrityBean, so the view never
            // gets null. Otherwise Gson maps the object onto PaySeucrityBean by field name.
            PaySeucrityBean bean = data == null || data.isJsonNull() ? new PaySeucrityBean() : new Gson().fromJson(data, PaySeucrityBean.class);
            if (mOwn) {
                mView.onQuestionsPrefilled(bean);
            } else {
                mView.onQuestionsLoaded(bean);
            }
        }

        @Override
        public void onError(Throwable t) {
            // Both question requests report failures here, so the view cannot tell from this
            // callback which list failed.
            mView.onError(t.getMessage());
        }

        @Override
        public void onComplete() {
        }
    }
}
