/*
 * Request event carrying the input for buying goods: a business confirm model and a customer buy
 * model, each set and read on its own. Nothing here requires either one, so a getter returns null
 * until its setter has run.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.event;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseRequestEvent;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.BusinessBuyGoodsConfirmModel;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.CustomerBuyGoodsModel;

public class BuyGoodsRequestEvent extends HttpBaseRequestEvent {
    private BusinessBuyGoodsConfirmModel mBusinessBuyGoodsConfirmModel;
    private CustomerBuyGoodsModel mCustomerBuyGoodsModel;
    /**
     * Returns the model stored by setBusinessBuyGoodsConfirmModel; the getter and setter names
     * differ.
     */
    public BusinessBuyGoodsConfirmModel getBusinessGoodsModel() {
        return mBusinessBuyGoodsConfirmModel;
    }

    public CustomerBuyGoodsModel getCustomerBuyGoodsModel() {
        return mCustomerBuyGoodsModel;
    }

    public void setBusinessBuyGoodsConfirmModel(BusinessBuyGoodsConfirmModel mBusinessBuyGoodsConfirmModel) {
        this.mBusinessBuyGoodsConfirmModel = mBusinessBuyGoodsConfirmModel;
    }

    public void setCustomerBuyGoodsModel(CustomerBuyGoodsModel mCustomerBuyGoodsModel) {
        this.mCustomerBuyGoodsModel = mCustomerBuyGoodsModel;
    }
}
