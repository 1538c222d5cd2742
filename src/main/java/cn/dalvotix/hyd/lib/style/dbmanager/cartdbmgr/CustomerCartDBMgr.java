/*
 * Keeps a customer's shopping cart and its promotions in two greenDAO tables, one of cart product
 * rows and one of promotion rows, and serves them through the ICartDB methods. Writes turn
 * ProductsDataBean and PromotionInfo objects into records, look up an existing row by product id
 * (or by seller, spu code or promotion code), then update that row or insert a new one. Reads turn
 * records back into beans or read columns straight from SQL. Quantities are stored in hundredths:
 * a single add or remove moves num by 100, and the count methods divide by 100. Many writes end by
 * posting a CartChangeEvent with the current total, and batch methods turn off the per-item event
 * and post one at the end.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;
import android.view.View;

import cn.dalvotix.hyd.appframe.R;
import cn.dalvotix.hyd.appframe.YhStoreApplication;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.bean.CartChangeEvent;
import cn.dalvotix.hyd.lib.style.bean.products.PriceDataBean;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;
import cn.dalvotix.hyd.lib.style.bean.products.SpecDataBean;
import cn.dalvotix.hyd.lib.style.bean.products.StockDataBean;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart.PromotionInfo;
import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart.PromotionSku;
import cn.dalvotix.hyd.lib.style.dbmanager.impl.CartRecord;
import cn.dalvotix.hyd.lib.style.dbmanager.impl.CartRecordDao;
import cn.dalvotix.hyd.lib.style.dbmanager.impl.DaoSession;
import cn.dalvotix.hyd.lib.style.dbmanager.impl.PromotionRecord;
import cn.dalvotix.hyd.lib.style.dbmanager.impl.PromotionRecordDao;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Apart from the shared instance, no cart state is held in memory; each lookup queries the two
 * DAOs afresh.
 */
public class CustomerCartDBMgr implements ICartDB {
    /**
     * DAO for cart rows; rows are matched by the id column, with seller id, spu code, goodstagid
     * and timestamp used to narrow or order queries.
     */
    private CartRecordDao cartRecordDao;
    /**
     * DAO for promotion rows, looked up by seller id plus promotion code, each carrying a list of
     * PromotionSku entries.
     */
    private PromotionRecordDao promotionRecordDao;
    /**
     * Created lazily by getInstance and reused by every later call.
     */
    private static CustomerCartDBMgr instance;

    private CustomerCartDBMgr(DaoSession session) {
        this.cartRecordDao = session.getCartRecordDao();
        this.promotionRecordDao = session.getPromotionRecordDao();
    }

    /**
     * Counts units of change-buy SKUs across all stored promotions. Each SKU's num is turned into
     * whole units by integer division before summing, so a SKU with num 250 adds 2 and one with 50
     * adds 0. getAllPromotion returns null when the table is empty or the query throws, and in
     * that case the count is 0. handleCartLimit adds this figure to the number of cart rows.
     */
    private int getChangeBuyProductCount() {
        List<PromotionInfo> promotionInfos = getAllPromotion();
        int changeBuyCount = 0;
        if (promotionInfos != null && promotionInfos.size() > 0) {
            for (PromotionInfo promotionInfo : promotionInfos) {
                if (promotionInfo.promoskuinfolist != null && promotionInfo.promoskuinfolist.size() > 0) {
                    for (PromotionSku promotionSku : promotionInfo.promoskuinfolist) {
                        if (promotionSku != null) {
                            if (promotionSku.isChangeBuyProduct()) {
                                changeBuyCount += promotionSku.num / 100;
                            }
                        }
                    }
                }
            }
        }
        return changeBuyCount;
    }


    /**
     * Copies a stored row into a fresh ProductsDataBean, building nested price, stock and spec
     * beans. Boxed numeric columns that are null become 0, while string columns are copied as they
     * are and may be null. The row's store id goes into storeIdJustUseInCart, and the seller id is
     * not copied at all.
     */
    private ProductsDataBean toProductsDataBean(CartRecord cartRecord) {
        if (cartRecord == null)
            return null;
        ProductsDataBean productsDataBean = new ProductsDataBean();
        productsDataBean.stocknum = cartRecord.getStocknum() == null ? 0 : cartRecord.getStocknum();
        PriceDataBean priceDataBean = new PriceDataBean();
        priceDataBean.flag = cartRecord.getPrice_flag();
        priceDataBean.market = cartRecord.getPrice_market() == null ? 0 : cartRecord.getPrice_market();
        priceDataBean.marketflag = cartRecord.getPrice_marketflag();
        priceDataBean.value = cartRecord.getPrice_value() == null ? 0 : cartRecord.getPrice_value();
        priceDataBean.total = cartRecord.getPrice_total() == null ? 0 : cartRecord.getPrice_total();
        productsDataBean.price = priceDataBean;
        productsDataBean.imgurl = cartRecord.getImgurl();
        productsDataBean.cornerurl = cartRecord.getCornerurl();
        productsDataBean.producturl = cartRecord.getProducturl();
        productsDataBean.action = cartRecord.getAction();
        StockDataBean stockDataBean = new StockDataBean();
        stockDataBean.desc = cartRecord.getStock_desc();
        stockDataBean.count = cartRecord.getStock_count() == null ? 0 : cartRecord.getStock_count();
        productsDataBean.stock = stockDataBean;
        SpecDataBean specDataBean = new SpecDataBean();
        specDataBean.pid = cartRecord.getStockspec_pid();
        specDataBean.desc = cartRecord.getStockspec_desc();
        productsDataBean.spec = specDataBean;
        productsDataBean.title = cartRecord.getTitle();
        productsDataBean.desc = cartRecord.getDesc();
        productsDataBean.subtitle = cartRecord.getSubtitle();
        // The bean id is the row's id column, which toCartRecord may have filled from
        // cartSpuItemcode rather than from the product id.
        productsDataBean.id = cartRecord.getId();
        productsDataBean.time = cartRecord.getTime() == null ? 0 : cartRecord.getTime();
        productsDataBean.setNum(cartRecord.getNum() == null ? 0 : cartRecord.getNum());
        productsDataBean.selectstate = cartRecord.getSelectstate() == null ? 0 : cartRecord.getSelectstate();
        productsDataBean.available = cartRecord.getAvailable() == null ? 0 : cartRecord.getAvailable();
        productsDataBean.isdelivery = cartRecord.getIsdelivery() == null ? 0 : cartRecord.getIsdelivery();
        productsDataBean.deliverysupportmode = cartRecord.getDeliverysupportmode() == null ? 0 : cartRecord.getDeliverysupportmode();
        productsDataBean.pattern = cartRecord.getPattern();
        productsDataBean.shopcartnum = cartRecord.getShopcartnum() == null ? 0 : cartRecord.getShopcartnum();
        productsDataBean.localdeleteselectstate = cartRecord.getLocaldeleteselectstate() == null ? 0 : cartRecord.getLocaldeleteselectstate();
        productsDataBean.storeIdJustUseInCart = cartRecord.getStoreid();
        productsDataBean.spucode = cartRecord.getSpucode();
        productsDataBean.bundlepromocode = cartRecord.getBundlepromocode();
        productsDataBean.goodstagid = cartRecord.getGoodstagid();
        productsDataBean.orderremark = cartRecord.getOrderremark();
        return productsDataBean;
    }

    /**
     * Maps a promotion row back to PromotionInfo field by field. The row's code becomes
     * promotioncode, and the SKU list is the same list object as the record's, not a copy.
     */
    private PromotionInfo toPromotionInfo(PromotionRecord promotionRecord) {
        if (promotionRecord == null)
            return null;
        PromotionInfo info = new PromotionInfo();
        info.actionname = promotionRecord.actionname;
        info.actionurl = promotionRecord.actionurl;
        info.promotioncode = promotionRecord.code;
        info.promotionflag = promotionRecord.promotionflag;
        info.promotionmsg = promotionRecord.promotionmsg;
        info.promotiontag = promotionRecord.promotiontag;
        info.promoskuinfolist = promotionRecord.skulist;
        info.storeid = promotionRecord.storeid;
        info.sellerid = promotionRecord.sellerid;
        return info;
    }

    /**
     * Builds an unsaved CartRecord from a product bean, either for insertion or for id matching in
     * deleteMulCartProducts. Nested spec, price and stock are copied only when present, and their
     * columns stay unset otherwise. Seller id, store id and spu code are set only when non-empty.
     * A non-empty cartSpuItemcode overrides the id set earlier, so the stored id can differ from
     * product.id. No timestamp is set here; callers add one where they need it.
     */
    private CartRecord toCartRecord(ProductsDataBean productsDataBean, String sellerId, String storeId) {
        if (productsDataBean == null) {
            return null;
        }
        CartRecord cartRecord = new CartRecord();
        cartRecord.setAction(productsDataBean.action);
        cartRecord.setAvailable(productsDataBean.available);
        cartRecord.setCornerurl(productsDataBean.cornerurl);
        cartRecord.setDeliverysupportmode(productsDataBean.deliverysupportmode);
        cartRecord.setDesc(productsDataBean.desc);
        cartRecord.setImgurl(productsDataBean.imgurl);
        cartRecord.setId(productsDataBean.id);
        cartRecord.setTitle(productsDataBean.title);
        cartRecord.setSubtitle(productsDataBean.subtitle);
        cartRecord.setIsdelivery(productsDataBean.isdelivery);
        cartRecord.setLocaldeleteselectstate(productsDataBean.localdeleteselectstate);
        // time is a bean field kept in its own column; it is separate from the timestamp column
        // that the read queries sort by.
        cartRecord.setTime(productsDataBean.time);
        if (productsDataBean.spec != null) {
            cartRecord.setStockspec_pid(productsDataBean.spec.pid);
            cartRecord.setStockspec_desc(productsDataBean.spec.desc);
        }
        if (productsDataBean.price != null) {
            cartRecord.setPrice_flag(productsDataBean.price.flag);
            cartRecord.setPrice_market(productsDataBean.price.market);
            cartRecord.setPrice_marketflag(productsDataBean.price.marketflag);
            cartRecord.setPrice_total((long) productsDataBean.price.total);
            cartRecord.setPrice_value(productsDataBean.price.value);
        }
        if (productsDataBean.stock != null) {
            cartRecord.setStock_desc(productsDataBean.stock.desc);
            cartRecord.setStock_count(productsDataBean.stock.count);
        }
        cartRecord.setStocknum(productsDataBean.stocknum);
        cartRecord.setSelectstate(productsDataBean.selectstate);
        // Pattern is stored as an empty string whatever the bean holds, so toProductsDataBean
        // reads back an empty pattern.
        cartRecord.setPattern("");
        // The bean's quantity, in hundredths of a unit, is narrowed to int for the num column.
        cartRecord.setNum((int) productsDataBean.getNum());
        cartRecord.setShopcartnum(productsDataBean.shopcartnum);
        cartRecord.setProducturl(productsDataBean.producturl);
        if (!TextUtils.isEmpty(sellerId)) {
            cartRecord.setSellerid(sellerId);
        }
        if (!TextUtils.isEmpty(storeId)) {
            cartRecord.setStoreid(storeId);
        }
        if (!TextUtils.isEmpty(productsDataBean.spucode)) {
            cartRecord.setSpucode(productsDataBean.spucode);
        }
        if (!TextUtils.isEmpty(productsDataBean.cartSpuItemcode)) {
            cartRecord.setId(productsDataBean.cartSpuItemcode);
        }
        if (productsDataBean.bundlepromocode != null) {
            cartRecord.setBundlepromocode(productsDataBean.bundlepromocode);
        }
        cartRecord.setGoodstagid(productsDataBean.goodstagid);
        if (productsDataBean.orderremark != null) {
            cartRecord.setOrderremark(productsDataBean.orderremark);
        }
        return cartRecord;
    }

    /**
     * Builds an unsaved promotion row, copying text fields only when they are non-empty. When a
     * product list is given, each SKU is passed to CartDBHelper.promotionFindToProducts and only
     * non-null results are kept, so the stored list can be shorter than the incoming one. With no
     * product list, the incoming SKU list is stored unchanged. A null or empty SKU list leaves
     * skulist unset.
     */
    private PromotionRecord toPromotionRecord(PromotionInfo promotionInfo, List<ProductsDataBean> products, String sellerId, String storeId) {
        if (promotionInfo == null)
            return null;
        PromotionRecord promotionRecord = new PromotionRecord();
        if (!TextUtils.isEmpty(promotionInfo.actionname)) {
            promotionRecord.setActionname(promotionInfo.actionname);
        }
        if (!TextUtils.isEmpty(promotionInfo.actionurl)) {
            promotionRecord.setActionurl(promotionInfo.actionurl);
        }
        if (!TextUtils.isEmpty(promotionInfo.promotioncode)) {
            promotionRecord.setCode(promotionInfo.promotioncode);
        }
        promotionRecord.setPromotionflag(promotionInfo.promotionflag);
        if (!TextUtils.isEmpty(promotionInfo.promotionmsg)) {
            promotionRecord.setPromotionmsg(promotionInfo.promotionmsg);
        }
        if (!TextUtils.isEmpty(promotionInfo.promotiontag)) {
            promotionRecord.setPromotiontag(promotionInfo.promotiontag);
        }
        if (promotionInfo.promoskuinfolist != null && promotionInfo.promoskuinfolist.size() > 0) {
            if (products == null) {
                promotionRecord.setSkulist(promotionInfo.promoskuinfolist);
            } else {
                List<PromotionSku> tempList = new ArrayList<>();
                for (PromotionSku promotionSku : promotionInfo.promoskuinfolist) {
                    if (promotionSku != null) {
                        PromotionSku sku = CartDBHelper.Companion.promotionFindToProducts(promotionSku, products);
                        if (sku != null)
                            tempList.add(sku);
                    }
                }
                promotionRecord.setSkulist(tempList);
            }
        }

        if (!TextUtils.isEmpty(sellerId)) {
            promotionRecord.setSellerid(sellerId);
        }
        if (!TextUtils.isEmpty(storeId)) {
            promotionRecord.setStoreid(storeId);
        }
        return promotionRecord;
    }


    /**
     * Posts a CartChangeEvent whose productCount comes from the cart state held by
     * CartDBStateContext, so listeners get a freshly computed total. Callers decide when to call
     * it, which lets batch operations post once instead of once per item.
     */
    private void notifyCartChanged() {
        CartChangeEvent event = new CartChangeEvent();
        event.productCount = CartDBStateContext.getInstance().getCartState().getAllCartProductCount();
        EventBusHelper.INSTANCE.post(event);
    }

    /**
     * Creates the manager on the first call, using the session from DBInterface. Later calls
     * return the same object with the same DAOs.
     */
    public static CustomerCartDBMgr getInstance() {
        if (instance == null) {
            instance = new CustomerCartDBMgr(DBInterface.getSession());
        }
        return instance;
    }


    /**
     * Merges a batch of products into the cart. Null beans, beans with num 0 and change-buy
     * products are skipped. When a product's id already has a row, that row's num grows by the
     * incoming num and its seller, stock and tag fields are refreshed; otherwise a new record is
     * built. Example: a stored num of 200 plus an incoming 100 is saved as 300. A null list or an
     * empty seller id returns without writing anything.
     */
    @Override
    public void addCartProduct(List<ProductsDataBean> products, String sellerId, String storeId) {
        if (products == null || TextUtils.isEmpty(sellerId)) {
            return;
        }
        final List<CartRecord> insertList = new ArrayList<>();
        for (ProductsDataBean productsDataBean : products) {
            if (productsDataBean == null || productsDataBean.num == 0 || productsDataBean.isChangeBuyProduct()) {
                continue;
            }
            // The lookup is by id alone, so a row stored under another seller is merged and moved
            // to this seller.
            List<CartRecord> recordList = cartRecordDao.queryBuilder().where(CartRecordDao.Properties.Id.eq(productsDataBean.id)).list();
            if (recordList != null && recordList.size() > 0) {
                recordList.get(0).setSellerid(sellerId);
                recordList.get(0).setNum(recordList.get(0).getNum() + (int) productsDataBean.getNum());
                recordList.get(0).setStocknum(productsDataBean.stocknum);
                if (!TextUtils.isEmpty(productsDataBean.spucode)) {
                    recordList.get(0).setSpucode(productsDataBean.spucode);
                }
                if (productsDataBean.bundlepromocode != null) {
                    recordList.get(0).setBundlepromocode(productsDataBean.bundlepromocode);
                }
                recordList.get(0).setGoodstagid(productsDataBean.goodstagid);
                if (productsDataBean.orderremark != null) {
                    recordList.get(0).setOrderremark(productsDataBean.orderremark);
                }
                insertList.add(recordList.get(0));
            } else {
                insertList.add(toCartRecord(productsDataBean, sellerId, storeId));
            }
        }
        // insertOrReplaceInTx writes updated rows and new rows together in one transaction. The
        // change event is posted inside it, after the writes.
        cartRecordDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                cartRecordDao.insertOrReplaceInTx(insertList);
                notifyCartChanged();
            }
        });
    }

    /**
     * Rejects null and change-buy products, then forwards the bean's id, stock and tag fields to
     * the code-based overload. An empty bundle promotion code becomes null, so the overload's null
     * check skips it instead of storing an empty string.
     */
    @Override
    public boolean addCartProduct(ProductsDataBean product, String sellerId, String storeId) {
        if (product == null) {
            return false;
        }
        if (product.isChangeBuyProduct()) {
            return false;
        }
        String productCode = product.id;
        long stockCount = product.stocknum;
        String spuCode = TextUtils.isEmpty(product.spucode) ? null : product.spucode;
        String promoCode = TextUtils.isEmpty(product.bundlepromocode) ? null : product.bundlepromocode;
        int goodTagId = product.goodstagid;
        String orderRemark = product.orderremark;
        return addCartProduct(productCode, sellerId, storeId, stockCount, spuCode, promoCode, goodTagId, orderRemark);
    }


    /**
     * Adds one unit (100 in stored hundredths) of the product. A row with the same id, from any
     * seller, is selected again, raised by 100 and given to this seller, and it keeps its old
     * timestamp. Otherwise a new selected row with num 100 and the current timestamp is inserted.
     * Returns false for an empty product code or seller id, or when the database is full, in which
     * case a toast is shown.
     */
    @Override
    public boolean addCartProduct(String productCode, String sellerId, String storeId, long stockCount, String spuCode, String promoCode, int goodsTagId, String orderRemark) {
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(sellerId)) {
            return false;
        }

        try {
            List<CartRecord> sellerList = cartRecordDao.queryBuilder().where(CartRecordDao.Properties.Id.eq(productCode)).list();
            if (sellerList != null && sellerList.size() != 0) {
                sellerList.get(0).setSelectstate(1);
                sellerList.get(0).setNum(sellerList.get(0).getNum() + 100);
                sellerList.get(0).setStocknum(stockCount);
                sellerList.get(0).setSellerid(sellerId);
                if (!TextUtils.isEmpty(storeId)) {
                    sellerList.get(0).setStoreid(storeId);
                }
                if (!TextUtils.isEmpty(spuCode)) {
                    sellerList.get(0).setSpucode(spuCode);
                }
                if (promoCode != null) {
                    sellerList.get(0).setBundlepromocode(promoCode);
                }
                sellerList.get(0).setGoodstagid(goodsTagId);
                if (orderRemark != null) {
                    sellerList.get(0).setOrderremark(orderRemark);
                }
                cartRecordDao.update(sellerList.get(0));
            } else {
                CartRecord record = new CartRecord();
                record.setSelectstate(1);
                record.setNum(100);
                record.setStocknum(stockCount);
                record.setSellerid(sellerId);
                record.setId(productCode);
                record.setTimestamp(new Date());
                if (!TextUtils.isEmpty(storeId)) {
                    record.setStoreid(storeId);
                }
                if (!TextUtils.isEmpty(spuCode)) {
                    record.setSpucode(spuCode);
                }
                if (promoCode != null) {
                    record.setBundlepromocode(promoCode);
                }
                record.setGoodstagid(goodsTagId);
                if (orderRemark != null) {
                    record.setOrderremark(orderRemark);
                }
                cartRecordDao.insert(record);
            }
            notifyCartChanged();
            return true;
        } catch (SQLiteFullException e) {
            UiUtil.showToast(R.string.cart_add_no_memory);
        }
        return false;
    }

    /**
     * Adds a product under the rule for this seller's rows tagged goodstagid 4. If such rows exist
     * and CartDBHelper.getSameNewVipProduct finds a match for the new record, the match gets one
     * more unit unless that would pass restrictpurchasenum. If such rows exist but none match, a
     * dialog offers to replace them. With no tagged rows, the product is inserted with num 100.
     * When containRemark is true, the listener is asked to show a remark dialog instead of
     * writing. Any exception returns false.
     */
    @Override
    public boolean addNewViPProduct(final ProductsDataBean productsDataBean, final boolean containRemark, String sellerId, String storeId, Context context, final ICartListener listener) {
        if (productsDataBean == null || TextUtils.isEmpty(sellerId)) {
            return false;
        }
        try {
            // Only this seller's rows whose goodstagid equals 4 take part; rows of other sellers
            // or other tags are ignored.
            List<CartRecord> sellerVipList = cartRecordDao.queryBuilder().where(CartRecordDao.Properties.Sellerid.eq(sellerId),
                    CartRecordDao.Properties.Goodstagid.eq(4)).list();
            final CartRecord cartRecord = toCartRecord(productsDataBean, sellerId, storeId);
            if (cartRecord == null) {
                return false;
            }
            if (sellerVipList != null && sellerVipList.size() > 0) {
                List<CartRecord> sameSpuCodeNewVip = CartDBHelper.Companion.getSameNewVipProduct(cartRecord, sellerVipList);
                if (sameSpuCodeNewVip != null && sameSpuCodeNewVip.size() > 0) {
                    // The limit is checked in hundredths. With restrictpurchasenum 200 and a
                    // stored num of 200, the new total of 300 exceeds 200, so the add is refused
                    // and the toast shows the limit as 200 / 100 = 2.
                    if ((sameSpuCodeNewVip.get(0).getNum() + 100) > productsDataBean.restrictpurchasenum) {
                        UiUtil.showToast(YhStoreApplication.getInstance().getResources().getString(R.string.toast_out_of_newvipproduct_hint, (productsDataBean.restrictpurchasenum / 100)));
                        return false;
                    }

                    if (containRemark) {
                        if (listener != null) {
                            listener.remarkDialogShow(false, null);
                        }
                    } else {
                        // Updates the matched row in place: one more unit, selected, timestamp
                        // refreshed so it sorts first, and id replaced by cartSpuItemcode when
                        // that is present.
                        sameSpuCodeNewVip.get(0).setNum(sameSpuCodeNewVip.get(0).getNum() + 100);
                        sameSpuCodeNewVip.get(0).setSelectstate(1);
                        if (!TextUtils.isEmpty(storeId)) {
                            sameSpuCodeNewVip.get(0).setStoreid(storeId);
                        }
                        sameSpuCodeNewVip.get(0).setTimestamp(new Date());
                        sameSpuCodeNewVip.get(0).setSellerid(sellerId);
                        sameSpuCodeNewVip.get(0).setStocknum(productsDataBean.stocknum);
                        if (!TextUtils.isEmpty(productsDataBean.cartSpuItemcode)) {
                            sameSpuCodeNewVip.get(0).setId(productsDataBean.cartSpuItemcode);
                        }
                        if (productsDataBean.bundlepromocode != null) {
                            sameSpuCodeNewVip.get(0).setBundlepromocode(productsDataBean.bundlepromocode);
                        }
                        sameSpuCodeNewVip.get(0).setGoodstagid(productsDataBean.goodstagid);
                        if (productsDataBean.orderremark != null) {
                            sameSpuCodeNewVip.get(0).setOrderremark(productsDataBean.orderremark);
                        }
                        cartRecordDao.update(sameSpuCodeNewVip.get(0));
                        notifyCartChanged();
                        return true;
                    }
                } else {
                    // The dialog handlers below use this list later, after the method has already
                    // returned false.
                    final List<CartRecord> finalSellerVipList = sellerVipList;
                    View.OnClickListener onCancelClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UiUtil.dismissDialog();
                            if (listener != null) {
                                listener.addNewViPCancel();
                            }
                        }
                    };
                    View.OnClickListener onConfirmClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On confirm with containRemark, only the ids of the rows that would
                            // be replaced are passed to the listener; nothing is deleted here.
                            if (containRemark) {
                                if (listener != null) {
                                    ArrayList<ProductsDataBean> productsDataBeans = new ArrayList<>();
                                    for (CartRecord cartRecord : finalSellerVipList) {
                                        if (cartRecord != null) {
                                            ProductsDataBean productsDataBeanTemp = new ProductsDataBean();
                                            productsDataBeanTemp.id = cartRecord.getId();
                                            productsDataBeans.add(productsDataBeanTemp);
                                        }
                                    }
                                    listener.remarkDialogShow(true, productsDataBeans);
                                }
                            } else {
                                // Replacement deletes all of this seller's tagged rows first, then
                                // inserts the new record as one selected unit with the current
                                // time, so the new record takes their place.
                                cartRecordDao.deleteInTx(finalSellerVipList);
                                cartRecord.setSelectstate(1);
                                cartRecord.setNum(100);
                                cartRecord.setTimestamp(new Date());
                                cartRecordDao.insert(cartRecord);
                                notifyCartChanged();
                                UiUtil.showToast(R.string.product_add_newvip_win);
                                if (listener != null) {
                                    listener.addNewViPConfirm();
                                }
                            }
                        }
                    };
                    UiUtil.buildDialog(context).setMessage(R.string.product_add_newvip_message)
                            .setCancel(R.string.product_add_newvip_cancel).setConfirm(R.string.product_add_newvip_confirm)
                            .setOnCancelClick(onCancelClick).setOnComfirmClick(onConfirmClick).show();
                    // Returns false at once, because whether anything is written depends on the
                    // user's later choice in the dialog.
                    return false;
                }
            } else {
                // With no tagged rows for the seller there is no limit or replacement to check,
                // and the product goes straight in as one unit unless a remark is needed first.
                if (containRemark) {
                    if (listener != null) {
                        listener.remarkDialogShow(false, null);
                    }
                } else {
                    cartRecord.setSelectstate(1);
                    cartRecord.setNum(100);
                    cartRecord.setTimestamp(new Date());
                    cartRecordDao.insert(cartRecord);
                    notifyCartChanged();
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        // Reached when containRemark sent the flow to the remark dialog; nothing was written.
        return false;
    }

    /**
     * Upserts each non-null promotion through updatePromotion with notification turned off, then
     * posts one change event. Entries with an empty promotion code are rejected inside
     * updatePromotion and skipped without notice. The products list matters only when a promotion
     * is new and gets inserted.
     */
    @Override
    public void addPromotion(List<PromotionInfo> promotionInfoList, List<ProductsDataBean> products, String sellerId, String storeId) {
        if (promotionInfoList == null || TextUtils.isEmpty(sellerId)) {
            return;
        }
        for (PromotionInfo promotionInfo : promotionInfoList) {
            if (promotionInfo != null) {
                updatePromotion(sellerId, storeId, promotionInfo.promotioncode, promotionInfo, products, false);
            }
        }
        notifyCartChanged();
    }

    /**
     * Deletes every cart row for all sellers; promotion rows are left in place.
     */
    @Override
    public void clearCart() {
        cartRecordDao.deleteAll();
        notifyCartChanged();
    }

    /**
     * Deletes every promotion row; cart rows stay.
     */
    @Override
    public void clearCartPromotion() {
        promotionRecordDao.deleteAll();
        notifyCartChanged();
    }

    /**
     * Removes purchased products by id. Cart rows with those ids are deleted whatever their
     * seller. Then every promotion record is loaded, SKUs whose id is in the list are dropped from
     * its SKU list, and all promotion records are written back in one batch, unchanged ones
     * included. Example: ids [a, b] and a promotion listing SKUs a and c leave that promotion with
     * c only.
     */
    @Override
    public void clearPurchasedProductInSeller(List<String> productIdList) {
        if (productIdList == null || productIdList.size() == 0)
            return;
        List<CartRecord> cartRecordList = cartRecordDao.queryBuilder().where(CartRecordDao.Properties.Id.in(productIdList)).list();
        if (cartRecordList != null) {
            cartRecordDao.deleteInTx(cartRecordList);
        }
        List<PromotionRecord> promotionRecordList = promotionRecordDao.queryBuilder().list();
        if (promotionRecordList != null && promotionRecordList.size() > 0) {
            for (PromotionRecord promotionRecord : promotionRecordList) {
                if (promotionRecord != null) {
                    List<PromotionSku> promotionSkuList = promotionRecord.getSkulist();
                    if (promotionSkuList != null && promotionSkuList.size() > 0) {
                        // Iterator.remove drops entries while walking the list; removing through
                        // the list inside a for-each loop would risk a
                        // ConcurrentModificationException.
                        Iterator<PromotionSku> iterator = promotionSkuList.iterator();
                        while (iterator.hasNext()) {
                            PromotionSku promotionSku = iterator.next();
                            if (promotionSku != null && !TextUtils.isEmpty(promotionSku.id)) {
                                if (productIdList.contains(promotionSku.id)) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }
            }
            promotionRecordDao.updateInTx(promotionRecordList);
        }
        notifyCartChanged();
    }


    /**
     * Deletes only this seller's cart rows; the seller's promotion rows remain. A change event is
     * posted even when nothing matched.
     */
    @Override
    public void clearSellerCart(String sellerId) {
        if (TextUtils.isEmpty(sellerId)) {
            return;
        }
        WhereCondition condition = CartRecordDao.Properties.Sellerid.eq(sellerId);
        List<CartRecord> list = cartRecordDao.queryBuilder().where(condition).list();
        if (list != null) {
            cartRecordDao.deleteInTx(list);
        }
        notifyCartChanged();
    }

    /**
     * Deletes the first row whose id matches product.id, whatever its seller. A null product
     * returns true with no change, while a product with no matching row returns false.
     */
    @Override
    public boolean deleteCartProduct(ProductsDataBean product) {
        boolean result = true;
        if (product == null) {
            return result;
        }
        List<CartRecord> sellerList = cartRecordDao.queryBuilder().where(CartRecordDao.Properties.Id.eq(product.id)).list();
        if (sellerList == null || sellerList.size() == 0) {
            return false;
        }
        CartRecord cartRecord = sellerList.get(0);
        cartRecordDao.delete(cartRecord);
        notifyCartChanged();
        return true;
    }

    /**
     * Deletes the given products from one seller's cart. An empty seller id or an empty product
     * list returns false. When the number of products equals the number of the seller's rows, all
     * of those rows are deleted in one step and a change event is posted; ids are not compared on
     * that path. Example: two products against a seller holding two rows clears both rows.
     */
    @Override
    public boolean deleteMulCartProducts(List<ProductsDataBean> products, String sellerId) {
        boolean result = false;
        if (products == null || products.size() == 0 || TextUtils.isEmpty(sellerId))
            return result;
        List<CartRecord> sellerList = cartRecordDao.queryBuilder().where(CartRecordDao.Properties.Sellerid.eq(sellerId)).list();

        if (sellerList != null && sellerList.size() > 0 && products.size() == sellerList.size()) {
            cartRecordDao.deleteInTx(sellerList);
            notifyCartChanged();
            return true;
        }
        List<CartRecord> deleteCartRecords = new ArrayList<>();
        for (ProductsDataBean productsDataBean : products) {

            // Otherwise, temporary records are built and given the matching row's primary key _id,
            // so deleteInTx removes the stored rows. A product with no matching row keeps no _id
            // and is skipped. This path posts no change event.
            CartRecord cartRecord = toCartRecord(productsDataBean, sellerId, null);
            for (CartRecord cartRecord1 : sellerList) {
                // The stored id is compared with the temporary record's id, which toCartRecord
                // takes from cartSpuItemcode when that is set.
                if (cartRecord1.getId().equals(cartRecord.getId())) {
                    cartRecord.set_id(cartRecord1.get_id());
                }
            }
            if (cartRecord.get_id() != null) {
                deleteCartRecords.add(cartRecord);
            }
        }
        // Returns true only when at least one matching row was found and deleted.
        if (deleteCartRecords.size() > 0) {
            cartRecordDao.deleteInTx(deleteCartRecords);
            result = true;
        }
        return result;
    }

    /**
     * For each non-null product, deletes the first row with its id across all sellers, and skips
     * products with no row. Returns true for any non-empty list, whether or not a row was deleted,
     * and posts one change event after the loop.
     */
    @Override
    public boolean deleteMulCartProductsNoSeller(List<ProductsDataBean> products) {
        if (products == null || products.size() == 0) {
            return false;
        }
        for (ProductsDataBean product : products) {
            if (product != null) {
                List<CartRecord> sellerList = cartRecordDao.queryBuilder().where(CartRecordDao.Properties.Id.eq(product.id)).list();
                if (sellerList == null || sellerList.size() == 0) {
                    continue;
                }
                CartRecord cartRecord = sellerList.get(0);
                cartRecordDao.delete(cartRecord);
            }
        }
        notifyCartChanged();
        return true;
    }


    /**
     * Removes one unit from this seller's row for the product. Example: num 250 becomes 150 and
     * the row stays selected, while num 100 or 50 would reach 0 or below, so the row is deleted
     * instead. Returns false when no row matches both seller and id.
     */
    @Override
    public boolean discountCartProduct(ProductsDataBean product, String sellerId) {
        if (product == null || TextUtils.isEmpty(sellerId)) {
            return false;
        }
        List<CartRecord> sellerList = cartRecordDao.queryBuilder().where(CartRecordDao.Properties.Sellerid.eq(sellerId), CartRecordDao.Properties.Id.eq(product.id)).list();
        if (sellerList == null || sellerList.size() <= 0) {
            return false;
        }
        CartRecord cartRecord = sellerList.get(0);
        if ((cartRecord.getNum() - 100) <= 0) {
            cartRecordDao.delete(sellerList.get(0));
        } else {
            sellerList.get(0).setNum(cartRecord.getNum() - 100);
            sellerList.get(0).setSelectstate(1);
            cartRecordDao.update(sellerList.get(0));
        }
        notifyCartChanged();
        return true;
    }


    /**
     * Turns every stored row, for all sellers, into a bean and sets available to 1 on each,
     * whatever the stored value. An empty cart gives an empty list, not null.
     */
    @Override
    public List<ProductsDataBean> getAllCartProduct() {
        List<CartRecord> cartRecordList = cartRecordDao.queryBuilder().list();
        List<ProductsDataBean> productsDataBeanList = new ArrayList<>();
        for (CartRecord cartRecord : cartRecordList) {
            ProductsDataBean productsDataBean = toProductsDataBean(cartRecord);
            productsDataBean.available = 1;
            if (productsDataBean != null) {
                productsDataBeanList.add(productsDataBean);
            }
        }
        return productsDataBeanList;
    }

    /**
     * Total items in the cart. It adds the SQL sum of num over every row to the raw num of each
     * change-buy SKU in stored promotions, then divides by 100 once at the end. Example: rows of
     * 300 and 150 plus a change-buy SKU of 100 give (450 + 100) / 100 = 5. Because the SKU amounts
     * are added before dividing, two SKUs of 50 each add 1 here but 0 in getChangeBuyProductCount.
     */
    @Override
    public int getAllCartProductCount() {
        String num = CartRecordDao.Properties.Num.columnName;
        String sql = "SELECT SUM(" + num + ") FROM " + "CART_RECORD";
        Cursor cursor = cartRecordDao.getDatabase().rawQuery(sql, null);
        int total = 0;
        int changeBuyTotal = 0;
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            // The column is found by the literal text SUM(...), which is the name SQLite gives an
            // aggregate column that has no alias.
            total = cursor.getInt(cursor.getColumnIndex("SUM(" + num + ")"));

            List<PromotionInfo> promotionInfos = getAllPromotion();
            if (promotionInfos != null && promotionInfos.size() > 0) {
                for (PromotionInfo promotionInfo : promotionInfos) {
                    if (promotionInfo.promoskuinfolist != null && promotionInfo.promoskuinfolist.size() > 0) {
                        for (PromotionSku promotionSku : promotionInfo.promoskuinfolist) {
                            if (promotionSku != null) {
                                if (promotionSku.isChangeBuyProduct()) {
                                    changeBuyTotal += promotionSku.num;
                                }
                            }
                        }
                    }
                }
            }
        }

        cursor.close();
        return (total + changeBuyTotal) / 100;
    }


    /**
     * Reads id, num and selectstate for one seller's rows straight from SQL, newest timestamp
     * first, with the seller id bound as a parameter. num stays in stored hundredths. Returns null
     * for an empty seller id and an empty list when the seller has no rows.
     */
    @Override
    public List<CartSellerDataBean.RequestSellerData> getAllCartProductForSeller(String sellerId) {
        if (TextUtils.isEmpty(sellerId)) {
            return null;
        }
        List<CartSellerDataBean.RequestSellerData> products = new ArrayList<>();
        String id = CartRecordDao.Properties.Id.columnName;
        String num = CartRecordDao.Properties.Num.columnName;
        String select = CartRecordDao.Properties.Selectstate.columnName;
        String sql = "SELECT " + id + "," + num + "," + select + " FROM " + "CART_RECORD" + " WHERE " + CartRecordDao.Properties.Sellerid.columnName
                + "=? ORDER BY " + CartRecordDao.Properties.Timestamp.columnName + " DESC";
        Cursor cursor = cartRecordDao.getDatabase().rawQuery(sql, new String[]{sellerId});
        cursor.moveToFirst();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            CartSellerDataBean.RequestSellerData requestSellerData = new CartSellerDataBean.RequestSellerData();
            requestSellerData.id = cursor.getString(cursor.getColumnIndex(id));
            requestSellerData.num = cursor.getInt(cursor.getColumnIndex(num));
            requestSellerData.selectstate = cursor.getInt(cursor.getColumnIndex(select));
            products.add(requestSellerData);
            cursor.moveToNext();
        }
        cursor.close();
        return products;
    }

    /**
     * Groups every cart row by seller id into a LinkedHashMap. Rows arrive newest timestamp first,
     * so keys go in the order each seller first appears: the seller with the most recently touched
     * row comes first, and each seller's list stays newest first. Example: rows (s2, t3), (s1,
     * t2), (s2, t1) give keys s2 then s1, with s2 holding two entries. num stays in hundredths,
     * and bundle promotion code and order remark may be null.
     */
    @Override
    public LinkedHashMap<String, List<CartSellerDataBean.RequestSellerData>> getAllCartProductV2() {
        LinkedHashMap<String, List<CartSellerDataBean.RequestSellerData>> products = new LinkedHashMap<>();
        String sellerid = CartRecordDao.Properties.Sellerid.columnName;
        String id = CartRecordDao.Properties.Id.columnName;
        String num = CartRecordDao.Properties.Num.columnName;
        String select = CartRecordDao.Properties.Selectstate.columnName;
        String bundlePromoCode = CartRecordDao.Properties.Bundlepromocode.columnName;
        String orderRemark = CartRecordDao.Properties.OrderRemark.columnName;
        String sql = "SELECT " + sellerid + "," + id + "," + num + "," + select + "," + bundlePromoCode + "," + orderRemark + " FROM " + "CART_RECORD"
                + " ORDER BY " + CartRecordDao.Properties.Timestamp.columnName + " DESC," + CartRecordDao.Properties.Sellerid.columnName;
        Cursor cursor = cartRecordDao.getDatabase().rawQuery(sql, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String sellerIdTemp = cursor.getString(cursor.getColumnIndex(sellerid));
            CartSellerDataBean.RequestSellerData requestSellerData = new CartSellerDataBean.RequestSellerData();
            requestSellerData.id = cursor.getString(cursor.getColumnIndex(id));
            requestSellerData.num = cursor.getInt(cursor.getColumnIndex(num));
            requestSellerData.selectstate = cursor.getInt(cursor.getColumnIndex(select));
            requestSellerData.bundlepromocode = cursor.getString(cursor.getColumnIndex(bundlePromoCode));
            requestSellerData.orderremark = cursor.getString(cursor.getColumnIndex(orderRemark));
            // A seller seen for the first time gets a new list; later rows for that seller are
            // appended to it.
            if (!products.containsKey(sellerIdTemp)) {
                List<CartSellerDataBean.RequestSellerData> requestSellerDataList = new ArrayList<>();
                requestSellerDataList.add(requestSellerData);
                products.put(sellerIdTemp, requestSellerDataList);
            } else {
                products.get(sellerIdTemp).add(requestSellerData);
            }
            cursor.moveToNext();
        }
        cursor.close();
        return products;
    }

    /**
     * Returns every promotion as PromotionInfo, across all sellers. An empty table or a query that
     * throws both give null rather than an empty list, which is why the count methods above check
     * for null.
     */
    @Override
    public List<PromotionInfo> getAllPromotion() {
        List<PromotionRecord> promotionRecordList;
        try {
            promotionRecordList = promotionRecordDao.queryBuilder().list();
        } catch (Exception e) {
            promotionRecordList = null;
        }
        if (promotionRecordList == null || promotionRecordList.size() <= 0)
            return null;
        List<PromotionInfo> promotionInfoList = new ArrayList<>();
        for (PromotionRecord promotionRecord : promotionRecordList) {
            if (promotionRecord != null) {
                PromotionInfo info = toPromotionInfo(promotionRecord);
                if (info != null) {
                    promotionInfoList.add(info);
                }
            }
        }
        return promotionInfoList;
    }


    /**
     * Sums num over rows with selectstate 1 for all sellers and turns it into whole items by
     * integer division; change-buy SKUs are not counted. Example: selected rows of 150 and 180
     * give 330 / 100 = 3.
     */
    @Override
    public int getAllSelectedCartProductCount() {
        String num = CartRecordDao.Properties.Num.columnName;
        String sql = "SELECT SUM(" + num + ") FROM " + "CART_RECORD" + " WHERE " + CartRecordDao.Properties.Selectstate.columnName + "=?";
        Cursor cursor = cartRecordDao.getDatabase().rawQuery(sql, new String[]{"1"});
        int total = 0;
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            total = cursor.getInt(cursor.getColumnIndex("SUM(" + num + ")"));
        }
        cursor.close();
        return total / 100;
    }


    /**
     * Among this seller's rows with the given spu code, returns the one with the newest timestamp
     * as a bean. Returns null when nothing matches or either argument is empty.
     */
    @Override
    public ProductsDataBean getNearSpuCartProduct(String spuCode, String sellerId) {
        if (TextUtils.isEmpty(spuCode) || TextUtils.isEmpty(sellerId)) {
            return null;
        }
        List<CartRecord> sellerList = cartRecordDao.queryBuilder().where(CartRecordDao.Properties.Spucode.eq(spuCode), CartRecordDao.Properties.Sellerid.eq(sellerId)).orderDesc(CartRecordDao.Properties.Timestamp).list();
        if (sellerList == null || sellerList.size() <= 0) {
            return null;
        }
        ProductsDataBean product = toProductsDataBean(sellerList.get(0));
        return product;
    }

    /**
     * Looks up the row matching both product code and seller; a query exception is treated like no
     * match and gives null.
     */
    @Override
    public ProductsDataBean getProduct(String productCode, String sellerId) {
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(sellerId)) {
            return null;
        }
        List<CartRecord> sellerList;
        try {
            sellerList = cartRecordDao.queryBuilder().where(CartRecordDao.Properties.Id.eq(productCode), CartRecordDao.Properties.Sellerid.eq(sellerId)).list();
        } catch (Exception e) {
            sellerList = null;
        }
        if (sellerList == null || sellerList.size() <= 0) {
            return null;
        }
        ProductsDataBean product = toProductsDataBean(sellerList.get(0));
        return product;
    }

    /**
     * Returns null whatever the arguments.
     */
    @Override
    public String getProductComment(String productCode, String sellerId) {
        return null;
    }

    /**
     * Returns whole units for the product under this seller. Integer division happens before
     * widening to float, so num 250 gives 2.0, not 2.5. More than one matching row, no row, or a
     * query exception all give 0.
     */
    @Override
    public float getProductCount(String productCode, String sellerId) {
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(sellerId)) {
            return 0.0f;
        }
        List<CartRecord> sellerList;
        try {
            sellerList = cartRecordDao.queryBuilder().where(CartRecordDao.Properties.Id.eq(productCode), CartRecordDao.Properties.Sellerid.eq(sellerId)).list();
        } catch (Exception e) {
            sellerList = null;
        }
        if (sellerList == null || sellerList.size() != 1) {
            return 0.0f;
        }
        return sellerList.get(0).getNum() / 100;
    }

    /**
     * Sums whole units over the seller's rows with this spu code, dividing each row by 100 before
     * adding: rows of 150 and 150 give 1 + 1 = 2 rather than 3.
     */
    @Override
    public int getProductCountForSpu(String spuCode, String sellerId) {
        if (TextUtils.isEmpty(spuCode) || TextUtils.isEmpty(sellerId)) {
            return 0;
        }
        List<CartRecord> sellerList = cartRecordDao.queryBuilder().where(CartRecordDao.Properties.Spucode.eq(spuCode), CartRecordDao.Properties.Sellerid.eq(sellerId)).list();
        if (sellerList == null || sellerList.size() < 0) {
            return 0;
        }
        int amount = 0;
        for (CartRecord cartRecord : sellerList) {
            amount += cartRecord.getNum() / 100;
        }
        return amount;
    }

    /**
     * Returns the first promotion row for the seller and promotion code as PromotionInfo. Returns
     * null when either argument is empty or nothing matches.
     */
    @Override
    public PromotionInfo getPromotion(String sellerId, String promotionCode) {
        if (TextUtils.isEmpty(sellerId) || TextUtils.isEmpty(promotionCode))
            return null;
        List<PromotionRecord> promotionRecordList = promotionRecordDao.queryBuilder().where(PromotionRecordDao.Properties.Sellerid.eq(sellerId), PromotionRecordDao.Properties.Code.eq(promotionCode)).list();
        if (promotionRecordList == null || promotionRecordList.size() <= 0)
            return null;
        PromotionInfo promotionInfo = toPromotionInfo(promotionRecordList.get(0));
        if (promotionInfo == null)
            return null;

        return promotionInfo;
    }

    /**
     * Loads all of the seller's promotion rows and lets
     * CartDBHelper.promoForSellerChangeBuyProduct choose which SKUs to return. Returns null when
     * the seller has no promotions.
     */
    @Override
    public List<PromotionSku> getPromotionsForSellerChangeBuyProduct(String sellerId) {
        if (TextUtils.isEmpty(sellerId))
            return null;// sellerId是空，则不满足条件，⚠️注意，这个方法只针对sellerId非空
        List<PromotionRecord> promotionRecordList = promotionRecordDao.queryBuilder().where(PromotionRecordDao.Properties.Sellerid.eq(sellerId)).list();
        if (promotionRecordList == null || promotionRecordList.size() <= 0)
            return null;
        return CartDBHelper.Companion.promoForSellerChangeBuyProduct(promotionRecordList);
    }

    /**
     * Finds the seller's promotion by code and passes its SKU list to
     * CartDBHelper.promoFindChangeBuyProduct. Returns null for empty arguments or when no
     * promotion matches.
     */
    @Override
    public List<PromotionSku> getSatisfyPromoChangeBuyProduct(String sellerId, String promotionCode) {
        if (TextUtils.isEmpty(sellerId) || TextUtils.isEmpty(promotionCode))
            return null;
        List<PromotionRecord> promotionRecordList = promotionRecordDao.queryBuilder().where(PromotionRecordDao.Properties.Sellerid.eq(sellerId), PromotionRecordDao.Properties.Code.eq(promotionCode)).list();
        if (promotionRecordList == null || promotionRecordList.size() <= 0)
            return null;
        PromotionInfo promotionInfo = toPromotionInfo(promotionRecordList.get(0));
        if (promotionInfo == null)
            return null;
        return CartDBHelper.Companion.promoFindChangeBuyProduct(promotionInfo.promoskuinfolist);
    }

    /**
     * Finds the seller's promotion by code and passes its SKU list, which may be null if the
     * record has none, to CartDBHelper.promoFindSelectedStockAboveZero.
     */
    @Override
    public List<PromotionSku> getSatisfyPromoProduct(String sellerId, String promotionCode) {
        if (TextUtils.isEmpty(sellerId) || TextUtils.isEmpty(promotionCode))
            return null;
        List<PromotionRecord> promotionRecordList = promotionRecordDao.queryBuilder().where(PromotionRecordDao.Properties.Sellerid.eq(sellerId), PromotionRecordDao.Properties.Code.eq(promotionCode)).list();
        if (promotionRecordList == null || promotionRecordList.size() <= 0)
            return null;
        PromotionInfo promotionInfo = toPromotionInfo(promotionRecordList.get(0));
        if (promotionInfo == null)
            return null;
        return CartDBHelper.Companion.promoFindSelectedStockAboveZero(promotionInfo.promoskuinfolist);
    }

    /**
     * Sums num over this seller's selected rows and returns it without dividing, so the result is
     * in stored hundredths: selected rows of 100 and 200 return 300. The seller id is bound as
     * given, with no empty check.
     */
    @Override
    public int getSelectedProductCountForSeller(String sellerId) {
        String num = CartRecordDao.Properties.Num.columnName;
        String sql = "SELECT SUM(" + num + ") FROM " + "CART_RECORD" + " WHERE " + CartRecordDao.Properties.Sellerid.columnName + "=? AND " + CartRecordDao.Properties.Selectstate.columnName + "=?";
        Cursor cursor = cartRecordDao.getDatabase().rawQuery(sql, new String[]{sellerId, "1"});
        int total = 0;
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            total = cursor.getInt(cursor.getColumnIndex("SUM(" + num + ")"));
        }
        cursor.close();
        return total;
    }

    /**
     * Returns one of the seller's rows with this spu code without any ordering. With several
     * matches, the row is whichever the query returns first; getNearSpuCartProduct orders by
     * timestamp instead.
     */
    @Override
    public ProductsDataBean getSpuProduct(String spuCode, String sellerId) {
        if (TextUtils.isEmpty(spuCode) || TextUtils.isEmpty(sellerId)) {
            return null;
        }
        List<CartRecord> sellerList;
        try {
            sellerList = cartRecordDao.queryBuilder().where(CartRecordDao.Properties.Spucode.eq(spuCode), CartRecordDao.Properties.Sellerid.eq(sellerId)).list();
        } catch (Exception e) {
            sellerList = null;
        }
        if (sellerList == null || sellerList.size() <= 0) {
            return null;
        }
        ProductsDataBean product = toProductsDataBean(sellerList.get(0));
        return product;
    }


    /**
     * Returns true, after showing a toast, when the add must be blocked. Cart size is the number
     * of rows plus change-buy units from promotions, and below 50 nothing is blocked. At 50 or
     * more, change-buy products are blocked; other products pass only when the seller already
     * holds a row with the same spu code, or the same id when there is no spu code. Example: 49
     * rows plus 1 change-buy unit make 50, so a product not yet in the cart is blocked.
     */
    @Override
    public boolean handleCartLimit(ProductsDataBean productsDataBean, String sellerId) {
        if (productsDataBean != null && !TextUtils.isEmpty(sellerId) && cartRecordDao != null) {
            // count() counts rows, not units, so a row with num 500 counts once.
            int cartCount = (int) cartRecordDao.queryBuilder().count() + getChangeBuyProductCount();
            if (cartCount >= 50) {
                List<CartRecord> cartRecords = null;
                if (productsDataBean.isChangeBuyProduct()) {
                    UiUtil.showToast(R.string.toast_cart_count_limit);
                    return true;
                }
                if (!TextUtils.isEmpty(productsDataBean.spucode)) {
                    cartRecords = cartRecordDao.queryBuilder().where(CartRecordDao.Properties.Spucode.eq(productsDataBean.spucode), CartRecordDao.Properties.Sellerid.eq(sellerId)).orderDesc(CartRecordDao.Properties.Timestamp).list();
                } else if (!TextUtils.isEmpty(productsDataBean.id)) {
                    cartRecords = cartRecordDao.queryBuilder().where(CartRecordDao.Properties.Id.eq(productsDataBean.id), CartRecordDao.Properties.Sellerid.eq(sellerId)).list();
                }
                if (cartRecords == null || cartRecords.size() <= 0) {
                    UiUtil.showToast(R.string.toast_cart_count_limit);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Applies each product through the five-argument overload with timestamps left as they are and
     * notification off, then posts one change event. Null products are rejected inside the
     * overload and skipped.
     */
    @Override
    public void updateCartProduct(List<ProductsDataBean> products, String sellerId, String storeId) {
        if (products == null || TextUtils.isEmpty(sellerId)) {
            return;
        }
        for (ProductsDataBean product : products) {
            updateCartProduct(product, sellerId, storeId, false, false);
        }
        notifyCartChanged();
    }

    /**
     * Updates one product, refreshing its timestamp and posting a change event.
     */
    @Override
    public boolean updateCartProduct(ProductsDataBean bean, String sellerId, String storeId) {
        return updateCartProduct(bean, sellerId, storeId, true);
    }

    /**
     * Same as the five-argument overload with notification turned on.
     */
    @Override
    public boolean updateCartProduct(ProductsDataBean product, String sellerId, String storeId, boolean upDateTimestamp) {
        return updateCartProduct(product, sellerId, storeId, upDateTimestamp, true);
    }


    /**
     * Writes the product's state to the cart. A row with the same id, from any seller, has its num
     * replaced by the bean's num rather than added to, and its selection, seller, stock and tag
     * fields overwritten. Otherwise a new record from toCartRecord is inserted. Example: a stored
     * num of 300 and a bean num of 100 save 100, whereas addCartProduct would save 400. Change-buy
     * products are refused with false.
     */
    public boolean updateCartProduct(ProductsDataBean product, String sellerId, String storeId, boolean upDateTimestamp, boolean needNotify) {
        if (product == null || TextUtils.isEmpty(sellerId)) {
            return false;
        }
        if (product.isChangeBuyProduct()) {
            return false;
        }
        List<CartRecord> sellerList = cartRecordDao.queryBuilder().where(CartRecordDao.Properties.Id.eq(product.id)).list();
        if (sellerList != null && sellerList.size() > 0) {
            sellerList.get(0).setNum((int) product.getNum());
            sellerList.get(0).setSelectstate(product.selectstate);
            if (!TextUtils.isEmpty(storeId)) {
                sellerList.get(0).setStoreid(storeId);
            }
            // The timestamp drives the newest-first order of the read queries, so leaving it
            // unchanged keeps a row's place when only its count or selection changes.
            if (upDateTimestamp) {
                sellerList.get(0).setTimestamp(new Date());
            }
            sellerList.get(0).setSellerid(sellerId);
            sellerList.get(0).setStocknum(product.stocknum);
            if (!TextUtils.isEmpty(product.cartSpuItemcode)) {
                sellerList.get(0).setId(product.cartSpuItemcode);
            }
            if (product.bundlepromocode != null) {
                sellerList.get(0).setBundlepromocode(product.bundlepromocode);
            }
            sellerList.get(0).setGoodstagid(product.goodstagid);
            if (product.orderremark != null) {
                sellerList.get(0).setOrderremark(product.orderremark);
            }
            cartRecordDao.update(sellerList.get(0));
        } else {
            CartRecord record = toCartRecord(product, sellerId, storeId);
            if (record == null) {
                return false;
            }
            // A new row inserted with upDateTimestamp false gets no timestamp at all.
            if (upDateTimestamp) {
                record.setTimestamp(new Date());
            }
            cartRecordDao.insert(record);
        }
        if (needNotify) {
            notifyCartChanged();
        }
        return true;
    }

    /**
     * Upserts the promotion for this seller and code. An existing record gets seller, store, code
     * and the incoming SKU list replaced wholesale, and its text fields are kept. The product
     * filter in toPromotionRecord applies only when a new record is inserted. On that insert path,
     * a null promotionInfo makes toPromotionRecord return null and the method return false.
     */
    @Override
    public boolean updatePromotion(String sellerId, String storeId, String promotionCode, PromotionInfo promotionInfo, List<ProductsDataBean> products, boolean needNotify) {
        if (TextUtils.isEmpty(sellerId) || TextUtils.isEmpty(promotionCode)) {
            return false;
        }
        List<PromotionRecord> promotionRecordList = promotionRecordDao.queryBuilder().where(PromotionRecordDao.Properties.Sellerid.eq(sellerId), PromotionRecordDao.Properties.Code.eq(promotionCode)).list();

        if (promotionRecordList != null && promotionRecordList.size() > 0) {
            promotionRecordList.get(0).setSellerid(sellerId);
            // Store id is written even when empty, unlike the insert path, which skips empty
            // values.
            promotionRecordList.get(0).setStoreid(storeId);
            promotionRecordList.get(0).setCode(promotionCode);
            promotionRecordList.get(0).setSkulist(promotionInfo.promoskuinfolist);
            promotionRecordDao.update(promotionRecordList.get(0));

        } else {
            PromotionRecord record = toPromotionRecord(promotionInfo, products, sellerId, storeId);
            if (record == null)
                return false;
            promotionRecordDao.insert(record);
        }

        if (needNotify) {
            notifyCartChanged();
        }

        return true;
    }

    /**
     * Refreshes the timestamp of only the first row found for the seller and posts no event.
     * Because getAllCartProductV2 sorts by timestamp descending, this moves the seller to the
     * front of that map.
     */
    @Override
    public void updateTimeStamp(String sellerId) {
        if (TextUtils.isEmpty(sellerId))
            return;
        List<CartRecord> list = cartRecordDao.queryBuilder().where(CartRecordDao.Properties.Sellerid.eq(sellerId)).list();
        if (list != null && list.size() > 0) {
            CartRecord cartRecord = list.get(0);
            cartRecord.setTimestamp(new Date());
            cartRecordDao.update(cartRecord);
        }
    }
}
