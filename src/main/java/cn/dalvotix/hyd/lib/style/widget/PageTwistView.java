/*
 * Renders a page-curl effect: a corner of frontBitmap is folded toward touchPoint, backBitmap
 * shows through the fold, and gradient shadows run along the fold. Each onDraw runs calcPoints to
 * derive the fold geometry from touchPoint and the chosen corner. It then draws into the offscreen
 * pageBitmap in a fixed order and copies the result to the view canvas. drawFrontPage rebuilds
 * pagePath, which drawFoldGradient, drawCurrentPageShadow and drawBackPageShadow all clip against,
 * and drawFoldGradient sets rotateAngle, which drawBackPageShadow reuses. startAnimation picks the
 * corner and starts the Scroller, and computeScroll copies its position into touchPoint and asks
 * for the next frame.
 */
package cn.dalvotix.hyd.lib.style.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import cn.dalvotix.hyd.appframe.R;

public class PageTwistView extends View {
    /*-------------private components---------------*/
    private int viewWidth = 480;// 屏宽
    private int viewHeight = 800;// 屏高
    /**
     * The corner being folded, always one of the four page corners as set by updateCorner; every
     * fold point is measured from it.
     */
    private int cornerX = 0; // 拖拽点對應的頁腳
    private int cornerY = 0;
    /**
     * Outline of the folded-away area. drawFrontPage rebuilds it each frame, and the later drawing
     * steps use it as their clip.
     */
    private Path pagePath;
    /**
     * Scratch path that each drawing method resets and refills with its own region.
     */
    private Path regionPath;
    private Bitmap pageBitmap;
    private Canvas pageCanvas;
    private Paint pageBitmapPaint;
    /*-----------------------------------------------*/
    Bitmap frontBitmap = null;// 这个用于显示前一个界面
    Bitmap middleBitmap = null;
    Bitmap backBitmap = null;// 翻页看到的内容
    PointF touchPoint = new PointF();
    PointF startPoint = new PointF();
    /**
     * controlPoint lies on the horizontal edge through the corner and controlPoint2 on the
     * vertical edge. Both are where the perpendicular bisector of touchPoint and the corner meets
     * those edges, so together they are the ends of the straight fold line.
     */
    PointF controlPoint = new PointF();
    /**
     * bezierControl1 and bezierControl2 hold the midpoints of the two fold curves, as computed in
     * calcPoints.
     */
    PointF bezierControl1 = new PointF();
    /**
     * crossPointA and crossPointB end the two curves. Each is where a flap edge, from touchPoint
     * toward a control point, meets the line from startPoint to endPoint.
     */
    PointF crossPointA = new PointF();
    PointF endPoint = new PointF();
    /**
     * When set, the next onDraw moves touchPoint to a fixed spot, redraws once and clears the
     * flag.
     */
    public boolean isFirstIn = false;
    PointF controlPoint2 = new PointF();
    PointF bezierControl2 = new PointF();
    PointF crossPointB = new PointF();
    float midX;
    float midY;
    float rotateAngle;
    /**
     * Distance from touchPoint to the corner, set by calcPoints; it sizes the fold gradient and
     * drives canDragOver.
     */
    float dragDistance;
    Scroller scroller;
    /**
     * Applied only while drawBackPageShadow draws the mirrored page.
     */
    ColorMatrixColorFilter colorFilter;
    Matrix shadowMatrix;
    /**
     * Scratch 3x3 matrix in row order. drawBackPageShadow fills the four linear entries; the
     * translation entries stay zero and the final 1 keeps the matrix affine.
     */
    float[] matrixValues = {
            0, 0, 0, 0, 0, 0, 0, 0, 1
    };
    Paint paint;
    Paint fillPaint;

    /**
     * 是否对角翻页
     */
    boolean isDiagonal;
    /**
     * 对角线长度
     */
    float diagonalLength = (float) Math.hypot(viewWidth, viewHeight);

    /* --------------------------- 绘制阴影和背面的颜色值----------------------*/

    // 页面背面颜色
    int[] pageGradientColors = {
            0xff111111, 0x00111111
    };

    /**
     * Runs from half-transparent to fully transparent; the four crease drawables use it along the
     * flap edges on the front page.
     */
    int[] creaseColors = {
            0x80111111, 0x00111111
    }; // 折痕

    /**
     * 页面翻开显示背面的时候页面背面的渐变放心
     */
    GradientDrawable pageGradientLeft;
    /**
     * 右边页面背面颜色渐变
     */
    GradientDrawable pageGradientRight;
    /**
     * 背面阴影
     */
    GradientDrawable backShadowRight;
    /**
     * Of each left/right pair, the drawing methods pick one by isDiagonal.
     */
    GradientDrawable backShadowLeft;
    /**
     * 折痕
     */
    GradientDrawable creaseShadowLeft, creaseShadowRight, creaseShadowDown, creaseShadowUp;

    /**
     * All three constructors end in init, which allocates the paths, the offscreen bitmap, the
     * default page images and the drawables.
     */
    public PageTwistView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PageTwistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageTwistView(Context context) {
        super(context);
        init();
    }

    private void init() {
        pagePath = new Path();
        regionPath = new Path();
        // 提前虚拟一块copy区域用于剪切、旋转、对称后的阴影
        initDrawables();
        /*----------------初始化页面各组件ing-----------------*/
        pageBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
                Bitmap.Config.ARGB_8888);
        // pageBitmap is sized from the default width and height; every frame is composed into it
        // through pageCanvas before being copied out.
        pageCanvas = new Canvas(pageBitmap);
        pageBitmapPaint = new Paint(Paint.DITHER_FLAG);
        /*-----------------------------------------------*/
        paint = new Paint();
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);

        // Default page images, replaced by setBitmaps.
        frontBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.load_icon1);
        backBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.load_icon2);

        ColorMatrix cm = new ColorMatrix();
        // Each colour channel is scaled by 0.55 with an offset of 80, and alpha is scaled by 0.2;
        // drawBackPageShadow uses this filter for the mirrored page.
        float array[] = {0.55f, 0, 0, 0, 80.f, 0, 0.55f, 0, 0, 80.f, 0, 0, 0.55f, 0, 80.f, 0, 0, 0, 0.2f, 0};
        cm.set(array);
        colorFilter = new ColorMatrixColorFilter(cm);
        shadowMatrix = new Matrix();

        scroller = new Scroller(getContext());
        // Starting just off the corner keeps cornerX - midX and cornerY - midY nonzero, and
        // calcPoints divides by both.
        touchPoint.x = 0.01f;
        touchPoint.y = 0.01f;
    }

    // 拖拽点对应的页脚
    private void updateCorner(float x, float y) {
        // Picks the nearest corner by halves of the page. With width 480 and height 800, a touch
        // at (479.99, 0.01) gives corner (480, 0), so isDiagonal becomes true.
        if (x <= viewWidth / 2) {
            cornerX = 0;
        } else {
            cornerX = viewWidth;
        }
        if (y <= viewHeight / 2) {
            cornerY = 0;
        } else {
            cornerY = viewHeight;
        }

        // isDiagonal marks the bottom-left and top-right corners. The drawing methods use it to
        // choose the gradient drawables and the side of an edge on which each shadow band goes.
        if ((cornerX == 0 && cornerY == viewHeight)
                || (cornerX == viewWidth && cornerY == 0)) {
            isDiagonal = true;
        } else
            isDiagonal = false;
    }

    /**
     * 绘制折痕渐变
     *
     * @param canvas
     * @param bitmap 背页
     */
    private void drawFoldGradient(Canvas canvas, Bitmap bitmap) {
        // 绘制渐变
        regionPath.reset();
        // The region runs from startPoint through the two curve midpoints to endPoint and the
        // corner. Intersected with pagePath, it is the part of the fold where backBitmap shows.
        regionPath.moveTo(startPoint.x, startPoint.y);
        regionPath.lineTo(bezierControl1.x, bezierControl1.y);
        regionPath.lineTo(bezierControl2.x, bezierControl2.y);
        regionPath.lineTo(endPoint.x, endPoint.y);
        regionPath.lineTo(cornerX, cornerY);
        regionPath.close();
        // Tilts the gradient band to lie along the fold line. It is kept in a field because
        // drawBackPageShadow, called later, rotates by the same angle. With touch (380, 100) and
        // corner (480, 0), atan2(-100, 100) gives -45 degrees.
        rotateAngle = (float) Math.toDegrees(Math.atan2(controlPoint.x
                - cornerX, controlPoint2.y - cornerY));
        int leftx;
        int rightx;
        GradientDrawable mBackShadowDrawable;
        if (isDiagonal) {
            leftx = (int) (startPoint.x);
            // The band is a quarter of dragDistance wide: right of startPoint for diagonal
            // corners, left of it otherwise. It is diagonalLength tall so it still spans the page
            // after rotation.
            rightx = (int) (startPoint.x + dragDistance / 4);
            mBackShadowDrawable = pageGradientLeft;
        } else {
            leftx = (int) (startPoint.x - dragDistance / 4);
            rightx = (int) startPoint.x;
            mBackShadowDrawable = pageGradientRight;
        }
        // 翻过去的画有弧度 用贝塞尔曲线来切
        canvas.save();
        // Clipping to pagePath and then to regionPath keeps both the bitmap and the band inside
        // the revealed fold.
        canvas.clipPath(pagePath);
        canvas.clipPath(regionPath, Region.Op.INTERSECT);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The rotation comes after drawBitmap, so only the band is tilted.
        canvas.rotate(rotateAngle, startPoint.x, startPoint.y);
        mBackShadowDrawable.setBounds(leftx, (int) startPoint.y, rightx,
                (int) (startPoint.y + diagonalLength));
        mBackShadowDrawable.draw(canvas);
        canvas.restore();
    }

    private void drawFrontPage(Canvas canvas, Bitmap bitmap, Path flipPath) {
        pagePath.reset();
        pagePath.moveTo(startPoint.x, startPoint.y);
        // 从A点到控制点，再从控制点到B点，形成一个弧形
        pagePath.quadTo(controlPoint.x, controlPoint.y, crossPointA.x, crossPointA.y);
        pagePath.lineTo(touchPoint.x, touchPoint.y);
        pagePath.lineTo(crossPointB.x, crossPointB.y);
        pagePath.quadTo(controlPoint2.x, controlPoint2.y, endPoint.x, endPoint.y);
        pagePath.lineTo(cornerX, cornerY);
        pagePath.close();

        canvas.save();
        // XOR with the full clip leaves everything outside pagePath, so the front page is drawn
        // with the folded corner cut away. flipPath is the pagePath just rebuilt above, which is
        // why this method runs first in onDraw.
        canvas.clipPath(flipPath, Region.Op.XOR);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
    }

    private void calcPoints() {
        // 获取中点
        midX = (touchPoint.x + cornerX) / 2;
        midY = (touchPoint.y + cornerY) / 2;
        // Example: touch (380, 100) and corner (480, 0) give mid (430, 50), controlPoint (380, 0)
        // and controlPoint2 (480, 100).
        controlPoint.x = midX - (cornerY - midY) * (cornerY - midY) / (cornerX - midX);
        controlPoint.y = cornerY;
        controlPoint2.x = cornerX;
        controlPoint2.y = midY - (cornerX - midX) * (cornerX - midX) / (cornerY - midY);

        // startPoint sits 1.5 times controlPoint's distance from the corner, which is (330, 0) in
        // the example.
        startPoint.x = controlPoint.x - (cornerX - controlPoint.x) / 2;
        startPoint.y = cornerY;

        // If startPoint would leave the page, the touch offset from the corner is shrunk by the
        // ratio of viewWidth to startPoint's distance from the corner, keeping its direction. All
        // points are then recomputed, and since each of them scales with that offset, startPoint
        // lands on the far edge.
        if (startPoint.x < 0 || startPoint.x > viewWidth) {
            if (startPoint.x < 0)
                startPoint.x = viewWidth - startPoint.x;

            float touchDistX = Math.abs(cornerX - touchPoint.x);
            float newTouchDistX = viewWidth * touchDistX / startPoint.x;
            touchPoint.x = Math.abs(cornerX - newTouchDistX);

            // The vertical offset is scaled by the same ratio as the horizontal one.
            float newTouchDistY = Math.abs(cornerX - touchPoint.x)
                    * Math.abs(cornerY - touchPoint.y) / touchDistX;
            touchPoint.y = Math.abs(cornerY - newTouchDistY);

            midX = (touchPoint.x + cornerX) / 2;
            midY = (touchPoint.y + cornerY) / 2;

            controlPoint.x = midX - (cornerY - midY) * (cornerY - midY) / (cornerX - midX);
            controlPoint.y = cornerY;
            controlPoint2.x = cornerX;
            controlPoint2.y = midY - (cornerX - midX) * (cornerX - midX) / (cornerY - midY);

            startPoint.x = controlPoint.x - (cornerX - controlPoint.x) / 2;
        }

        // Mirrors startPoint on the vertical edge: (480, 150) in the example.
        endPoint.x = cornerX;
        endPoint.y = controlPoint2.y - (cornerY - controlPoint2.y) / 2;

        // About 141.4 in the example.
        dragDistance = (float) Math.hypot((touchPoint.x - cornerX), (touchPoint.y - cornerY));

        // getCross returns new objects, so these fields are replaced each frame.
        crossPointA = getCross(touchPoint, controlPoint, startPoint, endPoint);
        crossPointB = getCross(touchPoint, controlPoint2, startPoint, endPoint);

        // 绘制翻页下来的弧度，用贝塞尔曲线画
        bezierControl1.x = (startPoint.x + 2 * controlPoint.x + crossPointA.x) / 4;
        bezierControl1.y = (2 * controlPoint.y + startPoint.y + crossPointA.y) / 4;
        bezierControl2.x = (endPoint.x + 2 * controlPoint2.x + crossPointB.x) / 4;
        bezierControl2.y = (2 * controlPoint2.y + endPoint.y + crossPointB.y) / 4;
    }

    /**
     * 绘制阴影，背后的阴影
     *
     * @param canvas
     * @param bmp
     */
    private void drawBackPageShadow(Canvas canvas, Bitmap bmp) {
        // 背面阴影宽度
        float gradient_slide_line_d = Math.min(
                Math.abs((int) (startPoint.x + controlPoint.x) / 2 - controlPoint.x),
                Math.abs((int) (endPoint.y + controlPoint2.y) / 2 - controlPoint2.y));
        // 绘制背面阴影
        regionPath.reset();
        // The region covers the flipped flap: the two curve midpoints, then crossPointA,
        // touchPoint and crossPointB.
        regionPath.moveTo(bezierControl2.x, bezierControl2.y);
        regionPath.lineTo(bezierControl1.x, bezierControl1.y);
        regionPath.lineTo(crossPointA.x, crossPointA.y);
        regionPath.lineTo(touchPoint.x, touchPoint.y);
        regionPath.lineTo(crossPointB.x, crossPointB.y);
        regionPath.close();

        GradientDrawable mBackShadowDrawable;
        int leftx;
        int rightx;
        // The band width is the smaller of the two half-gaps between the outer points and the
        // control points, with the sums cut to int before halving. In the example, (330 + 380) / 2
        // = 355 and (150 + 100) / 2 = 125, so both gaps and the width are 25.
        if (isDiagonal) {
            leftx = (int) (startPoint.x - 1);
            rightx = (int) (gradient_slide_line_d + startPoint.x + 1);
            mBackShadowDrawable = backShadowRight;
        } else {
            leftx = (int) (startPoint.x - gradient_slide_line_d - 1);
            rightx = (int) (startPoint.x + 1);
            mBackShadowDrawable = backShadowLeft;
        }
        canvas.save();
        canvas.clipPath(pagePath);
        canvas.clipPath(regionPath, Region.Op.INTERSECT);

        // The filter is set only around this drawBitmap call and cleared right after it.
        fillPaint.setColorFilter(colorFilter);
        // foldDirX and foldDirY form the unit direction of the fold line from controlPoint to
        // controlPoint2. The matrix below mirrors across that direction.
        float dis = (float) Math.hypot(cornerX - controlPoint.x, controlPoint2.y - cornerY);
        float foldDirX = (cornerX - controlPoint.x) / dis;
        float foldDirY = (controlPoint2.y - cornerY) / dis;
        // These entries reflect across the fold direction. In the example the direction is (0.707,
        // 0.707), which gives entries 0, 1, 1, 0 and swaps the offsets: the corner, 100 right of
        // controlPoint, maps to 100 below it at (380, 100), which is touchPoint.
        matrixValues[0] = 1 - 2 * foldDirY * foldDirY;
        matrixValues[1] = 2 * foldDirX * foldDirY;
        matrixValues[3] = matrixValues[1];
        matrixValues[4] = 1 - 2 * foldDirX * foldDirX;
        shadowMatrix.reset();
        shadowMatrix.setValues(matrixValues);
        // Translating by -controlPoint before the reflection and back after it moves the mirror
        // line through controlPoint instead of the origin.
        shadowMatrix.preTranslate(-controlPoint.x, -controlPoint.y);
        shadowMatrix.postTranslate(controlPoint.x, controlPoint.y);
        canvas.drawBitmap(bmp, shadowMatrix, fillPaint);
        fillPaint.setColorFilter(null);
        // Uses the rotateAngle that drawFoldGradient left, so this method must run after it.
        canvas.rotate(rotateAngle, startPoint.x, startPoint.y);
        mBackShadowDrawable.setBounds(leftx, (int) startPoint.y, rightx,
                (int) (startPoint.y + diagonalLength));
        mBackShadowDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Each left/right or up/down pair shares its colours and differs only in orientation, so the
     * caller chooses the direction by picking a drawable.
     */
    private void initDrawables() {
        int[] color = {0x00333333, 0xb0333333};
        backShadowLeft = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, color);
        backShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        backShadowRight = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
        backShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        pageGradientRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, pageGradientColors);
        pageGradientRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        pageGradientLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, pageGradientColors);
        pageGradientLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        creaseShadowLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, creaseColors);
        creaseShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        creaseShadowRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, creaseColors);
        creaseShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        creaseShadowDown = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, creaseColors);
        creaseShadowDown.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        creaseShadowUp = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, creaseColors);
        creaseShadowUp.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }


    /**
     * 终止动画
     */
    public void abortAnimation() {
        // Stopping the scroller leaves touchPoint wherever computeScroll last put it.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    /**
     * 拖动距离是否超过屏宽的十分之一, 如果是则返回true
     */
    public boolean canDragOver() {
        // viewWidth / 10 is integer division, 48 with the default width; dragDistance comes from
        // the last calcPoints.
        if (dragDistance > (viewWidth / 10))// 拉动的举例
            return true;
        return false;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the scroller runs, its position becomes touchPoint and postInvalidate asks for
        // another frame. That frame's draw calls computeScroll again, so the animation advances
        // frame by frame until the scroller finishes.
        if (scroller.computeScrollOffset()) {

            float x = scroller.getCurrX();
            float y = scroller.getCurrY();

            touchPoint.x = x;
            touchPoint.y = y;
            postInvalidate();
        }
    }

    /**
     * 绘制翻起页阴影
     *
     * @param canvas
     */
    public void drawCurrentPageShadow(Canvas canvas) {
        double degrees;
        if (isDiagonal) {
            // degrees is 45 degrees minus the angle of the flap edge from controlPoint to
            // touchPoint, with y flipped for diagonal corners. (x, y) is then a point 35.35 from
            // touchPoint in that direction, the shared apex of both shadow triangles.
            degrees = Math.PI / 4 - Math.atan2(controlPoint.y - touchPoint.y, touchPoint.x - controlPoint.x);
        } else {
            degrees = Math.PI / 4 - Math.atan2(touchPoint.y - controlPoint.y, touchPoint.x - controlPoint.x);
        }
        // 翻起页阴影顶点与touch点的距离
        double d1 = 35.35;
        double d2 = 35.35;
        float x = (float) (touchPoint.x + d1 * Math.cos(degrees));
        float y;
        if (isDiagonal) {
            y = (float) (touchPoint.y + d2 * Math.sin(degrees));
        } else {
            y = (float) (touchPoint.y - d2 * Math.sin(degrees));
        }


        // First triangle: apex, touchPoint, controlPoint and startPoint. The XOR clip keeps only
        // the part outside pagePath, so the shadow falls on the front page beside the flap edge.
        regionPath.reset();
        regionPath.moveTo(x, y);
        regionPath.lineTo(touchPoint.x, touchPoint.y);
        regionPath.lineTo(controlPoint.x, controlPoint.y);
        regionPath.lineTo(startPoint.x, startPoint.y);
        regionPath.close();

        canvas.save();
        canvas.clipPath(pagePath, Region.Op.XOR);
        canvas.clipPath(regionPath, Region.Op.INTERSECT);


        int leftx;
        int rightx;
        GradientDrawable mCurrentPageShadow;
        // A 25-pixel band, right of controlPoint for diagonal corners and left of it otherwise,
        // reaching diagonalLength above controlPoint before being rotated to follow the edge
        // toward touchPoint.
        if (isDiagonal) {
            leftx = (int) (controlPoint.x);
            rightx = (int) controlPoint.x + 25;
            mCurrentPageShadow = creaseShadowLeft;
        } else {
            leftx = (int) (controlPoint.x - 25);
            rightx = (int) controlPoint.x + 1;
            mCurrentPageShadow = creaseShadowRight;
        }

        float shadowAngle = (float) Math.toDegrees(Math.atan2(touchPoint.x - controlPoint.x, controlPoint.y
                - touchPoint.y));
        canvas.rotate(shadowAngle, controlPoint.x, controlPoint.y);

        mCurrentPageShadow.setBounds(leftx, (int) (controlPoint.y - diagonalLength),
                rightx, (int) (controlPoint.y));
        mCurrentPageShadow.draw(canvas);
        canvas.restore();

        // The second triangle does the same along the edge from touchPoint to controlPoint2.
        regionPath.reset();
        regionPath.moveTo(x, y);
        regionPath.lineTo(touchPoint.x, touchPoint.y);
        regionPath.lineTo(controlPoint2.x, controlPoint2.y);
        regionPath.lineTo(endPoint.x, endPoint.y);
        regionPath.close();
        canvas.save();
        canvas.clipPath(pagePath, Region.Op.XOR);
        canvas.clipPath(regionPath, Region.Op.INTERSECT);

        int top;
        int bottom;

        if (isDiagonal) {
            top = (int) controlPoint2.y;
            bottom = (int) (controlPoint2.y + 25);
            mCurrentPageShadow = creaseShadowDown;
        } else {
            top = (int) (controlPoint2.y - 25);
            bottom = (int) (controlPoint2.y + 1);
            mCurrentPageShadow = creaseShadowUp;
        }
        float shadowAngle2 = (float) Math.toDegrees(Math
                .atan2(controlPoint2.y - touchPoint.y, controlPoint2.x
                        - touchPoint.x));
        canvas.rotate(shadowAngle2, controlPoint2.x, controlPoint2.y);
        float controlY;
        // A negative controlPoint2.y is shifted down a further viewHeight before its distance from
        // the origin is measured.
        if (controlPoint2.y < 0) {
            controlY = controlPoint2.y - viewHeight;
        } else {
            controlY = controlPoint2.y;
        }

        int controlDistance = (int) Math.hypot(controlPoint2.x, controlY);
        // When that distance passes the diagonal, the band is shifted left by controlDistance.
        if (controlDistance > diagonalLength)
            mCurrentPageShadow.setBounds((int) (controlPoint2.x - 25) - controlDistance, top,
                    (int) (controlPoint2.x + diagonalLength)
                            - controlDistance, bottom);
        else
            mCurrentPageShadow.setBounds((int) (controlPoint2.x - diagonalLength), top,
                    (int) (controlPoint2.x), bottom);
        mCurrentPageShadow.draw(canvas);
        canvas.restore();
    }

    /**
     * 求解直线P1P2和直线P3P4的交点坐标
     */
    public PointF getCross(PointF p1, PointF p2, PointF p3, PointF p4) {
        // Writes both lines as y = a·x + b and solves a1·x + b1 = a2·x + b2. For P1 (0, 1) and P2
        // (2, 3), a1 = 1 and b1 = (0·3 - 2·1) / (0 - 2) = 1. Float division makes equal x values
        // or parallel lines yield infinite or NaN coordinates rather than an exception.
        PointF crossP = new PointF();
        // 二元函数通式： y=ax+b
        float a1 = (p2.y - p1.y) / (p2.x - p1.x);
        float b1 = ((p1.x * p2.y) - (p2.x * p1.y)) / (p1.x - p2.x);

        float a2 = (p4.y - p3.y) / (p4.x - p3.x);
        float b2 = ((p3.x * p4.y) - (p4.x * p3.y)) / (p3.x - p4.x);
        crossP.x = (b2 - b1) / (a1 - a2);
        crossP.y = a1 * crossP.x + b1;
        return crossP;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 顺序：底层背景色，页面，阴影，背面内容
        canvas.drawColor(0xFFAAAAAA);// 设置背景颜色
        // The offscreen bitmap is cleared each frame because the steps below paint only inside
        // their clips.
        pageCanvas.drawColor(0xFFAAAAAA);
        calcPoints();
        drawFrontPage(pageCanvas, frontBitmap, pagePath);
        drawFoldGradient(pageCanvas, backBitmap);
        drawCurrentPageShadow(pageCanvas);
        drawBackPageShadow(pageCanvas, frontBitmap);
        canvas.drawBitmap(pageBitmap, 0, 0, pageBitmapPaint);

        // Runs once: moves touchPoint to a fixed spot and schedules another frame. The corner is
        // not recomputed, so it stays whatever updateCorner last chose.
        if (isFirstIn) {
            touchPoint.x = 380;
            touchPoint.y = 100;
            postInvalidate();
            isFirstIn = false;
        }

    }

    /**
     * The new pages take effect at the next onDraw; this method does not invalidate, so the caller
     * must trigger a redraw.
     */
    public void setBitmaps(Bitmap front, Bitmap middle, Bitmap back) {
        frontBitmap = front;
        middleBitmap = middle;
        backBitmap = back;
    }

    /**
     * Puts the touch just inside the top-right corner so updateCorner picks (viewWidth, 0). It
     * then scrolls 150 left and 150 down, with delayMillis passed as the Scroller duration. The
     * start is truncated to ints, so with the default width the scroll runs from (479, 0) to (329,
     * 150).
     */
    public void startAnimation(int delayMillis) {
        pageCanvas.drawColor(0xFFAAAAAA);
        touchPoint.x = this.viewWidth - 0.01f;
        touchPoint.y = 0.01f;
        updateCorner(touchPoint.x, touchPoint.y);
        postInvalidate();
        scroller.startScroll((int) touchPoint.x, (int) touchPoint.y, -150, 150, delayMillis);
    }

}
