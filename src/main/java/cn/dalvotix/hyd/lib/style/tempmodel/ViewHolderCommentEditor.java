/*
 * Holder that binds a CommentEditorBean to an EditText and writes every edit back into the bound
 * bean. setData stores the bean and shows its comment, then init attaches one shared TextWatcher
 * and a touch listener. The watcher reads mData only when text changes, so rebinding the holder to
 * another bean sends later edits to that bean. The touch listener stops scrolling parents from
 * taking touches inside the field and reports taps to an optional OnItemFocusChangedListener.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class ViewHolderCommentEditor {
    private Context context;
    public EditText txtComment;

    protected CommentEditorBean mData;

    protected TextWatcher mWatcher;

    public ViewHolderCommentEditor(Context context, View itemView) {
        this.context = context;
        // initView runs inside the constructor, before subclass field initializers, so overrides
        // that set txtComment should not depend on subclass fields.
        initView(itemView);

    }

    protected void initView(View view) {
    }

    /**
     * Requires a non-null bean whenever txtComment is set, since its comment is read here.
     */
    public void setData(CommentEditorBean mData, int position) {
        this.mData = mData;
        if (txtComment != null) {
            txtComment.setText(mData.comment);
        }
        init();
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Asking the parent not to intercept keeps an enclosing scrolling view from taking
                // over the gesture that starts in the field.
                case MotionEvent.ACTION_DOWN:
                    setParentInterceptAllowed(false);
                    break;
                // Cancel allows interception again and then falls through to the ACTION_UP branch,
                // so the listener is notified in both cases.
                case MotionEvent.ACTION_CANCEL:
                    setParentInterceptAllowed(true);
                case MotionEvent.ACTION_UP:
                    if (null != itemFocusChangedListener) {
                        itemFocusChangedListener.onItemFocusChangedListener(v.getId());
                    }
                    break;
            }

            // Returning false lets the EditText's own touch handling still run.
            return false;
        }
    };

    private OnItemFocusChangedListener itemFocusChangedListener;

    protected void init() {
        if (null != txtComment) {
            TextWatcher watcher = mWatcher == null ? getWatcher() : mWatcher;
            // Removing before adding keeps exactly one copy of the watcher registered when setData
            // is called again on the same holder.
            txtComment.removeTextChangedListener(watcher);
            txtComment.addTextChangedListener(watcher);
            txtComment.setOnTouchListener(touchListener);
        }
    }

    private void setParentInterceptAllowed(boolean allowed){
        txtComment.getParent().requestDisallowInterceptTouchEvent(!allowed);
    }


    @NonNull
    protected TextWatcher getWatcher() {
        this.mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mData != null) {
                mData.comment = s.toString();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
        return mWatcher;
    }

    public interface OnItemFocusChangedListener {

        void onItemFocusChangedListener(int viewId);
    }

    public void setOnItemFocusChangedListener(OnItemFocusChangedListener itemFocusChangedListener) {
        this.itemFocusChangedListener = itemFocusChangedListener;
    }
}
