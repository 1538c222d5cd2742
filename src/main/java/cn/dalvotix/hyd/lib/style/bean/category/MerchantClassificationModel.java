/*
 * A category as listed in the store category response: its id, name and imgurl, and a subcategory
 * list of MerchantClassificationSubModel groups.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchantClassificationModel implements KeepAttr, Serializable {
    public String categoryid;
    public String categoryname;
    public String imgurl;
    public ArrayList<MerchantClassificationSubModel> subcategory;
}
