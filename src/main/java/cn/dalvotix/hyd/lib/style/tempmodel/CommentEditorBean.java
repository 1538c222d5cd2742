/*
 * Item bean holding editable comment text, with fixed item type 18, one below CommentBean's 19.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrderBaseBean;

public class CommentEditorBean extends OrderBaseBean {

    public String comment;

    @Override
    public int getItemType() {
        return 18;
    }
}
