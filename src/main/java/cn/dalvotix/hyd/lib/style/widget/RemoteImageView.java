/*
 * Volley NetworkImageView whose loads go through one RequestQueue and one ImageLoader shared by
 * all instances. Both are created on the first init, using an OkHttpStack and the bitmap cache
 * from CacheManager. setImageUrl skips empty input and URL-decodes the address before passing it
 * to the shared loader.
 */
package cn.dalvotix.hyd.lib.style.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.dalvotix.hyd.appframe.net.cache.CacheManager;
import cn.dalvotix.hyd.appframe.net.okhttp.OkHttpStack;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 继承自NetworkImageView,注意c端图片加载使用
 */
@Deprecated
public class RemoteImageView extends NetworkImageView {

    /**
     * Static, so it is built once from the context of the first view that runs init and reused
     * after that.
     */
    private static RequestQueue requestQueue;

    private static ImageLoader imageLoader;

    public RemoteImageView(Context context) {
        super(context);
        init(context);
    }

    @Deprecated
    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor nothing is created, so previews do no network setup.
        if (this.isInEditMode()) {
            return;
        }
        init(context);
    }

    public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (this.isInEditMode()) {
            return;
        }
        init(context);
    }

    @Deprecated
    public void init(Context ctx) {
        // Each object is created only while still null, so later calls and other contexts reuse
        // the first ones.
        if (null == requestQueue) {
            requestQueue = Volley.newRequestQueue(ctx, new OkHttpStack(ctx));
        }
        if (imageLoader == null) {
            imageLoader = new ImageLoader(requestQueue, CacheManager.getInstance().getBitmapCache());
        }
    }

    @Deprecated
    public void setImageUrl(String url) {
        // A null or empty URL returns without changing what the view shows.
        if (url == null || url.isEmpty()) {
            return;
        }
        try {
            // Percent-escapes are decoded and '+' becomes a space before loading. On failure (an
            // escape that can't be decoded, such as a bare '%') the URL is used unchanged.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
        }
        super.setImageUrl(url, imageLoader);
    }
}
