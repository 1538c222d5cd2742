/*
 * Fresco drawee view with helpers that load an image from a URL string and set its placeholder.
 */
package cn.zenviro.android.coreui.widget.imageloader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/** Fresco image view that loads a URL; an empty URL shows the placeholder. */
public class ImageLoaderView extends SimpleDraweeView {

    public ImageLoaderView(Context context) {
        super(context);
    }

    public ImageLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageLoaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageByUrl(String url) {
        // Null or empty text becomes a null URI, which clears any current image and leaves the
        // placeholder.
        setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    public void setPlaceHolderImage(int resId) {
        // Changes the placeholder in the view's current drawee hierarchy.
        getHierarchy().setPlaceholderImage(resId);
    }

    public void setPlaceHolderImage(int resId, ScalingUtils.ScaleType scaleType) {
        // The scale type applies only to the placeholder drawable.
        getHierarchy().setPlaceholderImage(resId, scaleType);
    }
}
