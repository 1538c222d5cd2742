/*
 * Holds the remark options offered for a sku and supports cloning, so a copy's list can be changed
 * without touching the original.
 */
package cn.dalvotix.hyd.lib.style.prddetail;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.products.orderfoodspecification.OrderfoodSpecificationValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品备注: the remark options offered for a sku.
 */
public class SkuRemarkModel implements KeepAttr, Serializable, Cloneable {
    private List<OrderfoodSpecificationValue> remarkDetailList;

    public List<OrderfoodSpecificationValue> getRemarkDetailList() {
        return remarkDetailList;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields by reference, so the list is copied next; the
        // OrderfoodSpecificationValue elements are still shared by both models.
        SkuRemarkModel model = (SkuRemarkModel) super.clone();
        if (remarkDetailList != null) {
            model.remarkDetailList = new ArrayList<>(remarkDetailList);
        }
        return model;
    }
}
