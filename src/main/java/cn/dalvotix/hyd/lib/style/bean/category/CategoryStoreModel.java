/*
 * One storeid and sellerid pair, listed in CategoryOutModel.stores for the platform category
 * request.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class CategoryStoreModel implements KeepAttr,Serializable {
    public String storeid;
    public String sellerid;
}
