/*
 * Receives the outcome of a Bluetooth location request: either a matched store or a failure.
 */
package cn.dalvotix.hyd.lib.utils.location

import cn.dalvotix.hyd.lib.utils.address.model.StoreDataBean

interface BtLocationCallback {

    fun onGetBtLocationSuccessful(storeBean: StoreDataBean)

    fun onGetBtLocationFailed()
}
