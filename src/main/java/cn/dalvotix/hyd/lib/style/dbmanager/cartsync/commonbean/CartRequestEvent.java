package cn.dalvotix.hyd.lib.style.dbmanager.cartsync.commonbean;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;
import cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr.CartSellerDataBean;
import cn.dalvotix.hyd.lib.utils.address.model.LocationDataBean;

import java.util.List;

/**
 * 购物车查询请求
 */
public class CartRequestEvent extends HttpBaseRequestEvent {
    public String uid;//	string	必填  ;
    public LocationDataBean location;
    /**
     * The field starts at 0. The default of 1 noted here is not applied anywhere in this class.
     */
    public int bizType;//	Int	选填 业务类型，1：购物车，默认为1
    //store:数据模型对象
    //ordertype:同下单接口的pickself
    public int pickself;//	Int	选填 配送方式：0为快递，1 为自提
    /**
     * Only meaningful when pickself is 0. Nothing here checks that it is set.
     */
    public String addressid;//	string	选填 地址ID，当pickself为0时，需提供该参数
    public int updatemode;//	Int	选填	更新方式
    //0-默认为0勾选全部
    //1-部分勾选
    public List<CartSellerDataBean> seller;//	object array	是

    /**
     * requestType starts as manual, so callers that fire automatically must set REQUEST_TYPE_AUTO
     * themselves.
     */
    public CartRequestEvent() {
    }


    /**
     * 自动请求
     */
    public static final int REQUEST_TYPE_AUTO = 1;
    /**
     * 手动请求:如点击按钮，如点击触底等
     */
    public static final int REQUEST_TYPE_MAMUAL = 2;
    /**
     * 自动请求或者是手动请求
     */

    public int requestType = REQUEST_TYPE_MAMUAL;//默认是手动请求


    /**
     * 同一个seller请求
     */
    public static final int SELLER_REQUEST = 100;
    /**
     * 合并的购物车:目前只是商品外卖和营养师的购物车需要合并
     */
    public static final int CART_REQUEST = 200;


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


}
