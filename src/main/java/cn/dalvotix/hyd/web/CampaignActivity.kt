/*
 * Activity that shows an H5 campaign page whose address comes from the launching intent.
 */
package cn.dalvotix.hyd.web

import android.os.Bundle
import cn.dalvotix.hyd.R

/**
 * 专门用来展示h5活动的页面
 */
class CampaignActivity : BaseWebActivity() {

    override fun getAnalyticsDisplayName(): String {
        return getString(R.string.analytics_page_activity)
    }

    override fun getUrl(): String {
        // With no extras, the URL is the empty string.
        val bundle = intent.extras
        var url = ""
        if (bundle != null) {
            url = bundle.getString("URL")
        }
        return url
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
