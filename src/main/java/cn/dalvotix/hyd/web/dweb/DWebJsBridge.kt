/*
 * Connects a web page in a DWebView to native app state and screens. Page calls arrive on the
 * @JavascriptInterface methods. getUserInfo answers at once through a ResultCallback. get parses
 * its JSON and posts a Message to JsMessageHandler, which later builds a "javascript:" URL and
 * loads it into the web view. Other handler branches start native activities or hand share data to
 * a BaseWebActivity, and each branch is chosen by the message's what code. The bridge registers
 * itself with EventBus when constructed, so share results reach onShareResult until onDetach
 * unregisters it.
 */
package cn.dalvotix.hyd.web.dweb

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.text.TextUtils
import android.webkit.JavascriptInterface
import cn.dalvotix.hyd.appframe.YhStoreApplication
import cn.dalvotix.hyd.appframe.net.http.HttpRestService
import cn.dalvotix.hyd.common.event.ShareResultEvent
import cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr.CartDBStateContext
import cn.dalvotix.hyd.lib.utils.address.AddressPreference
import cn.dalvotix.hyd.lib.utils.address.AddressUtils
import cn.dalvotix.hyd.lib.utils.address.YHPreference
import cn.dalvotix.hyd.lib.utils.auth.AuthManager
import cn.dalvotix.hyd.order.confirm.OrderConfirmActivity
import cn.dalvotix.hyd.pay.PayActivity
import cn.dalvotix.hyd.web.BaseWebActivity
import cn.dalvotix.hyd.web.JSCartInfo
import cn.dalvotix.hyd.web.JsModel
import cn.dalvotix.hyd.web.SelectedAddressModel
import cn.dalvotix.hyd.web.dsbridge.DWebView
import cn.dalvotix.hyd.web.dsbridge.ResultCallback
import cn.zenviro.android.sutils.bus.EventBusHelper
import cn.zenviro.android.sutils.log.DebugLog
import cn.zenviro.android.sutils.util.DeviceInfoUtil
import com.google.gson.Gson
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class DWebJsBridge(val context: Context, private var webView: DWebView?) : DWebBaseBridge(context, webView) {


    /**
     * Message codes compared against msg.what in JsMessageHandler; each code selects exactly one
     * branch, so two codes with the same value would make the later branch unreachable.
     */
    private val cartInfoWhat = 0x1
    private val callUserWhat = 0x2
    private val callWhat = 0x3
    private val sendRawWhat = 0x03E9
    private val shareDataWhat = 0x4
    private val openShareWhat = 0x5
    private val openPayWhat = 0x6
    private val spareWhat = 0x7
    private val openOrderConfirmWhat = 0x8
    private val getWhat = 0x9

    /**
     * Created while the bridge is constructed, so the handler binds to the looper of the
     * constructing thread.
     */
    private val handler = JsMessageHandler(this)

    /**
     * Interpolated into the script that onShareResult runs; a null value is rendered by the string
     * template as the text null.
     */
    private var shareCallbackName: String? = null

    init {
        EventBusHelper.register(this)
    }


    /**
     * The no-argument Handler constructor uses the current thread's Looper. JavascriptInterface
     * methods are invoked off the main thread, so posting here moves every webView.loadUrl and
     * startActivity call onto the thread that built the bridge.
     */
    class JsMessageHandler(private val bridge: DWebJsBridge) : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == bridge.cartInfoWhat) {
                try {
                    val cartInfo = msg.obj as JSCartInfo
                    val cartDBStateManager = CartDBStateContext.getInstance()
                    val cartDBState = cartDBStateManager.cartState
                    var cartCount = 0
                    var num = 0
                    val cartProducts = cartDBState.allCartProduct
                    if (cartProducts != null && cartProducts.size > 0) {
                        for (cartProduct in cartProducts) {
                            num += cartProduct.num.toInt()
                        }
                        // Integer division of the summed product nums, e.g. nums 150 and 80 sum to
                        // 230, giving a cartCount of 2; an empty or null cart list leaves it at 0.
                        cartCount = num / 100
                    }
                    // The callback named by the page gets the count as a quoted string and a
                    // constant '0' as its second argument.
                    val url = "javascript:${cartInfo.cb}('$cartCount','0')"
                    bridge.webView?.loadUrl(url)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (msg.what == bridge.callUserWhat) {
                val callTag = msg.obj.toString()
                var accessToken = ""
                var uid = ""
                // When no user is logged in, uid and accessToken are passed to the page as empty
                // strings.
                if (AuthManager.getInstance().login()) {
                    accessToken = AuthManager.getInstance().accessToken.access_token
                    uid = AuthManager.getInstance().accessToken.uid
                }
                var addr = AddressPreference.getInstance().pickAddress.id
                if (TextUtils.isEmpty(addr)) {
                    addr = ""
                }
                val deviceId = DeviceInfoUtil.getDeviceId(YhStoreApplication.getInstance())
                val call = "javascript:$callTag('$uid','$accessToken','$addr','$deviceId')"
                // the call carries the access token, so only the callback name is logged
                DebugLog.info("call:$callTag")
                bridge.webView?.loadUrl(call)
            } else if (msg.what == bridge.callWhat) {
                val callTag = msg.obj.toString()
                val call = "javascript:$callTag()"
                DebugLog.info("call:" + call)
                bridge.webView?.loadUrl(call)
            } else if (msg.what == bridge.sendRawWhat) {
                val script = msg.obj.toString()
                DebugLog.info("mWebView send:$script")
                bridge.webView?.loadUrl(script)
            } else if (msg.what == bridge.shareDataWhat) {
                // Only a BaseWebActivity host can hold share data; for any other context the
                // message is dropped silently.
                if (bridge.context is BaseWebActivity && msg.obj != null) {
                    val bundle = msg.obj as Bundle
                    val shareIcon = bundle.getString("icon")
                    val shareTitle = bundle.getString("title")
                    val shareUrl = bundle.getString("url")
                    val shareContent = bundle.getString("desc")
                    (bridge.context as BaseWebActivity).setShareData(shareIcon, shareTitle, shareUrl, shareContent)
                }
            } else if (msg.what == bridge.openShareWhat) {
                if (bridge.context is BaseWebActivity && msg.obj != null) {
                    val bundle = msg.obj as Bundle
                    val shareIcon = bundle.getString("icon")
                    val shareTitle = bundle.getString("title")
                    val shareUrl = bundle.getString("url")
                    // icon, title and desc are forced non-null for openShare, so a bundle missing
                    // any of them throws a NullPointerException that this branch does not catch,
                    // while url may be null.
                    val shareContent = bundle.getString("desc")
                    (bridge.context as BaseWebActivity).openShare(shareIcon!!, shareTitle!!, shareUrl, shareContent!!)
                }
            } else if (msg.what == bridge.openPayWhat) {
                if (msg.obj != null) {
                    val intent = Intent(bridge.context, PayActivity::class.java)
                    intent.putExtra("EXTRA_FROM_WEB", true)
                    // msg.obj must be Parcelable, otherwise the cast throws a ClassCastException
                    // on the handler thread.
                    intent.putExtra("order_info", msg.obj as Parcelable)
                    bridge.context.startActivity(intent)
                }
            } else if (msg.what == bridge.openOrderConfirmWhat) {
                if (msg.obj != null) {
                    val bundle = Bundle()
                    // The order payload string is nested in its own Bundle under "cart_info", with
                    // ORDER_FORM_H5 telling OrderConfirmActivity that it came from the page.
                    bundle.putString("ORDER_MODEL", msg.obj as String)
                    bundle.putBoolean("ORDER_FORM_H5", true)
                    val intent = Intent(bridge.context, OrderConfirmActivity::class.java)
                    intent.putExtra("cart_info", bundle)
                    bridge.context.startActivity(intent)
                }
            } else if (msg.what == bridge.getWhat) {
                val msgModel = msg.obj as JsModel
                val value = YHPreference.getInstance().get(msgModel.key)
                // A missing preference value comes back as null, and the string template then
                // passes the text 'null' to the callback.
                val call = "javascript:${msgModel.cb}('$value')"
                DebugLog.info("call:" + call)
                bridge.webView?.loadUrl(call)
            }
        }
    }


    /**
     * Pairs with the registration in init; without this the detached bridge would stay subscribed
     * and keep loading scripts into its web view.
     */
    override fun onDetach() {
        super.onDetach()
        EventBusHelper.unregister(this)
    }

    /**
     * Builds the JSON from the current login, shop and selected city, leaving any field at its
     * model default when the source is absent or empty.
     */
    fun getSelectedAddressJson(): String {
        val addressModel = SelectedAddressModel()
        if (AuthManager.getInstance().login()) {
            addressModel.access_token = AuthManager.getInstance().accessToken.access_token
            addressModel.uid = AuthManager.getInstance().accessToken.uid
        }
        // pickself is 0 for delivery and 1 otherwise.
        addressModel.pickself = if (AddressPreference.getInstance().isDeliver) 0 else 1
        if (YHPreference.getInstance().currentShopMsg != null) {
            addressModel.shopId = YHPreference.getInstance().currentShopMsg!!.shopid
            addressModel.sellerid = YHPreference.getInstance().currentShopMsg!!.sellerid
        }
        val item = AddressPreference.getInstance().currentSelectCity
        if (item != null) {
            // An empty area contributes nothing, so the address is just the formatted detail;
            // otherwise the area is prefixed with no separator.
            addressModel.deliveryaddress = (if (TextUtils.isEmpty(item.area)) "" else item.area) + AddressUtils.getDetailAddress(item.detail)
            if (!TextUtils.isEmpty(item.id)) {
                addressModel.cityid = item.id
            }
            // Coordinates are copied only as a pair, so a location with only one of lat and lng
            // set is left out entirely.
            if (!TextUtils.isEmpty(item.location.lat) && !TextUtils.isEmpty(item.location.lng)) {
                addressModel.lat = item.location.lat
                addressModel.lng = item.location.lng
            }
        }
        val gson = Gson()
        return gson.toJson(addressModel)
    }


    /**
     * Called from the page with a JSON JsModel holding a preference key and a callback name. The
     * answer is delivered asynchronously through the getWhat branch, not as a return value.
     */
    @JavascriptInterface
    operator fun get(json: String) {
        DebugLog.debug("JavascriptInterface get $json")
        val gson = Gson()
        val jsModel = gson.fromJson(json, JsModel::class.java)
        // Gson yields null for empty input, in which case nothing is posted; malformed JSON throws
        // out of this method instead.
        if (jsModel != null) {
            handler.sendMessage(handler.obtainMessage(getWhat, jsModel))
        }
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    fun getUserInfo(msg: Any, handler: ResultCallback<JSONObject>) {
        // Answers synchronously on the calling thread, unlike get, which replies through the
        // handler.
        val json = JSONObject()
        var token = ""
        var uid = ""
        var deviceId = ""
        var sellerId = ""
        var shopId = ""
        // Every field, including deviceId, is filled only for a logged-in user; otherwise the page
        // receives empty strings for all five.
        if (AuthManager.getInstance().login()) {
            token = AuthManager.getInstance().accessToken.access_token
            uid = AuthManager.getInstance().accessToken.uid
            deviceId = HttpRestService.getDeviceId()
            sellerId = YHPreference.getInstance().currentShopMsg?.sellerid ?: ""
            shopId = YHPreference.getInstance().currentShopMsg?.shopid ?: ""
        }
        AddressPreference.getInstance().pickAddress
        json.put("deviceId", deviceId)
        json.put("sellerId", sellerId)
        json.put("shopld", shopId)
        json.put("uid", uid)
        json.put("access_token", token)
        handler.onResult(json)
    }

    @Subscribe
    fun onShareResult(result: ShareResultEvent) {
        // The page's share callback receives 0 when the share succeeded and 1 for any other
        // outcome.
        webView?.loadUrl("javascript:$shareCallbackName(${if (result.isSuccess()) "0" else "1"})")
    }


}
