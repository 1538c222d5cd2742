package cn.dalvotix.hyd.lib.style.assetinfo;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/** The member's assets as the pay result reads them: whether a login password must still be set (1). */
public class AssetInfo implements KeepAttr {
    public int needSetPassword;
}
