/*
 * Builds request bodies for the cart service, posts them through HttpManager, and mirrors the
 * server's replies into the local cart held by CartDBStateContext. The full-cart path runs
 * createCartRequestEvent, then a post to API_CART_CUSTOMER; the reply clears the local cart and
 * its promotions and refills them seller by seller from cartlist. The mini path has
 * getCartMiniRequestModel gather the products that qualify for one promotion of one seller, plus
 * any exchange-purchase product. requestCartMini then posts that to API_CART_MINI and hands the
 * reply straight to the caller. Each request carries the uid from AuthManager, which is empty when
 * logged out, and the selected city's coordinates from AddressPreference when they are usable.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.cartsync;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.dalvotix.hyd.lib.style.bean.products.CartArgsModel;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;
import cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr.CartDBStateContext;
import cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr.CartSellerDataBean;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.commonbean.CartMiniRequestEvent;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.commonbean.CartRequestEvent;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart.CustomerCartDataBean;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart.CustomerCartMiniResponse;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart.CustomerCartResponse;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart.OrderActivityProductBean;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart.PromotionSku;
import cn.dalvotix.hyd.lib.utils.address.AddressPreference;
import cn.dalvotix.hyd.lib.utils.address.model.CurrentCityBean;
import cn.dalvotix.hyd.lib.utils.address.model.DeliverAddressModel;
import cn.dalvotix.hyd.lib.utils.address.model.LocationDataBean;
import cn.dalvotix.hyd.lib.utils.auth.AuthInfo;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.http.HttpManager;
import cn.dalvotix.hyd.lib.utils.http.legacy.RequestBodyWrapper;
import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;
import cn.zenviro.android.sutils.log.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Has no fields of its own; all cart reads and writes go through the CartDBStateContext singleton,
 * and identity and location come from the AuthManager and AddressPreference singletons.
 */
public class CartSyncHelper {

    /**
     * Builds the API_CART_CUSTOMER body. With isNeedSyncServerCart false, only identity, pickup
     * mode, address and location are filled, seller stays empty and updatemode is 1;
     * fetchServerCartProducts uses this to read the server cart. With true, the seller list is
     * filled and updatemode is 0.
     */
    @Nullable
    private static CartRequestEvent createCartRequestEvent(
            CartArgsModel args, boolean isNeedSyncServerCart, Subscriber<CustomerCartResponse> callback
    ) {
        CartRequestEvent event = new CartRequestEvent();
        // The seller list is created up front, so it is an empty list rather than null when
        // nothing is added, as on the fetch path.
        event.seller = new ArrayList<>();
        AuthInfo authInfo = AuthManager.getInstance().getAccessToken();
        if (authInfo != null) {
            //登录状态
            event.uid = authInfo.uid;
        } else {
            // Logged-out requests send an empty uid instead of leaving it null.
            event.uid = "";
        }

        //请求自提还是外卖商品数据
        if (AddressPreference.getInstance().isDeliver()) {
            // pickself is 0 when the address preference is set to delivery and 1 otherwise,
            // meaning self pickup.
            event.pickself = 0;
        } else {
            event.pickself = 1;
        }

        final DeliverAddressModel deliverAddress = AddressPreference.getInstance().getDeliverAddress();
        // addressid is sent only when a deliver address exists and its id is non-empty; otherwise
        // the field keeps its default.
        if (deliverAddress != null && !TextUtils.isEmpty(deliverAddress.id)) {
            event.addressid = deliverAddress.id;
        }

        CurrentCityBean city = AddressPreference.getInstance().getCurrentSelectCity();
        // Coordinates are copied only when lat and lng are both non-empty and neither equals the
        // string "4.9E-324"; otherwise location is left unset.
        if (city != null && city.location != null && !TextUtils.isEmpty(city.location.lat)
                && !city.location.lat.equals("4.9E-324") && !TextUtils.isEmpty(city.location.lng)
                && !city.location.lng.equals("4.9E-324")) {
            if (event.location == null) {
                event.location = new LocationDataBean();
            }
            event.location.lat = city.location.lat;
            event.location.lng = city.location.lng;
        }


        // Two sources are possible: the buy-again products passed in args, or the whole local
        // cart.
        if (isNeedSyncServerCart) {
            //[再次购买] && args != null
            if ((args != null) && (args.buyAgainProducts != null)) {
                // Buy-again sends one seller entry under args.sellerId, with each product marked
                // selected (selectstate 1), its quantity narrowed to int by the cast, and its
                // order remark included only when non-empty.
                CartSellerDataBean dataBean = new CartSellerDataBean();
                dataBean.sellerid = args.sellerId;
                dataBean.products = new ArrayList<>();
                for (ProductsDataBean productsDataBean : args.buyAgainProducts) {
                    CartSellerDataBean.RequestSellerData data = new CartSellerDataBean.RequestSellerData();
                    data.id = productsDataBean.id;
                    data.selectstate = 1;
                    data.num = (int) productsDataBean.getNum();
                    if (!TextUtils.isEmpty(productsDataBean.orderremark)) {
                        data.orderremark = productsDataBean.orderremark;
                    }
                    dataBean.products.add(data);
                }
                event.seller.add(dataBean);
            } else {
                // Otherwise one entry per seller in the local cart; the raw Map.Entry forces
                // casting the key to String and the value to List.
                for (Map.Entry entry : CartDBStateContext.getInstance().getCartState().getAllCartProductV2().entrySet()) {
                    CartSellerDataBean cartSellerDataBean = new CartSellerDataBean();
                    cartSellerDataBean.sellerid = (String) entry.getKey();
                    cartSellerDataBean.products = (List) entry.getValue();

                    // Exchange-purchase SKUs stored for this seller are appended as extra selected
                    // products, carrying their bundle promo code and goods tag.
                    List<PromotionSku> promotionSkus = CartDBStateContext.getInstance().
                            getCartState().getPromotionsForSellerChangeBuyProduct((String) entry.getKey());
                    if ((promotionSkus != null) && (promotionSkus.size() > 0)) {
                        List<CartSellerDataBean.RequestSellerData> changeProducts = new ArrayList<>();
                        for (PromotionSku sku : promotionSkus) {
                            CartSellerDataBean.RequestSellerData data = new CartSellerDataBean.RequestSellerData();
                            data.id = sku.id;
                            data.num = sku.num;
                            data.selectstate = 1;
                            data.bundlepromocode = sku.bundlepromocode;
                            data.goodstagid = sku.goodstagid;
                            changeProducts.add(data);
                        }
                        // A seller with exchange-purchase SKUs but no regular product list still
                        // gets a list to append to.
                        if (cartSellerDataBean.products == null) {
                            cartSellerDataBean.products = new ArrayList<>();
                        }
                        cartSellerDataBean.products.addAll(changeProducts);
                    }
                    event.seller.add(cartSellerDataBean);
                }
            }
        }
        // updatemode 0 goes with a full sync of the seller list, and 1 goes with the read-only
        // fetch.
        if (isNeedSyncServerCart) {
            event.updatemode = 0;
        } else {
            event.updatemode = 1;
        }
        return event;
    }


    /**
     * Compares two products. Either one null or with an empty id gives false. If neither has a
     * relatedcode, only the ids are compared. If exactly one has a relatedcode, the result is
     * false. If both have one, the id and the relatedcode must both match. Example: id "A" without
     * a relatedcode against id "A" with relatedcode "R" gives false.
     */
    private static boolean isSameProduct(OrderActivityProductBean p1, PromotionSku p2) {
        boolean result;
        if ((p1 == null) || (p2 == null) || (TextUtils.isEmpty(p1.getId())) || (TextUtils.isEmpty(p2.id))) {
            return false;
        } else if (TextUtils.isEmpty(p1.getRelatedcode()) && TextUtils.isEmpty(p2.relatedcode)) {
            result = p1.getId().equals(p2.id);
        } else {
            if (TextUtils.isEmpty(p1.getRelatedcode()) && !TextUtils.isEmpty(p2.relatedcode)) {
                return false;
            }
            if (!TextUtils.isEmpty(p1.getRelatedcode()) && TextUtils.isEmpty(p2.relatedcode)) {
                return false;
            }
            result = p1.getId().equals(p2.id) && p1.getRelatedcode().equals(p2.relatedcode);
        }
        return result;
    }

    /**
     * Same as passing notClearCart false, so the local products are cleared before the server's
     * are added.
     */
    public static void fetchServerCartProducts() {
        fetchServerCartProducts(false);
    }

    /**
     * Reads the server cart without sending local products. With notClearCart true, the local
     * products are kept and the server's products are added through addCartProduct on top of them.
     */
    public static void fetchServerCartProducts(final boolean notClearCart) {
        DebugLog.debug("fetch server cart products");
        // Passing false leaves the seller list empty and sets updatemode to 1.
        CartRequestEvent event = createCartRequestEvent(null, false, null);
        if (event == null) {
            return;
        }
        Subscriber<CustomerCartResponse> subscriber = new Subscriber<CustomerCartResponse>() {
            @Override
            public void onNext(CustomerCartResponse cartResponse) {
                // Promotions are cleared on every reply, whatever notClearCart says, so promotions
                // from before the reply never remain.
                CartDBStateContext.getInstance().getCartState().clearCartPromotion();
                if (!notClearCart) {
                    CartDBStateContext.getInstance().getCartState().clearCart();
                }
                if ((cartResponse != null) && (cartResponse.cartlist != null)) {
                    for (CustomerCartDataBean customerCartDataBean : cartResponse.cartlist) {
                        List<ProductsDataBean> productsDataBeans = new ArrayList<>();
                        // The products are copied into a new list, and that same list is handed to
                        // both addCartProduct and addPromotion.
                        productsDataBeans.addAll(customerCartDataBean.products);
                        CartDBStateContext.getInstance().getCartState().
                                addCartProduct(productsDataBeans, customerCartDataBean.seller.id, customerCartDataBean.storeid);
                        if ((customerCartDataBean.promotionresponselist != null) &&
                                (customerCartDataBean.promotionresponselist.size() > 0)) {
                            // Promotions are added only when the seller's promotion list is
                            // non-empty.
                            CartDBStateContext.getInstance().getCartState().
                                    addPromotion(customerCartDataBean.promotionresponselist, productsDataBeans,
                                            customerCartDataBean.seller.id, customerCartDataBean.storeid);
                        }
                    }
                } else {
                    // A null reply or a null cartlist leaves the cart empty unless notClearCart is
                    // true.
                    if (!notClearCart) {
                        CartDBStateContext.getInstance().getCartState().clearCart();
                    }
                }
            }

            // Errors and completion are ignored, so a failed request leaves the local cart and its
            // promotions as they were.
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        };
        // The event is wrapped as the JSON body, and the reply is parsed directly as a
        // CustomerCartResponse.
        final RequestBodyWrapper model = new RequestBodyWrapper(event);
        HttpManager.post(RestfulMap.API_CART_CUSTOMER, model).subscribe(subscriber, CustomerCartResponse.class);
    }

    /**
     * Returns null when promotionCode or sellerId is empty, which makes requestCartMini return
     * without posting. Otherwise the products list holds the qualifying normal SKUs, the
     * exchange-purchase product either added to a matching SKU or sent on its own with quantity
     * 100, and then the exchange-purchase SKUs already in the cart.
     */
    public static CartMiniRequestEvent getCartMiniRequestModel(
            String promotionCode, String sellerId, String storeid, OrderActivityProductBean changeBuyProduct
    ) {
        if (TextUtils.isEmpty(promotionCode) || TextUtils.isEmpty(sellerId)) {
            return null;
        }

        CartMiniRequestEvent requestModel = new CartMiniRequestEvent();
        CurrentCityBean city = AddressPreference.getInstance().getCurrentSelectCity();
        if (city != null && city.location != null && !TextUtils.isEmpty(city.location.lat)
                && !city.location.lat.equals("4.9E-324") && !TextUtils.isEmpty(city.location.lng) &&
                !city.location.lng.equals("4.9E-324")) {
            if (requestModel.location == null) {
                requestModel.location = new LocationDataBean();
            }
            requestModel.location.lat = city.location.lat;
            requestModel.location.lng = city.location.lng;
        }

        requestModel.promocode = promotionCode;
        requestModel.sellerid = sellerId;
        requestModel.storeid = storeid;
        // skucode is an empty string when no exchange-purchase product is given.
        requestModel.skucode = (changeBuyProduct == null ? "" : changeBuyProduct.getId());
        AuthInfo authInfo = AuthManager.getInstance().getAccessToken();
        if (authInfo != null) {
            //登录状态
            requestModel.uid = authInfo.uid;
        } else {
            requestModel.uid = "";
        }

        // Both lists come from the local cart state for this seller and promotion code.
        List<PromotionSku> normalSkus = CartDBStateContext.getInstance().getCartState().getSatisfyPromoProduct(
                sellerId, promotionCode);
        List<PromotionSku> changeBuySkus = CartDBStateContext.getInstance().getCartState().
                getSatisfyPromoChangeBuyProduct(sellerId, promotionCode);
        requestModel.products = new ArrayList<>();
        if ((normalSkus != null) && (normalSkus.size() > 0)) {
            int changeBuyCount = 0;
            for (PromotionSku sku : normalSkus) {
                //置换购商品数量默认100
                if (sku != null) {
                    // When the SKU matches the exchange-purchase product, 100 is added to the SKU
                    // object's own num before it is copied; for example, a num of 2 is sent as
                    // 102.
                    if (isSameProduct(changeBuyProduct, sku)) {
                        changeBuyCount++;
                        sku.num = sku.num + 100F;
                    }

                    CartSellerDataBean.RequestSellerData data = new CartSellerDataBean.RequestSellerData();
                    data.id = sku.id;
                    data.num = sku.num;
                    // Normal SKUs keep their stored selectstate, while exchange-purchase entries
                    // below are always sent as selected.
                    data.selectstate = sku.selectstate;
                    data.bundlepromocode = sku.bundlepromocode;
                    data.goodstagid = sku.goodstagid;
                    if (!TextUtils.isEmpty(sku.relatedcode)) {
                        data.relatedcode = sku.relatedcode;
                    }
                    requestModel.products.add(data);
                }
            }

            // If no normal SKU matched, the exchange-purchase product is sent as a separate entry
            // with quantity 100, so it is never sent twice.
            if ((changeBuyCount <= 0) && (changeBuyProduct != null)) {
                CartSellerDataBean.RequestSellerData data = new CartSellerDataBean.RequestSellerData();
                data.id = changeBuyProduct.getId();
                //置换购商品数量默认100
                data.num = 100F;
                data.selectstate = 1;
                data.bundlepromocode = changeBuyProduct.getBundlepromocode();
                requestModel.products.add(data);
            }
        } else if (changeBuyProduct != null) {
            CartSellerDataBean.RequestSellerData data = new CartSellerDataBean.RequestSellerData();
            data.id = changeBuyProduct.getId();
            //置换购商品数量默认100
            data.num = 100F;
            data.selectstate = 1;
            data.bundlepromocode = changeBuyProduct.getBundlepromocode();
            requestModel.products.add(data);
        }

        // 拼接置换购商品参数
        if ((changeBuySkus != null) && (changeBuySkus.size() > 0)) {
            // Exchange-purchase SKUs already in the cart are appended after the normal ones, each
            // forced to selectstate 1, with relatedcode set only when non-empty.
            for (PromotionSku sku : changeBuySkus) {
                CartSellerDataBean.RequestSellerData data = new CartSellerDataBean.RequestSellerData();
                data.id = sku.id;
                data.num = sku.num;
                data.selectstate = 1;
                data.bundlepromocode = sku.bundlepromocode;
                data.goodstagid = sku.goodstagid;
                if (!TextUtils.isEmpty(sku.relatedcode)) {
                    data.relatedcode = sku.relatedcode;
                }
                requestModel.products.add(data);
            }
        }
        return requestModel;
    }

    /**
     * A null event, for example from getCartMiniRequestModel's early return, is dropped without a
     * request. Every event of the reply is forwarded to the callback only when one was given.
     * tagName is passed through to HttpManager.post, and the reply is parsed as a ResBaseModel
     * wrapping CustomerCartMiniResponse.
     */
    public static void requestCartMini(CartMiniRequestEvent event,
                                       final Subscriber<ResBaseModel<CustomerCartMiniResponse>> callback,
                                       String tagName) {
        if (event == null) {
            return;
        }
        Subscriber<ResBaseModel<CustomerCartMiniResponse>> subscriber = new Subscriber<ResBaseModel<CustomerCartMiniResponse>>() {
            @Override
            public void onNext(ResBaseModel<CustomerCartMiniResponse> response) {
                if (callback != null) {
                    callback.onNext(response);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.onError(throwable);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        };

        final RequestBodyWrapper model = new RequestBodyWrapper(event);
        HttpManager.post(RestfulMap.API_CART_MINI, model, tagName).
                subscribe(subscriber, CustomerCartMiniResponse.class, ResBaseModel.class);
    }

    /**
     * Sends the whole local cart with no callback. Because onNext only acts when a callback
     * exists, the reply is not written back to the local cart.
     */
    public static void syncServerCartProducts() {
        CartSyncHelper.syncServerCartProducts(null, null, null);
    }

    /**
     * Builds the event from args, so non-null buyAgainProducts sends those products instead of the
     * local cart.
     */
    public static void syncServerCartProducts(CartArgsModel args, Subscriber<CustomerCartResponse> callback) {
        CartSyncHelper.syncServerCartProducts(null, args, callback);
    }

    /**
     * A caller-supplied event is posted as is; a null event is built with isNeedSyncServerCart
     * true, from args when given or from the local cart.
     */
    public static void syncServerCartProducts(
            CartRequestEvent event, final CartArgsModel args, final Subscriber<CustomerCartResponse> callback
    ) {
        DebugLog.debug("sync server cart products");
        CartRequestEvent requestEvent = event;
        if (event == null) {
            requestEvent = createCartRequestEvent(args, true, callback);
        }
        if (requestEvent == null) {
            return;
        }
        Subscriber<CustomerCartResponse> subscriber = new Subscriber<CustomerCartResponse>() {
            @Override
            public void onNext(CustomerCartResponse cartResponse) {
                if (callback != null) {
                    // A non-empty buy-again list passes the reply through untouched. An empty,
                    // non-null list still takes the buy-again path when the request is built,
                    // sending one seller with no products, but here it falls to the else branch,
                    // which rewrites the local cart.
                    if ((args != null) && (args.buyAgainProducts != null) && (args.buyAgainProducts.size() > 0)) {
                        callback.onNext(cartResponse);
                    } else {
                        // The local cart and promotions are cleared and rebuilt from cartlist
                        // before the callback runs, so the callback sees updated state; an empty
                        // cartlist leaves the cart empty.
                        CartDBStateContext.getInstance().getCartState().clearCartPromotion();
                        CartDBStateContext.getInstance().getCartState().clearCart();
                        if ((cartResponse != null) && (cartResponse.cartlist != null) && (cartResponse.cartlist.size() > 0)) {
                            for (CustomerCartDataBean customerCartDataBean : cartResponse.cartlist) {
                                List<ProductsDataBean> productsDataBeans = new ArrayList<>();
                                productsDataBeans.addAll(customerCartDataBean.products);
                                CartDBStateContext.getInstance().getCartState().
                                        addCartProduct(productsDataBeans, customerCartDataBean.seller.id, customerCartDataBean.storeid);
                                if ((customerCartDataBean.promotionresponselist != null) &&
                                        (customerCartDataBean.promotionresponselist.size() > 0)) {
                                    CartDBStateContext.getInstance().getCartState().
                                            addPromotion(customerCartDataBean.promotionresponselist, productsDataBeans,
                                                    customerCartDataBean.seller.id, customerCartDataBean.storeid);
                                }
                            }
                        }
                        // The callback gets the same response whether or not cartlist had entries.
                        callback.onNext(cartResponse);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.onError(throwable);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        };

        final RequestBodyWrapper model = new RequestBodyWrapper(requestEvent);
        HttpManager.post(RestfulMap.API_CART_CUSTOMER, model).subscribe(subscriber, CustomerCartResponse.class);
    }

    /**
     * Posts a prepared event and hands the ResBaseModel-wrapped reply directly to the callback,
     * without changing the local cart; a null event sends nothing.
     */
    public static void syncServerCartProducts(CartRequestEvent event, Subscriber<ResBaseModel<CustomerCartResponse>> callback) {
        DebugLog.debug("sync server cart products");
        if (event == null) {
            return;
        }
        final RequestBodyWrapper model = new RequestBodyWrapper(event);
        HttpManager.post(RestfulMap.API_CART_CUSTOMER, model).
                subscribe(callback, CustomerCartResponse.class, ResBaseModel.class);
    }

    /**
     * Presell requests take the same path, with the same endpoint and parsing, as the plain event
     * overload.
     */
    public static void syncServerCartProductsForPresell(CartRequestEvent event, Subscriber<ResBaseModel<CustomerCartResponse>> callback) {
        CartSyncHelper.syncServerCartProducts(event, callback);
    }
}
