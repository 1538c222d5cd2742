/*
 * Serializable carrier that bundles every kind of location and address (global and current
 * location, located and selected city, delivery, pick-up, service and enterprise address) with
 * type and source codes. All nested objects are created eagerly, so a fresh instance has non-null
 * members. Defaults: deliver is true, version is 1, and the int codes are 0.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class DeliverEventModel implements KeepAttr,Serializable {
    //1.代表商品详情页切换门店 2.代表首页跨城切换城市3.代表海鲜贸易定位 4.代表首页切换城市
    public int type;
    //1.代表商品详情页切换门店 2.代表首页跨城切换城市
    public int from;
    public GlobalLocation globalLocation = new GlobalLocation();
    public GlobalCurrentLocation globalCurrentLocation = new GlobalCurrentLocation();
    public CityDataBean cityLocationDataBean = new CityDataBean();
    public CityDataBean citySelectedDataBean = new CityDataBean();
    public DeliverAddressModel deliverAddress = new DeliverAddressModel();
    public StoreDataBean pickAddress=new StoreDataBean();
    public ServiceLocation currentLocation = new ServiceLocation();
    public EnterpriseDeliverAddress enterpriseDeliverAddress=new EnterpriseDeliverAddress();
    public int isnewuser;
    public boolean deliver = true;
    public int ismulticity;
    public int version = 1;

}
