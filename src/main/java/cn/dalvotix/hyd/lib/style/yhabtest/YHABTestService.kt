/*
 * Fetches the A/B test configuration from the server and stores the result through YHABTestUtils.
 * After init() registers the service on the event bus, it requests the config again on background,
 * foreground, location-change, login and logout-request events; login triggers a request only when
 * the event reports a logged-in state. destory() unregisters the service. Each request sends the
 * device id, an optional city id and shop id, and the last saved configresult. The mLock flag
 * stops a second request from starting while one is pending.
 */
package cn.dalvotix.hyd.lib.style.yhabtest

import android.support.v4.util.ArrayMap
import android.text.TextUtils

import cn.dalvotix.hyd.appframe.YhStoreApplication
import cn.dalvotix.hyd.appframe.net.http.HttpRestService
import cn.dalvotix.hyd.lib.style.bean.login.UserLogoutRequestEvent
import cn.dalvotix.hyd.lib.style.event.BackgroundEvent
import cn.dalvotix.hyd.lib.style.event.ForegroundEvent
import cn.dalvotix.hyd.lib.utils.address.AddressPreference
import cn.dalvotix.hyd.lib.utils.address.YHPreference
import cn.dalvotix.hyd.lib.utils.address.event.GlobalLocationChangedEvent
import cn.dalvotix.hyd.lib.utils.http.DefaultDeviceId
import cn.dalvotix.hyd.lib.utils.login.UserLoginStateEvent
import cn.dalvotix.hyd.lib.utils.util.RestfulMap
import cn.zenviro.android.corehttp.entrance.CoreHttpManager
import cn.zenviro.android.corehttp.util.CoreHttpBaseModle
import cn.zenviro.android.corehttp.util.CoreHttpSubscriber
import cn.zenviro.android.corehttp.util.CoreHttpThrowable
import cn.zenviro.android.sutils.bus.EventBusHelper
import cn.zenviro.android.sutils.log.DebugLog

import com.google.gson.Gson

import org.greenrobot.eventbus.Subscribe

class YHABTestService private constructor() {
    companion object {
        @Volatile private var instance: YHABTestService? = null

        /**
         * Double-checked lazy singleton: the volatile read skips locking once the instance is set,
         * and the synchronized block creates at most one instance. The return type is nullable,
         * but the expression always yields an instance.
         */
        fun getInstance(): YHABTestService? =
                instance
                        ?: synchronized(YHABTestService::class.java) {
                    instance
                            ?: YHABTestService().also { instance = it }
                }
    }

    /**
     * True while a request is in flight. It is set in requestABTestConfig and cleared by each
     * response callback, by init and by destory.
     */
    private var mLock = false

    fun init(): YHABTestService {
        // Resetting the flag lets the first event after init start a request even if an earlier
        // request never reported back.
        mLock = false
        EventBusHelper.register(this)

        return this
    }

    fun destory() {
        mLock = false
        EventBusHelper.unregister(this)
    }

    @Subscribe
    fun onBackgroundEvent(event: BackgroundEvent) {
        requestABTestConfig()
    }

    @Subscribe
    fun onChangeAddressEvent(event: GlobalLocationChangedEvent) {
        requestABTestConfig()
    }

    @Subscribe
    fun onForegroundEvent(event: ForegroundEvent) {
        requestABTestConfig()
    }

    @Subscribe
    fun onLoginEvent(event: UserLoginStateEvent) {
        if (event.login) {
            requestABTestConfig()
        }
    }

    @Subscribe
    fun onLogoutEvent(event: UserLogoutRequestEvent) {
        requestABTestConfig()
    }

    fun requestABTestConfig() {
        // The call is dropped, not queued, so events that arrive while a request is pending do not
        // start another one.
        if (mLock) return
        mLock = true

        val params = ArrayMap<String, String>()
        val deviceId = HttpRestService.getDeviceId()
        // Falls back to a locally derived id when the HTTP layer returns no device id.
        val apponlyid = if (deviceId.isNullOrEmpty()
        ) DefaultDeviceId.id(YhStoreApplication.getInstance()) else deviceId
        params["apponlyid"] = apponlyid
        val location = AddressPreference.getInstance().currentSelectCity
        // The city id is sent only when the selected city has an id and both coordinates are
        // non-empty and not equal to Double.MIN_VALUE's string form; otherwise the request has no
        // cityid.
        if (location != null && !location.id.isNullOrEmpty() && location.location != null &&
                !location.location.lat.isNullOrEmpty() && location.location?.lat != Double.MIN_VALUE.toString() &&
                !location.location.lng.isNullOrEmpty() && location.location?.lng != Double.MIN_VALUE.toString()) {
            params["cityid"] = location.id
        }
        val currentShopMsg = YHPreference.getInstance().currentShopMsg
        if (currentShopMsg != null && !currentShopMsg.shopid.isNullOrEmpty()) {
            params["shopid"] = currentShopMsg.shopid
        }
        // Sends back the last stored configresult, or an empty string if none has been saved.
        params["configresult"] = YHABTestUtils.getConfigresult()

        val urlPath = RestfulMap.API_ABTEST_CONFIG
        CoreHttpManager.postByMap(null, urlPath, params)
            .subscribe(object : CoreHttpSubscriber<YHABTestResp> {
                // Every callback here clears the lock, so whichever one runs releases it.
                override fun onFinal() {
                    mLock = false
                }

                override fun onSuccess(resp: YHABTestResp?, modle: CoreHttpBaseModle?) {
                    mLock = false
                    // A null response is ignored by saveYHABTestResponse, and an empty
                    // configresult is not saved, so the earlier stored values stay.
                    YHABTestUtils.saveYHABTestResponse(resp)
                    YHABTestUtils.saveConfigresult(resp?.configresult)
                }

                override fun onFailed(e: CoreHttpThrowable?) {
                    mLock = false
                    if (e != null && !TextUtils.isEmpty(e.msg)) {
                        DebugLog.error(e.msg, e)
                    }
                }

                override fun onUnExpectCode(resp: YHABTestResp?, modle: CoreHttpBaseModle?) {
                    mLock = false
                    // The unexpected response is only logged as JSON; nothing is stored.
                    if (resp == null) return
                    DebugLog.log(Gson().toJson(resp))
                }
            })
    }
}
