package cn.dalvotix.hyd.lib.utils.util;

/**
 * 首页当前显示的tab: the home screen (another part of the app) keeps its shown tab here; -1 while
 * it shows none.
 */
public class CurrentFragmentManager {
    private static final CurrentFragmentManager sInstance = new CurrentFragmentManager();
    private int mCurrentFragment = -1;

    public static CurrentFragmentManager getsInstance() {
        return sInstance;
    }

    public void setCurrentFragment(int position) {
        mCurrentFragment = position;
    }

    public boolean isCurrentFragment(int position) {
        return mCurrentFragment == position;
    }
}
