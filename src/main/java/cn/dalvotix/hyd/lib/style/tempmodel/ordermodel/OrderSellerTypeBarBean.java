/*
 * Groups a list of business category data, a Seller and a String-to-Integer map as one
 * OrderBaseBean row whose getItemType is fixed at 23.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import cn.dalvotix.hyd.lib.utils.address.model.Seller;

import java.util.HashMap;
import java.util.List;

public class OrderSellerTypeBarBean extends OrderBaseBean{
    public List<BusinessCategoryDataBean>businessCartCategoryDataBeanList;
    public Seller seller;

    @Override
    public int getItemType() {
        return 23;
    }

    public HashMap<String,Integer> categoriesMap;
}
