package cn.dalvotix.hyd.lib.style.prddetail;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

/**
 * 配送信息
 * <p>
 * 商品状态  -1 已删除   0 未上架  1已上架  2 可见不可用
 */
public class ProductDeliveryModel implements KeepAttr, Serializable {
    /**
     * Same code set as the class comment above. ProductDetailModel.isPutaway treats only 1 as on
     * the shelf.
     */
    public int status;
    public String color;
    public String arrivalTimeDesc; //配送时间
    public String sellerservicedesc;  //派送方式
    public String statusDesc;
}
