/*
 * Holds a spec's pid and desc as a serializable bean whose public clone gives a field-by-field
 * copy and whose toString prints both fields.
 */
package cn.dalvotix.hyd.lib.style.bean.products;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

/**
 * 商品规格
 */
public class SpecDataBean implements KeepAttr, Serializable, Cloneable {
    public String pid;
    public String desc;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the two String references, which is enough since Strings cannot
        // change.
        return super.clone();
    }

    @Override
    public String toString() {
        return "SpecDataBean{pid='" + pid + "', desc='" + desc + "'}";
    }
}
