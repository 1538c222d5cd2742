/*
 * Response event for a buy-goods request that carries a business confirm model and a customer
 * confirm model, each with its own setter and getter. Both start as null and stay null until set,
 * so a reader must check whichever side it expects.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.event;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.BusinessBuyGoodsConfirmModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsConfirmModel;

public class BuyGoodsResponseEvent extends HttpBaseResponseEvent {
    private BusinessBuyGoodsConfirmModel mBusinessBuyGoodsConfrimModel;
    private CustomerBuyGoodsConfirmModel mCustomerBuyGoodsConfirmModel;

    public BusinessBuyGoodsConfirmModel getBusinessBuyGoodsConfrimModel() {
        return mBusinessBuyGoodsConfrimModel;
    }

    public CustomerBuyGoodsConfirmModel getCustomerBuyGoodsConfirmModel() {
        return mCustomerBuyGoodsConfirmModel;
    }

    /**
     * Pairs with getBusinessBuyGoodsConfrimModel; both keep the field's spelling.
     */
    public void setBusinessBuyGoodsConfrimModel(BusinessBuyGoodsConfirmModel mBusinessBuyGoodsConfrimModel) {
        this.mBusinessBuyGoodsConfrimModel = mBusinessBuyGoodsConfrimModel;
    }

    public void setCustomerBuyGoodsConfirmModel(CustomerBuyGoodsConfirmModel mCustomerBuyGoodsConfirmModel) {
        this.mCustomerBuyGoodsConfirmModel = mCustomerBuyGoodsConfirmModel;
    }
}
