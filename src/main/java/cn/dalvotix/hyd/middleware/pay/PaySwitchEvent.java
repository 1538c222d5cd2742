package cn.dalvotix.hyd.middleware.pay;

/**
 * 付款码开关 (EventBus): whether paying by the code is on, and the balance to show when known.
 */
public class PaySwitchEvent {
    public final boolean open;
    public String balance;

    public PaySwitchEvent(boolean open) {
        this.open = open;
    }
}
