/*
 * Read-only holder of a flash-sale item's state: status sign, text, server time, sale window,
 * stock, limits, price and an action. The class has getters only, so nothing here sets the fields.
 */
package cn.dalvotix.hyd.lib.style.prddetail;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

/**
 * 秒杀商品: times in ms, stock and limits in hundredths of a unit, the price in cents.
 */
public class SeckillGoodsDetail implements KeepAttr, Serializable {
    private int enabledsign; // 1、2 秒杀中(倒计时), 3 即将开始
    private String desc;
    /**
     * Boxed, like the other number fields except enabledsign, so a missing value reads as null,
     * and unboxing it into a long throws.
     */
    private Long systemtime;
    private Long endfrom;
    private Long endto;
    private Integer stock;
    private Integer shoplimit;
    private Integer personlimit;
    private Long seckillprice;
    private String action;

    public int getEnabledsign() {
        return enabledsign;
    }

    public String getDesc() {
        return desc;
    }

    public Long getSystemtime() {
        return systemtime;
    }

    public Long getEndfrom() {
        return endfrom;
    }

    public Long getEndto() {
        return endto;
    }

    public Integer getStock() {
        return stock;
    }

    public Integer getShoplimit() {
        return shoplimit;
    }

    public Integer getPersonlimit() {
        return personlimit;
    }

    public Long getSeckillprice() {
        return seckillprice;
    }

    public String getAction() {
        return action;
    }
}
