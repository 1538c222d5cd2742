/*
 * Holder that shows a CommentBean's text in txtComment; setData does nothing while the bean or
 * txtComment is null.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ViewHolderComment {

    private Context context;
    public TextView txtComment;

    public ViewHolderComment(Context context, View itemView) {
        this.context = context;
    }



    public void setData(CommentBean mData) {
        if (mData != null && txtComment != null) {
            txtComment.setText(mData.comment);
        }
    }
}
