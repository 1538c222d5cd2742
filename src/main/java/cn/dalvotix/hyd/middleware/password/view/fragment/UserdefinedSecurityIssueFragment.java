/*
 * Lets the user type a custom security question and answer for one step of the set-password flow.
 * The step number comes from the fragment arguments in onCreate, before initViews uses it to
 * switch the title for step 2. On next, both fields are validated after trimming and the pair is
 * saved to the host through PasswordFlowCallback under this step. In step 1 the fragment then
 * sends the host's SetPasswordModel to the presenter to create the password, and onPasswordCreated
 * or onError clears the loading view. The question-list and verification callbacks of
 * SecurityIssueView are left empty.
 */
package cn.dalvotix.hyd.middleware.password.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dalvotix.hyd.appframe.YhStoreApplication;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.fragment.BaseYHFragment;
import cn.dalvotix.hyd.lib.style.widget.mdedittext.MaterialEditText;
import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.middleware.R;
import cn.dalvotix.hyd.middleware.password.presenter.PayPasswordPresenter;
import cn.dalvotix.hyd.middleware.password.model.bean.CreatPaypasswordBean;
import cn.dalvotix.hyd.middleware.password.model.bean.PaySeucrityBean;
import cn.dalvotix.hyd.middleware.password.model.bean.SecurityIssueModel;
import cn.dalvotix.hyd.middleware.password.model.bean.SetPasswordModel;
import cn.dalvotix.hyd.middleware.password.model.bean.VerificationIssuesBean;
import cn.dalvotix.hyd.middleware.password.view.activity.SettingPaypasswordActivity;
import cn.dalvotix.hyd.middleware.password.view.SecurityIssueView;
import cn.dalvotix.hyd.middleware.password.view.PasswordFlowCallback;

/**
 * Desc：自定义安全问题
 */
public class UserdefinedSecurityIssueFragment extends BaseYHFragment implements View.OnClickListener, SecurityIssueView {
    private MaterialEditText questionEditText;
    private MaterialEditText answerEditText;
    private TextView changeQuestionButton;
    private TextView nextButton;
    private TextView pageTitle;
    private TextView pageTitleNotice;
    /**
     * Assigned only when the host is SettingPaypasswordActivity, and used for saving, navigation
     * and reading the SetPasswordModel.
     */
    private PasswordFlowCallback callback;
    private PayPasswordPresenter presenter;
    /**
     * Read from the arguments with a default of 1. Only 1 triggers password creation, and only 2
     * changes the title.
     */
    private int step;

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_userdefinedsecurituyissue, parent, false);
        initViews(layoutView);
        bindClickListeners();
        return layoutView;
    }


    private void bindClickListeners() {
        changeQuestionButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    private void initViews(View layoutView) {
        changeQuestionButton = (TextView) layoutView.findViewById(R.id.change_qestion);
        nextButton = (TextView) layoutView.findViewById(R.id.next_qestion);
        answerEditText = (MaterialEditText) layoutView.findViewById(R.id.answer_editText);
        questionEditText = (MaterialEditText) layoutView.findViewById(R.id.question_editText);
        pageTitle = (TextView) layoutView.findViewById(R.id.page_title);
        pageTitleNotice = (TextView) layoutView.findViewById(R.id.page_title_notice);
        // The step must already be set here, so it is read in onCreate, which runs before the view
        // is created.
        if (step == 2) {
            pageTitle.setText(R.string.securityissue_title_step2);
            pageTitleNotice.setVisibility(View.GONE);
        }
        presenter = new PayPasswordPresenter(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SettingPaypasswordActivity) {
            callback = (SettingPaypasswordActivity) activity;
        }
    }

    @Override
    public void onClick(View v) {
        UiUtil.closeKeyBroad(YhStoreApplication.getInstance(), answerEditText);
        if (v == changeQuestionButton) {
            // Back to the previous page through the host, without saving anything typed here.
            callback.goBack();
        } else if (v == nextButton) {
            if (validateInput()) {
                //保存问题和答案
                SecurityIssueModel securityIssueModel = new SecurityIssueModel();
                securityIssueModel.question = questionEditText.getText().toString().trim();
                securityIssueModel.answer = answerEditText.getText().toString().trim();
                callback.saveSecurityIssue(securityIssueModel, this.step);
                // As in the list-based fragment, only step 1 calls the create-password API; step 2
                // only saves its pair.
                if (this.step == 1) {
                    //保存问题成功,进行接口调用
                    showLoadingView(true);
                    // The model comes from the callback rather than a cast of the activity, so it
                    // reflects whatever the host has collected so far, including the pair saved
                    // just above.
                    SetPasswordModel model = callback.getSetPasswordModel();
                    presenter.createPassword(model);
                }
            }
        }
    }

    private boolean validateInput() {
        //校验
        if (TextUtils.isEmpty(questionEditText.getText().toString().trim())) {
            // The question is checked first, so when both fields are empty only the question hint
            // appears. Both checks trim, so whitespace-only input is rejected.
            UiUtil.showToast(getString(R.string.userdefined_question_hint));
            return false;
        } else if (TextUtils.isEmpty(answerEditText.getText().toString().trim())) {
            UiUtil.showToast(getString(R.string.userdefined_answer_hint));
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // Without arguments the step stays 0, which matches neither branch that reads it.
            this.step = bundle.getInt("EXTRAT_SETSECURITY_STEP", 1);
        }
    }

    @Override
    public void onQuestionsPrefilled(PaySeucrityBean data) {

    }

    @Override
    public void onQuestionsLoaded(PaySeucrityBean data) {

    }

    @Override
    public void onPasswordCreated(CreatPaypasswordBean data) {
        // The result data is not examined; any call here ends the setting flow through the host.
        showLoadingView(false);
        //设置成功
        callback.finishSetting();
    }

    @Override
    public void onVerificationResult(ResBaseModel<VerificationIssuesBean> resModel) {

    }

    @Override
    public void onError(String msg) {
        showLoadingView(false);
        // The message argument is ignored in favour of a generic API error.
        UiUtil.showAPIErrorMsg(getContext());
    }

}
