/*
 * Shows the products of an order's packages as one flat RecyclerView list, grouped visually by
 * package. At construction every package's products are copied, in package order, into one list,
 * and each product is stamped with its package name. Binding then compares each row's stamped name
 * with the rows before and after it. That decides whether to show a package header with a quantity
 * total, and whether the row gets the middle or bottom rounded background and divider. Gift rows
 * and ordinary rows share one item layout, with one of two sub-layouts made visible per row, and
 * tag chips are rebuilt on every bind.
 */
package cn.dalvotix.hyd.order.confirm.customer.productlist

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.dalvotix.hyd.R
import cn.dalvotix.hyd.lib.style.UiUtil
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.OrdrePalcepackage
import cn.zenviro.android.coreui.widget.imageloader.ImageLoaderView
import cn.zenviro.android.sutils.log.DebugLog
import cn.zenviro.android.sutils.view.ViewVisibilityUtil

class OrderConfirmProductAdapter(
        var packages: ArrayList<OrdrePalcepackage>,
        var context: Context) : RecyclerView.Adapter<OrderConfirmProductAdapter.ProductViewHolder>() {
    /**
     * Filled only from the init block, so it reflects packages as they were when the adapter was
     * constructed.
     */
    private var products: ArrayList<ProductsDataBean> = ArrayList<ProductsDataBean>()

    init {
        // Runs at construction so getItemCount already returns the full row count before the
        // adapter is attached to a RecyclerView.
        flattenProducts()
    }

    /**
     * Looks up every child view once per inflated item; an id that findViewById does not find
     * gives null, and binding reaches each view through safe calls.
     */
    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView = view
        val productIcon = itemView.findViewById<ImageLoaderView>(R.id.img_product_icon)
        val productNameView = itemView.findViewById<TextView>(R.id.tv_product_name)
        val productSpecView = itemView.findViewById<TextView>(R.id.tv_product_spec)
        val productAmountView = itemView.findViewById<TextView>(R.id.tv_product_amount)
        val priceView = itemView.findViewById<TextView>(R.id.tv_price)
        val packageLayout = itemView.findViewById<RelativeLayout>(R.id.product_package_layout)
        val packageNameView = itemView.findViewById<TextView>(R.id.product_package_name)
        val packageCountView = itemView.findViewById<TextView>(R.id.product_package_listcount)
        val packageDivider = itemView.findViewById<View>(R.id.package_divider_view)
        val dividerLine = itemView.findViewById<View>(R.id.divider_line)
        val productListLayout = itemView.findViewById<RelativeLayout>(R.id.product_list_layout)
        val giftListLayout = itemView.findViewById<RelativeLayout>(R.id.gift_product_list_layout)
        val giftNameView = itemView.findViewById<TextView>(R.id.tv_gift_product_name)
        val giftAmountView = itemView.findViewById<TextView>(R.id.tv_gift_product_amount)
        val giftDivider = itemView.findViewById<View>(R.id.gift_divider_line)
        val changeProductView = itemView.findViewById<TextView>(R.id.change_product)
        val tagsLayout = itemView.findViewById<LinearLayout>(R.id.tags_layout)
    }

    /**
     * 单价、规格、描述均为空时返回spec上的描述,否则返回空串
     */
    private fun getPriceText(bean: ProductsDataBean): String {
        val priceText = StringBuilder()
        var shortPriceText = ""
        if (bean.price != null) {
            val price = bean.price
            if (price.unitprice > 0) {
                priceText.append(UiUtil.centToYuanString(context, price.unitprice) + "/")
            }

            if (!TextUtils.isEmpty(price.unitspec)) {
                priceText.append(price.unitspec + " ")
            }

            if (!TextUtils.isEmpty(price.unitdesc)) {
                priceText.append(price.unitdesc)
            }

            //无单价信息时取spec字段上的单位
            if (price.unitprice.toInt() == 0 && TextUtils.isEmpty(price.unitspec)
                    && TextUtils.isEmpty(price.unitdesc) && bean.spec != null && !TextUtils.isEmpty(bean.spec.desc)) {
                return bean.spec.desc
            }
            return shortPriceText
        }
        return shortPriceText
    }


    private fun addProductTags(layout: LinearLayout?, bean: ProductsDataBean) {
        // Clears chips from the previous binding; holders are recycled, so without this each bind
        // would add more chips to the same layout.
        layout?.removeAllViews()
        if (bean.producttags != null && bean.producttags.size > 0) {
            for (tag in bean.producttags) {
                // Null or empty tags are skipped, so a tag list holding only empty strings shows
                // no chips.
                if (TextUtils.isEmpty(tag)) {
                    continue
                }
                val textView = TextView(context)
                textView.text = tag
                textView.textSize = 12f
                textView.isSingleLine = true
                textView.setTextColor(context.resources.getColor(R.color.black_a54))
                textView.setBackgroundResource(R.drawable.bg_cartproducttags_corner)

                // Chips get 4dp of padding left and right and 1dp top and bottom, converted to
                // pixels for the current screen density.
                val startPadding = UiUtil.dip2px(context, 4f)
                val repeatPadding = UiUtil.dip2px(context, 1f)
                textView.setPadding(startPadding, repeatPadding, startPadding, UiUtil.dip2px(context, 1f))
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Each chip gets a 6dp top margin and a 5dp right margin.
                params.setMargins(0, UiUtil.dip2px(context, 6f), UiUtil.dip2px(context, 5f), 0)
                textView.layoutParams = params
                layout?.addView(textView)
            }
        }
    }

    /**
     * Keeps package order, and product order within each package, so the products of one package
     * sit next to each other; bindItemHolder relies on this to show one header per package. The
     * package name is written into each product bean, which changes the objects that packages also
     * holds.
     */
    private fun flattenProducts() {
        for (productPackage in packages) {
            val packageProducts = productPackage.products
            val packageName = productPackage.packagename
            for (product in packageProducts) {
                product.producpackageNmae = packageName
                products.add(product)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Adds up the quantities of non-gift products in every package whose name equals the product's
     * stamped package name, so two packages with the same name are counted together. Each num is
     * divided by 100 before it is added; nums of 300 and 200 in the matching package give 3 + 2 =
     * 5.
     */
    private fun getPackageSize(bean: ProductsDataBean): Float {
        var packageSize = 0f
        for (productPackage in packages) {
            if (productPackage.packagename.equals(bean.producpackageNmae)) {
                val packageProducts = productPackage.products
                val validProductsList = packageProducts.filter {
                    it.goodsflag != "gift"
                }
                for (validProduct in validProductsList) {
                    packageSize += (validProduct.num / 100).toFloat()
                }
            }
        }
        DebugLog.debug("getProductPackageSize", "size==>" + packageSize)
        return packageSize
    }


    override fun getItemCount(): Int {
        return products.size
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        bindItemHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return createItemHolder(parent, viewType)
    }

    fun createItemHolder(parent: ViewGroup?, viewType: Int): ProductViewHolder {
        // Inflates with the parent for layout params but with attachToRoot false, because
        // RecyclerView attaches item views itself.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_order_product_list_layout, parent, false)
        return ProductViewHolder(itemView)
    }

    fun bindItemHolder(holder: ProductViewHolder?, position: Int) {
        val productsModel = products[position]
        // The header and package divider start hidden, and the header starts with the top
        // background, so a recycled holder never keeps a header from another position; the checks
        // below show the header again only where a package begins.
        holder?.packageLayout?.let {
            ViewVisibilityUtil.hide(it)
        }
        holder?.packageDivider?.let {
            ViewVisibilityUtil.hide(it)
        }
        holder?.packageLayout?.setBackgroundResource(R.drawable.order_productlist_top_bg_corner)


        val seckillTips: String
        // goodstag fills the placeholder of the seckill string; without a goodstag the prefix is
        // empty, and the title shown later starts with a single space.
        if (!TextUtils.isEmpty(productsModel.goodstag)) {
            seckillTips = context.getString(R.string.orderconfirm_product_list_seckill, productsModel.goodstag)
        } else {
            seckillTips = ""
        }

        // The first row always opens a package, so it always shows the header with the package
        // name and its non-gift quantity total.
        if (position == 0) {
            holder?.packageLayout?.let {
                ViewVisibilityUtil.show(it)
            }
            holder?.packageNameView?.text = productsModel.producpackageNmae
            holder?.packageCountView?.text = context.getString(R.string.orderproductlist_packagesize, getPackageSize(productsModel).toInt())
        }

        if (position > 0) {
            val beforeModel = products[position - 1]
            // Rows in the same package as the previous row hide the header, so it appears only
            // where the package name changes; for packages A, A, B the header shows on rows 0 and
            // 2.
            if (productsModel.producpackageNmae.equals(beforeModel.producpackageNmae)) {
                holder?.packageLayout?.let {
                    ViewVisibilityUtil.hide(it)
                }
            } else {
                holder?.packageLayout?.let {
                    ViewVisibilityUtil.show(it)
                }
                holder?.packageNameView?.text = productsModel.producpackageNmae
                holder?.packageCountView?.text = context.getString(R.string.orderproductlist_packagesize, getPackageSize(productsModel).toInt())
            }
        }

        // If the next row is in the same package, this row gets the middle background and the thin
        // divider line. Otherwise it closes its package with the bottom background and the package
        // divider.
        if (position < products.size - 1) {
            val afterModel = products[position + 1]
            if (productsModel.producpackageNmae.equals(afterModel.producpackageNmae)) {
                holder?.packageDivider?.let {
                    ViewVisibilityUtil.hide(it)
                }

                holder?.dividerLine?.let {
                    ViewVisibilityUtil.show(it)
                }

                holder?.productListLayout?.setBackgroundResource(R.drawable.order_productlist_middle_bg_corner)
                holder?.giftListLayout?.setBackgroundResource(R.drawable.order_productlist_middle_bg_corner)
            } else {
                holder?.packageDivider?.let {
                    ViewVisibilityUtil.show(it)
                }

                holder?.dividerLine?.let {
                    ViewVisibilityUtil.hide(it)
                }

                holder?.giftDivider?.let {
                    ViewVisibilityUtil.hide(it)
                }
                holder?.productListLayout?.setBackgroundResource(R.drawable.order_productlist_bottom_bg_corner)
                holder?.giftListLayout?.setBackgroundResource(R.drawable.order_productlist_bottom_bg_corner)
            }
        }
        // The last row has no next row to compare with, so it is always treated as the end of its
        // package.
        if (position == products.size - 1) {
            holder?.packageDivider?.let {
                ViewVisibilityUtil.show(it)
            }
            holder?.dividerLine?.let {
                ViewVisibilityUtil.hide(it)
            }
            holder?.giftDivider?.let {
                ViewVisibilityUtil.hide(it)
            }
            holder?.productListLayout?.setBackgroundResource(R.drawable.order_productlist_bottom_bg_corner)
            holder?.giftListLayout?.setBackgroundResource(R.drawable.order_productlist_bottom_bg_corner)
        }

        // Both sub-layouts are hidden first, so after the branch below exactly one is visible,
        // whatever the recycled holder showed before.
        holder?.productListLayout?.let {
            ViewVisibilityUtil.hide(it)
        }
        holder?.giftListLayout?.let {
            ViewVisibilityUtil.hide(it)
        }

        // Gift rows show only title and quantity; ordinary rows also show the image, the title
        // with its seckill prefix, the spec text from getPriceText and the price value.
        if (productsModel.goodsflag.equals("gift")) {
            holder?.giftListLayout?.let {
                ViewVisibilityUtil.show(it)
            }
            holder?.giftNameView?.text = productsModel.title
            // The quantity is getNum() divided by 100, formatted by getNumValue and prefixed with
            // X.
            holder?.giftAmountView?.text = "X" + productsModel.getNumValue(productsModel.getNum() / 100)

        } else {
            holder?.productListLayout?.let {
                ViewVisibilityUtil.show(it)
            }
            holder?.productIcon?.setImageURI(productsModel.imgurl)
            UiUtil.newExclusiveLableColor(context, holder?.productNameView, seckillTips + " " + productsModel.title)
            holder?.productSpecView?.text = getPriceText(productsModel)
            holder?.productAmountView?.text = "X" + productsModel.getNumValue(productsModel.getNum() / 100)
            holder?.priceView?.text = UiUtil.centToYuanString(context, productsModel.price.value)
        }

        // Visibility is set in both branches so a recycled holder does not keep the change-product
        // label from an earlier row.
        if (productsModel.isChangeBuyProduct) {
            holder?.changeProductView?.visibility = View.VISIBLE
        } else {
            holder?.changeProductView?.visibility = View.GONE
        }

        addProductTags(holder?.tagsLayout, productsModel)
    }

}
