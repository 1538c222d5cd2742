/*
 * Relative API paths for shop, address and city endpoints, written without a leading slash.
 */
package cn.dalvotix.hyd.lib.utils.http;

public class HttpConstants {
    public static final String CITYS_GROUP = "api/shop/citysgroupname";
    public static final String SUPPORT_ADDRESSES = "api/address/filteraddresses";//筛选支持的地址
    public static final String ADDRESS_AND_SHOP_LIST = "api/shop/addressandshoplist";
    public static final String CURRENT_CITY = "api/shop/currentcity";
    public static final String DELIVERY_ADDRESS_LIST = "api/address/deliveryaddresslist";
    /**
     * ADD_ADDRESS and DELIVERY_ADDRESS_LIST share the address prefix; only the last segment tells
     * them apart.
     */
    public static final String ADD_ADDRESS = "api/address/deliveryaddress";
    public static final String DELETE_ADDRESS = "api/address/deleteaddress";
    public static final String SHOP_GET = "api/shop/get";
    public static final String SHOP_CITY = "api/shop/city";
    public static final String SHOP_SELLERS = "api/shop/sellers";
    public static final String SHOP_STORE_LIST = "api/shop/storelist";
    public static final String CITY_AREA = "api/city/getcityarea";
    /**
     * The constant's value is the getshopbyaddr path.
     */
    public static final String SHOP_BY_MAC = "api/shop/getshopbyaddr";
    /**
     * SHOP_CITY and SHOP_CITYS differ only by the trailing s, so pick carefully.
     */
    public static final String SHOP_CITYS = "api/shop/citys";
}
