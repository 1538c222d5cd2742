/*
 * Grid view that always lays out at full content height, so it can sit inside another scrolling
 * container without scrolling on its own.
 */
package cn.dalvotix.hyd.lib.style.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义作用
 * 1. 直接当做item View，装载到Listview/Gridview/scrollview 当中
 * 2. 不共用ListView/ScrollView的滚动
 * 当做Item的 传入widthMeasureSpec ，mode 一般都是 MeasureSpec.UNSPECIFY
 */
public class CustomInnerGridView extends GridView {

    public CustomInnerGridView(Context context) {
        super(context);
    }

    public CustomInnerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInnerGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because MeasureSpec keeps the mode in the top two bits;
        // AT_MOST with this huge bound lets every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
