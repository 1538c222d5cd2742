/*
 * Holds one local cart line as a plain bean mapped to the CART_RECORD table, with an empty
 * constructor, a constructor taking every field, and a getter and setter for each field. The DAO
 * builds records through these and reads them back through the getters. No method checks, converts
 * or defaults a value, so every field holds exactly what was last set, null included.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.impl;

/**
 * Entity mapped to table "CART_RECORD" (see CartRecordDao): one product line of the local cart.
 */
public class CartRecord {

    /**
     * Boxed Long, so it can be null when no value has been given, as with every number field here.
     */
    private Long _id;
    /**
     * A mutable Date held by reference: setter and getter pass the same object around.
     */
    private java.util.Date timestamp;
    private Long stocknum;
    /**
     * The three prices are separate Longs, each may be null independently of the others.
     */
    private Long price_value;
    private Long price_market;
    private Long price_total;
    private String price_flag;
    private String price_marketflag;
    private String imgurl;
    private String cornerurl;
    private String producturl;
    private String action;
    private String stock_desc;
    private Long stock_count;
    private String stockspec_pid;
    private String stockspec_desc;
    private String name;
    private String title;
    private String desc;
    private String subtitle;
    private String id;
    private Long time;
    /**
     * Integer fields such as num must be checked for null before being unboxed to int, or a
     * NullPointerException follows.
     */
    private Integer num;
    private Integer selectstate;
    private Integer available;
    private Integer isdelivery;
    private Integer deliverysupportmode;
    private String pattern;
    private Integer shopcartnum;
    private Integer localdeleteselectstate;
    private String storeid;
    private String sellerid;
    private String spucode;
    private String bundlepromocode;
    private Integer goodstagid;
    private String orderremark;

    /**
     * Leaves every field null; values then come through the setters.
     */
    public CartRecord() {
    }

    /**
     * Arguments follow the field order exactly; long runs share a type, like the three price Longs
     * and the Strings from imgurl to stock_desc, so two swapped arguments still compile.
     */
    public CartRecord(Long _id, java.util.Date timestamp, Long stocknum, Long price_value, Long price_market, Long price_total, String price_flag, String price_marketflag, String imgurl, String cornerurl, String producturl, String action, String stock_desc, Long stock_count, String stockspec_pid, String stockspec_desc, String name, String title, String desc, String subtitle, String id, Long time, Integer num, Integer selectstate, Integer available, Integer isdelivery, Integer deliverysupportmode, String pattern, Integer shopcartnum, Integer localdeleteselectstate, String storeid, String sellerid, String spucode, String bundlepromocode, Integer goodstagid, String orderremark) {
        // Each argument is stored as given, nulls included, with no check or conversion.
        this._id = _id;
        this.timestamp = timestamp;
        this.stocknum = stocknum;
        this.price_value = price_value;
        this.price_market = price_market;
        this.price_total = price_total;
        this.price_flag = price_flag;
        this.price_marketflag = price_marketflag;
        this.imgurl = imgurl;
        this.cornerurl = cornerurl;
        this.producturl = producturl;
        this.action = action;
        this.stock_desc = stock_desc;
        this.stock_count = stock_count;
        this.stockspec_pid = stockspec_pid;
        this.stockspec_desc = stockspec_desc;
        this.name = name;
        this.title = title;
        this.desc = desc;
        this.subtitle = subtitle;
        this.id = id;
        this.time = time;
        this.num = num;
        this.selectstate = selectstate;
        this.available = available;
        this.isdelivery = isdelivery;
        this.deliverysupportmode = deliverysupportmode;
        this.pattern = pattern;
        this.shopcartnum = shopcartnum;
        this.localdeleteselectstate = localdeleteselectstate;
        this.storeid = storeid;
        this.sellerid = sellerid;
        this.spucode = spucode;
        this.bundlepromocode = bundlepromocode;
        this.goodstagid = goodstagid;
        this.orderremark = orderremark;
    }

    /**
     * Null until a value is set, through the constructor or set_id.
     */
    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * Returns the stored Date itself, so changing it changes this record too.
     */
    public java.util.Date getTimestamp() {
        return timestamp;
    }

    /**
     * Keeps the caller's Date object, not a copy.
     */
    public void setTimestamp(java.util.Date timestamp) {
        this.timestamp = timestamp;
    }

    public Long getStocknum() {
        return stocknum;
    }

    public void setStocknum(Long stocknum) {
        this.stocknum = stocknum;
    }

    public Long getPrice_value() {
        return price_value;
    }

    public void setPrice_value(Long price_value) {
        this.price_value = price_value;
    }

    public Long getPrice_market() {
        return price_market;
    }

    public void setPrice_market(Long price_market) {
        this.price_market = price_market;
    }

    public Long getPrice_total() {
        return price_total;
    }

    public void setPrice_total(Long price_total) {
        this.price_total = price_total;
    }

    public String getPrice_flag() {
        return price_flag;
    }

    public void setPrice_flag(String price_flag) {
        this.price_flag = price_flag;
    }

    public String getPrice_marketflag() {
        return price_marketflag;
    }

    public void setPrice_marketflag(String price_marketflag) {
        this.price_marketflag = price_marketflag;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getCornerurl() {
        return cornerurl;
    }

    public void setCornerurl(String cornerurl) {
        this.cornerurl = cornerurl;
    }

    public String getProducturl() {
        return producturl;
    }

    public void setProducturl(String producturl) {
        this.producturl = producturl;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getStock_desc() {
        return stock_desc;
    }

    public void setStock_desc(String stock_desc) {
        this.stock_desc = stock_desc;
    }

    /**
     * Long, unlike the Integer num fields, so counts from the two kinds must not be mixed without
     * care.
     */
    public Long getStock_count() {
        return stock_count;
    }

    public void setStock_count(Long stock_count) {
        this.stock_count = stock_count;
    }

    public String getStockspec_pid() {
        return stockspec_pid;
    }

    public void setStockspec_pid(String stockspec_pid) {
        this.stockspec_pid = stockspec_pid;
    }

    public String getStockspec_desc() {
        return stockspec_desc;
    }

    public void setStockspec_desc(String stockspec_desc) {
        this.stockspec_desc = stockspec_desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * Null when never set; callers that need an int must handle that case.
     */
    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    /**
     * Integer like the other state fields, so null is a possible value besides any numbers set.
     */
    public Integer getSelectstate() {
        return selectstate;
    }

    public void setSelectstate(Integer selectstate) {
        this.selectstate = selectstate;
    }

    public Integer getAvailable() {
        return available;
    }

    public void setAvailable(Integer available) {
        this.available = available;
    }

    public Integer getIsdelivery() {
        return isdelivery;
    }

    public void setIsdelivery(Integer isdelivery) {
        this.isdelivery = isdelivery;
    }

    public Integer getDeliverysupportmode() {
        return deliverysupportmode;
    }

    public void setDeliverysupportmode(Integer deliverysupportmode) {
        this.deliverysupportmode = deliverysupportmode;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public Integer getShopcartnum() {
        return shopcartnum;
    }

    public void setShopcartnum(Integer shopcartnum) {
        this.shopcartnum = shopcartnum;
    }

    public Integer getLocaldeleteselectstate() {
        return localdeleteselectstate;
    }

    public void setLocaldeleteselectstate(Integer localdeleteselectstate) {
        this.localdeleteselectstate = localdeleteselectstate;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getSellerid() {
        return sellerid;
    }

    public void setSellerid(String sellerid) {
        this.sellerid = sellerid;
    }

    public String getSpucode() {
        return spucode;
    }

    public void setSpucode(String spucode) {
        this.spucode = spucode;
    }

    public String getBundlepromocode() {
        return bundlepromocode;
    }

    public void setBundlepromocode(String bundlepromocode) {
        this.bundlepromocode = bundlepromocode;
    }

    public Integer getGoodstagid() {
        return goodstagid;
    }

    public void setGoodstagid(Integer goodstagid) {
        this.goodstagid = goodstagid;
    }

    public String getOrderremark() {
        return orderremark;
    }

    /**
     * Like every setter here, stores the value as given, null included.
     */
    public void setOrderremark(String orderremark) {
        this.orderremark = orderremark;
    }
}
