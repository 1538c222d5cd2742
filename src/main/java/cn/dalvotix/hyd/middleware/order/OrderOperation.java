package cn.dalvotix.hyd.middleware.order;

/** The operations on one order (cancel, refund, return), each with the reason the user gave. */
public interface OrderOperation extends OrderOperationListener {
}
