/*
 * Models one product as a large set of public fields on top of BulkBaseBean, with nested
 * PriceDataBean, StockDataBean, SpecDataBean and FoodDetailVo objects. It travels as a Parcelable:
 * the Parcel constructor first lets BulkBaseBean read its part, then reads each field in the same
 * order writeToParcel writes them, so both must change together. The quantities num, minNum and
 * minQtyNum are stored as raw floats, while their getters round to two decimals and the matching
 * value methods turn the result into display strings without a trailing ".0". Equality and hashing
 * rest only on the inherited id. clone copies the nested price, stock, spec and food detail
 * objects so a copy can be edited on its own.
 */
package cn.dalvotix.hyd.lib.style.bean.products;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.products.orderfoodspecification.FoodDetailVo;
import cn.dalvotix.hyd.lib.style.prddetail.SkuRemarkModel;
import cn.dalvotix.hyd.lib.style.tempmodel.BulkBaseBean;
import cn.dalvotix.hyd.lib.style.tempmodel.RestrictSku;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.FoodStatusInfo;

import java.util.List;

/**
 * 商品model
 */
public class ProductsDataBean extends BulkBaseBean implements Parcelable,KeepAttr, Cloneable {
    public static final String SHOPPING_BAG = "bag";
    public long stocknum;

    /**
     * Sent as a nested Parcelable and copied separately by clone.
     */
    public PriceDataBean price;
    public String cornerurl;
    public String producturl;
    /**
     * Sent with writeSerializable rather than as a Parcelable, so StockDataBean has to stay
     * Serializable; the same holds for spec below.
     */
    public StockDataBean stock;
    public String barcode;// 商品条码
    public SpecDataBean spec;
    public String title;
    public String goodsflag = "";
    /**
     * 是否是批发商品 1:是, 0:不是
     */
    public int isbulkitem;
    /**
     * 存储具体商品id 如 10018
     */
    public String itemcode;
    public String desc;
    public String subtitle;
    public List<String> tags;
    public List<String> skupromotags; // 商品标签列表
    public long time;
    /**
     * Raw quantity; read it through getNum, which rounds to two decimals, while toString and
     * writeToParcel use this unrounded value.
     */
    public float num;
    public long updatetime;
    public int selectstate; //0: 不选中,1: 选中
    public int available; // 0:不可用(即不能被选中，对应web端下架状态)，1:可用
    public int isdelivery; // 1:配送 0:不配送 2:预售
    public String pattern; // 今日达 "today_arrivaltime" 次日达 "p", 员工购 "staff_buy"
    public int deliverysupportmode;
    public int shopcartnum;

    /**
     * 0是没有选择，1是选中
     */
    public int localdeleteselectstate;
    /**
     * Private so that reads go through getMinNum's two-decimal rounding; the raw value is still
     * what gets parceled.
     */
    private float minNum; //最小可购买数量
    private float minQtyNum;
    public String unit; //数量单位
    public int showprice; // 0:unit_marketprice 市场价 1:unit_price 主售价
    public String sourceurl;
    public int expiration;
    public int istcs;
    public String productbrand;
    public String calnum; // 份数
    public RestrictSku restrict;
    public String producpackageNmae; //用于搜索跳转
    public String goodstag;  //商品标志
    public int goodstagid;//商品标志 0：普通商品 1：积分商品 2：赠品 3：换购商品

    public static final int NEXTDAY = 2;
    public static final int ONTAHTDAY = 1;
    public String categoryName;//分类业务中文名称

    public String storeIdJustUseInCart;// 不同店铺的商品不可叠算 传店铺信息

    public String sellerid;// 商户id

    public String shopid;//商品对应的门店

    public boolean needhidebottomline;

    public String display_short_name; //商家的短名称

    public int producttype; // 分类业务:0 母婴 1常规 2 冷链 3用品 4OEM

    public int canbuy; // 0:不可购买 1:可购买
    public String contractpriceimg;// 合同价商品图片
    public boolean isRestrict;
    public String comment; // "用法用量"
    public String restrictMsg;
    /**
     * 分类商品列表使用到
     */
    public String sellercategory;//分类一级名称(category_class1_name)
    public int balancerefund;
    public String diffmsg; //搜索推荐理由
    public int multibuy;//0-不可多规格 1-可多规格

    /**
     * Sent with writeSerializable and copied by clone through its own clone method.
     */
    public FoodDetailVo foodDetailVo;
    public SkuRemarkModel skuRemarkInfo;//备注

    public int totalProsessprice;
    public boolean fresh;
    public int isfood;
    //物理规格
    public String displaynumunit;
    public int barcodetype;
    public int isrefund;//0冻品 1可退货
    public FoodStatusInfo foodstatusinfo;

    /** 冻品 自提使用
     0 推荐列表展示自提标签
     1 详情弹窗展示自提标签
     2 配送
     */
    public int pickself;
    /** 是否是spu商品 1 是 0 不是 **/
    public int isspu; // 1 普通spu商品  2 精简版spu商品
    public String spucode; // 对应在购物车中状态变更成失效的spu商品唯一标识di

    /**
     * transient and not written by writeToParcel, so a bean rebuilt from a Parcel has null here.
     */
    public transient String cartSpuItemcode;//用来刷新购物车的itemcode

    public long spuItemUpdatatime;

    /**
     * Like cartSpuItemcode, not parceled, so a rebuilt bean has false.
     */
    public transient boolean isNoGoods;
    public String requestidtocxgc;

    public String bundlepromocode;

    /**
     * Only the value 1 makes isPutaway return true.
     */
    public int status; // 购物车刷新返回的Item状态,1=已上架 0=已下架
    public List<String> orderremarks; // 订单备注,选择商品中显示
    public List<String> producttags; // 搜索结果标签,搜索结果页显示
    /**
     * 下单备注
     */
    public String remark;
    /**
     * 订单备注
     */
    public String orderremark;
    /**
     * 订单备注过期状态
     */
    public String remarkstatus;

    /**伪生鲜与生鲜区分**/
    public int pseudofresh; //0 非伪生鲜（生鲜商品)， 1 伪生鲜

    /**
     * fresh is set to false here; the Parcel constructor instead restores the value that was
     * written.
     */
    public ProductsDataBean() {
        fresh = false;
    }

    /**
     * super(in) has to run first because writeToParcel writes BulkBaseBean's fields before this
     * class's. Every read below matches the write at the same position: booleans come back from
     * single bytes compared with 0, string lists from createStringArrayList, price, restrict and
     * foodstatusinfo as Parcelables, and stock, spec, foodDetailVo and skuRemarkInfo as
     * Serializables.
     */
    protected ProductsDataBean(Parcel in) {
        super(in);
        stocknum = in.readLong();
        price = in.readParcelable(PriceDataBean.class.getClassLoader());
        cornerurl = in.readString();
        producturl = in.readString();
        stock = (StockDataBean) in.readSerializable();
        spec = (SpecDataBean) in.readSerializable();
        title = in.readString();
        isbulkitem = in.readInt();
        desc = in.readString();
        subtitle = in.readString();
        time = in.readLong();
        num = in.readFloat();
        selectstate = in.readInt();
        available = in.readInt();
        isdelivery = in.readInt();
        deliverysupportmode = in.readInt();
        pattern = in.readString();
        shopcartnum = in.readInt();
        localdeleteselectstate = in.readInt();
        minNum = in.readFloat();
        minQtyNum = in.readFloat();
        unit = in.readString();
        showprice = in.readInt();
        barcode = in.readString();
        calnum = in.readString();
        istcs = in.readInt();
        productbrand = in.readString();
        skupromotags = in.createStringArrayList();
        display_short_name = in.readString();
        sellerid = in.readString();
        shopid = in.readString();
        needhidebottomline = in.readByte() != 0;
        producttype = in.readInt();
        canbuy = in.readInt();
        contractpriceimg = in.readString();
        comment = in.readString();
        isRestrict = in.readByte() != 0;
        restrictMsg = in.readString();
        restrict = in.readParcelable(RestrictSku.class.getClassLoader());
        expiration = in.readInt();
        categoryName = in.readString();
        storeIdJustUseInCart = in.readString();
        sellercategory = in.readString();
        balancerefund = in.readInt();
        diffmsg = in.readString();
        goodsflag = in.readString();
        updatetime = in.readLong();
        producpackageNmae = in.readString();
        goodstag = in.readString();
        goodstagid = in.readInt();
        bundlepromocode = in.readString();
        producttags = in.createStringArrayList();
        isspu = in.readInt();
        isfood = in.readInt();
        pickself = in.readInt();
        spucode = in.readString();
        tags = in.createStringArrayList();
        foodDetailVo = (FoodDetailVo) in.readSerializable();
        skuRemarkInfo = (SkuRemarkModel)in.readSerializable();
        totalProsessprice = in.readInt();
        fresh = in.readByte() != 0;
        displaynumunit = in.readString();
        barcodetype = in.readInt();
        isrefund = in.readInt();
        foodstatusinfo = in.readParcelable(FoodStatusInfo.class.getClassLoader());
        itemcode = in.readString();
        status = in.readInt();
        spuItemUpdatatime = in.readLong();
        sourceurl = in.readString();
        requestidtocxgc = in.readString();
        multibuy = in.readInt();
        remark = in.readString();
        orderremark = in.readString();
        remarkstatus = in.readString();
        orderremarks = in.createStringArrayList();
        pseudofresh = in.readInt();
    }
    /**
     * Stores the value unchanged; rounding happens only when reading.
     */
    public void setNum(float num) {
        this.num = num;
    }

    /**
     * Rounds num to two decimals by scaling by 100 as a double, rounding to a long and dividing
     * back, so 2.346f gives 235 and then 2.35f. The result is printed, trimmed by clearLastZero
     * and parsed again, so 3.0f becomes "3" and parses back to 3.0f. If trimming left an empty
     * string, the rounded value is kept.
     */
    public float getNum() {
        float tempNum = Math.round((num * 100.0)) / 100f;
        String numStr = tempNum + "";
        String validStr = clearLastZero(numStr);
        if (!TextUtils.isEmpty(validStr)) {
            tempNum = Float.valueOf(validStr);
        }
        return tempNum;
    }
    /**
     * Removes trailing zeros from a number string and then the decimal point, recursing until the
     * last character is not a removable zero. For example, "2.50" becomes "2.5", and "10.0"
     * becomes "10." and then "10". The contains(".") check stops it at integer zeros, so "10"
     * stays "10"; null is returned unchanged.
     */
    private String clearLastZero(String numStr) {
        if (numStr != null && numStr.contains(".") && numStr.endsWith("0")) {
            String validStr = numStr.substring(0, numStr.length() - 1);
            // Once the point itself is reached it is dropped as well, and the next call returns at
            // once because no "." is left.
            if (!TextUtils.isEmpty(validStr) && validStr.endsWith(".")) {
                validStr = validStr.substring(0, validStr.length() - 1);
                return clearLastZero(validStr);
            } else {
                return clearLastZero(validStr);
            }
        }
        return numStr;
    }
    /**
     * Turns an amount in cents into whole units without trailing zeros: 1250 gives 12.5f and
     * "12.5", while 1200 gives "12.0", which is trimmed to "12". It works on the argument, not on
     * any field, so callers pass a value such as price.value.
     */
    public String getPriceValue(long value) {
        String getStr = clearLastZero(value / 100f + "");
        if (!TextUtils.isEmpty(getStr)) {
            return getStr;
        }
        return null;
    }
    public String getNumValue() {
        return getNumValue(getNum());
    }
    /**
     * Prints whole values without a fraction by comparing the value with Math.floor, so 3.0f gives
     * "3" and 2.35f gives "2.35".
     */
    public String getNumValue(float value) {
        if (value == Math.floor(value)) {
            return (int) Math.floor(value) + "";
        } else {
            return value + "";
        }
    }


    /**
     * Same display rule as getNumValue, applied to the rounded minNum; getMinNum is computed again
     * for each use.
     */
    public String getMinNumValue() {
        if (getMinNum() == Math.floor(getMinNum())) {
            return (int) Math.floor(getMinNum()) + "";
        } else {
            return getMinNum() + "";
        }
    }

    /**
     * Same rounding and trimming as getNum, applied to the private minNum.
     */
    public float getMinNum() {
        float tempNum = Math.round((minNum * 100.0)) / 100f;
        String numStr = tempNum + "";
        String validStr = clearLastZero(numStr);
        if (!TextUtils.isEmpty(validStr)) {
            tempNum = Float.valueOf(validStr);
        }
        return tempNum;
    }

    public void setMinNum(float minNum) {
        this.minNum = minNum;
    }


    /**
     * Same rounding and trimming as getNum, applied to minQtyNum.
     */
    public float getMinQtyNum() {
        float tempNum = Math.round((minQtyNum * 100.0)) / 100f;
        String numStr = tempNum + "";
        String validStr = clearLastZero(numStr);
        if (!TextUtils.isEmpty(validStr)) {
            tempNum = Float.valueOf(validStr);
        }
        return tempNum;
    }

    /**
     * Same display rule as getNumValue, applied to the rounded minQtyNum.
     */
    public String getMinQtyNumValue() {
        if (getMinQtyNum() == Math.floor(getMinQtyNum())) {
            return (int) Math.floor(getMinQtyNum()) + "";
        } else {
            return getMinQtyNum() + "";
        }
    }

    public void setMinQtyNum(float minQtyNum) {
        this.minQtyNum = minQtyNum;
    }

    /**
     * 判断商品是否已上架
     */
    public boolean isPutaway() {
        // Any status other than 1, including the default 0 of a bean whose status was never set,
        // gives false.
        if(status==1){
            return  true;
        }
        return false;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes BulkBaseBean's fields first, then this class's in the fixed order the Parcel
     * constructor reads them. Booleans go out as one byte each and string lists through
     * writeStringList; cartSpuItemcode and isNoGoods are not written. A new field needs a write
     * here and a read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(stocknum);
        dest.writeParcelable(price, flags);
        dest.writeString(cornerurl);
        dest.writeString(producturl);
        dest.writeSerializable(stock);
        dest.writeSerializable(spec);
        dest.writeString(title);
        dest.writeInt(isbulkitem);
        dest.writeString(desc);
        dest.writeString(subtitle);
        dest.writeLong(time);
        dest.writeFloat(num);
        dest.writeInt(selectstate);
        dest.writeInt(available);
        dest.writeInt(isdelivery);
        dest.writeInt(deliverysupportmode);
        dest.writeString(pattern);
        dest.writeInt(shopcartnum);
        dest.writeInt(localdeleteselectstate);
        dest.writeFloat(minNum);
        dest.writeFloat(minQtyNum);
        dest.writeString(unit);
        dest.writeInt(showprice);
        dest.writeString(barcode);
        dest.writeString(calnum);
        dest.writeInt(istcs);
        dest.writeString(productbrand);
        dest.writeStringList(skupromotags);
        dest.writeString(display_short_name);
        dest.writeString(sellerid);
        dest.writeString(shopid);
        dest.writeByte((byte) (needhidebottomline ? 1 : 0));
        dest.writeInt(producttype);
        dest.writeInt(canbuy);
        dest.writeString(contractpriceimg);
        dest.writeString(comment);
        dest.writeByte((byte) (isRestrict ? 1 : 0));
        dest.writeString(restrictMsg);
        dest.writeParcelable(restrict, flags);
        dest.writeInt(expiration);
        dest.writeString(categoryName);
        dest.writeString(storeIdJustUseInCart);
        dest.writeString(sellercategory);
        dest.writeInt(balancerefund);
        dest.writeString(diffmsg);
        dest.writeString(goodsflag);
        dest.writeLong(updatetime);
        dest.writeString(producpackageNmae);
        dest.writeString(goodstag);
        dest.writeInt(goodstagid);
        dest.writeString(bundlepromocode);
        dest.writeStringList(producttags);
        dest.writeInt(isspu);
        dest.writeInt(isfood);
        dest.writeInt(pickself);
        dest.writeString(spucode);
        dest.writeStringList(tags);
        dest.writeSerializable(foodDetailVo);
        dest.writeSerializable(skuRemarkInfo);
        dest.writeInt(totalProsessprice);
        dest.writeByte((byte) (fresh ? 1 : 0));
        dest.writeString(displaynumunit);
        dest.writeInt(barcodetype);
        dest.writeInt(isrefund);
        dest.writeParcelable(foodstatusinfo,flags);
        dest.writeString(itemcode);
        dest.writeInt(status);
        dest.writeLong(spuItemUpdatatime);
        dest.writeString(sourceurl);
        dest.writeString(requestidtocxgc);
        dest.writeInt(multibuy);
        dest.writeString(remark);
        dest.writeString(orderremark);
        dest.writeString(remarkstatus);
        dest.writeStringList(orderremarks);
        dest.writeInt(pseudofresh);
    }

    /**
     * Rebuilds beans through the Parcel constructor; CartArgsModel uses it to read its
     * buyAgainProducts list.
     */
    public static final Creator<ProductsDataBean> CREATOR = new Creator<ProductsDataBean>() {
        @Override
        public ProductsDataBean createFromParcel(Parcel in) {
            return new ProductsDataBean(in);
        }

        @Override
        public ProductsDataBean[] newArray(int size) {
            return new ProductsDataBean[size];
        }
    };

    /**
     * Builds a debug dump with one field per line, each line starting with a space. title is
     * labelled name, num is the raw float, and a null price, stock or spec is skipped rather than
     * printed.
     */
    @Override
    public String toString() {
        StringBuilder strBuild = new StringBuilder();
        if (price != null) {
            strBuild.append(" price: " + price.toString()).append("\n");
        }
        strBuild.append(" imgurl: " + imgurl).append("\n");
        strBuild.append(" action: " + action).append("\n");

        if (stock != null) {
            strBuild.append(" stock: " + stock.toString()).append("\n");
        }

        if (spec != null) {
            strBuild.append(" spec: " + spec.toString()).append("\n");
        }
        strBuild.append(" name: " + title).append("\n");
        strBuild.append(" desc: " + desc).append("\n");
        strBuild.append(" id: " + id).append("\n");
        strBuild.append(" time: " + time).append("\n");
        strBuild.append(" num: " + num).append("\n");
        strBuild.append(" selectstate: " + selectstate).append("\n");
        return strBuild.toString();
    }


    /**
     * Throws NullPointerException when id is null. The hash depends only on id, matching equals.
     */
    public int hashCode() {

        return id.hashCode();

    }// 重写equals方法，按id去重

 /**
  * Returns true only when both ids are non-empty and equal, so a bean without an id is equal to no
  * object, itself included.
  */
 public boolean equals(Object obj) {

    if (null != obj && null != this && obj instanceof ProductsDataBean) {

        ProductsDataBean other = (ProductsDataBean)obj;

        if((!TextUtils.isEmpty(this.id)) && (!TextUtils.isEmpty(other.id))){
            if(this.id.equals(other.id)){
                return true;
            }
        }
    }

    return false;

    }

    /**
     * Null, empty and the string "0" all count as having no remark.
     */
    public boolean isRemarkProduct(){
        return !TextUtils.isEmpty(remark) && !remark.equals("0");
    }

    /**
     * Starts from super.clone, then replaces price, stock, spec and foodDetailVo with their own
     * clones, so editing them in the copy leaves the original alone. Lists such as tags and
     * objects such as restrict are not cloned here. If cloning is refused, the same instance is
     * returned, and the caller then gets no separate copy.
     */
    @Override
    public ProductsDataBean clone(){
        try {
            ProductsDataBean cloneItem= (ProductsDataBean) super.clone();
            if (price!=null){
                cloneItem.price=(PriceDataBean) price.clone();
            }
            if(stock!=null){
                cloneItem.stock=(StockDataBean) stock.clone();
            }
            if(spec!=null){
                cloneItem.spec=(SpecDataBean) spec.clone();
            }
            if(foodDetailVo!=null){
                cloneItem.foodDetailVo = foodDetailVo.clone();
            }
            return cloneItem;
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }

    /**
     * True only when goodstagid is 2.
     */
    public boolean isGoods(){
        if(goodstagid == 2){
            return true;
        } else
            return false;
    }
    /**
     * True only when goodstagid is 4, a value that the goodstagid field note does not list.
     */
    public boolean isNewViPProduct(){
        if(goodstagid == 4){
            return true;
        }
        return false;
    }

    /**
     * Only isspu 1 counts; the value 2, which the field note also describes as a kind of spu,
     * gives false.
     */
    public boolean isSpu() {
        return isspu == 1;
    }
    //身份标志  /** 0普通商品  1积分商品 2 赠品 3 加价购商品*/
    public boolean isChangeBuyProduct() {
        if(goodstagid == 3){
            return  true;
        }
        return false;
    }
}
