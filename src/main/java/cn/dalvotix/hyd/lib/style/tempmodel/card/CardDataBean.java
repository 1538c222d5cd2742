/*
 * Serializable holder of card display data: two image strings, PayMethodModel payment choices, an
 * int amount, an int renew, and two int constants, 0 and 1.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.card;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.PayMethodModel;

import java.io.Serializable;

public class CardDataBean implements KeepAttr,Serializable {

    public static final int BUY_CARD=0;
    public static final int BUY_RENEW=1;

    public String banimg;
    public String descimg;

    public PayMethodModel[] paychoose;

    public int amount;

    public int renew;


}
