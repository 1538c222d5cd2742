/*
 * Fragment that shows the H5 discovery page without a navigation icon or toolbar title, and
 * reloads it whenever the global location changes.
 */
package cn.dalvotix.hyd.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dalvotix.hyd.lib.utils.address.event.GlobalLocationChangedEvent
import cn.zenviro.android.sutils.bus.EventBusHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 *
 *
 * 存储H5发现页面的fragment
 *
 *
 */
class WebFragment : BaseWebFragment() {

    override fun doCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        hideNavigationIcon(true)
        hideToolbarTitle(true)

        // Registered before the view is built and unregistered in onDestroy, so location events
        // reach onEvent for the fragment's whole life.
        EventBusHelper.register(this)
        return super.doCreateView(inflater, container, savedInstanceState)
    }

    /**
     * With no arguments, the fixed discovery page is used (on the API host's setting, hyd.api.host).
     */
    override fun getUrl(): String {
        if (arguments != null) {
            val args = arguments!!
            // When arguments exist, this key alone decides the URL; the default page is not used
            // even if the key is absent.
            return args.getString("EXTRA_WEB_URL")
        }
        return System.getProperty("hyd.api.host", "https://activity.shop.example") + "/h5/new-discovery/#/home?activityID=5949d269e4b0d5b4d74648e9"
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe
    fun onEvent(e: GlobalLocationChangedEvent) {
        reloadPage()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // A fragment shown again after being hidden is not recreated, so the action bar is
            // restored here instead.
            resetSupportActionBar()
        }
    }
}
