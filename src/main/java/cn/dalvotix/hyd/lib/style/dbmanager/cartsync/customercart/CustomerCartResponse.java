/*
 * Holds the server's cart query result as a list of cart data beans.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.util.List;

public class CustomerCartResponse implements KeepAttr {
    public List<CustomerCartDataBean> cartlist;
}
