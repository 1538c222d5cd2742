/*
 * Shows one security-question step of the pay password flows. When setting or changing the
 * password, the user picks a question from a list and answers it; when recovering it, the user
 * answers their own stored question. The step number and recovery flag come from the fragment
 * arguments in onCreate, and in initViews they decide the titles, which controls show, and which
 * question request goes to the presenter. Answers go to the host activity through
 * PasswordFlowCallback, keyed by step. Step 1 of the set flow then asks the presenter to create
 * the password, while recovery asks it to verify the answer. Presenter results come back through
 * the SecurityIssueView methods, which hide the loading view and pass locking, success and
 * navigation to the callback.
 */
package cn.dalvotix.hyd.middleware.password.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotix.hyd.appframe.net.http.StatusCode;
import cn.dalvotix.hyd.appframe.YhStoreApplication;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.fragment.BaseYHFragment;
import cn.dalvotix.hyd.lib.style.widget.mdedittext.MaterialEditText;
import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.middleware.R;
import cn.dalvotix.hyd.middleware.password.BasePaypasswordBean;
import cn.dalvotix.hyd.middleware.password.presenter.PayPasswordPresenter;
import cn.dalvotix.hyd.middleware.password.model.bean.CreatPaypasswordBean;
import cn.dalvotix.hyd.middleware.password.model.bean.PaySeucrityBean;
import cn.dalvotix.hyd.middleware.password.model.bean.PaySeucrityIssueQestionBean;
import cn.dalvotix.hyd.middleware.password.model.bean.SecurityIssueModel;
import cn.dalvotix.hyd.middleware.password.model.bean.SetPasswordModel;
import cn.dalvotix.hyd.middleware.password.model.bean.VerificationIssuesBean;
import cn.dalvotix.hyd.middleware.password.view.activity.ForgetPaypasswordActivity;
import cn.dalvotix.hyd.middleware.password.view.activity.ModificationPaypasswordActivity;
import cn.dalvotix.hyd.middleware.password.view.activity.SettingPaypasswordActivity;
import cn.dalvotix.hyd.middleware.password.view.SecurityIssueView;
import cn.dalvotix.hyd.middleware.password.view.PasswordFlowCallback;

import java.util.List;

/**
 * Desc：设置支付密码问题
 */
public class SetSecurityIssueFragment extends BaseYHFragment implements View.OnClickListener, SecurityIssueView {
    /**
     * Holds one inflated row per selectable question; it is filled by addQuestionViews and swapped
     * with answerLayout when a question is picked or changed.
     */
    private LinearLayout questionList;
    private TextView selectQuestionText;
    //问题回答布局
    private RelativeLayout answerLayout;
    private TextView changeQuestionButton;
    private TextView nextQuestionButton;
    private TextView pageTitle;
    private TextView pageTitleNotice;
    private TextView userdefinedText;
    private MaterialEditText answerEditText;
    //选中的问题
    private String selectedQuestion;
    //设置支付密码、修改支付密码和找回支付密码
    private PasswordFlowCallback callback;
    private PayPasswordPresenter presenter;
    /**
     * Which of the two questions this instance handles, read from the arguments with a default of
     * 1. Branches throughout act only on exactly 1 or 2, so any other value skips them.
     */
    private int step;
    //区分修改支付密码和找回支付密码（方便页面效果区分）
    private boolean isFindPassword;

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_securityissue, parent, false);
        // Views must be looked up before bindClickListeners runs, because it attaches listeners to
        // those fields.
        initViews(layoutView);
        bindClickListeners();
        return layoutView;
    }

    private void bindClickListeners() {
        nextQuestionButton.setOnClickListener(this);
        changeQuestionButton.setOnClickListener(this);
        userdefinedText.setOnClickListener(this);
    }

    private void initViews(View layoutView) {
        userdefinedText = (TextView) layoutView.findViewById(R.id.tv_userdefined);
        questionList = (LinearLayout) layoutView.findViewById(R.id.question_list);
        selectQuestionText = (TextView) layoutView.findViewById(R.id.select_qestion);
        answerLayout = (RelativeLayout) layoutView.findViewById(R.id.answer_layout);
        changeQuestionButton = (TextView) layoutView.findViewById(R.id.change_qestion);
        nextQuestionButton = (TextView) layoutView.findViewById(R.id.next_qestion);
        answerEditText = (MaterialEditText) layoutView.findViewById(R.id.answer_editText);
        pageTitle = (TextView) layoutView.findViewById(R.id.page_title);
        pageTitleNotice = (TextView) layoutView.findViewById(R.id.page_title_notice);
        // The loading view stays up until a result callback or onError hides it.
        showLoadingView(true);
        presenter = new PayPasswordPresenter(this);
        // Recovery goes straight to the answer form with no question list and no custom-question
        // entry. In step 1 the change button is hidden; in step 2 it is relabelled to go back.
        if (isFindPassword) {
            pageTitle.setText(R.string.setting_findpaypassword_title);
            pageTitleNotice.setVisibility(View.INVISIBLE);
            if (step == 1) {
                changeQuestionButton.setVisibility(View.GONE);
            } else if (step == 2) {
                changeQuestionButton.setText(R.string.paysecrityissue_returnback);
            }
            nextQuestionButton.setText(R.string.find_paysecrityissue_done);
            questionList.setVisibility(View.GONE);
            answerLayout.setVisibility(View.VISIBLE);
            userdefinedText.setVisibility(View.GONE);
            presenter.requestUserQuestions();
        } else {
            // In the set and modify flows only step 2 changes the title and hides the notice; both
            // steps then request the full question list.
            if (step == 2) {
                pageTitle.setText(R.string.securityissue_title_step2);
                pageTitleNotice.setVisibility(View.GONE);
            }
            presenter.requestQuestions();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The callback is assigned only for these three host activities. Under any other host it
        // stays null.
        if (activity instanceof SettingPaypasswordActivity) {
            callback = (SettingPaypasswordActivity) activity;
        } else if (activity instanceof ForgetPaypasswordActivity) {
            callback = (ForgetPaypasswordActivity) activity;
        } else if (activity instanceof ModificationPaypasswordActivity) {
            callback = (ModificationPaypasswordActivity) activity;
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed before any branch, so every click on this fragment hides it.
        UiUtil.closeKeyBroad(YhStoreApplication.getInstance(), answerEditText);
        if (v == nextQuestionButton) {
            if (isFindPassword) {
                //校验
                if (TextUtils.isEmpty(answerEditText.getText().toString())) {
                    UiUtil.showToast(getString(R.string.paysecurityissue_answer_hit));
                    return;
                }
                //启动校验
                showLoadingView(true);
                // The emptiness check above uses the untrimmed text while the saved answer is
                // trimmed, so an answer of only spaces passes the check and is stored empty.
                SecurityIssueModel securityIssueModel = new SecurityIssueModel();
                securityIssueModel.question = this.selectedQuestion;
                securityIssueModel.answer = answerEditText.getText().toString().trim();
                // The answer is handed to the host under this step before verification starts, so
                // the host holds it whatever the result.
                callback.saveSecurityIssue(securityIssueModel, this.step);
                presenter.verifySecurityIssue(securityIssueModel);
            } else {
                //设置支付密码、修改支付密码
                if (TextUtils.isEmpty(answerEditText.getText().toString())) {
                    UiUtil.showToast(getString(R.string.paysecurityissue_answer_hit));
                    return;
                }

                //保存问题和答案
                SecurityIssueModel securityIssueModel = new SecurityIssueModel();
                securityIssueModel.question = this.selectedQuestion;
                securityIssueModel.answer = answerEditText.getText().toString().trim();
                callback.saveSecurityIssue(securityIssueModel, this.step);
                // Only step 1 triggers password creation here; step 2 only saves its question and
                // answer.
                if (this.step == 1) {
                    //保存问题成功,进行接口调用
                    showLoadingView(true);
                    // This cast requires the host to be SettingPaypasswordActivity in this branch;
                    // under another host it throws ClassCastException.
                    SetPasswordModel model = ((SettingPaypasswordActivity) getActivity()).getSetPasswordModel();
                    presenter.createPassword(model);
                }
            }
        } else if (v == changeQuestionButton) {
            if (!isFindPassword) {
                //重新选择安全问题
                questionList.setVisibility(View.VISIBLE);
                answerLayout.setVisibility(View.GONE);
            } else {
                //判断步骤
                if (step == 1) {
                    callback.showSecurityIssueStep(2, this.isFindPassword);
                } else if (step == 2) {
                    //返回第一步
                    callback.goBack();
                }
            }
        } else if (v == userdefinedText) {
            //自定义问题
            callback.showUserdefinedIssue(this.step);
        }
    }

    @Override
    public void onQuestionsPrefilled(PaySeucrityBean data) {
        showLoadingView(false);
        // The lock check runs before any question is chosen, so a locked account never fills in
        // the question text.
        if (data.locked == 1) {
            //已锁定
            callback.showLocked();
            return;
        }
        List<PaySeucrityIssueQestionBean> questions = data.questions;
        // Picks the stored question by position. With two questions, step 1 takes index 0 and step
        // 2 takes index 1; with only one question, step 2 leaves the text unchanged.
        if (step == 1) {
            if (questions != null && questions.size() > 0) {
                this.selectedQuestion = questions.get(0).question;
                this.selectQuestionText.setText(this.selectedQuestion);
            }
        } else if (step == 2) {
            if (questions != null && questions.size() > 1) {
                this.selectedQuestion = questions.get(1).question;
                this.selectQuestionText.setText(this.selectedQuestion);
            }
        }
    }

    @Override
    public void onQuestionsLoaded(PaySeucrityBean data) {
        showLoadingView(false);
        if (data.locked == 1) {
            //已锁定
            callback.showLocked();
            return;
        }
        addQuestionViews(data.questions);
        showLoadingView(false);
    }

    private void addQuestionViews(List<PaySeucrityIssueQestionBean> qestions) {
        if (qestions != null && qestions.size() > 0) {
            String selectedIssue = "";
            // In step 2 the question saved for step 1 is left out, so the two steps cannot choose
            // the same question.
            if (step == 2) {
                //第一步已选的问题不再列出
                PaySeucrityIssueQestionBean qestion = callback.getSavedQuestion(1);
                // Requires that step 1 has already saved a question with the host, since the
                // returned bean is dereferenced directly.
                selectedIssue = qestion.question;
            }
            for (PaySeucrityIssueQestionBean question : qestions) {
                if (!question.question.equals(selectedIssue)) {
                    // Inflating with a null root normally leaves the row without layout params,
                    // which is why the branch below builds LinearLayout params when none exist.
                    TextView view = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_securityissue, null, false);
                    view.setText(question.question);
                    view.setTag(question);
                    view.setOnClickListener(questionClickListener);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    if (params != null) {
                        // Both branches give each row a 16dp top margin, converted to pixels for
                        // the current screen.
                        params.topMargin = UiUtil.dip2px(getContext(), 16);
                    } else {
                        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.topMargin = UiUtil.dip2px(getContext(), 16);
                    }
                    view.setLayoutParams(params);
                    // Rows are appended; nothing here clears questionList, so each call adds its
                    // questions after the existing ones.
                    questionList.addView(view);
                }
            }
        }
    }

    @Override
    public void onPasswordCreated(CreatPaypasswordBean data) {
        showLoadingView(false);
        // A null result hides the loading view but leaves the user on this page.
        if (data != null) {
            //设置成功
            callback.finishSetting();
        }
    }

    @Override
    public void onVerificationResult(ResBaseModel<VerificationIssuesBean> resModel) {
        //找回密码校验答案问题
        showLoadingView(false);
        if (resModel != null) {
            // The locked status code is checked before the data is read, and both onLocked and
            // showLocked are called on the host.
            if (resModel.code == StatusCode.USERPAYPASSWORDLOCKED) {
                callback.onLocked();
                callback.showLocked();
                return;
            }
            VerificationIssuesBean data = resModel.data;
            if (data != null) {
                // On success the issue is rebuilt from the current selection and answer field,
                // passed to the host as verified, and then the host moves to the next page with
                // the recovery type.
                if (data.success == BasePaypasswordBean.Companion.getSuccessCode()) {
                    //校验成功
                    SecurityIssueModel securityIssueModel = new SecurityIssueModel();
                    securityIssueModel.question = this.selectedQuestion;
                    securityIssueModel.answer = answerEditText.getText().toString().trim();
                    callback.saveVerifiedIssue(securityIssueModel);
                    callback.onVerified();
                    callback.showNextPage("TYPE_ISSUESFIND");
                } else if (data.success == BasePaypasswordBean.Companion.getFailureCode()) {
                    // A failure with locked 1 locks the flow. With locked 0, a toast shows the
                    // remaining attempts taken from remainwrongcount. Any other locked value does
                    // nothing.
                    if (data.locked == 1) {
                        //已锁定
                        callback.onLocked();
                        callback.showLocked();
                    } else if (data.locked == 0) {
                        //答案校验错误，提示剩余次数
                        UiUtil.showToast(getResources().getString(R.string.find_paypassword_wrongcount, data.remainwrongcount));
                    }
                }
            }
        }
    }

    @Override
    public void onError(String msg) {
        showLoadingView(false);
        // The message from the presenter is not shown; a generic API error is shown instead.
        UiUtil.showAPIErrorMsg(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view is created, so initViews sees these values. Without arguments the
        // fragment keeps step 0 and the set or modify mode.
        if (getArguments() != null) {
            Bundle bundle = this.getArguments();
            this.step = bundle.getInt("EXTRAT_SETSECURITY_STEP", 1);
            this.isFindPassword = bundle.getBoolean("EXTRAT_ISFINDPASSWORD", false);
        }
    }

    /**
     * Each row's tag holds its question bean. A tap hides the list, shows the answer form and
     * records the tapped question as the selection.
     */
    View.OnClickListener questionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PaySeucrityIssueQestionBean question = (PaySeucrityIssueQestionBean) v.getTag();
            questionList.setVisibility(View.GONE);
            answerLayout.setVisibility(View.VISIBLE);
            selectQuestionText.setText(question.question);
            selectedQuestion = question.question;
        }
    };
}
