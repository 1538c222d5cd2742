/*
 * Stores the auth-check view and the load listener passed to its constructor, both as final
 * fields; it has no other members.
 */
package cn.dalvotix.hyd.order.confirm.mvp.presenter;

import cn.dalvotix.hyd.lib.utils.auth.ICheckAuthView;
import cn.dalvotix.hyd.order.confirm.mvp.view.OrderLoadListener;

/** 确认页宿主的presenter：持有页面（登录检查）及订单加载的回调；订单由页面自己从cart_info读出。 */
public class OrderConfirmPresenter {
    private final ICheckAuthView mView;
    private final OrderLoadListener mListener;

    public OrderConfirmPresenter(ICheckAuthView view, OrderLoadListener listener) {
        mView = view;
        mListener = listener;
    }
}
