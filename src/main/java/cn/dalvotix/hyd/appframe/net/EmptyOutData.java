/*
 * Request body carrying only the inherited common parameters.
 */
package cn.dalvotix.hyd.appframe.net;

public class EmptyOutData extends BaseOutDataModel {


}
