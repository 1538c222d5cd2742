/*
 * Response event that carries card display data in one CardDataBean field.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.card;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

public class CardInfoResponseEvent extends HttpBaseResponseEvent {
    public CardDataBean cardDataBean;
}
