/*
 * Declares requesting city information for a CurrentCityBean and a detach callback.
 */
package cn.dalvotix.hyd.lib.utils.address;

import cn.dalvotix.hyd.lib.utils.address.model.CurrentCityBean;

/**
 * 负责定位的操作
 */
public interface IAddressManager {

    void requestCityInfo(CurrentCityBean currentCity);

    void onDetach();
}
