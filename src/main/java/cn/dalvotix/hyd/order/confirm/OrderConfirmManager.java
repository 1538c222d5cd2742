/*
 * A process-wide singleton holding one CustomerOrderConfirmDelegate created with the class.
 * getDelegate and getHeaderHolder return that same object, so the header and the list rows share
 * its state.
 */
package cn.dalvotix.hyd.order.confirm;

import cn.dalvotix.hyd.order.confirm.customer.CustomerOrderConfirmDelegate;

/** 持有当前确认流程的delegate（本应用只有客户订单）；OrderService据此解析买单及提交的结果。 */
public class OrderConfirmManager {
    private static final OrderConfirmManager INSTANCE = new OrderConfirmManager();
    private final OrderConfirmDelegate mDelegate = new CustomerOrderConfirmDelegate();

    public static OrderConfirmManager getInstance() {
        return INSTANCE;
    }

    public OrderConfirmDelegate getDelegate() {
        return mDelegate;
    }

    /** 确认页悬浮头部（createHeaderView）与其状态（reset）也由delegate提供 */
    public OrderConfirmDelegate getHeaderHolder() {
        return mDelegate;
    }
}
