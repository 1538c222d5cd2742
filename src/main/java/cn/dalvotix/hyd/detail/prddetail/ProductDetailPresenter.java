/*
 * Drives a product detail screen from the server reply through to cart updates. loadProduct
 * fetches the detail for a product code and shop. On success, loadDataForSuc stores the seller and
 * shop ids, reports a view event and starts the share and recommendation requests. Either
 * recommendation outcome calls bindDetail, which rebuilds the row list for the host, then sets
 * stock limits, productData, cart state and delivery text. The cart methods (onAddToCart,
 * addToCart, requestRemark, updateCartState) read detailModel, specialType, stockLimit,
 * personLimit and stockUnit as that bind left them, so they act on the latest bound product. The
 * constructor registers with the event bus, and release must be called last to unregister, detach
 * requests and drop the host.
 */
package cn.dalvotix.hyd.detail.prddetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.appframe.net.http.StatusCode;
import cn.dalvotix.hyd.appframe.track.TrackerProxy;
import cn.dalvotix.hyd.detail.list.CommentListActivity;
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailCommentBean;
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailCouponBean;
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailPicBean;
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailPicTitleBean;
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailPriceBean;
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailPromotionLineBean;
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailPromotionsBean;
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailPropertiesBean;
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailRecomBean;
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailRestrictBean;
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailServiceBean;
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailTitleBean;
import cn.dalvotix.hyd.detail.prddetail.itembean.ProductDetailVendorBean;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.bean.BaseShareBean;
import cn.dalvotix.hyd.lib.style.bean.products.BaseImgModel;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;
import cn.dalvotix.hyd.lib.style.bean.products.RecommendModel;
import cn.dalvotix.hyd.lib.style.bean.products.RecommendSkuModel;
import cn.dalvotix.hyd.lib.style.common.product.ProductManager;
import cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr.CartDBStateContext;
import cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr.ICartListener;
import cn.dalvotix.hyd.lib.style.multiSpec.QRCartProsessDialog;
import cn.dalvotix.hyd.lib.style.multiSpec.QrCartProductHelper;
import cn.dalvotix.hyd.lib.style.prddetail.ProductDetailModel;
import cn.dalvotix.hyd.lib.style.share.ShareObject;
import cn.dalvotix.hyd.lib.style.tempmodel.MerType;
import cn.dalvotix.hyd.lib.style.util.AnimationUtil;
import cn.dalvotix.hyd.lib.utils.address.AddressPreference;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.lib.utils.address.model.ChangeAddressEvent;
import cn.dalvotix.hyd.lib.utils.address.model.CurrentCityBean;
import cn.dalvotix.hyd.lib.utils.address.model.LocationDataBean;
import cn.dalvotix.hyd.lib.utils.address.model.NearByStoreDataBean;
import cn.dalvotix.hyd.lib.utils.address.shopbean.LinkArrayMap;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.http.HttpCreate;
import cn.dalvotix.hyd.lib.utils.http.HttpManager;
import cn.dalvotix.hyd.lib.utils.http.legacy.RequestBodyWrapper;
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;
import cn.zenviro.android.corehttp.entrance.CoreHttpManager;
import cn.zenviro.android.corehttp.util.CoreHttpBaseModle;
import cn.zenviro.android.corehttp.util.CoreHttpSubscriber;
import cn.zenviro.android.corehttp.util.CoreHttpThrowable;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProductDetailPresenter {
    /**
     * Used only by needLogin, which asks it whether the current product type requires a login.
     */
    private ProductManager productManager;
    /**
     * Filled from the latest recommendation reply and cleared before each refill or failure;
     * release clears it and then sets it to null.
     */
    public ArrayList<RecommendSkuModel> recommendSkus = new ArrayList<>();
    /**
     * Rebuilt by buildProductData on every bind; updateStockState returns early while it is still
     * null.
     */
    public ProductsDataBean productData;
    //商品详情数据类
    private ProductDetailModel detailModel;
    //View对象
    private ProductDetailHost view;
    //是否是特殊类型商品
    private boolean specialType;
    //库存单位
    private String stockUnit;
    //库存上限与个人限购数
    private int stockLimit = 0;
    /**
     * Server counts are in hundredths of a unit, so bindDetail divides by 100: a stock count of
     * 550 gives a stockLimit of 5. Both stay 0 until a bind sets them, and personLimit only
     * changes when the seckill limit is positive.
     */
    private int personLimit = 0;
    //商铺ID
    private String shopId;
    //商品ID
    private String productId;
    //商家ID
    private String sellerId;
    //商家分类
    private String secondCategory;
    //城市ID
    private String cityId;
    //刷新UI数据列表
    private ArrayList<ProductDetailItem> items = new ArrayList<>();

    //异步请求相关
    private HttpCreate detailRequest, shareRequest, recommendRequest, extraRequest;

    /**
     * Registration here is what lets onEvent receive address changes; it stays active until
     * release unregisters it.
     */
    public ProductDetailPresenter(ProductDetailHost view, final MerType merType) {
        productManager = new ProductManager(view.getActivity());
        this.view = view;
        EventBusHelper.INSTANCE.register(this);
    }

    public ProductDetailModel getDetailModel() {
        return detailModel;
    }

    /**
     * Used for spu products instead of updateCartState. An off-shelf product shows sold out and
     * returns before the selected-count badge is touched.
     */
    public void updateStockState(ProductDetailModel productDetailModel) {
        if (productDetailModel == null || productData == null)
            return;

        if (!productDetailModel.isPutaway()) {
            view.showSoldOut();
            return;
        }

        NearByStoreDataBean storeDataBean = YHPreference.getInstance().getCurrentShopMsg();
        // The count is the sum for the product's spucode under the current shop's seller, and it
        // is 0 when no current shop is stored.
        float cartCount = storeDataBean == null ? 0 : CartDBStateContext.getInstance().getCartState().getProductCountForSpu(productData.spucode, storeDataBean.sellerid);
        // A scaled stock below 100 means less than one unit: a count of 80 shows out of stock,
        // while 100 shows normal.
        if (productDetailModel.stock != null && productDetailModel.stock.count < 100) {
            view.showOutOfStock();
        } else {
            view.showNormal();
        }
        if (cartCount > 0) {
            view.setSelectedNum(cartCount);
        } else {
            view.hideSelectedNum();
        }
    }

    public String getShopId() {
        return this.shopId;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getSellerId() {
        return this.sellerId;
    }

    public String getSecondCategory() {
        return this.secondCategory;
    }

    /**
     * Only the recommendation callbacks call bindDetail, so the page is bound only when result.id
     * is non-empty.
     */
    private void loadExtraData(ProductDetailModel result) {
        if (!TextUtils.isEmpty(result.id)) {
            loadRecommend(result);
            loadShare(result.id);
        }
    }

    /**
     * When the activity's loadingHidden flag is set, this reply is dropped and the flag is reset,
     * so it suppresses exactly one response.
     */
    private void loadDataForSuc(ProductDetailModel result) {
        if (view != null && view.getActivity() instanceof ProductDetailActivity &&
                ((ProductDetailActivity) view.getActivity()).loadingHidden) {
            ((ProductDetailActivity) view.getActivity()).loadingHidden = false;
            return;
        }
        // Runs before loadExtraData so that the seller and shop ids from this reply reach the host
        // before loadShare and loadRecommend read them back from it.
        updateSellerInfo(result);
        loadExtraData(result);

        //上报详情页浏览埋点
        trackDetailView(result);
    }

    /**
     * Builds the detailPageView tracking map and leaves out any key whose source value is null.
     * The shop name and seller name fall back to an empty string when the current shop holds none.
     */
    private void trackDetailView(ProductDetailModel result) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        if (shopId != null) {
            map.put("shopID", shopId);
        }
        if (YHPreference.getInstance().getCurrentShopMsg() != null) {
            map.put("Business", !TextUtils.isEmpty(YHPreference.getInstance().getCurrentShopMsg().sellername) ? YHPreference.getInstance().getCurrentShopMsg().sellername : "");
        }
        if (YHPreference.getInstance().getCurrentShopMsg() != null) {
            map.put("shopName", !TextUtils.isEmpty(YHPreference.getInstance().getCurrentShopMsg().shopname) ? YHPreference.getInstance().getCurrentShopMsg().shopname : "");
        }
        if (productId != null) {
            map.put("productID", productId);
        }

        if (result.title != null) {
            map.put("productName", result.title);
        }
        if (result.specProp != null) {
            map.put("productSize", result.specProp);
        }
        if (result.price != null) {
            // isSpecial is 1 when the price carries a non-empty flag description and 0 otherwise.
            map.put("isSpecial", TextUtils.isEmpty(result.price.flagdesc) ? 0 : 1);
            map.put("originalPrice", result.price.market);
            map.put("price", result.price.value);
        }
        // Labels are counted and joined: with flagdesc "A" and balancerefund 1, labelNum is 2 and
        // labelContent is "A;" followed by the weight-back string, which has no separator after
        // it.
        StringBuilder labelBuilder = new StringBuilder();
        int labelCount = 0;
        if (null != result.price && !TextUtils.isEmpty(result.price.flagdesc)) {
            labelCount++;
            labelBuilder.append(result.price.flagdesc + ";");
        }

        if (result.balancerefund == 1) {
            labelCount++;
            labelBuilder.append(view.getActivity().getResources().getString(R.string.detail_weight_back));

        }
        map.put("labelNum", labelCount);
        map.put("labelContent", labelBuilder.toString());
        TrackerProxy.track(map, "detailPageView");
    }

    /**
     * Overwrites each id only when the reply carries a non-empty value, so values from loadProduct
     * or an address event survive an empty field. Seller and shop ids are pushed to the host;
     * secondCategory is kept for the vendor row built in bindDetail.
     */
    private void updateSellerInfo(ProductDetailModel result) {

        if (result.seller != null && !TextUtils.isEmpty(result.seller.id)) {
            this.sellerId = result.seller.id;
            view.setSellerId(sellerId);
        }

        if (!TextUtils.isEmpty(result.shopid)) {
            this.shopId = result.shopid;
            view.setShopId(shopId);
        }

        if (!TextUtils.isEmpty(result.secondSellercategory)) {
            this.secondCategory = result.secondSellercategory;
        }
    }

    /**
     * A null model adds no recommendation row; the recommendation callbacks pass null on failure
     * or on an empty list.
     */
    private void addRecommendItem(RecommendModel recommendModel) {
        if (null == recommendModel) {
            return;
        }
        ProductDetailRecomBean recommendBean = new ProductDetailRecomBean(recommendModel.getRecommendSkuList());
        items.add(recommendBean);
    }

    /**
     * 页面刷新
     */
    private void bindDetail(ProductDetailModel result, RecommendModel recommendModel) {
        boolean showRestrict = false;
        // The row list is rebuilt from scratch in a fixed order: title, price, origin, promotions,
        // coupons, service, restrictions, separator, vendor, comment, recommendations, picture
        // header and detail pictures.
        items.clear();
        view.showError(false, null);
        // Set first, because updateCartBadge and every cart action read this field after the bind.
        detailModel = result;
        //商品类型
        updateSpecialFlag(result);
        // 主图轮播
        if (result.mainimgs != null && result.mainimgs.size() > 0) {
            // Gallery images keep the order of mainimgs; a null or empty list sends null to the
            // host.
            ArrayList<String> images = new ArrayList<>();
            for (BaseImgModel mainImage : result.mainimgs) {
                images.add(mainImage.imgurl);
            }
            view.setGalleryImages(images);

        } else {
            view.setGalleryImages(null);
        }
        // The comment tab is hidden exactly when the reply has no comment block, matching the
        // comment row added further down.
        view.setCommentTabHidden(result.comment == null);
        //秒杀信息
        if (result.seckilldetail == null) {
            view.bindSeckill(null);

        } else {
            view.bindSeckill(result.seckilldetail);
        }
        //商品标题
        ProductDetailTitleBean title = new ProductDetailTitleBean(result.title, result.subtitle);
        items.add(title);

        //app价格
        if (result.price != null) {
            ProductDetailPriceBean detailPrice = new ProductDetailPriceBean(result.price, result.contractpriceimg, result.balancerefund);
            items.add(detailPrice);
        }
        // These flags, with showRestrict, record whether any promotion-type row was added so that
        // one separator row follows them.
        boolean showPro = false;
        boolean showCoup = false;
        //spu商品不显示产地
        if (result.isspu != 1) {
            // The origin row appears for every product whose isspu is not 1.
            ProductDetailPropertiesBean detailProperties = new ProductDetailPropertiesBean(result.place);
            items.add(detailProperties);
        }
        // Promotions and coupons each need a non-empty list to add a row, so a promotion block
        // with two empty lists adds nothing.
        if (result.promotion != null) {
            //促销活动
            if (result.promotion.getPromos() != null && !result.promotion.getPromos().isEmpty()) {
                ProductDetailPromotionsBean detailPromotions = new ProductDetailPromotionsBean(result.promotion);
                items.add(detailPromotions);
                showPro = true;
            }
            //优惠券
            if (result.promotion.getCouponkinds() != null && !result.promotion.getCouponkinds().isEmpty()) {
                ProductDetailCouponBean detailCoupon = new ProductDetailCouponBean(result.promotion);
                items.add(detailCoupon);
                showCoup = true;
            }
        }
        //服务信息
        if (result.balancerefund == 1) {
            // The service row appears only when balancerefund is 1, the same condition that adds
            // the weight-back label in tracking.
            ProductDetailServiceBean serviceBean = new ProductDetailServiceBean(result.balancerefund);
            items.add(serviceBean);
        }

        //商品限购
        if (result.restricts != null) {
            // A non-null but empty restriction list adds no row and does not trigger the
            // separator.
            if (result.restricts.size() > 0) {
                ProductDetailRestrictBean restrictBean = new ProductDetailRestrictBean(result.restricts);
                items.add(restrictBean);
                showRestrict = true;
            }
        }

        // Example: with only coupons present, showCoup alone is true and a single separator row is
        // added after the coupon row.
        if (showRestrict || showPro || showCoup) {
            ProductDetailPromotionLineBean promotionBean = new ProductDetailPromotionLineBean();
            items.add(promotionBean);

        }

        if (result.seller != null) {
            // Uses secondCategory as updateSellerInfo last left it, so a reply without a category
            // keeps an earlier one.
            ProductDetailVendorBean vendorBean = new ProductDetailVendorBean(result.skuStatus, secondCategory);
            items.add(vendorBean);
        }

        if (result.comment != null) {
            ProductDetailCommentBean commentBean = new ProductDetailCommentBean(result.comment);
            items.add(commentBean);
        }

        // Recommendations sit between the comment row and the picture section, and only appear
        // when the callback passed a model.
        addRecommendItem(recommendModel);

        ProductDetailPicTitleBean productPicTitle = new ProductDetailPicTitleBean();
        items.add(productPicTitle);

        // Empty URLs are skipped, so a list holding only empty strings yields no picture rows; a
        // null or empty list adds one placeholder row with a null URL.
        if (result.picdetail != null && !result.picdetail.isEmpty()) {
            for (String url : result.picdetail) {
                if (!TextUtils.isEmpty(url)) {
                    ProductDetailPicBean detailPic = new ProductDetailPicBean(url);
                    items.add(detailPic);
                }
            }
        } else {
            //没有细节图时添加空的图片项
            ProductDetailPicBean detailPic = new ProductDetailPicBean(null);
            items.add(detailPic);
        }
        view.setItems(items);

        //库存信息
        if (result.stock != null) {
            // With no stock block the previous stockLimit stays, which is 0 on a first bind;
            // onAddToCart then shows the max-stock toast on every add.
            stockLimit = (int) result.stock.count / 100;
            stockUnit = result.stock.unit;
        }
        // Example: a seckill personlimit of 300 gives personLimit 3, which onAddToCart compares
        // against unit counts.
        if (result.seckilldetail != null && result.seckilldetail.getPersonlimit() != null && result.seckilldetail.getPersonlimit() > 0) {
            personLimit = result.seckilldetail.getPersonlimit() / 100;
        }

        //view需要识别商品是否是spu商品
        view.updateVisibility(result.isspu);

        // Must come before the cart-state update because updateStockState returns early while
        // productData is null.
        buildProductData(result);

        //更新购物车数量
        if (result.isspu == 1) {//更新spu 商品加车状态
            // Spu products count cart items by spucode through updateStockState; other products
            // count by product id in updateCartState.
            updateStockState(result);
        } else {//更新普通商品加车状态
            updateCartState(result);
        }
        updateCartBadge();

        //配送信息
        updateDelivery(result);
    }

    /**
     * count is in units and the cart stores hundredths: a count of 3 is written as 300. A count of
     * 0 deletes the product instead of updating it.
     */
    private void updateCartCount(String productId, int count) {

        ProductsDataBean product = new ProductsDataBean();
        product.setNum(count * 100);
        product.id = productId;
        product.selectstate = 1;            //商品默认勾选选中
        if (count == 0) {
            //删除购物车中对应的商品
            CartDBStateContext.getInstance().getCartState().deleteCartProduct(product);
        } else {
            //更新商品数量
            CartDBStateContext.getInstance().getCartState().updateCartProduct(product, sellerId, shopId);
        }

        // The host receives the unit count with the current specialType and stockUnit so it can
        // render the quantity control.
        view.updateCartButtonVisibility(productId, count, specialType, stockUnit);

        view.setCartCount(getCartProductCount());
    }

    /**
     * Needs detailModel to be set, since only its id goes into the bean the remark dialog starts
     * from. The isvip flag and list are carried through to addToCart when the dialog is submitted.
     */
    private void requestRemark(final boolean isvip, final ArrayList<ProductsDataBean> productsDataBeans) {
        ProductsDataBean productsDataBean = new ProductsDataBean();
        productsDataBean.id = detailModel.id;

        // The arguments false and 3 are passed unchanged to the helper, which builds the dialog
        // from the host's fragments and the QR-food flag.
        QrCartProductHelper.Companion.requestRemark(view.getFragments(), productsDataBean, view.isFromQrFood(), false, 3, new QRCartProsessDialog.OnQRCartProsessListener() {
            @Override
            public void onSubmit(@Nullable ProductsDataBean bean, @NotNull View view, @Nullable QRCartProsessDialog dialog) {
                // A submit without a current shop or with an empty seller id is ignored.
                NearByStoreDataBean nearByStoreDataBean = YHPreference.getInstance().getCurrentShopMsg();
                if (nearByStoreDataBean == null || TextUtils.isEmpty(nearByStoreDataBean.sellerid)) {
                    return;
                }
                // Inside this callback, view is the dialog's View parameter rather than the host,
                // and it becomes the start point of the add-to-cart animation; a true result from
                // handleCartLimit blocks the add.
                if (!CartDBStateContext.getInstance().getCartState().handleCartLimit(bean, nearByStoreDataBean.sellerid)) {
                    addToCart(nearByStoreDataBean, bean, view, isvip, productsDataBeans);
                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }


    /**
     * shopid 根据code去聚合地址找到对应的shopid
     */
    private String findNearbyShopId(String code) {
        // Scans the stored nearby shops for the entry whose key equals code (callers pass a seller
        // id). It returns that entry's shopid, or null when there is no map, no match or a null
        // value.
        LinkArrayMap<String, NearByStoreDataBean> homeNearByMap = YHPreference.getInstance().getHomeNearbyMsg();
        String shopId = null;
        if (homeNearByMap == null) {
            return shopId;
        }
        Set<Map.Entry<String, NearByStoreDataBean>> homeNearByEntity = homeNearByMap.entrySet();
        for (Map.Entry<String, NearByStoreDataBean> entity : homeNearByEntity) {
            if (entity.getKey().equals(code)) {
                NearByStoreDataBean nearByStore = entity.getValue();
                if (nearByStore != null) {
                    shopId = nearByStore.shopid;
                }
                break;
            }
        }
        return shopId;
    }

    private void loadShare(String productId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // The shop id comes from the host, falling back to the nearby-shop lookup by seller id
        // when the host has none.
        map.put("sellerid", view.getSellerId());
        String shopid;
        if (TextUtils.isEmpty(view.getShopId())) {
            shopid = findNearbyShopId(view.getSellerId());

        } else {
            shopid = view.getShopId();
        }
        // Example: productId 123 and shop S1 give the page path /detail?productid=123&shopid=S1.
        map.put("url", "/detail" + "?productid=" + productId + "&shopid=" + shopid);

        //通过params和body分别传参
        String url = RestfulMap.API_PRODUCT_DETAIL_SHARE + "?sellerid=" + map.get("sellerid") + "&" + "url=" + map.get("url");
        // The same seller id and page path go both in the query string and in the request body.
        shareRequest = HttpManager.post(url, new RequestBodyWrapper(map))
                .subscribe(new Subscriber<BaseShareBean>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(@NotNull Throwable throwable) {
                        // Every callback checks isActivityAlive first, so replies arriving after
                        // destruction or after release do nothing.
                        if (!isActivityAlive()) {
                            return;
                        }
                        // A failed share request hides the top bar, and showShare does the same
                        // for a reply without a title.
                        view.setTopBarHidden(true);
                    }

                    @Override
                    public void onNext(@Nullable BaseShareBean shareInfoDataBean) {

                        if (!isActivityAlive()) {
                            return;
                        }
                        showShare(shareInfoDataBean);

                    }
                }, BaseShareBean.class);
    }

    /**
     * A null reply or an empty title hides the top bar; otherwise the share fields are copied into
     * a new ShareObject and given to the host. An empty miniurl is stored as an empty string.
     */
    private void showShare(BaseShareBean mShareBean) {
        if (mShareBean == null || TextUtils.isEmpty(mShareBean.title)) {
            view.setTopBarHidden(true);
            return;
        }
        this.view.setTopBarHidden(false);
        ShareObject shareObject = new ShareObject(view.getActivity());

        shareObject.imgUrl = mShareBean.imgurl;
        shareObject.smallimgurl = mShareBean.smallimgurl;
        shareObject.title = mShareBean.title;
        shareObject.webPageUrl = mShareBean.wechaturl;
        shareObject.desc = mShareBean.desc;
        shareObject.miniurl = TextUtils.isEmpty(mShareBean.miniurl) ? "" : mShareBean.miniurl;
        this.view.setShareObject(shareObject);
    }

    /**
     * Counts this one product id under the presenter's sellerId, unlike the spu count, which uses
     * the current shop's seller.
     */
    private float getCartCount(String productId) {
        return CartDBStateContext.getInstance().getCartState().getProductCount(productId, sellerId);
    }

    /**
     * Both outcomes bind the page: success with a non-empty list passes the model to bindDetail,
     * while failure or an empty list binds without recommendations. The loading indicator is
     * hidden here, not in loadProduct.
     */
    private void loadRecommend(final ProductDetailModel result) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("code", result.id);
        String shopid;
        NearByStoreDataBean nearByStore;
        if (TextUtils.isEmpty(view.getShopId())) {
            shopid = findNearbyShopId(view.getSellerId());

        } else {
            shopid = view.getShopId();
        }
        map.put("shopid", shopid);

        recommendRequest = HttpManager.get(RestfulMap.API_PRODUCT_DETAIL_RECOM, map)
                .subscribe(new Subscriber<RecommendModel>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(@NotNull Throwable throwable) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        // hasRecommendItems and recommendSkus are reset before bindDetail so the
                        // host sees consistent recommendation state while the rows are rebuilt.
                        hasRecommendItems = false;
                        recommendSkus.clear();
                        view.showLoading(false);
                        bindDetail(result, null);
                    }

                    @Override
                    public void onNext(@Nullable RecommendModel recommendModel) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        view.showLoading(false);
                        recommendSkus.clear();

                        // The recommendation row needs a non-null, non-empty SKU list; an empty
                        // list is handled the same way as a failure.
                        if (recommendModel != null && recommendModel.getRecommendSkuList() != null &&
                                recommendModel.getRecommendSkuList().size() > 0) {
                            hasRecommendItems = true;
                            recommendSkus.addAll(recommendModel.getRecommendSkuList());

                            bindDetail(result, recommendModel);
                        } else {
                            hasRecommendItems = false;
                            bindDetail(result, null);
                        }

                    }
                }, RecommendModel.class);
    }

    /**
     * Read through hasRecommend; both recommendation callbacks set it before they call bindDetail.
     */
    private boolean hasRecommendItems = false;

    public void loadProduct(String productId, String shopId) {
        // Loading stays visible after a successful detail reply until a recommendation callback
        // hides it.
        view.showLoading(true);

        // An empty product code stops here and leaves productId and shopId as they were.
        if (TextUtils.isEmpty(productId)) {
            this.view.showLoading(false);
            return;
        }
        this.productId = productId;
        // A null shop id is resolved first from the nearby-shop map by the host's seller id, then
        // from the stored business home entry for that seller.
        if (shopId == null) {

            if (view != null) {
                shopId = findNearbyShopId((view.getSellerId()));
                if (TextUtils.isEmpty(shopId)) {
                    if (YHPreference.getInstance() != null) {
                        shopId = YHPreference.getInstance().getBusinessHomeMsg(view.getSellerId());
                    }
                }
            }

        }
        this.shopId = shopId;

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("shopid", shopId);
        params.put("code", productId);
        // pickself is "0" when the address preference is set to delivery and "1" otherwise.
        String pickself = AddressPreference.getInstance().isDeliver() ? "0" : "1";
        params.put("pickself", pickself);

        //当前地址的经纬度传给后台
        CurrentCityBean currentCityBean = AddressPreference.getInstance().getCurrentSelectCity();
        // cityId is only set when a city with a non-empty id is selected, so an earlier value can
        // remain; updateDelivery compares it with the product's city.
        if (currentCityBean != null && !TextUtils.isEmpty(currentCityBean.id)) {
            this.cityId = currentCityBean.id;

        }
        // Enterprise logins send the enterprise delivery address coordinates; other users send the
        // selected city's coordinates. In both cases lat and lng are sent only when both are
        // non-empty.
        if (AuthManager.getInstance().isEnterpriseLogin()) {
            LocationDataBean locationDataBean = AddressPreference.getInstance().getEnterpriseDeliverAddress().location;
            if (locationDataBean != null && !TextUtils.isEmpty(locationDataBean.lat) && !TextUtils.isEmpty(locationDataBean.lng)) {
                params.put("lat", locationDataBean.lat);
                params.put("lng", locationDataBean.lng);
            }
        } else {
            LocationDataBean locationDataBean = currentCityBean != null ? currentCityBean.location : null;
            if (locationDataBean != null && !TextUtils.isEmpty(locationDataBean.lat) && !TextUtils.isEmpty(locationDataBean.lng)) {
                params.put("lat", locationDataBean.lat);
                params.put("lng", locationDataBean.lng);
            }
        }
        params.put("isfood", view.isFromQrFood() ? "1" : "0");
        // The request is bound to the host's lifecycle owner, and the four callbacks below split
        // on success, unexpected code and failure.
        CoreHttpManager.INSTANCE.getByMap(view.getLifecycleHost(), RestfulMap.API_PRODUCT_DETAIL, params)
                .subscribe(new CoreHttpSubscriber<ProductDetailModel>() {

                    @Override
                    public void onFinal() {

                    }

                    // Code 0 with a non-null body continues to loadDataForSuc. A null wrapper or
                    // null body shows an error with the default network message, or with the
                    // server's message when it has one.
                    public void handleSuccess(ProductDetailModel productDetailModel, CoreHttpBaseModle model) {
                        boolean isSuc;
                        if (!isActivityAlive()) {
                            return;
                        }
                        // Defaults to the network-unavailable string and is replaced by the
                        // server's message when that message is non-empty.
                        String message = view.getActivity().getResources().getString(R.string.networkNotAlive);
                        if (model != null && !TextUtils.isEmpty(model.getMessage())) {
                            message = model.getMessage();
                        }
                        if (model == null) {
                            view.showLoading(false);
                            view.showError(false, message);
                            return;
                        }
                        isSuc = model.getCode() == 0;
                        if (!isSuc) {
                            view.showLoading(false);
                            if (model.getCode() == StatusCode.ERRORCODE_PRODUCT_DELIST) {
                                // The off-shelf back action runs only if this reply's product code
                                // still matches productId, so a reply for an earlier load does not
                                // act on the current product.
                                if (params.get("code").equals(ProductDetailPresenter.this.productId)) {
                                    view.bindOffShelfBack();
                                }
                                view.showError(false, null);
                            } else {
                                view.showError(true, message);
                            }
                            return;
                        }
                        if (productDetailModel == null) {
                            view.showLoading(false);
                            view.showError(false, message);
                            return;
                        }
                        loadDataForSuc(productDetailModel);
                    }

                    // Repeats the error handling of handleSuccess but never binds data; a reply
                    // with code 0 arriving here does nothing further.
                    public void handleUnexpectedCode(ProductDetailModel productDetailModel, CoreHttpBaseModle model) {
                        boolean isSuc;
                        if (!isActivityAlive()) {
                            return;
                        }
                        String message = view.getActivity().getResources().getString(R.string.networkNotAlive);
                        if (model != null && !TextUtils.isEmpty(model.getMessage())) {
                            message = model.getMessage();
                        }
                        if (model == null) {
                            view.showLoading(false);
                            view.showError(false, message);
                            return;
                        }
                        isSuc = model.getCode() == 0;
                        if (!isSuc) {
                            view.showLoading(false);
                            if (model.getCode() != StatusCode.ERRORCODE_PRODUCT_DELIST) {
                                view.showError(true, message);
                            } else {
                                if (params.get("code").equals(ProductDetailPresenter.this.productId)) {
                                    view.bindOffShelfBack();
                                }
                                view.showError(false, null);
                            }

                        }
                    }

                    @Override
                    public void onSuccess(ProductDetailModel o, CoreHttpBaseModle coreHttpBaseModle) {
                        handleSuccess(o, coreHttpBaseModle);
                    }

                    @Override
                    public void onUnExpectCode(ProductDetailModel o, CoreHttpBaseModle coreHttpBaseModle) {
                        handleUnexpectedCode(o, coreHttpBaseModle);
                    }

                    // A transport failure always hides loading and shows the network-unavailable
                    // message with the error flag set to true.
                    @Override
                    public void onFailed(CoreHttpThrowable e) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        String message = view.getActivity().getResources().getString(R.string.networkNotAlive);
                        view.showLoading(false);
                        view.showError(true, message);
                    }
                });
    }

    /**
     * Used for non-spu products. An off-shelf product only sets the out-of-stock state; otherwise
     * the cart count for this id decides between the quantity control and the plain add state.
     */
    public void updateCartState(ProductDetailModel detailModel) {
        if (detailModel == null) {
            return;
        }
        if (!detailModel.isPutaway()) {
            view.setOutOfStockState(true);
            return;
        }
        float cartCount = getCartCount(detailModel.id);

        // Special product types skip the stock check, so they are never shown as sold out here.
        if (specialType) {
            if (cartCount > 0) {
                view.updateCartButtonVisibility(detailModel.id, cartCount, specialType, stockUnit);
            } else {
                view.setSoldOutState(false);
            }
            return;
        }
        // A stock count of zero or less shows sold out even if the product is already in the cart;
        // a missing stock block is treated as available.
        if (detailModel.stock != null && detailModel.stock.count <= 0) {
            view.setSoldOutState(true);
        } else if (cartCount > 0) {
            view.updateCartButtonVisibility(detailModel.id, cartCount, specialType, stockUnit);
        } else {
            view.setSoldOutState(false);
        }
    }

    /**
     * Reads the spu total for the product's spucode under the given shop's seller and shows it
     * only when it is positive.
     */
    public void updateSpuCount(NearByStoreDataBean mNearByStoreDataBean, ProductsDataBean productsDataBean) {
        int spuCount = CartDBStateContext.getInstance().getCartState().getProductCountForSpu(productsDataBean.spucode, mNearByStoreDataBean.sellerid);
        if (spuCount > 0) {
            view.setSelectedNum(spuCount);
        } else {
            view.hideSelectedNum();
        }
    }

    /**
     * For a VIP add with a list, those products are removed from the cart first, regardless of
     * seller. A cart update that returns false leaves the UI untouched.
     */
    public void addToCart(NearByStoreDataBean mNearByStoreDataBean, ProductsDataBean productsDataBean, View goodsImageView, boolean isvip, ArrayList<ProductsDataBean> productsDataBeans) {

        if (isvip && productsDataBeans != null) {

            CartDBStateContext.getInstance().getCartState().deleteMulCartProductsNoSeller(productsDataBeans);
        }

        boolean result = CartDBStateContext.getInstance().getCartState().updateCartProduct(productsDataBean, mNearByStoreDataBean.sellerid, mNearByStoreDataBean.shopid);
        if (result) {

            if (isvip) {
                UiUtil.showToast(R.string.product_add_newvip_win);
            }

            // Casts the host to Activity, so this path needs a host that is itself an Activity.
            AnimationUtil.addCartAnim((Activity) view, goodsImageView, view.getCartView(), true, true);

            updateSpuCount(mNearByStoreDataBean, productsDataBean);
            view.setCartCount(getCartProductCount());

        }

    }

    /**
     * The badge is refreshed first; a negative count then skips the button update and leaves the
     * button as it was.
     */
    public void refreshCartCount(final String id) {
        if (id == null) {
            return;
        }
        updateCartBadge();
        float cartCount = getCartCount(id);
        if (cartCount < 0)
            return;
        view.updateCartButtonVisibility(id, cartCount, specialType, stockUnit);
    }

    /**
     * Must be the last call on this presenter: afterwards view is null, so isActivityAlive makes
     * pending callbacks return early, but any direct call that uses view would fail.
     */
    public void release() {
        EventBusHelper.INSTANCE.unregister(this);
        this.recommendSkus.clear();
        this.recommendSkus = null;
        if (detailRequest != null) {
            detailRequest.detach();
            detailRequest = null;
        }
        if (shareRequest != null) {
            shareRequest.detach();
            shareRequest = null;
        }
        if (recommendRequest != null) {
            recommendRequest.detach();
            recommendRequest = null;
        }
        if (extraRequest != null) {
            extraRequest.detach();
            extraRequest = null;
        }
        view = null;
        productManager = null;
    }


    /**
     * Skipped before any bind, when the product has no seller or when the count is negative.
     */
    public void updateCartBadge() {
        if (detailModel == null) {
            return;
        }
        if (detailModel.seller == null) {
            return;
        }
        //商家ID为4时不更新购物车角标
        if ("4".equals(detailModel.seller.id)) {
            return;
        }
        int count = getCartProductCount();
        if (count < 0) {
            return;
        }
        view.setCartCount(count);
    }


    public void openSellerCart() {
        Context context = view.getActivity();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The cart activity is started by class name, so this package needs no compile-time
        // reference to it.
        intent.setClassName(context, "cn.dalvotix.hyd.cart.SellerCartActivity");
        context.startActivity(intent);
    }

    public void openComments() {
        Context context = view.getActivity();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, CommentListActivity.class);
        // The comment list receives the product code under the key sku_id.
        intent.putExtra("sku_id", productId);
        context.startActivity(intent);
    }

    /**
     * Returns true only when the max-stock toast stops the add; every other path returns false.
     * Nothing happens when handleCartLimit blocks the add or a login is needed, and needLogin is
     * only evaluated when handleCartLimit returns false.
     */
    public boolean onAddToCart() {
        if (detailModel == null) return false;

        // A non-empty remark list sends ordinary products to the remark dialog and is passed to
        // addNewViPProduct for new-customer items.
        boolean hasRemark = false;
        if (detailModel.skuRemarkInfo != null && detailModel.skuRemarkInfo.getRemarkDetailList() != null
                && !detailModel.skuRemarkInfo.getRemarkDetailList().isEmpty()){

            hasRemark = true;
        }
        NearByStoreDataBean nearData = YHPreference.getInstance().getCurrentShopMsg();
        ProductsDataBean mProduct = new ProductsDataBean();
        mProduct.id = detailModel.id;
        mProduct.spucode = null;
        if (!CartDBStateContext.getInstance().getCartState().handleCartLimit(mProduct, sellerId) && !needLogin()) {
            // The count is held in a one-element array so the anonymous ICartListener can
            // increment it as well.
            final int[] counter = {(int) getCartCount(detailModel.id)};
            // Example: with stockLimit 5 and 5 already in the cart, 6 exceeds the limit and the
            // toast is shown.
            if (counter[0] + 1 > stockLimit) {
                UiUtil.showToast(R.string.cart_stock_out_max);
                return true;

            }
            //新人专享商品
            if (!TextUtils.isEmpty(detailModel.title) && detailModel.title.contains(view.getActivity().getString(R.string.home_new_exclusive))) {
                // A title containing the new-exclusive string marks a new-customer item: tag 4 and
                // its purchase restriction are set before the cart decides.
                mProduct.goodstagid = 4;
                mProduct.restrictpurchasenum = detailModel.restrictpurchasenum;
                // Uses the current shop's seller and shop ids from nearData rather than the
                // presenter's fields.
                boolean status = CartDBStateContext.getInstance().getCartState().addNewViPProduct(mProduct, hasRemark, nearData.sellerid, nearData.shopid, view.getActivity(), new ICartListener() {
                    @Override
                    public void addNewViPConfirm() {
                        counter[0] += 1;
                        if (counter[0] > 1) {
                            view.updateCartButtonVisibility(detailModel.id, counter[0] - 1, specialType, stockUnit);
                        } else {
                            view.updateCartButtonVisibility(detailModel.id, counter[0], specialType, stockUnit);
                        }
                        view.setCartCount(getCartProductCount());
                    }

                    @Override
                    public void addNewViPCancel() {

                    }

                    @Override
                    public void remarkDialogShow(boolean isvip, ArrayList<ProductsDataBean> productsDataBeans) {

                        requestRemark(isvip, productsDataBeans);

                    }
                });
                // When added directly, the displayed count is one less than the new count once it
                // passes 1: with 2 already in the cart the counter becomes 3 and the button shows
                // 2, while with 0 it becomes 1 and shows 1.
                if (status) {
                    counter[0] += 1;
                    if (counter[0] > 1) {
                        view.updateCartButtonVisibility(detailModel.id, counter[0] - 1, specialType, stockUnit);
                    } else {
                        view.updateCartButtonVisibility(detailModel.id, counter[0], specialType, stockUnit);
                    }
                    view.setCartCount(getCartProductCount());
                    return false;
                }
            } else {
                // A product with remarks is added through the dialog instead, so no count is
                // written here.
                if (hasRemark){
                    requestRemark(false, null);
                    return false;
                }else {
                    counter[0] += 1;
                }
                // The new unit count is written to the cart before the seckill limit check below,
                // and the animation plays either way.
                updateCartCount(detailModel.id, counter[0]);
                view.playAddToCartAnimation();


                // Example: personLimit 3 with 3 in the cart gives a new count of 4, which is
                // stored and followed by a toast naming the limit 3, computed as personlimit 300
                // divided by 100.
                if (counter[0] > personLimit && personLimit > 0 && detailModel.seckilldetail != null && detailModel.seckilldetail.getPersonlimit() != null && detailModel.seckilldetail.getPersonlimit() > 0) {
                    UiUtil.showToast(view.getActivity().getString(R.string.cart_stock_out_max_seckill, detailModel.seckilldetail.getPersonlimit() / 100));
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 是否需要登陆
     */
    public boolean needLogin() {
        // Depends on specialType from the latest bind, so its result before any bind reflects the
        // default false.
        return productManager.isNeedToLogin(specialType);
    }

    /**
     * A total over the whole cart, not just this product; it feeds the cart badge.
     */
    public int getCartProductCount() {
        return CartDBStateContext.getInstance().getCartState().getAllCartProductCount();
    }


    /**
     * 是否显示商品推荐位
     */
    public boolean hasRecommend() {
        // Reflects the most recent recommendation callback and stays false until one arrives.
        return hasRecommendItems;
    }

    @Subscribe
    public void onEvent(ChangeAddressEvent mChangeAddressEvent) {
        // If either id in the event is empty, both fall back to the host's current values. The
        // event only updates these fields and does not reload the product.
        if (TextUtils.isEmpty(mChangeAddressEvent.sellerId) || TextUtils.isEmpty(mChangeAddressEvent.storeId)) {
            this.shopId = view.getShopId();
            this.sellerId = view.getSellerId();
        } else {
            this.shopId = mChangeAddressEvent.storeId;
            this.sellerId = mChangeAddressEvent.sellerId;
        }

    }

    /**
     * 特殊类型商品标记
     */
    private void updateSpecialFlag(ProductDetailModel result) {
        // Product types 2, 3 and 4 are special; every other value, including 0, is not.
        if (result.productType != 4 && result.productType != 2 && result.productType != 3) {
            specialType = false;

        } else {
            specialType = true;
        }
    }

    //组装购物车类
    private void buildProductData(ProductDetailModel detailModel) {
        // A fresh bean is built on each bind and handed to the host. Stock and price come straight
        // from the detail, and the spucode comes only from the food detail when present.
        productData = new ProductsDataBean();
        productData.id = detailModel.id;
        productData.price = detailModel.price;
        productData.stock = detailModel.stock;
        productData.title = detailModel.title;
        productData.isbulkitem = 0;
        productData.sellerid = detailModel.seller != null ? detailModel.seller.id : null;
        productData.shopid = detailModel.shopid;
        productData.balancerefund = detailModel.balancerefund;
        productData.isspu = detailModel.isspu;
        if(detailModel.foodDetailVo!=null){
            productData.spucode = detailModel.foodDetailVo.getSpucode();
        }

        // Spu products get goods tag 2; the new-customer path in onAddToCart uses tag 4 on its own
        // bean.
        if (detailModel.isspu == 1) {
            productData.goodstagid = 2;
        }
        // Only the first spec is kept, and the spec list must be non-null because its size is read
        // directly.
        if (detailModel.spec.size() > 0) {
            productData.spec = detailModel.spec.get(0);
        }
        productData.status = detailModel.status;
        view.bindProduct(productData);
    }

    /**
     * Skipped when no city was recorded by loadProduct. The city name is passed only when the
     * product's city id differs from the selected city and the name is non-empty; otherwise null
     * is passed with the delivery flag.
     */
    private void updateDelivery(ProductDetailModel detailModel) {
        if (TextUtils.isEmpty(cityId)) {
            return;
        }
        if (cityId.equals(detailModel.cityid) || TextUtils.isEmpty(detailModel.cityname)) {
            view.updateAddress(detailModel.isdelivery, null);
        } else {
            view.updateAddress(detailModel.isdelivery, detailModel.cityname);
        }
    }

    /**
     * False after release, because view is null, and also when the activity is missing, finishing
     * or destroyed; the asynchronous callbacks use it as their first check.
     */
    private boolean isActivityAlive() {
        if (view != null) {
            Activity activity = view.getActivity();
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
