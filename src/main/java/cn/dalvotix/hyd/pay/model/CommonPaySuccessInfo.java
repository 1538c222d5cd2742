/*
 * Answer of the pay success request, parsed by type and handed by PaySuccessPresenter to
 * PaySuccessView.onPaySuccessInfo. The boxed fields stay null when the answer leaves them out.
 */
package cn.dalvotix.hyd.pay.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.middleware.order.RecommendBean;
import cn.dalvotix.hyd.middleware.qrbuy.ShareRedEnvelopModel;

import java.util.ArrayList;

/** The pay success page's data (API_PAY_SUCCESS). */
public class CommonPaySuccessInfo implements KeepAttr {
    public Integer ordertype;
    public ArrayList<PayDetail> paydetails;
    public Integer point;
    public String bounty;
    public String bountylink;
    public String shopname;
    /** 扫码购的出场码 */
    public String code;
    public ShareRedEnvelopModel redenvelope;
    public RecommendBean recommend;
}
