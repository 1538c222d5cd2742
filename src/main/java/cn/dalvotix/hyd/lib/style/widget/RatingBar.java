/*
 * Draws starNum stars in a row: the first rating of them use the selected drawable and the rest
 * the empty one. Size, spacing and count come from styled attributes. The view's measured size
 * depends only on those values, and setRating redraws with a new count.
 */
package cn.dalvotix.hyd.lib.style.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.dalvotix.hyd.appframe.R;
import cn.dalvotix.hyd.lib.style.UiUtil;

/**  评分组件
 */

public class RatingBar extends View {
    private Drawable emptyStarDrawable;//未选中星星图片
    private Drawable selectStarDrawable;//选中星星图片
    private int starSize;//星星大小
    private int starPadding;//星星之间的padding
    private int starNum;//星星个数
    private int rating;//总评分
    private boolean isIndicator;
    public RatingBar(Context context) {
        this(context,null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are 24dp stars converted to pixels, no padding, five stars, rating 0 and not an
        // indicator. Star drawables missing from the attributes stay null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YhRatingBar,defStyleAttr,0);
        isIndicator=a.getBoolean(R.styleable.YhRatingBar_isIndicator,false);
        emptyStarDrawable = a.getDrawable(R.styleable.YhRatingBar_emptyStar);
        selectStarDrawable = a.getDrawable(R.styleable.YhRatingBar_selectStar);
        starSize = a.getDimensionPixelSize(R.styleable.YhRatingBar_starSize, UiUtil.dip2px(context,24));
        starPadding = a.getDimensionPixelSize(R.styleable.YhRatingBar_starPadding,0);
        starNum = a.getInt(R.styleable.YhRatingBar_starNum,5);
        rating = a.getInt(R.styleable.YhRatingBar_rating,0);
        a.recycle();
    }

    /**
     * 获取星星宽
     */
    private int measureStarsWidth(){
        // Example: 5 stars of 60 px with 10 px padding give 300 + 40 = 340.
        return  starSize * starNum + starPadding * (starNum - 1);
    }

    /**
     * 获取星星高
     */
    private int getStarSize(){
        return starSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn unless both drawables were supplied.
        if(selectStarDrawable == null || emptyStarDrawable==null) return;
        for(int index = 0; index < starNum; index++){
            canvas.save();
            // Each star is drawn at the origin after shifting by one star plus one padding per
            // index.
            canvas.translate((starSize + starPadding) * index, 0);
            // A rating of 3 fills indices 0 to 2; zero or less leaves all stars empty, and starNum
            // or more fills all of them.
            if(rating  > index){
                //画选中星星
                selectStarDrawable.setBounds(0, 0, starSize, starSize);
                selectStarDrawable.draw(canvas);
            } else{
                //画未选中星星
                emptyStarDrawable.setBounds(0, 0, starSize, starSize);
                emptyStarDrawable.draw(canvas);
            }
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs and the view's padding are ignored; the size is exactly the stars'
        // extent.
        setMeasuredDimension(measureStarsWidth(),getStarSize());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled or indicator bar pass the touch on; otherwise every
        // event is consumed.
        if (!isEnabled() || isIndicator) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 设置评分
     */
    public void setRating(int rating) {
        // There is no range check: any int is kept, and onDraw compares it with each star index.
        this.rating = rating;
        invalidate();
    }
}
