/*
 * BaseOutDataModel subclass that carries one order id string.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import cn.dalvotix.hyd.appframe.net.BaseOutDataModel;

public class OrderIdModel extends BaseOutDataModel {
    public String orderid;
}
