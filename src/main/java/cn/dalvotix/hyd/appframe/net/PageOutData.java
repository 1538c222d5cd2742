/*
 * Request body adding a page number to the common parameters.
 */
package cn.dalvotix.hyd.appframe.net;

public class PageOutData extends BaseOutDataModel {
    public int page;
}
