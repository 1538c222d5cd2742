package cn.dalvotix.hyd.lib.style.dbmanager.cartsync.commonbean;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

/**
 * 购物车统计的返回实体类
 */
public class BalanceBarDataBean implements KeepAttr, Serializable {

    //从服务器中过来的属性
    public long ptotalamount;//	Int	必填	商品总金额 ,商品总金额含优惠金额
    public int normalcount;//	Int	必填	正常购物车数量
    public int deletecount;//	Int	必填	失效购物车数量


    //非服务器过来的属性
    public boolean isEditState;//是否是编辑状态
    public int selectcount;//	Int	选填	勾选的商品数量
    public long totalprice;//	Float	必填	总金额，已勾选商品金额;
    // 此处总金额由于涉及多套家庭装（N－M）套，界面要求后台返回一个价格，
    // 所以就将家庭装也按照单商品加入到总金额中去了
    public long carriage;//	Float	必填	运费;
    /**
     * This class does not compute the sum. Whoever fills it must add up the amounts of every
     * seller.
     */
    public long discount;//	Float	必填	优惠贡金额(需要将各个seller中的活动金额加总);
    public long totalpaymentamt;//	Float	必填	应付总金额;
}
