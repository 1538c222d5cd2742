/*
 * Lists three purchase patterns as constants with no fields or behaviour.
 */
package cn.dalvotix.hyd.lib.style.bean.products;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public enum ProductPattern implements KeepAttr {
    //今日达，次日达，员工购
    TODAY,TOMORROW,STAFF_BUY;
}
