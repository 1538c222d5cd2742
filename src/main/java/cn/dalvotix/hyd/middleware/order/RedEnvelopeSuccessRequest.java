package cn.dalvotix.hyd.middleware.order;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/** Reports a red envelope as shared (API_ORDER_RED_ENVELOPE_SUCCESS). */
public class RedEnvelopeSuccessRequest implements KeepAttr {
    public String bunchid;
}
