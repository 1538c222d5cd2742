/*
 * Defines what the product detail page offers to its presenter, list adapter, view holders and
 * bottom renders: access to its views and ids, and setters for its display states. In the code
 * here, the renders reach the activity through it for strings, the fragment manager for sheets,
 * the presenter for the cart, and scrolling for the gallery.
 */
package cn.dalvotix.hyd.detail.prddetail;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.dalvotix.hyd.detail.prddetail.render.BottomBarViews;
import cn.dalvotix.hyd.detail.prddetail.render.BottomCartRender;
import cn.dalvotix.hyd.detail.prddetail.render.QrFoodCartRender;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;
import cn.dalvotix.hyd.lib.style.prddetail.SeckillGoodsDetail;
import cn.dalvotix.hyd.lib.style.share.ShareObject;

import java.util.ArrayList;

/**
 * 商品详情页: what the presenter, the adapter and the renders ask of the page.
 */
public interface ProductDetailHost {
    /**
     * AddressPresenter reads its strings from this activity and skips its text update when it is
     * null.
     */
    Activity getActivity();

    android.arch.lifecycle.LifecycleOwner getLifecycleHost();

    /**
     * The bottom bar's cart tap reaches openSellerCart through this presenter.
     */
    ProductDetailPresenter getPresenter();

    BottomBarViews getBottomBarViews();

    BottomCartRender getBottomCartRender();

    QrFoodCartRender getQrFoodCartRender();

    /**
     * CouponViewHolder shows the coupon sheet in this manager; when it is null, no sheet is shown.
     */
    FragmentManager getFragments();

    /**
     * This is the page's product list, the one the adapter fills with rows built from setItems.
     */
    RecyclerView getRecyclerView();

    TextView getCartBadge();

    View getCartView();

    String getProductId();

    String getExtraPattern();

    String getSellerId();

    String getShopId();

    String getSecondCategory();

    boolean isFromQrFood();

    /**
     * GalleryPresenter calls this from its jumpDetail callback.
     */
    void scrollToPicTitle();

    void openShare();

    void setSecondCategory(String secondCategory);

    void showSoldOut();

    void showOutOfStock();

    void showNormal();

    void hideSelectedNum();

    void updateCartButtonVisibility(String productId, float cartCount, boolean specialType, String stockUnit);

    void bindOffShelfBack();

    /**
     * Rows equal each other by view type alone, so the list holds at most one row of each type for
     * position lookups.
     */
    void setItems(ArrayList<ProductDetailItem> items);

    void setLoadingEnabled(boolean enabled);

    void showError(boolean show, String message);

    void showLoading(boolean show);

    void setLoadingVisible(boolean visible);

    void setTopBarHidden(boolean hidden);

    void setSellerId(String sellerId);

    void setOutOfStockState(boolean isOutsale);

    void setSoldOutState(boolean isOffSale);

    void setOriginalPrice(String originalPrice);

    void setProductName(String name);

    void setProductSize(String size);

    void setShopId(String id);

    void setGalleryImages(ArrayList<String> images);

    void updateVisibility(int isspu);

    void setCartCount(int count);

    void setSelectedNum(float selectednum);

    void playAddToCartAnimation();

    void setCommentTabHidden(boolean hidden);

    void bindProduct(ProductsDataBean productsDataBean);

    void updateAddress(int where, String address);

    void setLoadingHidden(boolean loadingHidden);

    void setShareObject(ShareObject shareObject);

    void bindSeckill(SeckillGoodsDetail seckillGoodsDetail);
}
