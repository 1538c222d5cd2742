/*
 * Serializable wrapper around the list of top-level CategoryMainModel entries.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryListModel implements KeepAttr,Serializable {
    public ArrayList<CategoryMainModel>maincategorys;
}
