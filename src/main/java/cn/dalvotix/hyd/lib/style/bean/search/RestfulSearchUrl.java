/*
 * Builds each search endpoint URL once, when the class is initialized, by joining HttpConfig's
 * host, API name and version with a fixed path such as "products/searchwithtcs". Later changes to
 * those HttpConfig values are not reflected here. The fields are static but not final, so any code
 * that reassigns one changes the URL for every request built afterwards. Request classes append
 * '?' and a formatted query string to these bases.
 */
package cn.dalvotix.hyd.lib.style.bean.search;

import cn.dalvotix.hyd.appframe.net.HttpConfig;

public class RestfulSearchUrl {
    public static String API_PRODUCTS_LIST = new StringBuilder()
            .append( HttpConfig.DEFAULT_HOST).append(HttpConfig.API_NAME)
            .append(HttpConfig.DEFAULT_API_VERSION)
            .append("products").toString();

    public static String API_SUBCATEGORYLIST_LIST = new StringBuilder()
            .append( HttpConfig.DEFAULT_HOST).append(HttpConfig.API_NAME)
            .append(HttpConfig.DEFAULT_API_VERSION)
            .append("categoryproducts").toString();

    public static String API_PRODUCTS_BY_ALLSITE = new StringBuilder()
            .append( HttpConfig.DEFAULT_HOST).append(HttpConfig.API_NAME)
            .append(HttpConfig.DEFAULT_API_VERSION)
            .append("products/searchwithtcs").toString();

    public static String API_SEARCH_HOT_WORDS = new StringBuilder()
            .append( HttpConfig.DEFAULT_HOST).append(HttpConfig.API_NAME)
            .append(HttpConfig.DEFAULT_API_VERSION)
            .append("shopcart/hotwords").toString();

    public static String API_SEARCH_SUGGEST_WORDS = new StringBuilder()
            .append( HttpConfig.DEFAULT_HOST).append(HttpConfig.API_NAME)
            .append(HttpConfig.DEFAULT_API_VERSION)
            .append("products/suggestion").toString();
}
