/*
 * Empty outgoing model that CardInfoRequest formats into its query string.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.card;

import cn.dalvotix.hyd.appframe.net.BaseOutDataModel;

public class CardInfoRequestModel extends BaseOutDataModel {
    /**
     无入参
     */
}
