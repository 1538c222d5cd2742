/*
 * Response event for the products-by-store query: the search model and deliverytype, plus
 * isSearchRequest and hasBackIcon flags.
 */
package cn.dalvotix.hyd.lib.style.bean.category;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

public class MerchantClassificationResponseEvent extends HttpBaseResponseEvent {

    public boolean isSearchRequest;
    public MerchantClassificationSearchModel merchantClassificationSearchModel;
    public String deliverytype;

    public boolean hasBackIcon;
}
