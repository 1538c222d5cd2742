package cn.dalvotix.hyd.lib.style.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.dalvotix.hyd.appframe.R;
import cn.dalvotix.hyd.lib.style.ILoginCheck;

/**
 * 页面基类: the root layout of setRootView (activity_base_toolbar: toolbar, main_view with the
 * subclass's content, the loading cover and the error cover), the toolbar with its title and back
 * button, and the login check's callbacks.
 */
public abstract class BaseYHActivity extends BaseStyleActivity implements View.OnClickListener, ILoginCheck, BaseInterface {

    protected Toolbar mToolbar;
    /** 加载中遮罩 (loading_cover), hidden until a subclass shows it. */
    protected View mLoadingContainer;
    /** 网络异常遮罩 (error_cover); a tap calls onErrorCoverClicked. */
    protected View mErrorContainer;
    private int mWindowFlag;

    /** The toolbar title; 0 leaves it empty. */
    @StringRes
    protected int getToolbarTitle() {
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingContainer = findViewById(R.id.loading_cover);
        mErrorContainer = findViewById(R.id.error_cover);
        if (mErrorContainer != null) {
            mErrorContainer.setOnClickListener(this);
        }
        initToolbar();
    }

    /** Makes the layout's toolbar (if any) the action bar, with the title and a back button. */
    public void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar == null) {
            return;
        }
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        if (getToolbarTitle() != 0) {
            setToolbarTitle(getString(getToolbarTitle()));
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setToolbarTitle(String title) {
        TextView titleView = (TextView) findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        } else if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    /** The page's window flag; nothing in this part reads it. */
    public void setWindowFlag(int flag) {
        mWindowFlag = flag;
    }

    public void setErrorContainerVisible(boolean visible) {
        if (mErrorContainer != null) {
            mErrorContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Retry from the error cover. */
    public void onErrorCoverClicked() {
    }

    @Override
    public void onClick(View v) {
        if (v != null && v == mErrorContainer) {
            onErrorCoverClicked();
        }
    }

    // ILoginCheck: LoginCheckManager reports the login screen's result here.

    @Override
    public Activity getAtyContext() {
        return this;
    }

    @Override
    public boolean isAtyAlive() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void onLoginActivityResult(int result) {
    }

    // BaseInterface

    @Override
    public AppCompatActivity lifeCycleOwner() {
        return this;
    }

    @Override
    public void showError(boolean show) {
        setErrorContainerVisible(show);
    }

    @Override
    public void showLoading(boolean show) {
        if (mLoadingContainer != null) {
            mLoadingContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public Context application() {
        return BaseInterface.DefaultImpls.application(this);
    }

    @Override
    public void toast(int resid) {
        BaseInterface.DefaultImpls.toast(this, resid);
    }

    @Override
    public void toast(String content) {
        BaseInterface.DefaultImpls.toast(this, content);
    }
}
