package cn.dalvotix.hyd.lib.style.bean.search;

import cn.dalvotix.hyd.appframe.net.BaseOutDataModel;

/**
 * Holds the same fields as the event plus uid. uid is set only from an access token with a
 * non-empty uid.
 */
public class SearchResultCategoryRequestModel extends BaseOutDataModel {
    // 	用户id
    public String uid;
    // 	子分类id
    public String categoryid;
    // 	线下商店id
    public String storeid;
    // 	排序方式( topnew:最新上架/pricehl:价格高到低率/pricelh:价格低到高/topupvote:评价最多)
    public String order;
    // 	已加载数 (对于排序总和)
    public String ot;
    // 	页号
    public String page;
    //Flag 无效标记 (unset 初始值，conf 常规下单，act 大聚惠下单，exp体验购)
   public String pattern;

}
