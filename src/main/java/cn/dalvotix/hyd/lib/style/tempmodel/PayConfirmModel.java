/*
 * BaseOutDataModel subclass that carries one payment id string.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import cn.dalvotix.hyd.appframe.net.BaseOutDataModel;

public class PayConfirmModel extends BaseOutDataModel {
    public String payId;
}
