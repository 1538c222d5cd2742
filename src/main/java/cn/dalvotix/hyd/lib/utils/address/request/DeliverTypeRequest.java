/*
 * Request fields for a user and a location; lat, lng and cityid start as empty strings, while uid
 * starts null.
 */
package cn.dalvotix.hyd.lib.utils.address.request;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class DeliverTypeRequest implements KeepAttr, Serializable {

    public String uid;
    public String lat = new String();
    public String lng = new String();
    public String cityid = new String();
}
