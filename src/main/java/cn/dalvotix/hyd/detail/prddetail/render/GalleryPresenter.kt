/*
 * Feeds the product's main images into the cycling gallery, or shows the empty picture when there
 * are none. As the gallery's listener, it loads each image by URL and passes the gallery's jump
 * request to the host, which scrolls the page.
 */
package cn.dalvotix.hyd.detail.prddetail.render

import android.view.View
import cn.dalvotix.hyd.detail.prddetail.ProductDetailHost
import cn.dalvotix.hyd.lib.style.widget.view.gallery.GalleryDataBean
import cn.dalvotix.hyd.lib.style.widget.view.gallery.ImageCycleView
import cn.zenviro.android.coreui.widget.imageloader.ImageLoaderView

/**
 * 主图轮播; without pictures the empty picture shows instead.
 */
class GalleryPresenter(private val galleryView: ImageCycleView?, private val emptyView: ImageLoaderView?, private val host: ProductDetailHost?) : ImageCycleView.ImageCycleViewListener {

    fun setImages(images: ArrayList<String>?) {
        // Both a null list and an empty one count as no pictures.
        val empty = images.isNullOrEmpty()
        // INVISIBLE keeps the gallery's space in the layout while the empty picture is shown.
        galleryView?.visibility = if (empty) View.INVISIBLE else View.VISIBLE
        emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
        if (!empty) {
            // images cannot be null here because empty covers null; each URL is wrapped in a
            // GalleryDataBean, and this presenter is passed as the gallery's listener.
            galleryView?.setImageResources(ArrayList(images!!.map { GalleryDataBean().apply { imgurl = it } }), this)
        }
    }

    override fun displayImage(url: String?, imageView: ImageLoaderView, PlaceHolderUrl: String?) {
        imageView.setImageByUrl(url)
    }

    override fun onImageClick(info: GalleryDataBean?, postion: Int, imageView: View, AttrValue: String?) {
    }

    override fun jumpDetail() {
        // The gallery's jump scrolls the host's list to the picture title.
        host?.scrollToPicTitle()
    }
}
