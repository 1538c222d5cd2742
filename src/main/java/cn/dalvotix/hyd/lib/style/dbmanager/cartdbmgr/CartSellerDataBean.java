/*
 * Request body for one seller and store, listing each cart line with its product id, quantity,
 * remark, bundle code, selection flag and tag.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.util.List;

/**
 * 购物车加压接口实体类
 */

public class CartSellerDataBean implements KeepAttr {

    public String sellerid;
    public String storeid;
    public List<RequestSellerData> products;

    public static class RequestSellerData implements KeepAttr {
        public String id;
        /**
         * Quantity is held as a float, unlike the long count taken by ICartDB.addCartProduct.
         */
        public float num;
        public String orderremark;       // 备注
        public String bundlepromocode;  // 套装商品
        public int selectstate;     // 是否选中
        public int goodstagid;      // 商品标签
        public String relatedcode;
    }
}
