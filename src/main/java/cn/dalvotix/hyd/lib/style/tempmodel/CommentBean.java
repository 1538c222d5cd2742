/*
 * Item bean holding a comment string to display, with fixed item type 19.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;

public class CommentBean extends OrderBaseBean {
    public String comment;

    @Override
    public int getItemType() {
        return 19;
    }
}
