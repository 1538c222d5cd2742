/*
 * Response model that extends the base output model and carries a list of delivery addresses,
 * which stays null until assigned.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.BaseOutDataModel;
import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;

public class DeliverAddressItemDataBean extends BaseOutDataModel implements KeepAttr ,Serializable{
    public ArrayList<DeliverAddressModel> list;

}
