/*
 * Serializable pair of an integer companyKind and a delivery address. Java serialization fails
 * unless EnterpriseDeliverAddress is itself Serializable.
 */
package cn.dalvotix.hyd.lib.style.auth;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.utils.address.model.EnterpriseDeliverAddress;

import java.io.Serializable;

public class EnterpriseUserInfo implements KeepAttr, Serializable {
    public int companyKind;
    public EnterpriseDeliverAddress csxDeliveryAddressRep;

}
