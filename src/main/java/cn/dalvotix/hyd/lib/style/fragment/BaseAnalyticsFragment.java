package cn.dalvotix.hyd.lib.style.fragment;

import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * Fragment 基类: the page name for statistics, and the listener its host activities implement.
 */
public class BaseAnalyticsFragment extends Fragment {

    protected String getAnalyticsDisplayName() {
        return "";
    }

    /**
     * Host activities implement this to hear from their fragments.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
