/*
 * Base activity that reports page view and page leave events. onCreate records the current page
 * name and the entry time, then tracks "pageView"; onDestroy tracks "pageLeave" with the time
 * elapsed since entry. Both events use the runtime class's simple name, so each subclass reports
 * under its own name. Every touch event is passed to YLog together with the content view before
 * normal dispatch.
 */
package cn.dalvotix.hyd.lib.style.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import cn.dalvotix.hyd.lib.style.fragment.BaseAnalyticsFragment;
import cn.dalvotix.hyd.lib.utils.track.BuriedPointFactory;
import cn.dalvotix.hyd.lib.utils.track.BuriedPointUtil;
import cn.dalvotix.logger.YLog;

/**
 * 用于统计PageView, PageLeave的Activity基类
 * Activity 的 className
 */
public abstract class BaseAnalyticsActivity extends AppCompatActivity implements BaseAnalyticsFragment.OnFragmentInteractionListener {
	/**
	 * 进入当前page的时间
	 */
	public long mEnterTime = 0;


	/**
	 * Returns an empty default that subclasses may override; nothing in this class reads it.
	 */
	public String getAnalyticsDisplayName() {
		return "";
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BuriedPointFactory.INSTANCE.setCurrentPageName(BaseAnalyticsActivity.this.getClass().getSimpleName());
		// Also sets mEnterTime, which trackPageLeave later subtracts from.
		trackPageView();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		YLog.dispatchTouchEvent(ev, findViewById(android.R.id.content));
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		trackPageLeave();
	}

	@Override
	@CallSuper
	protected void onPause() {
		super.onPause();
	}

	private void trackPageLeave() {
		ArrayMap<String, Object> params = BuriedPointUtil.getInstance().newArrayMap();
		params.put("pageName", BaseAnalyticsActivity.this.getClass().getSimpleName());
		// mEnterTime is set only in onCreate, so the duration covers creation to destruction,
		// including any time the page was paused or in the background.
		params.put("duration", System.currentTimeMillis() - mEnterTime);
		BuriedPointUtil.getInstance().track(params, "pageLeave");
	}

	private void trackPageView() {
		mEnterTime = System.currentTimeMillis();
		ArrayMap<String, Object> params = BuriedPointUtil.getInstance().newArrayMap();
		params.put("pageName", BaseAnalyticsActivity.this.getClass().getSimpleName());
		BuriedPointUtil.getInstance().track(params, "pageView");
	}

	@Override
	public void onFragmentInteraction(Uri uri) {
	}
}
