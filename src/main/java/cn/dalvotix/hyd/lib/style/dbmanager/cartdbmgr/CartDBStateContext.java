/*
 * Lazily created singleton that hands out the current cart store as an ICartDB. getCartState
 * re-checks the user's login state through AuthManager before returning the store.
 * notifyCartProductCount posts a CartChangeEvent carrying the current item count through
 * EventBusHelper.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr;

import cn.dalvotix.hyd.lib.style.bean.CartChangeEvent;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.auth.AuthStateType;
import cn.zenviro.android.sutils.bus.EventBusHelper;

public class CartDBStateContext {

    private static CartDBStateContext instance;

    private ICartDB cartDB;

    private CartDBStateContext(ICartDB cartDB) {
        this.cartDB = cartDB;
    }

    public static CartDBStateContext getInstance() {
        if (instance == null) {
            instance = new CartDBStateContext(CustomerCartDBMgr.getInstance());
        }
        return instance;
    }

    public ICartDB getCartState() {
        setCartState(AuthManager.getInstance().getUserState());
        return cartDB;
    }

    public void notifyCartProductCount() {
        CartChangeEvent cartChangeEvent = new CartChangeEvent();
        // Only a CustomerCartDBMgr store reports a real count; any other ICartDB puts 0 in the
        // event.
        if (getInstance().getCartState() instanceof CustomerCartDBMgr) {
            cartChangeEvent.productCount = getInstance().getCartState().getAllCartProductCount();
        } else {
            cartChangeEvent.productCount = 0;
        }

        EventBusHelper.INSTANCE.post(cartChangeEvent);
    }

    /**
     * For every user state, whether logged out, member or another value, the store becomes the
     * CustomerCartDBMgr singleton unless it already is one.
     */
    public void setCartState(int userState) {
        if (userState == AuthStateType.USER_STATE_NOT_LOGIN || userState == AuthStateType.USER_STATE_MEMBER_LOGIN) {
            if (!(cartDB instanceof CustomerCartDBMgr)) {
                cartDB = CustomerCartDBMgr.getInstance();
            }
        } else {
            if (!(cartDB instanceof CustomerCartDBMgr)) {
                cartDB = CustomerCartDBMgr.getInstance();
            }
        }
    }

    /**
     * Replaces the store directly, but the next getCartState call swaps any store that is not a
     * CustomerCartDBMgr back.
     */
    public void setCartState(ICartDB cartDB) {
        this.cartDB = cartDB;
    }
}
