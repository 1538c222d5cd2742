/*
 * Builds the thumbnail for a prepared WeChat message and submits it through an IWxShareView.
 * perpareWebpageData either uses the object's bitmap directly or picks an image URL by share type.
 * loadImage downloads that image with Volley and sends it as-is when small enough; otherwise
 * compressAndSend downsamples it and lowers JPEG quality until it fits. Mini-program shares on a
 * WeChat build that supports them get larger limits (128 KB, 300 px target) than other shares (32
 * KB, 150 px).
 */
package cn.dalvotix.hyd.lib.style.share.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import cn.dalvotix.hyd.appframe.R;
import cn.dalvotix.hyd.appframe.net.cache.CacheManager;
import cn.dalvotix.hyd.appframe.net.http.WxService;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.share.ShareFactory;
import cn.dalvotix.hyd.lib.style.share.ShareObject;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.ByteArrayOutputStream;

public class WxSharePresenter {
    private final String webpageTransaction = "webpage";
    private final int thumbMaxSize = 120;
    /**
     * targetSize and maxThumbBytes are reassigned on every compressAndSend call, so these initial
     * values are only defaults.
     */
    private int targetSize = 150;
    private int maxThumbBytes = 128 * 1024;
    private IWxShareView shareView;
    private Context context;
    private int shareType;
    private boolean miniProgram;
    /**
     * Static, so one Volley queue is shared by all presenters; it is built from the application
     * context, so the shared queue does not keep the passed context alive.
     */
    private static RequestQueue requestQueue;

    public WxSharePresenter(IWxShareView iWxShareView, Context context,
                            int shareType) {
        this.shareView = iWxShareView;
        this.context = context;
        this.shareType = shareType;
        // Mini-program mode comes only from the share type and selects both the URL preference and
        // the larger size limits.
        miniProgram = this.shareType == ShareFactory.FLAG_WX_MINI_PROGRAM;
    }

    private void loadImage(final WXMediaMessage wxMediaMessage,
                           String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            UiUtil.showToast(context.getString(R.string.share_error_urlNOnNull));
            return;
        }
        final String url = imageUrl.startsWith("http") ? imageUrl : "http:"
                + imageUrl;
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        ImageLoader imageLoader = new ImageLoader(requestQueue,
                CacheManager.getInstance().getBitmapCache());
        imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtil.showToast(context.getString(R.string.pic_download_failed));
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response,
                                   boolean isImmediate) {
                // Volley's ImageLoader first reports a cache miss synchronously with a null bitmap
                // and isImmediate true. Only a null bitmap from the later asynchronous delivery
                // counts as a failure.
                if (response.getBitmap() == null) {
                    if (!isImmediate) {
                        UiUtil.showToast(context.getString(R.string.pic_download_failed));
                    }
                    return;
                }
                // This is the decoded in-memory size, not the file size: a 100x100 ARGB_8888
                // bitmap is 40,000 bytes, already above the 32 KB limit.
                int bitmapSize = getBitmapSize(response.getBitmap());
                Log.d("WxSharePresenter", "imageurl===> "
                        + (TextUtils.isEmpty(response.getRequestUrl()) ? ""
                        : response.getRequestUrl()));
                Log.d("WxSharePresenter",
                        "origin bitmapSize kb ===> "
                                + Formatter
                                .formatFileSize(
                                        context,
                                        bitmapSize));
                boolean wxAppSupportAPI = WxService.getInstance(context).getIWxApi().getWXAppSupportAPI()
                        >= com.tencent.mm.opensdk.constants.Build.MINIPROGRAM_SUPPORTED_SDK_INT;
                Log.d("WxSharePresenter", "wxAppSupportAPI01===> "
                        + wxAppSupportAPI);
                // Quality 100 makes compressBitmap write PNG, so bytes is a lossless encoding of
                // the downloaded bitmap. It is either sent directly or used as input to
                // compressAndSend.
                byte[] bytes = compressBitmap(response.getBitmap(), false, 100);
                if (miniProgram && wxAppSupportAPI) {
                    if (bitmapSize <= 128 * 1024) {
                        sendWebpage(wxMediaMessage, bytes);
                    } else {
                        compressAndSend(wxMediaMessage, bytes);
                    }
                } else {
                    if (bitmapSize <= 32 * 1024) {
                        sendWebpage(wxMediaMessage, bytes);
                    } else {
                        compressAndSend(wxMediaMessage, bytes);
                    }
                }
            }
        });
    }

    private void sendWebpage(WXMediaMessage wxMediaMessage, byte[] bytes) {
        wxMediaMessage.thumbData = bytes;
        sendRequest(webpageTransaction, wxMediaMessage);
    }

    /**
     * Every send goes through here with the fixed "webpage" transaction; the view's send then sets
     * the scene and submits to the SDK.
     */
    private void sendRequest(String transaction, WXMediaMessage wxMediaMessage) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = wxMediaMessage;
        shareView.send(req);
    }

    private byte[] compressBitmap(Bitmap bitmap, boolean isRecycled,
                                  int initQuality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 or more selects PNG, whose quality argument Android ignores; anything lower
        // selects JPEG at that quality.
        bitmap.compress(initQuality >= 100 ? Bitmap.CompressFormat.PNG
                : Bitmap.CompressFormat.JPEG, initQuality, baos);
        // Recycling is optional because compressAndSend reuses one bitmap over several passes and
        // recycles it itself afterwards.
        if (isRecycled)
            bitmap.recycle();
        byte[] data = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private void compressAndSend(WXMediaMessage wxMediaMessage, byte[] hugeData) {
        Bitmap bitmap = null;
        byte[] bytes = null;
        boolean wxAppSupportAPI = WxService.getInstance(context).getIWxApi().getWXAppSupportAPI()
                >= com.tencent.mm.opensdk.constants.Build.MINIPROGRAM_SUPPORTED_SDK_INT;
        Log.d("WxSharePresenter", "wxAppSupportAPI02===> "
                + wxAppSupportAPI);

        // Uses the same mini-program test as loadImage to pick the pixel target and byte limit for
        // this call.
        if (miniProgram && wxAppSupportAPI) {
            targetSize = 300;
            maxThumbBytes = 128 * 1024;
        } else {
            targetSize = 150;
            maxThumbBytes = 32 * 1024;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(hugeData, 0, hugeData.length, options);
        // Sample size is the longer side divided by the target. A 1200x800 image with target 150
        // gives 8 and decodes to about 150x100; with target 300 it gives 4. Images smaller than
        // the target give 0, which is clamped to 1.
        options.inSampleSize = Math.max(options.outWidth, options.outHeight)
                / targetSize;
        if (options.inSampleSize < 1)
            options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        try {
            bitmap = BitmapFactory.decodeByteArray(hugeData, 0,
                    hugeData.length, options);
            if (bitmap != null && options.outWidth > 0
                    && options.outHeight > 0) {
                int quality = 100;
                bytes = compressBitmap(bitmap, false, quality);
                // Starts from the PNG pass at 100, then tries JPEG at 90, 80 and so on down to 10,
                // stopping at the first result within maxThumbBytes, so at most nine JPEG passes.
                while (bytes.length > maxThumbBytes && quality > 10) {
                    bytes = compressBitmap(bitmap, false, quality -= 10);
                }
                bitmap.recycle();
            }
        } catch (Exception e) {
            Log.d("WxSharePresenter",
                    "Exception===> "
                            + (e != null && !TextUtils.isEmpty(e
                            .getMessage()) ? e.getMessage() : ""));
        } finally {
            // the last compressed data is checked and sent even when decoding failed
            if (bytes == null) {
                UiUtil.showToast(context.getString(R.string.pic_download_failed));
            } else {
                Log.d("WxSharePresenter",
                        "extract bitmapSize kb ===> "
                                + Formatter.formatFileSize(context,
                                bytes.length));
                // If even quality 10 is still too large, the user gets a too-large toast and
                // nothing is sent.
                if (bytes.length > maxThumbBytes) {
                    UiUtil.showToast(context.getString(R.string.pic_large));
                } else {
                    sendWebpage(wxMediaMessage, bytes);
                }
            }
        }
    }

    /**
     * 获取图片的大小
     */
    public static int getBitmapSize(Bitmap bitmap) {
        // On API 19+ this is the allocated buffer size, which can exceed the pixel byte count for
        // a reused bitmap. Older versions fall back to getByteCount, or to row bytes times height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // API 19
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) { // API 12
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight(); // earlier version
    }

    /**
     * 准备数据
     */
    public void perpareWebpageData(WXMediaMessage msg, ShareObject shareObject) {
        // With no image URL at all, the object's own img becomes the thumbnail and the request is
        // sent at once, skipping download and size checks.
        if (TextUtils.isEmpty(shareObject.imgUrl)
                && TextUtils.isEmpty(shareObject.miniimgurl)
                && TextUtils.isEmpty(shareObject.smallimgurl)) {
            msg.setThumbImage(shareObject.img);
            sendRequest(webpageTransaction, msg);
        } else {
            String url = "";
            // Timeline prefers smallimgurl and mini-program prefers miniimgurl, each falling back
            // to imgUrl. Chat uses imgUrl only, so a chat share with only smallimgurl set gets an
            // empty URL, and loadImage shows the URL error toast.
            if (shareType == ShareFactory.FLAG_WXTIMELINE) {//微信朋友圈
                if (!TextUtils.isEmpty(shareObject.smallimgurl)) {
                    url = shareObject.smallimgurl;
                } else if (!TextUtils.isEmpty(shareObject.imgUrl)) {
                    url = shareObject.imgUrl;
                }
            } else if (miniProgram) {//微信分享到微信小程序
                if (!TextUtils.isEmpty(shareObject.miniimgurl)) {
                    url = shareObject.miniimgurl;
                } else if (!TextUtils.isEmpty(shareObject.imgUrl)) {
                    url = shareObject.imgUrl;
                }
            } else {//微信聊天
                url = shareObject.imgUrl;
            }
            loadImage(msg, url);
        }
    }
}
