/*
 * Purchase-limit result for one seller: a message and the per-SKU limits in products.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.util.List;

/**
 * 限购结果bean
 */
public class RestrictResponse implements KeepAttr {
    public String sellerid;
    public String restrictmsg;
    public List<RestrictSku> products;
}
