/*
 * Holds the full product detail as public fields, Serializable and marked KeepAttr, and nests
 * delivery, promotion, comment, seller, stock, price and spec beans. The nested PriceRefundModle
 * holds a title and a content string for the balance refund description. It is also Parcelable,
 * and writes and reads the two strings in the same order. isPutaway reduces the status code to a
 * single on-shelf check.
 */
package cn.dalvotix.hyd.lib.style.prddetail;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.PromptModel;
import cn.dalvotix.hyd.lib.style.bean.products.BaseImgModel;
import cn.dalvotix.hyd.lib.style.bean.products.PriceDataBean;
import cn.dalvotix.hyd.lib.style.bean.products.RecommendSkuModel;
import cn.dalvotix.hyd.lib.style.bean.products.SpecDataBean;
import cn.dalvotix.hyd.lib.style.bean.products.StockDataBean;
import cn.dalvotix.hyd.lib.style.bean.products.orderfoodspecification.FoodDetailVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品详情
 */
public class ProductDetailModel implements KeepAttr, Serializable {
    public static final int SHOW_PRICE_REFUND = 1;
    public String id;
    public String title;
    public  String subtitle  ; //副标题
    public String smallImg;
    public int status;//表示商品的状态  -1 表示已删除  0表示  未上架 1表示  可用  2 表示可见不可用
    public String specProp;
    public int productType;// 0：实卡产品、1：电子卡券
    public StockDataBean stock;
    public ArrayList<String> picdetail;
    public PriceDataBean price;
    public ArrayList<SpecDataBean> spec;
    public String action;
    public ProductDeliveryModel skuStatus;
    public ProductPromotionModel promotion;
    public ProductCommentModel comment;
    public ArrayList<BaseImgModel> mainimgs;
    public ArrayList<String> restricts;      //限制
    public SellerModel seller;
    public String cityid;
    public String cityname;
    public String shopid;
    public String secondSellercategory;
    public SkuRemarkModel skuRemarkInfo;
    public ArrayList<PromptModel> place;//热销小标签
    public String contractpriceimg;//合同价图片
    public SeckillGoodsDetail seckilldetail;//秒杀商品
    public int restrictpurchasenum;    //购买的最大值
    public String restrictmsg;
    public int isjoinnewpriceactivity;//商品是否参与新人专享活动  0,没有 1，参与
    public int isdelivery; // 商品是否支持配送
    public int balancerefund; //是否显示说明 1显示，0不现时
    public ProductDetailModel.PriceRefundModle balancerefunddescription; //详细说明内容模块
    public int expiration; //商品保质期//0:非临期商品 其他:保质期
    /**
     * -1 marks a value never set, kept apart from 0 (SKU) and 1 (SPU).
     */
    public int isspu = -1; //获取是否为SPU数据(0:SKU, 1:SPU; -1初始值)
    /**
     * Starts as an empty list, so code that reads it before any assignment finds no items rather
     * than null.
     */
    public ArrayList<RecommendSkuModel> recommendSkuList = new ArrayList<RecommendSkuModel>();  // SPU推荐SKU商品列表
    public FoodDetailVo foodDetailVo; // 规格模块数据

    public static class PriceRefundModle implements Parcelable, KeepAttr, Serializable {
        public String content; //资金说明内容
        public String title;  //资金说明内容标题

        public PriceRefundModle() {
        }

        /**
         * Reads content and then title, the order writeToParcel writes them; swapping the order on
         * one side only would exchange the two values.
         */
        protected PriceRefundModle(Parcel in) {
            content = in.readString();
            title = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(content);
            dest.writeString(title);
        }

        /**
         * Android's Parcelable machinery uses this to rebuild instances through the protected
         * constructor and to allocate typed arrays.
         */
        public static final Creator<PriceRefundModle> CREATOR = new Creator<PriceRefundModle>() {
            @Override
            public PriceRefundModle createFromParcel(Parcel in) {
                return new PriceRefundModle(in);
            }

            @Override
            public PriceRefundModle[] newArray(int size) {
                return new PriceRefundModle[size];
            }
        };
    }


    /**
     * 商品是否上架
     */
    public boolean isPutaway() {
        // Only status 1 counts as on shelf; -1, 0, 2 or any other value returns false.
        if (status == 1) {
            return true;
        }
        return false;
    }
}
