/*
 * Shows the comments for one product and loads them page by page from the comment-history API
 * whenever the list is scrolled to its end. The page, the page count and a loading flag together
 * control whether another request may start. Each reply is appended to one shared list that the
 * inline adapter binds, and the reply also updates the total count, the empty view and, on
 * failure, the error cover.
 */
package cn.dalvotix.hyd.detail.list

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity
import cn.dalvotix.hyd.lib.style.prddetail.ProductCommentHistory
import cn.dalvotix.hyd.lib.style.prddetail.ProductCommentInfo
import cn.dalvotix.hyd.lib.utils.http.HttpManager
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber
import cn.dalvotix.hyd.lib.utils.util.RestfulMap

/**
 * 商品评价列表 of the product "sku_id", a page at a time as the list reaches its end.
 */
class CommentListActivity : BaseYHActivity() {
    private val comments = ArrayList<ProductCommentInfo>()
    private var skuId: String? = null
    /**
     * This is the next page to request; it starts at 0 with a page count of 1, so the first call
     * is allowed.
     */
    private var page = 0
    private var pageCount = 1
    /**
     * While true, the repeated onScrolled calls at the bottom of the list cannot start a second
     * request for the same page.
     */
    private var loading = false
    private lateinit var countView: TextView

    override fun getMainContentResId() = R.layout.activity_comment_list

    override fun getToolbarTitle() = R.string.comment_list_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        skuId = intent?.getStringExtra("sku_id")
        countView = findViewById(R.id.txt_comment_total)
        val list = findViewById<RecyclerView>(R.id.comment_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = object : RecyclerView.Adapter<ProductCommentViewHolder>() {
            override fun getItemCount() = comments.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    ProductCommentViewHolder(this@CommentListActivity, LayoutInflater.from(parent.context).inflate(R.layout.item_product_comment, parent, false))
            override fun onBindViewHolder(holder: ProductCommentViewHolder, position: Int) = holder.bindComment(comments[position])
        }
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // When canScrollVertically(1) is false the list is at its bottom, and loadPage
                // decides from its guards whether another page is fetched.
                if (!recyclerView.canScrollVertically(1)) loadPage()
            }
        })
        loadPage()
    }

    override fun onErrorCoverClicked() {
        setErrorContainerVisible(false)
        // The page number does not change after a failure, so this retry asks for the same page
        // again.
        loadPage()
    }

    private fun loadPage() {
        // With a blank sku_id nothing is ever requested, and the screen stays without an error
        // cover.
        if (loading || page >= pageCount || skuId.isNullOrEmpty()) return
        loading = true
        showLoading(true)
        val params = mapOf("code" to skuId, "page" to page)
        HttpManager.get(RestfulMap.API_COMMENT_PRODUCT_HISTORY, params).subscribe(object : Subscriber<ProductCommentHistory> {
            override fun onNext(t: ProductCommentHistory?) {
                loading = false
                showLoading(false)
                // The next page comes from the page number in the reply; e.g. a reply with page 0
                // and pagecount 3 sets page to 1, and loading stops once page reaches 3.
                page = (t?.page ?: page) + 1
                // Without a pagecount, or without a reply at all, pageCount becomes equal to the
                // new page, so no more pages are requested.
                pageCount = t?.pagecount ?: page
                t?.list?.let { comments.addAll(it) }
                // When the reply has no total, the label shows the number of comments loaded so
                // far.
                countView.text = getString(R.string.comment_list_count, t?.count ?: comments.size)
                findViewById<RecyclerView>(R.id.comment_list).adapter?.notifyDataSetChanged()
                findViewById<View>(R.id.txt_comment_empty).visibility = if (comments.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onError(t: Throwable) {
                loading = false
                showLoading(false)
                // The error cover appears only when nothing has been loaded; if earlier pages are
                // on screen they stay, and the next scroll to the end tries again.
                if (comments.isEmpty()) setErrorContainerVisible(true)
            }

            override fun onComplete() {
            }
        }, ProductCommentHistory::class.java)
    }
}
