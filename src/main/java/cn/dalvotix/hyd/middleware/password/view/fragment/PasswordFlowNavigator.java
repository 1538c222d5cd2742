/*
 * Drives the pay-password and security-question screens inside one activity container, swapping
 * fragments in R.id.fragment_layout and keeping the data they collect. Fragments call its show
 * methods to move between steps and its save and set methods to deposit results. Answers are
 * MD5-hashed into upper-case hex. Passwords are passed to RsaUtil.encrypt with the stored public
 * key. The results land in the shared SetPasswordModel or in the securityIssue and
 * encryptedPassword fields. goBack pops one step, or finishes the activity when only one screen is
 * left on the back stack.
 */
package cn.dalvotix.hyd.middleware.password.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.middleware.R;
import cn.dalvotix.hyd.middleware.password.model.bean.SecurityIssueModel;
import cn.dalvotix.hyd.middleware.password.model.bean.SetPasswordModel;
import cn.zenviro.android.sutils.security.RsaUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PasswordFlowNavigator {
    /**
     * Every show method below records a back-stack entry named after the fragment's simple class
     * name, and goBack counts those entries to decide between popping and finishing.
     */
    FragmentManager fragmentManager;
    BaseYHActivity activity;
    /**
     * Set only by saveSecurityAnswer, and only after hashing succeeds; it stays null until then.
     */
    private SecurityIssueModel securityIssue;
    /**
     * Filled by setEncryptedPassword and kept apart from passwordModel.digitpaypassword, so the
     * two encrypted values never overwrite each other.
     */
    private String encryptedPassword;
    /**
     * Accumulates the SMS code, the encrypted digit password and up to two hashed questions across
     * the steps; getSetPasswordModel hands out this same instance, so callers see later changes.
     */
    private SetPasswordModel passwordModel;

    public PasswordFlowNavigator(FragmentManager fragmentManager, BaseYHActivity activity) {
        this.fragmentManager = fragmentManager;
        this.activity = activity;
        passwordModel = new SetPasswordModel();
        // Type 1 is preset once here, so no later step has to set it.
        passwordModel.paypasswordtype = 1;
    }

    /**
     * Returns null rather than an empty string for a null or empty array; callers test the result
     * with TextUtils.isEmpty, which treats both the same way.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a signed byte into 0..255. For example, -1 becomes 255 and
            // prints as ff instead of the sign-extended ffffffff.
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Single-digit values get a leading zero so each byte yields exactly two characters:
            // 10 gives a, padded to 0a. A 16-byte MD5 digest therefore becomes 32 characters.
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }

    public void showSecurityIssueSuccess() {
        SecurityIssueSuccessFragment securityIssueSuccessFragment = new SecurityIssueSuccessFragment();
        Bundle bundle = new Bundle();
        // Passes on whatever setDigitPassword stored; if it never ran, the extra is null.
        bundle.putString("EXTRA_PAYPASSWORD", getSetPasswordModel().digitpaypassword);
        securityIssueSuccessFragment.setArguments(bundle);
        // replace removes the fragments currently in the container, and the back-stack entry lets
        // a back press restore them. commitAllowingStateLoss still commits after the activity has
        // saved its state, but then the change is not part of that saved state.
        fragmentManager.beginTransaction().replace(R.id.fragment_layout, securityIssueSuccessFragment)
                .addToBackStack(SecurityIssueSuccessFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    public void showSetSecurityIssueStep(int step) {
        // Setting flow, so the find-password flag is false.
        showSetSecurityIssue(step, false);
    }

    public void showSetSecurityIssue(int step, boolean isFindPassword) {
        SetSecurityIssueFragment setSecurityIssueFragment = new SetSecurityIssueFragment();
        Bundle bundle = new Bundle();
        // Step and mode travel as fragment arguments, which the framework keeps when the fragment
        // is recreated.
        bundle.putInt("EXTRAT_SETSECURITY_STEP", step);
        bundle.putBoolean("EXTRAT_ISFINDPASSWORD", isFindPassword);
        setSecurityIssueFragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.fragment_layout, setSecurityIssueFragment)
                .addToBackStack(SetSecurityIssueFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Hashes the answer in place on the caller's model, so the object passed in ends up holding
     * the hex hash rather than the plain text.
     */
    public void saveSecurityAnswer(SecurityIssueModel model) {
        MessageDigest digest;
        String md5Key = "";
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(model.answer.getBytes("UTF-8"));
            md5Key = bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // md5Key stays empty when either exception is caught; the toast is then shown and
        // securityIssue keeps its previous value.
        if (TextUtils.isEmpty(md5Key)) {
            UiUtil.showToast(activity.getString(R.string.securityissue_md5_error));
            return;
        }
        // Stored upper-cased, for example 0a becomes 0A.
        model.answer = md5Key.toUpperCase();
        securityIssue = model;
    }

    /**
     * Uses the same hashing as saveSecurityAnswer, then places the model by step: step 1 owns
     * index 0 and step 2 owns index 1. Any other step hashes the answer but stores nothing.
     */
    public void saveSecurityQuestion(SecurityIssueModel model, int step) {
        //MD5 加密
        MessageDigest digest;
        String md5Key = "";
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(model.answer.getBytes("UTF-8"));
            md5Key = bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(md5Key)) {
            UiUtil.showToast(activity.getString(R.string.securityissue_md5_error));
            return;
        }
        model.answer = md5Key.toUpperCase();
        // Step 1 overwrites slot 0 when it is present, so entering step 1 again replaces the
        // question instead of adding a duplicate.
        if (step == 1) {
            if (passwordModel.questions.size() > 0) {
                passwordModel.questions.set(0, model);
            } else {
                passwordModel.questions.add(0, model);
            }
        } else if (step == 2) {
            // Step 2 expects slot 0 to be filled already. With one entry it appends at index 1,
            // with two it overwrites index 1, and with more than two it leaves the list unchanged.
            if (passwordModel.questions.size() == 2) {
                passwordModel.questions.set(1, model);
            } else if (passwordModel.questions.size() < 2) {
                passwordModel.questions.add(1, model);
            }
        }
    }

    public void showSetPayPassword(String operationType) {
        SetPayPasswordFragement setPayPasswordFragement = new SetPayPasswordFragement();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRAT_COMFIRMOPERATIONTYPE", operationType);
        setPayPasswordFragement.setArguments(bundle);
        // Unlike the replace-based screens, add keeps the previous fragment beneath this one. The
        // tag given here is the one notifyPayPasswordFragment looks up.
        fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.fragment_layout, setPayPasswordFragement, SetPayPasswordFragement.class.getSimpleName()).addToBackStack(SetPayPasswordFragement.class.getSimpleName()).commitAllowingStateLoss();
    }

    //显示确认密码页面
    public void showConfirmPassword(String inputDigitPayPassword, String comfirmOperationType) {
        ConfirmPaypasswordfragment fragment = new ConfirmPaypasswordfragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRAT_PAYPASSWORD", inputDigitPayPassword);
        bundle.putString("EXTRAT_COMFIRMOPERATIONTYPE", comfirmOperationType);
        fragment.setArguments(bundle);
        // Also added on top of the current screen; the first entry and the operation type that
        // showSetPayPassword received both travel as arguments.
        fragmentManager.beginTransaction().add(R.id.fragment_layout, fragment)
                .addToBackStack(ConfirmPaypasswordfragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    //密码锁定
    public void showPaypasswordLock() {
        PaypasswordLockFragment fragment = new PaypasswordLockFragment();
        fragmentManager.beginTransaction().replace(R.id.fragment_layout, fragment)
                .addToBackStack(PaypasswordLockFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    public void showUserdefinedSecurityIssue(int step) {
        UserdefinedSecurityIssueFragment fragment = new UserdefinedSecurityIssueFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRAT_SETSECURITY_STEP", step);
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().add(R.id.fragment_layout, fragment)
                .addToBackStack(UserdefinedSecurityIssueFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    public void setSmsCode(String smscode) {
        passwordModel.smscode = smscode;
    }

    /**
     * Returns the stored model for step 1 or 2, whose answer is already hashed; any other step
     * gets a fresh empty model. Reading step 2 needs both slots to have been saved first.
     */
    public SecurityIssueModel getSecurityQuestion(int step) {
        SecurityIssueModel model = new SecurityIssueModel();
        if (step == 1) {
            model = passwordModel.questions.get(0);
        } else if (step == 2) {
            model = passwordModel.questions.get(1);
        }
        return model;
    }

    public void showFindSuccess() {
        PaypasswordfindSuccessFragment fragment = new PaypasswordfindSuccessFragment();
        fragmentManager.beginTransaction().replace(R.id.fragment_layout, fragment)
                .addToBackStack(PaypasswordfindSuccessFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * The encrypted form goes into passwordModel.digitpaypassword, which showSecurityIssueSuccess
     * later passes on. getBytes here uses the platform default charset.
     */
    public void setDigitPassword(String inputDigitPayPassword) {
        //加密公钥
        String yhpublicKey = YHPreference.getInstance().getYhPublicKey();
        String cipherData =
                RsaUtil.encrypt(inputDigitPayPassword.getBytes(), yhpublicKey);
        passwordModel.digitpaypassword = cipherData;
    }

    public SetPasswordModel getSetPasswordModel() {
        return passwordModel;
    }

    /**
     * Same encryption as setDigitPassword, but the result is kept in encryptedPassword for
     * getEncryptedPassword and the shared model is left untouched.
     */
    public void setEncryptedPassword(String inputDigitPayPassword) {
        //加密公钥
        String yhpublicKey = YHPreference.getInstance().getYhPublicKey();
        String cipherData =
                RsaUtil.encrypt(inputDigitPayPassword.getBytes(), yhpublicKey);
        encryptedPassword =cipherData;
    }

    public void goBack() {
        if (fragmentManager != null) {
            // With exactly one entry, popping would leave the container empty, so the activity
            // finishes instead. With zero entries or several, it pops immediately, and an empty
            // stack has nothing to pop.
            if (fragmentManager.getBackStackEntryCount() != 1) {
                fragmentManager.popBackStackImmediate();
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Works only after showSetPayPassword has added the fragment under its tag; the other screens
     * are added without a tag and cannot be found this way.
     */
    public void notifyPayPasswordFragment() {
        SetPayPasswordFragement setNewPayPasswordFragment = (SetPayPasswordFragement) fragmentManager.findFragmentByTag(SetPayPasswordFragement.class.getSimpleName());
        setNewPayPasswordFragment.clearPassword();
    }


    public String getEncryptedPassword() {
        return encryptedPassword;
    }

    public SecurityIssueModel getSecurityIssue() {
        return securityIssue;
    }


}
