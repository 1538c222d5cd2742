/*
 * Int codes that the list beans return from getItemType.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

/**
 * Describe: 不同item类型的分类
 */

public class ItemType {
    public static final int ITEM_VIEW_TYPE_TITLE=0;
    public static final int ITEM_VIEW_TYPE_CONTENT=1;
    /**
     * Holds 2, the count of the title and content codes only; the footer and coupon codes are 3
     * and 4.
     */
    public static final int ITEM_TYPE_MAX_COUNT=2;  //最大item类型数
    public static final int ITEM_TYPE_FOOTER = 3;
    public static final int ITEM_TYPE_COUPON = 4;
}
