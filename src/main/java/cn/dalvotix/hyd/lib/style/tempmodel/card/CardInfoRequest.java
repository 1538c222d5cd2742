/*
 * Builds the call to RestfulMap.API_CARD_BUYCARDINFO. preRequest formats an empty
 * CardInfoRequestModel into a query string with ParamsFormatter, then stores a JsonObjectRequest
 * with a null body and the given listener in the inherited req.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.card;

import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;

public class CardInfoRequest extends RestBase {
    private CommonResponseListener listener;
    private CardInfoRequestEvent event;
    /**
     * Only stores the event and listener; nothing is built until preRequest runs.
     */
    public CardInfoRequest(CardInfoRequestEvent requestEvent, CommonResponseListener listener){
        this.event = requestEvent;
        this.listener = listener;
    }

    @Override
    public void preRequest() {


        CardInfoRequestModel requestModel = new CardInfoRequestModel();
        ParamsFormatter formatter = new ParamsFormatter(requestModel);
        String paramsJson = formatter.format();

        req = new JsonObjectRequest(RestfulMap.API_CARD_BUYCARDINFO + "?" + paramsJson, null, listener);

    }
}
