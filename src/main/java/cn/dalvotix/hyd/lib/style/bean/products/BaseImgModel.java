/*
 * Serializable holder for one image URL string.
 */
package cn.dalvotix.hyd.lib.style.bean.products;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class BaseImgModel implements KeepAttr, Serializable {

    public String imgurl;
}
