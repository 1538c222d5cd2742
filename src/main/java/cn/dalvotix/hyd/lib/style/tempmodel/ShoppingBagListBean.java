/*
 * Serializable wrapper around a list of ProductsDataBean entries; the constructor starts history
 * as an empty list rather than null.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShoppingBagListBean implements KeepAttr, Serializable {

    public ArrayList<ProductsDataBean> history;

    public ShoppingBagListBean() {
        history = new ArrayList<>();
    }
}
