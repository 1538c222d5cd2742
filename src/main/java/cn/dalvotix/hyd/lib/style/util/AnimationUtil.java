/*
 * Starts UI animations for an Activity. The addCartAnim overloads read the window positions of a
 * source view and a target view and pass an arc to AddToCartHelper. showFaceScanAnim places a scan
 * image in a new layer and starts an endless sweep between bounds taken from another view. The
 * three property helpers start an ObjectAnimator and return it so callers can cancel it or listen
 * to it. Positions and sizes are read from the views, so these should run after layout, when they
 * hold real values instead of zeros.
 */
package cn.dalvotix.hyd.lib.style.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dalvotix.hyd.appframe.R;
import cn.dalvotix.hyd.lib.style.UiUtil;

public class AnimationUtil {


    public static void addCartAnim(Activity activity, View sourceView, View targetView) {
        // Defaults to the circular ball image.
        addCartAnim(activity, sourceView, targetView, true);
    }

    public static void addCartAnim(Activity activity, View sourceView, View targetView, boolean isCircular) {
        // Defaults to creating a new ball rather than moving the source view.
        addCartAnim(activity, sourceView, targetView, isCircular, false);
    }

    public static void addCartAnim(Activity activity, View sourceView, View targetView,
                                   boolean isCircular, boolean isReuseSourceView) {
        final int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        sourceView.getLocationInWindow(start_location);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）

        ImageView buyImg = null;
        ViewGroup animLayout = null;

        // When the source view is reused, no layer or ball is created. The source itself flies and
        // is set GONE by startAnimation's end listener.
        if (!isReuseSourceView) {
            buyImg = new ImageView(activity);// buyImg是动画的图片，一个小球
            animLayout = AddToCartHelper.createAnimLayout(activity);
        }
        // 获得购物车图标的位置
        int[] end_location = new int[2];
        targetView.getLocationInWindow(end_location);
        // 小球最后的目标位置:购物车图标中心再偏移16
        int endX = end_location[0] + targetView.getWidth() / 2 - 16;
        int endY = end_location[1] + targetView.getHeight() / 2 - 16;

        View view;
        if (!isReuseSourceView) {

            if (isCircular) {
                // 设置商品的图片,即:开始抛物线效果的view
                buyImg.setImageResource(R.drawable.shape_cart_anim_circle);
            } else {
                buyImg.setImageResource(R.drawable.custom_shape_cart_anim_circle);
            }

            // 把第一个图片添加到动画层
            animLayout.addView(buyImg);
            // true is always passed here, so the ball's size comes from the chosen drawable's
            // intrinsic size, whichever image isCircular picked.
            view = AddToCartHelper.setCircleViewParams(activity, animLayout, buyImg, start_location, true);
            if (view == null) {
                return;
            }
        } else {
            // 重用sourceView为开始抛物线效果的view
            view = sourceView;
        }

        // 计算抛物线顶点坐标
        int x_start = start_location[0];
        int y_start = start_location[1];
        // Example: start (100, 1500), end (914, 200), window height 2000 gives x_middle 507 and
        // y_middle 850 - 400 = 450. The first part moves (407, -1050) and the second (407, -250),
        // ending at (814, -1300), exactly end minus start.
        int x_end = endX;
        int y_end = endY;
        //x坐标选择两点的中点
        int x_middle = (x_end + x_start) / 2;

        //y坐标取两点的中点,再向上偏移窗口高度的1/5
        int y_middle = (y_end + y_start) / 2 - UiUtil.getWindowHeight(activity) / 5;


        // 开始执行动画
        AddToCartHelper.startAnimation(view, 0, 0, x_start, y_start, x_middle, y_middle, x_end, y_end, null);
    }


    public static View showFaceScanAnim(Activity activity, View faceScanSourceView, View viewTargetBounds) {
        final int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        faceScanSourceView.getLocationInWindow(start_location);// 获取扫描起始view在屏幕的X、Y坐标（这也是动画开始的坐标）

        //获取扫描起止边界的Y坐标
        int yStartEndAnimBound = viewTargetBounds.getTop() - faceScanSourceView.getHeight() / 2;
        // getTop and getBottom are relative to viewTargetBounds' parent, while start_location is
        // in window coordinates. The start bound sits half the source height above the target's
        // top.
        int yEndAnimBound = viewTargetBounds.getBottom();

        // Each call creates a new scan image and a new layer over the window.
        ImageView buyImg = new ImageView(activity);// buyImg是扫描动画的图片
        buyImg.setImageResource(R.drawable.face_detect_verify);
        ViewGroup animLayout = AddToCartHelper.createAnimLayout(activity);

        // 把第一个图片添加到动画层
        animLayout.addView(buyImg);
        // The image is given a full-width slot at the source view's window position.
        final View faceScanView = AddToCartHelper.setFaceScanParams(animLayout, buyImg, start_location, true);
        if (faceScanView == null) {
            return null;
        }
        // 计算扫描动画起止坐标
        int x_start = start_location[0];
        int y_start = yStartEndAnimBound;
        // The horizontal offset goes from the source's x to 0 while the vertical one goes between
        // the two bounds.
        int x_end = 0;
        int y_end = yEndAnimBound;

        // The running view is returned because its sweep never ends by itself, so the caller needs
        // it to clear the animation.
        return AddToCartHelper.startFaceScanAnim(faceScanView, x_start, y_start, x_end, y_end);
    }

    /**
     * Property Animation
     */
    public static ObjectAnimator showPropertyAnim(View target, String property, float from, float to, int duration) {
        // property names a float setter on target, for example "alpha" drives setAlpha. The
        // animator is already started when it is returned.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, property, from, to);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
        return objectAnimator;
    }

    /**
     * translationX Animation
     */
    public static ObjectAnimator showTranslationXAnim(View target, float from, float to, int duration) {
        // translationX is a pixel offset from the view's layout position, so from 0 means starting
        // where the layout put it.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, "translationX", from, to);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
        return objectAnimator;
    }

    /**
     * translationY Animation
     */
    public static ObjectAnimator showTranslationYAnim(View target, float from, float to, int duration) {
        // translationY works the same way vertically, with positive values moving the view down.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, "translationY", from, to);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
        return objectAnimator;
    }
}
