/*
 * Matched products of one shop in category search: total holds a count and skus the product
 * entries.
 */
package cn.dalvotix.hyd.lib.style.bean.search;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CategorySearchStoreModel implements KeepAttr, Serializable {

    public int total;
    public ArrayList<ProductsDataBean> skus;
}
