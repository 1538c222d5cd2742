/*
 * Request body with user id, hooked shop id and seller id strings.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class DeliverAddressRequestModel implements KeepAttr {
    public String uid ;
    public String shopid;//挂钩门店ID
    public String sellerid;//商家ID
}
