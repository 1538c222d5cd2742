/*
 * Mutable holder for one order-list page request: a page number and a filter type. Both are plain
 * ints and read 0 until set.
 */
package cn.dalvotix.hyd.middleware.order;
import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;

/** 订单列表的一页：页码及筛选类型 */
public class OrderListEvent extends HttpBaseRequestEvent {
    private int page;
    private int type;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
