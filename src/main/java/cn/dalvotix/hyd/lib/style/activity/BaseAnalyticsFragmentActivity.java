/*
 * Fragment-host activity that sets the activity_base_fragment layout in onCreate, then calls
 * supportBigSizeFont, which is empty. Its other lifecycle overrides only call super. It extends
 * AppCompatActivity directly, so it does no page tracking.
 */
package cn.dalvotix.hyd.lib.style.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.app.AppCompatActivity;

import cn.dalvotix.hyd.appframe.R;
import cn.dalvotix.hyd.lib.style.fragment.BaseAnalyticsFragment;

public class BaseAnalyticsFragmentActivity extends AppCompatActivity implements BaseAnalyticsFragment.OnFragmentInteractionListener {
	public static void supportBigSizeFont() {
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls AppCompatActivity's setContentView directly, so any setContentView override in a
		// subclass is skipped here.
		super.setContentView(R.layout.activity_base_fragment);
		supportBigSizeFont();
	}

	@Override
	@CallSuper
	protected void onResume() {
		super.onResume();
	}


	@Override
	@CallSuper
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onFragmentInteraction(Uri uri) {
	}
}
