/*
 * Builds the screen in two layers. setRootView installs a frame layout, and the subclass's layout
 * from getMainContentResId is then inflated into the view with id main_view. Because the parent
 * onCreate runs first, the page view is tracked before this layout exists.
 */
package cn.dalvotix.hyd.lib.style.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.dalvotix.hyd.appframe.R;

public abstract class BaseStyleActivity extends BaseAnalyticsActivity {

	private LayoutInflater inflater;
	private ViewGroup mainView;

	@LayoutRes
	public abstract int getMainContentResId();

	@Override
	public String getAnalyticsDisplayName() {
		return "";
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRootView();
		mainView = (ViewGroup) findViewById(R.id.main_view);
		inflater = LayoutInflater.from(this);
		inflater.inflate(getMainContentResId(), mainView, true);
	}

	/**
	 * Subclasses override this to swap the frame layout; a replacement needs a view with id
	 * main_view, or the content layout is not attached.
	 */
	protected void setRootView() {
		setContentView(R.layout.activity_base_toolbar);
	}
}
