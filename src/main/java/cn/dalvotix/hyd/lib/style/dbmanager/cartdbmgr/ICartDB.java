/*
 * Operations a cart store offers, keyed by product, SPU or promotion id and by seller: adding,
 * updating and deleting lines, clearing the whole cart or one seller's cart, reading counts and
 * products, and tracking promotions. CartDBStateContext hands out the current implementation, and
 * CartSellerDataBean.RequestSellerData is the line shape used for requests.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr;

import android.content.Context;

import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart.PromotionInfo;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart.PromotionSku;

import java.util.LinkedHashMap;
import java.util.List;

public interface ICartDB {

    boolean addCartProduct(String productId, String sellerId, String sellerName, long num, String storeId, String orderRemark, int addMode, String bundlePromoCode);

    boolean addCartProduct(ProductsDataBean productsDataBean, String sellerId, String sellerName);

    int getProductCountForSpu(String spuId, String seller);

    boolean updateCartProduct(ProductsDataBean p, String seller, String sellerName);

    /**
     * Same as the three-argument update with an extra isFirst flag, which updatePromotion also
     * takes.
     */
    boolean updateCartProduct(ProductsDataBean p, String seller, String sellerName, boolean isFirst);

    boolean updatePromotion(String promotionId, String spuId, String context, PromotionInfo promotion, List<ProductsDataBean> seckillList, boolean isFirst);

    void addPromotion(List<PromotionInfo> promotionInfos, List<ProductsDataBean> seckillList, String sellerName, String sellerId);

    void updateTimeStamp(String sellerid);

    /**
     * The list forms take the seller id and name together and return nothing, unlike the
     * single-product overloads, which return a boolean.
     */
    void updateCartProduct(List<ProductsDataBean> list, String sellerid, String sellername);

    void addCartProduct(List<ProductsDataBean> list, String sellerid, String sellername);

    boolean deleteCartProduct(ProductsDataBean product);

    void clearCart();

    void clearSellerCart(String sellerid);

    /**
     * Returns all lines grouped under String keys in insertion order, with each value shaped as
     * request lines.
     */
    LinkedHashMap<String, List<CartSellerDataBean.RequestSellerData>> getAllCartProductV2();

    List<CartSellerDataBean.RequestSellerData> getAllCartProductForSeller(String sellerId);

    List<ProductsDataBean> getAllCartProduct();

    /**
     * CartDBStateContext posts this value as the product count in each CartChangeEvent.
     */
    int getAllCartProductCount();

    /**
     * The quantity comes back as a float, while addCartProduct takes a long count.
     */
    float getProductCount(String productid, String sellerId);

    String getProductComment(String productid, String sellerId);

    ProductsDataBean getProduct(String productid, String sellerId);

    PromotionInfo getPromotion(String promotionid, String sellerId);

    ProductsDataBean getSpuProduct(String spuid, String sellerId);

    ProductsDataBean getNearSpuCartProduct(String spuid, String sellerId);

    int getSelectedProductCountForSeller(String sellerId);

    List<PromotionSku> getPromotionsForSellerChangeBuyProduct(String sellerId);

    List<PromotionSku> getSatisfyPromoChangeBuyProduct(String spuId, String sellerId);

    List<PromotionInfo> getAllPromotion();

    int getAllSelectedCartProductCount();

    List<PromotionSku> getSatisfyPromoProduct(String productId, String sellerId);

    /**
     * Takes bare product ids with no seller argument.
     */
    void clearPurchasedProductInSeller(List<String> productIdLists);

    boolean deleteMulCartProducts(List<ProductsDataBean> checkedProductList, String seller);

    /**
     * Same as deleteMulCartProducts but without a seller argument.
     */
    boolean deleteMulCartProductsNoSeller(List<ProductsDataBean> productsDataBeanList);

    void clearCartPromotion();

    boolean discountCartProduct(ProductsDataBean child, String sellerId);

    boolean addNewViPProduct(ProductsDataBean p, boolean isZhongao, String seller, String sellerName, Context context, ICartListener listener);

    boolean handleCartLimit(ProductsDataBean productsDataBean, String selectedseller);
}
