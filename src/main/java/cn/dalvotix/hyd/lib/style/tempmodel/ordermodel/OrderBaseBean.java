/*
 * Abstract base whose subclasses supply a type code through getItemType; it also holds a showprice
 * int and an optional parent OrderSellerTypeBarBean.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

public abstract class OrderBaseBean {
    public int showprice;

    public OrderSellerTypeBarBean parentBean;
    private int mItemType=0;
    public OrderBaseBean(){
        mItemType = getItemType();
    }

    public abstract int getItemType();
}
