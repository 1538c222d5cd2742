/*
 * A top-level category: its id and name, a list of CategorySubModel children, and an AdBannerModel
 * held in ads.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describe: 商品分类的model
 */

public class CategoryMainModel implements KeepAttr, Serializable {
    public String id;
    public String name;
    public ArrayList<CategorySubModel> subcategorys;
    public AdBannerModel ads;
}
