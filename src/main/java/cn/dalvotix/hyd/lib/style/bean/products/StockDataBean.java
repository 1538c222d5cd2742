/*
 * Holds stock figures for a product: a description, a count, the minimum purchase amount and
 * minimum unit as floats, and a special unit name. clone is a shallow Object.clone copy, which is
 * enough because every field is a primitive or a String. toString prints all five fields for
 * logging.
 */
package cn.dalvotix.hyd.lib.style.bean.products;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class StockDataBean implements KeepAttr, Serializable, Cloneable {
    public String desc;
    public long count;
    public float minNum;//最小购买量
    public float minQtyNum;//商品数量的最小单位数
    public String unit;//特殊单位 如斤、两
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return "StockDataBean{" +
                "desc='" + desc + '\'' +
                ", count=" + count +
                ", minNum=" + minNum +
                ", minQtyNum=" + minQtyNum +
                ", unit='" + unit + '\'' +
                '}';
    }
}
