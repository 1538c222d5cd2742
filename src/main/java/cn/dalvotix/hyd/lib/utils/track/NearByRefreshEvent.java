/*
 * Carries shop id, seller id and coordinate strings for tracking.
 */
package cn.dalvotix.hyd.lib.utils.track;

public class NearByRefreshEvent {
    public String shopId;
    public String sellerid;
    public String lng;
    public String lat;
}
