/*
 * Defines compile-time constants for A/B experiments: property keys for the search bar, retail
 * price and rank-click tests, each paired with the string or int values a group may report. No
 * value is computed, so callers combine a key with one of the values listed beside it. Because
 * each field is a constant expression, its value is copied into every class that reads it, and
 * those classes must be recompiled when a value changes.
 */
package cn.dalvotix.hyd.lib.utils.track;

/**
 * A-B 测试相关常量
 */
public class ABTestConstants {

    /**
     * 搜索框：原版放入输入框： search_bar
     * 模型-老算法： 模型名字：big
     * <p>
     * 搜索建议：
     * 建议位-老算法：big
     * 建议位-猜你想搜老算法：big
     * <p>
     * 建议位-接口方案：small
     * 建议位-接口方案猜你想搜：small
     * <p>
     * 数据上传字段：search_bar
     * 值：small / big
     */
    public static final String SEARCH_PRICE = "search_bar";
    public static final String SEARCH_PRICE_SMALL = "small";
    public static final String SEARCH_PRICE_BIG = "big";
    public static final String SEARCH_PRICE_CLICK = "search_click";

    /**
     * 新版：购物车数量
     * 旧版：购物车数量事件
     */
    public static final String CART_CLICK = "cart_clilk";

    /**
     * 字段：retail_price
     * 值：
     * show：展示零售价
     * not_show：不展示零售价
     */
    public static final String RETAIL_PRICE = "retail_price";
    public static final String RETAIL_PRICE_SHOW = "show";
    public static final String RETAIL_PRICE_NOT_SHOW = "not_show";

    /**
     * 大家都在看 事件标识
     * A组:distribute_rank_click=0
     * B组:distribute_rank_click=1
     */
    public static final String DISTRIBUTE_RANK_CLICK = "distribute_rank_click";
    /**
     * The two groups are encoded as ints 0 and 1, unlike the search and retail-price experiments,
     * whose values are strings, so callers must pass these where an int is expected.
     */
    public static final int DISTRIBUTE_RANK_CLICK_NORMAL = 0; // A组
    public static final int DISTRIBUTE_RANK_CLICK_TEST = 1; // B组


    public static final String ISTCS = "isTcs";
    public static final int TRACK_INDEX = 1;
    public static final String SUBMITORDERDETAIL = "submitOrderDetail";

    /*******************************************推荐位推荐*******************************************/
    /**
     * 推荐的模型值
     */
    public static final String RECOMMEND_MODEL_KEY = "model";
    /**
     * 品类推荐
     * rank_click
     */
    public static final String RECOMMEND_MODEL_KEY_CATEGORY = "rank_click";
    /**
     * 默认值
     */
    public static final int RECOMMEND_MODEL_DEFAULT = 2;

    /**
     * 默认空
     */
    public static final int RECOMMEND_MODEL_NULL = -1;

    /**
     * 事件相关
     */
    public static final String RECOMMEND_EVENT_HOME_CLICK = "modelClick";

    /**
     * Holds the same literal "rank_click" as RECOMMEND_MODEL_KEY_CATEGORY, so the two are equal at
     * run time and cannot both label cases in one switch.
     */
    public static final String RECOMMEND_EVENT_CATE_CLICK = "rank_click";


}
