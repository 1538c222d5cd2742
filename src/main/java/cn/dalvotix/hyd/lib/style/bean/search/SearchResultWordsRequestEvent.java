package cn.dalvotix.hyd.lib.style.bean.search;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

/**
 * Inputs for a keyword product search. The request does not forward env from this event.
 */
public class SearchResultWordsRequestEvent extends HttpBaseRequestEvent {
    // 	关键字
    public String words;
    // 	运行环境(prod：生产环境 test:线下环境)
    public String env;
    // 	线下商店id
    public String storeid;
    // 	排序方式( topnew:最新上架/pricehl:价格降序/pricelh:升序/topupvote:评价最多)
    public String order;
    // 	已加载数 (对于排序总和)
    public String ot;
    // 	页号
    public String page;
    //Flag 无效标记 (unset 初始值，conf 常规下单，act 大聚惠下单，exp体验购)
    public String pattern;
}
