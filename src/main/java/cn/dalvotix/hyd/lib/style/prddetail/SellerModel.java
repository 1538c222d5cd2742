/*
 * Serializable holder for a product detail's seller: id, title, icon and an action string.
 */
package cn.dalvotix.hyd.lib.style.prddetail;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

/**
 * 商品详情的商家数据
 */
public class SellerModel implements KeepAttr, Serializable {
    public String id;
    public String title;
    public String action;
    public String icon;
}
