/*
 * Checks the login state through AuthManager and, when it is false, sends the attached view to a
 * login activity and asks that view to finish.
 */
package cn.dalvotix.hyd.lib.style.auth;

import android.content.Intent;

import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.auth.ICheckAuthView;

@Deprecated
public class CheckAuthPresenter {

    private ICheckAuthView view;

    public CheckAuthPresenter() {

    }

    public CheckAuthPresenter(ICheckAuthView view) {
        this.view = view;
    }

    /**
     * Returns false whenever login() is false. The redirect happens only when a view was supplied,
     * so the no-arg constructor gives a silent check.
     */
    public boolean checkAuth() {
        if (!AuthManager.getInstance().login()) {
            if (view != null) {
                UiUtil.startActivity(view.getContext(), new Intent().setClassName(view.getContext(), "cn.dalvotix.hyd.member.account.LoginActivity"));
                view.needFinish();
            }
            return false;
        }
        return true;
    }

}
