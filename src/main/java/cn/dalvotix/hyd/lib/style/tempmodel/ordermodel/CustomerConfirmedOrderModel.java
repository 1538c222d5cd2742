/*
 * Holds a confirmed order's result as a Serializable object. totalpayment and payendtime are
 * boxed, so they can be null, and unboxing a null value throws NullPointerException.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.PayMethodModel;

import java.io.Serializable;
import java.util.List;

public class CustomerConfirmedOrderModel  implements KeepAttr, Serializable{
   public String orderid;
   public Double totalpayment;
   public int promovalue;
   public int continuepay;
   public List<PayMethodModel> paychoose;
   public Long payendtime;
}
