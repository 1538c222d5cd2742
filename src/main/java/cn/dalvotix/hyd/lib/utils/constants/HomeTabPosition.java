/*
 * Index constants for the home tabs; DEFAULT and HOME are both 0, so either one selects the first
 * tab.
 */
package cn.dalvotix.hyd.lib.utils.constants;

public class HomeTabPosition {
    public static final int DEFAULT = 0;
    public static final int HOME = 0;
    public static final int CATEGORY = 1;
    public static final int OVERNIGHT = 2;
    public static final int CART = 3;
    public static final int MEMEBER = 4;
}
