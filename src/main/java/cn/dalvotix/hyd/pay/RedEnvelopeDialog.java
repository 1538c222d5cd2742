/*
 * A full-screen popup that shows a red envelope's title and description with a close and a share
 * button. Sharing fills a ShareObject from the model's title, description, page URL and image URL,
 * hands it to ShareUtils with the given FragmentManager, then dismisses the popup. show() centers
 * it in the window of the given view.
 */
package cn.dalvotix.hyd.pay;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.lib.style.share.ShareObject;
import cn.dalvotix.hyd.lib.style.share.ShareUtils;
import cn.dalvotix.hyd.middleware.qrbuy.ShareRedEnvelopModel;

/** 分享红包: shows the red envelope and shares its page to WeChat through the share sheet. */
public class RedEnvelopeDialog extends PopupWindow {
    public RedEnvelopeDialog(final Context context, final ShareRedEnvelopModel model, final FragmentManager manager) {
        // Both sizes are MATCH_PARENT and focusable is true, so the popup covers the window and
        // takes input, including the back key.
        super(LayoutInflater.from(context).inflate(R.layout.dialog_red_envelope, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A translucent black backdrop (alpha 0x99) behind the content.
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        View v = getContentView();
        ((TextView) v.findViewById(R.id.red_envelope_title)).setText(model.title);
        ((TextView) v.findViewById(R.id.red_envelope_desc)).setText(model.desc);
        v.findViewById(R.id.red_envelope_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        v.findViewById(R.id.red_envelope_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareObject share = new ShareObject(context);
                share.title = model.title;
                share.desc = model.desc;
                share.webPageUrl = model.shareurl;
                share.imgUrl = model.imgurl;
                // The popup closes right after the hand-off, whether or not the share is
                // completed.
                ShareUtils.Companion.shareTo(share, context, manager);
                dismiss();
            }
        });
    }

    /**
     * The parent view only supplies the window; the popup is centered with no offset.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
