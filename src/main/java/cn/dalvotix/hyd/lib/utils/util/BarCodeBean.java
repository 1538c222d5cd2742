package cn.dalvotix.hyd.lib.utils.util;

/**
 * The sticky bus event of the pay code's bar code; the pay code screen only removes it.
 */
public class BarCodeBean {
}
