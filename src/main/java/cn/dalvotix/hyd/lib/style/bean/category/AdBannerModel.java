/*
 * Plain serializable data holder for one banner's imgurl and action strings.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class AdBannerModel implements KeepAttr, Serializable {
    public String imgurl;
    public String action;
}
