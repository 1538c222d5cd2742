/*
 * Builds and runs the on-screen animations that AnimationUtil starts. A transparent full-window
 * layer is added to the activity's decor view. A view placed in it is positioned by turning a
 * window location into left and top margins, and then a translate animation runs on that view.
 * startAnimation joins two translations into one 500 ms arc and hides the view at the end, while
 * startFaceScanAnim sweeps a view back and forth until it is stopped.
 */
package cn.dalvotix.hyd.lib.style.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dalvotix.hyd.appframe.R;

public class AddToCartHelper {

    // 创建动画层
    public static ViewGroup createAnimLayout(Activity activity) {
        // The layer is added straight to the decor view and fills the window in both directions,
        // so margins inside it match window coordinates from getLocationInWindow.
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        // Every layer made here gets the same fixed id, Integer.MAX_VALUE - 1.
        animLayout.setId(Integer.MAX_VALUE - 1);
        // The transparent background means only the child views added later are drawn.
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * @方法功能:购物车里的购物车小图标的位置
     */
    public static View setCartViewParams(Context context, ViewGroup animLayout, View view, int[] location) {
        // A null view gives null, and callers test for that before animating.
        if (view == null) {
            return null;
        }
        // location holds x at index 0 and y at index 1. Used as margins, it puts the view at that
        // window point inside the full-window layer.
        int x = location[0];
        int y = location[1];

        // The square side, in pixels, comes from the circle_red_margin dimension.
        int cartIconSize = context.getResources().getDimensionPixelSize(R.dimen.circle_red_margin);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cartIconSize, cartIconSize);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);

        return view;
    }

    /**
     * @方法功能:商品图片的位置
     */
    public static View setCircleViewParams(Context context, ViewGroup animLayout, View view, int[] location,
                                           boolean isCircular) {
        if (view == null) {
            return null;
        }
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp;
        if (isCircular) {
            // isCircular:true 按图片原尺寸设置大小,无图片时使用dimen定义的尺寸
            Drawable drawable = ((ImageView) view).getDrawable();
            // When isCircular is true the view is cast to ImageView. If it has no image yet, the
            // size falls back to the dimension-based square.
            if (drawable == null) {
                int cartIconSize = context.getResources().getDimensionPixelSize(R.dimen.circle_red_margin);
                lp = new LinearLayout.LayoutParams(cartIconSize, cartIconSize);
            } else {
                // A drawable with no intrinsic size reports -1, which LayoutParams reads as
                // MATCH_PARENT.
                lp = new LinearLayout.LayoutParams(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        } else {
            // 否则使用dimen定义的尺寸
            int cartIconSize = context.getResources().getDimensionPixelSize(R.dimen.circle_red_margin);
            lp = new LinearLayout.LayoutParams(cartIconSize, cartIconSize);
        }
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * 设置人脸扫描图片的位置:宽度铺满,水平居中
     */
    public static View setFaceScanParams(ViewGroup animLayout, View faceScanImg, int[] location, boolean isCircular) {
        if (faceScanImg == null) {
            return null;
        }
        int x = location[0];
        int y = location[1];

        // The width fills the layer and the view is centred horizontally, while leftMargin still
        // shifts it by x.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.leftMargin = x;
        lp.topMargin = y;
        faceScanImg.setLayoutParams(lp);
        return faceScanImg;
    }

    /**
     * 开始动画
     */
    public static void startAnimation(final View goodImg, int x_cur, int y_cur, int x_first, int y_first, int x_middle, int y_middle, int x_last, int y_last,
                                      final AnimationListener listener) {
        // 第一个动画集.从当前坐标系-->抛物线波峰值坐标系
        AnimationSet animationSet = new AnimationSet(false);
        // AnimationSet(false) lets each child keep its own interpolator. Both translations run at
        // once and their offsets add up: x moves (x_middle - x_first) decelerating plus (x_last -
        // x_middle) accelerating, a net x_last - x_first. On y the first part rises quickly to the
        // peak and the second falls faster at the end, which traces the arc. x_cur and y_cur are
        // the starting offsets, and AnimationUtil passes 0.
        TranslateAnimation translateAnimation_obtusetangle = new TranslateAnimation(x_cur, x_middle - x_first,
                y_cur, y_middle - y_first);
        translateAnimation_obtusetangle.setInterpolator(new DecelerateInterpolator());// 先快后慢
        translateAnimation_obtusetangle.setRepeatCount(0);
        translateAnimation_obtusetangle.setFillAfter(false);
        animationSet.addAnimation(translateAnimation_obtusetangle);

        // 第二个动画集.从抛物线波峰值坐标系-->目标坐标系
        TranslateAnimation translateAnimation_acute_angle = new TranslateAnimation(x_cur, x_last - x_middle, y_cur,
                y_last - y_middle);
        translateAnimation_acute_angle.setInterpolator(new AccelerateInterpolator());// 先慢后快
        translateAnimation_acute_angle.setRepeatCount(0);
        translateAnimation_acute_angle.setFillAfter(false);
        animationSet.addAnimation(translateAnimation_acute_angle);

        // A duration on the set is pushed down to both children, so both parts span the same 500
        // ms.
        animationSet.setDuration(500);
        // With fill-after off the view snaps back to its layout position when the animation ends,
        // just as the listener hides it.
        animationSet.setFillAfter(false);
        // 动画事件监听
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view becomes visible only when motion starts, so it is not seen sitting at
                // its start point beforehand.
                goodImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束,隐藏商品view
                goodImg.setVisibility(View.GONE);
                // The listener is optional, and AnimationUtil passes null. When one is given, it
                // runs after the view is already GONE.
                if (null != listener) {
                    listener.onAnimationEnd();
                }
            }
        });
        goodImg.startAnimation(animationSet);
    }

    /**
     * Repeat count INFINITE with REVERSE sweeps back and forth, 2000 ms each way, until the
     * animation is cleared. It never finishes on its own.
     */
    public static View startFaceScanAnim(final View faceScanView, int x_start, final int y_start, final int x_end, final int y_end) {
        // The values are pixel offsets from the view's laid-out position, not window coordinates.
        TranslateAnimation scanAnim = new TranslateAnimation(x_start, x_end, y_start, y_end);
        scanAnim.setRepeatCount(Animation.INFINITE);
        scanAnim.setRepeatMode(Animation.REVERSE);
        scanAnim.setFillAfter(false);
        scanAnim.setDuration(2000);

        scanAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                faceScanView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With infinite repeat this runs only when the animation is stopped from outside,
                // and it then hides the view.
                faceScanView.setVisibility(View.GONE);
            }
        });

        faceScanView.startAnimation(scanAnim);
        // The same view is returned so the caller can later clear its animation to end the sweep.
        return faceScanView;
    }

    /**
     * Callback for startAnimation, run once after the flying view has been hidden.
     */
    public interface AnimationListener {
        void onAnimationEnd();
    }
}
