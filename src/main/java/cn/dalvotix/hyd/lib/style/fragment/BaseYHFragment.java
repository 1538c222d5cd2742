/*
 * Wraps a subclass's content view in a FrameLayout with a network error cover on top, and manages
 * an optional toolbar taken from a title bar view. onCreateView asks doCreateView for the content,
 * stacks a hidden NetWorkExceptionView above it, and sends its clicks to onErrorViewClick;
 * showErrorView and hideErrorView only toggle that cover. hideNavigationIcon and hideToolbarTitle
 * set flags that initAppBarLayoutAsTitle and resetSupportActionBar read, so they must be called
 * first. setToolbarTitle writes into whichever title view was found, and the loading cover is
 * handed to a BaseYHActivity host.
 */
package cn.dalvotix.hyd.lib.style.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.dalvotix.hyd.appframe.R;
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity;
import cn.dalvotix.hyd.lib.style.widget.NetWorkExceptionView;

/**
 * Fragment 基类: the subclass's view from doCreateView under a network error cover, and the
 * title bar the fragment brings (initAppBarLayoutAsTitle).
 */
public class BaseYHFragment extends BaseAnalyticsFragment {

    /**
     * Found in the title bar by initAppBarLayoutAsTitle and null until then; while it is null, the
     * toolbar methods do nothing.
     */
    protected Toolbar mToolbar;
    private TextView mToolbarTitle;
    /**
     * Created only when doCreateView returns a view, so showErrorView and hideErrorView check it
     * for null.
     */
    private NetWorkExceptionView mErrorView;
    private boolean mHideNavigationIcon;
    private boolean mHideToolbarTitle;

    /** The fragment's own view. */
    protected View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = doCreateView(inflater, container, savedInstanceState);
        // With no content there is no wrapper and no error cover, and the fragment has no view.
        if (content == null) {
            return null;
        }
        // A FrameLayout draws its children in order, so the error cover added second draws over
        // the content when it is visible.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mErrorView = new NetWorkExceptionView(inflater.getContext(), null);
        // Starts hidden and appears only through showErrorView.
        mErrorView.setVisibility(View.GONE);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onErrorViewClick(v);
            }
        });
        root.addView(mErrorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /**
     * getView is null before onCreateView returns, after the view is destroyed, or when
     * doCreateView returned null; this method throws in those cases.
     */
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    public boolean activityAlive() {
        FragmentActivity activity = getActivity();
        // True only when there is a host activity, it is not finishing, and the fragment is added;
        // BaseKotlinFragment reports this as isAtyAlive.
        return activity != null && !activity.isFinishing() && isAdded();
    }

    /** The host screen's loading cover (BaseYHActivity's). */
    public void showLoadingView(boolean show) {
        // instanceof is false for null, so nothing happens when the fragment is detached or hosted
        // by another kind of activity.
        if (getActivity() instanceof BaseYHActivity) {
            ((BaseYHActivity) getActivity()).showLoading(show);
        }
    }

    public void showErrorView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    public void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    /** Retry from the error cover. */
    public void onErrorViewClick(View view) {
    }

    /** Set before initAppBarLayoutAsTitle: no back button. */
    public void hideNavigationIcon(boolean hide) {
        mHideNavigationIcon = hide;
    }

    /** Set before initAppBarLayoutAsTitle: no title. */
    public void hideToolbarTitle(boolean hide) {
        mHideToolbarTitle = hide;
    }

    public void initAppBarLayoutAsTitle(View titleBar) {
        initAppBarLayoutAsTitle(titleBar, 0);
    }

    /** Uses the title bar's toolbar as the activity's action bar, on the given background. */
    public void initAppBarLayoutAsTitle(View titleBar, int backgroundRes) {
        // A null title bar leaves the toolbar fields as they were.
        if (titleBar == null) {
            return;
        }
        // 0 is never a valid resource id, so here it means the title bar keeps its own background.
        if (backgroundRes != 0) {
            titleBar.setBackgroundResource(backgroundRes);
        }
        mToolbar = (Toolbar) titleBar.findViewById(R.id.toolbar);
        mToolbarTitle = (TextView) titleBar.findViewById(R.id.toolbar_title);
        if (mToolbarTitle != null && mHideToolbarTitle) {
            mToolbarTitle.setVisibility(View.GONE);
        }
        // If no toolbar id was found, mToolbar stays null and resetSupportActionBar returns early.
        resetSupportActionBar();
    }

    public void resetSupportActionBar() {
        // Needs both a toolbar and an AppCompatActivity host; otherwise nothing changes.
        if (mToolbar == null || !(getActivity() instanceof AppCompatActivity)) {
            return;
        }
        // The built-in title is cleared before the toolbar becomes the action bar, so it does not
        // show next to the title bar's TextView.
        mToolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        if (mHideNavigationIcon) {
            mToolbar.setNavigationIcon(null);
            // Returns before setting a click listener, so with the icon hidden no back handler is
            // set here.
            return;
        }
        mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time because the fragment may have been detached after the
                // listener was set.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    public void setToolbarTitle(String title) {
        // Prefers the title bar's TextView and uses the toolbar's own title only when that view is
        // missing; before initAppBarLayoutAsTitle neither exists and nothing happens.
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        } else if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }
}
