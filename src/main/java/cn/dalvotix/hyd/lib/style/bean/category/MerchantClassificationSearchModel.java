/*
 * Result of a products-by-store query: paging counts, the category's id, name and imgurl, product
 * groups, a flat skus list, a searchresulttype and a coupon block.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchantClassificationSearchModel implements KeepAttr, Serializable {

    public int page;
    public int total;
    public int totalpage;
    public String categoryid;
    public String categoryname;
    public String imgurl;
    /**
     * SEARCH_RESULT_TYPE_RECOMMEND below names the value 1 for this field.
     */
    public int searchresulttype;
    public ArrayList<MerchantClassificationSubModel> groups;
    public ArrayList<ProductsDataBean> skus;
    public static final int SEARCH_RESULT_TYPE_RECOMMEND = 1;

    public MerchantClassificationCouponModel coupon;

    public static final String HOT_SALE = "hot_sale";
    public static final String SPECIAL_OFFER = "special_offer";
}
