package cn.dalvotix.hyd.middleware.qrbuy;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/** The state of a scan-buy order after its exit code was shown (5: checked). */
public class QrCodeScanResultBean implements KeepAttr {
    public int status;
    public String action;
    public String actionImage;
}
