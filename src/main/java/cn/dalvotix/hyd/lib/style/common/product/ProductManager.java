/*
 * ProductManager answers whether login is needed; both isNeedToLogin overloads return false for
 * every argument, and the constructor keeps nothing from its Context.
 */
package cn.dalvotix.hyd.lib.style.common.product;

import android.content.Context;

import cn.dalvotix.hyd.lib.utils.auth.AuthManager;

public class ProductManager {

    public boolean isNeedToLogin (boolean comesFromLoginActivity) {
        return false;
    }

    @Deprecated
    public boolean isNeedToLogin(int tag) {
        AuthManager authManager = AuthManager.getInstance();

        return false;
    }

    public ProductManager (Context context) {
    }
}
