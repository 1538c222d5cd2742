package cn.dalvotix.hyd.middleware.order;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;

/** 商品块结束的彩色分隔行 */
public class ProductHeaderItem extends OrderBaseBean {

    @Override
    public int getItemType() {
        return 13;
    }
}
