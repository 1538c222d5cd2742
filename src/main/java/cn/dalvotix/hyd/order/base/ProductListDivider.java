package cn.dalvotix.hyd.order.base;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;

/** 商品清单里的细分隔行 */
public class ProductListDivider extends OrderBaseBean {

    @Override
    public int getItemType() {
        return 20;
    }
}
