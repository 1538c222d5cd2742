/*
 * A category id with a list of children of the same type, forming a tree of ids only.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchantClassificationSubCategoryModel implements KeepAttr, Serializable {
    public String categoryId;
    public ArrayList<MerchantClassificationSubCategoryModel> subcategorys;
}
