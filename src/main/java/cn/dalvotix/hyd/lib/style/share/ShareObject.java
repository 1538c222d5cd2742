/*
 * Share payload whose constructor fills a default title, description and launcher-icon bitmap from
 * app resources; the URL fields start null except miniurl, which starts empty so that chat sharing
 * uses the plain sharer.
 */
package cn.dalvotix.hyd.lib.style.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.dalvotix.hyd.appframe.R;

public class ShareObject {
    public String title;
    public String desc;
    public Bitmap img;
    public String webPageUrl;
    public String imgUrl;
    public String miniurl = "";
    public String miniimgurl;
    public String smallimgurl;
    public ShareObject(Context context) {
        this.desc = context.getString(R.string.share_default_desc);
        this.img = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        this.title = context.getString(R.string.share_default_title);
    }
}
