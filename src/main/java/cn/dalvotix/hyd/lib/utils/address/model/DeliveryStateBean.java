/*
 * Serializable pair of a pattern string and an int switch type.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class DeliveryStateBean implements KeepAttr,Serializable {

    public String pattern;
    public int switchtype;

}
