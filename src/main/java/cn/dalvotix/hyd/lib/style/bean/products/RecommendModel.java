/*
 * Exposes a list of recommended SKU models through a getter; the class never assigns it, so it may
 * be null.
 */
package cn.dalvotix.hyd.lib.style.bean.products;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendModel implements KeepAttr, Serializable {
    private ArrayList<RecommendSkuModel> recommendSkuList;

    public ArrayList<RecommendSkuModel> getRecommendSkuList() {
        return recommendSkuList;
    }
}
