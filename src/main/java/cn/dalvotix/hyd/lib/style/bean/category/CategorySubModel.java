/*
 * A subcategory with id, name, action and imgurl. Its subcategorys list holds further
 * CategorySubModel entries, so the type allows nesting.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describe:二级分类的Model
 */

public class CategorySubModel implements KeepAttr, Serializable {
    public String id;
    public String action;
    public String name;
    public ArrayList<CategorySubModel> subcategorys;
    public String imgurl;
}
