/*
 * Hosts the product list screen. It checks that the intent carries the package list under
 * EXTRAT_PRODUCTS, then passes that same list, under the same key, to a newly added
 * OrderConfirmProductListFragment.
 */
package cn.dalvotix.hyd.order.confirm.customer.productlist

import android.os.Bundle
import android.os.Parcelable
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity

class OrderConfirmProductListActivity : BaseYHActivity() {
    override fun getMainContentResId(): Int {
        return R.layout.activity_orderconfirm_productlist
    }

    override fun getToolbarTitle(): Int {
        return R.string.orderproductlist_title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val packages = intent.getParcelableArrayListExtra<Parcelable>("EXTRAT_PRODUCTS")
        // Without the extra there is nothing to show, so the screen shows an error toast and
        // closes before any fragment is created.
        if (packages == null) {
            UiUtil.showToast(R.string.error)
            finish()
            return
        }
        // On recreation the fragment manager restores the earlier fragment, so adding one here
        // would stack a second copy.
        if (savedInstanceState != null) return
        val opFragment = OrderConfirmProductListFragment()
        val bundle = Bundle()
        bundle.putParcelableArrayList("EXTRAT_PRODUCTS", packages)
        opFragment.arguments = bundle
        supportFragmentManager.beginTransaction().add(R.id.fragment_layout, opFragment).commitAllowingStateLoss()
    }
}
