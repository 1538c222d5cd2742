/*
 * Plain data holder that Gson fills from the common-config JSON in CommonService; field names must
 * match the JSON keys exactly.
 */
package cn.dalvotix.hyd.lib.utils.config;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

class CommonConfigBean implements KeepAttr, Serializable {
    public int oldloginflow;
    public String askurl;
    public String discoverurl;
    public String showqr;
    public String csc;

    public String key;
    public String hidecoupon;
    public String versioninfo;
    public String servicephone;
}
