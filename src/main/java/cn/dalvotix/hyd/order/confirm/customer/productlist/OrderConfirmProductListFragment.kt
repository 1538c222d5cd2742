/*
 * Shows the packages passed in its arguments as a vertical RecyclerView list. afterView must load
 * the packages before it builds OrderConfirmProductAdapter, because the adapter flattens the list
 * only once, when it is constructed. A fragment with no arguments bundle shows an empty list.
 */
package cn.dalvotix.hyd.order.confirm.customer.productlist

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.fragment.BaseKotlinFragment
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrdrePalcepackage
import cn.zenviro.android.sutils.view.ViewVisibilityUtil

class OrderConfirmProductListFragment : BaseKotlinFragment() {
    override fun getContentResource(): Int {
        return R.layout.fragment_orderconfirm_productlist
    }

    /**
     * Assigned only by loadPackages; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var packages: java.util.ArrayList<OrdrePalcepackage>
    lateinit var adapter: OrderConfirmProductAdapter
    fun loadPackages() {
        // The null check below tests the arguments bundle, so with no arguments the list is left
        // empty.
        val args = arguments

        args?.let {
            val contentPackage = it.getParcelableArrayList<OrdrePalcepackage>("EXTRAT_PRODUCTS")
            this.packages = contentPackage
        }
        if (args == null) {
            this.packages = ArrayList<OrdrePalcepackage>()
        }
    }

    override fun afterView() {
        // Without a context neither the layout manager nor the adapter can be built, so the list
        // is left unset.
        if (context == null) {
            return
        }
        loadPackages()
        contentView.findViewById<RecyclerView>(R.id.productlist_view).layoutManager = LinearLayoutManager(context)
        adapter = OrderConfirmProductAdapter(packages, context!!)
        contentView.findViewById<RecyclerView>(R.id.productlist_view).setAdapter(adapter)
        ViewVisibilityUtil.setSpacing(contentView.findViewById<RecyclerView>(R.id.productlist_view),15,15,15)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
