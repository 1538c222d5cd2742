package cn.dalvotix.hyd.middleware.order;

/** What the reason dialog (OrderBaseDialog) asks for once a reason is confirmed. */
public interface OrderOperationListener {
    void cancelOrder(String reason);

    void applyRefund(String reason);

    void applyReturn(String reason);
}
