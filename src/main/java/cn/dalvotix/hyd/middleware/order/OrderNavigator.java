/*
 * Both methods go through navigate, so showDeliverHelp is only a second name for it. The event
 * carries only the finished address, and nothing else reaches the listener.
 */
package cn.dalvotix.hyd.middleware.order;

import android.content.Context;

import cn.dalvotix.hyd.lib.utils.util.RestfulMap;
import cn.zenviro.android.sutils.bus.EventBusHelper;

/**
 * 确认页各处“?”说明：按说明类型（1 配送费，6 配送时间，7 发票，8 包邮券，10 余额）向服务端取说明
 * （API_ORDER_COMMONDESC），结果以OrderFreightDesResponseEvent交给页面显示。
 */
public class OrderNavigator {

    public static void navigate(Context context, String sellerId, String type) {
        // A null seller id becomes an empty value, and type is appended as given. For example,
        // null and "6" give API_ORDER_COMMONDESC followed by "?sellerid=&type=6". The context
        // argument is not read.
        String url = RestfulMap.API_ORDER_COMMONDESC + "?sellerid=" + (sellerId == null ? "" : sellerId) + "&type=" + type;
        EventBusHelper.post(new OrderFreightDesRequestEvent(url));
    }

    public static void showDeliverHelp(Context context, String sellerId, String type) {
        navigate(context, sellerId, type);
    }
}
