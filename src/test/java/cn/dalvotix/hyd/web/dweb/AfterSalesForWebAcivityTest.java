/*
 * Logs a user in on StubHost and starts AfterSalesForWebAcivity under Robolectric. It then takes
 * the "_dsbridge" object that the activity's DWebView exposes to JavaScript and calls its
 * call(method, json) entry directly, as page script would. Each test checks the value call returns
 * at once, such as {"code":0} for request and getUserInfo and {"code":-1} for an unknown method.
 * It then checks how the answer reaches the page: either as a javascript: URL loaded into the
 * WebView, or as script passed to evaluate. Answers that arrive later are awaited with
 * StubHost.await, or by idling the main looper, before the WebView shadow is read.
 */
package cn.dalvotix.hyd.web.dweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.appframe.net.http.HttpRestService;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.lib.utils.login.UserLoginStateEvent;
import cn.dalvotix.hyd.web.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class AfterSalesForWebAcivityTest {

    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    /** The after-sales page on the server stand-in calls the bridge as its script does (window._dsbridge.call). */
    @Test
    public void thePagesBridgeCallsAreAnswered() throws Exception {
        // login returns the user's JSON. Its uid and access_token are later compared with what
        // getUserInfo hands the page, and shop("S001") is the value that must come back as shopld.
        JsonObject user = StubHost.login(RuntimeEnvironment.getApplication());
        StubHost.shop("S001");
        // setup() takes the activity through create, start and resume; by then the WebView must
        // have loaded the bridge page.
        AfterSalesForWebAcivity activity = Robolectric.buildActivity(AfterSalesForWebAcivity.class).setup().get();
        ShadowWebView web = shadowOf((DWebView) activity.findViewById(R.id.webview));
        String host = StubHost.start().url();
        assertEquals(host + "/jsbridge/index.html", web.getLastLoadedUrl());
        DWebView.Bridge bridge = (DWebView.Bridge) web.getJavascriptInterface("_dsbridge");

        // request: a GET through the app, its answer handed to the page's function
        assertEquals("{\"code\":0}", bridge.call("request", "{\"data\":[\"" + host + "/api/v4/common/configure?subver=1\",\"\",\"onRequest\"]}"));
        // The request's data array is [url, body, callback name], and the empty body makes it a
        // GET. The answer comes back from another thread, so the test polls until the last loaded
        // URL is a javascript: call to onRequest.
        assertTrue(StubHost.await(() -> String.valueOf(web.getLastLoadedUrl()).startsWith("javascript:onRequest(")));
        String answer = web.getLastLoadedUrl();
        // The callback receives '1' as its first argument and the server's JSON text, quoted, as
        // its second.
        assertTrue(answer, answer.startsWith("javascript:onRequest('1','{") && answer.contains("\"code\":0"));

        // get: a stored value
        assertTrue(StubHost.await(() -> !YHPreference.getInstance().getYhPublicKey().isEmpty()));
        // get takes its data as a JSON string nested inside the outer JSON, hence the double
        // escaping, naming a preference key and a callback. The wait just above keeps the compared
        // key from being empty.
        bridge.call("get", "{\"data\":\"{\\\"key\\\":\\\"YH_PUBLIC_KEY\\\",\\\"cb\\\":\\\"onGet\\\"}\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The stored value reaches the page as one single-quoted argument inside a javascript:
        // URL.
        assertEquals("javascript:onGet('" + YHPreference.getInstance().getYhPublicKey() + "')", web.getLastLoadedUrl());

        // getUserInfo: the user and shop, to the page's callback
        bridge.call("getUserInfo", "{\"data\":\"\",\"_dscbstub\":\"dscb1\"}");
        // getUserInfo answers through the _dscbstub name instead. Its result runs through
        // evaluateJavascript as dscb1({...}), so getLastEvaluatedJavascript holds it, not the
        // loaded URL.
        shadowOf(Looper.getMainLooper()).idle();
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("dscb1({") && js.endsWith("})"));
        // substring(6, length - 1) strips the six characters "dscb1(" and the closing ")". For
        // example, dscb1({"uid":1}) becomes {"uid":1}.
        JsonObject info = new JsonParser().parse(js.substring(6, js.length() - 1)).getAsJsonObject();
        assertEquals(user.get("uid"), info.get("uid"));
        assertEquals(user.get("access_token"), info.get("access_token"));
        // The shop comes back under the key shopld. deviceId must match
        // HttpRestService.getDeviceId().
        assertEquals("S001", info.get("shopld").getAsString());
        assertEquals(HttpRestService.getDeviceId(), info.get("deviceId").getAsString());
        // An unknown method name is answered with code -1.
        assertEquals("{\"code\":-1}", bridge.call("nosuch", "{}"));
    }

    /** A logged-in user who has not picked a shop yet still gets the user info, with no shop. */
    @Test
    public void userInfoWithoutAShopIsAnswered() throws Exception {
        // Nulling the static instance makes YHPreference be built anew, without the shop set by
        // the first test.
        ReflectionHelpers.setStaticField(YHPreference.class, "instance", null); // this app's preferences, no shop
        JsonObject user = StubHost.login(RuntimeEnvironment.getApplication());
        AfterSalesForWebAcivity activity = Robolectric.buildActivity(AfterSalesForWebAcivity.class).setup().get();
        ShadowWebView web = shadowOf((DWebView) activity.findViewById(R.id.webview));
        DWebView.Bridge bridge = (DWebView.Bridge) web.getJavascriptInterface("_dsbridge");
        assertEquals("{\"code\":0}", bridge.call("getUserInfo", "{\"data\":\"\",\"_dscbstub\":\"dscb1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        String js = web.getLastEvaluatedJavascript();
        JsonObject info = new JsonParser().parse(js.substring(6, js.length() - 1)).getAsJsonObject();
        assertEquals(user.get("uid"), info.get("uid"));
        // With no shop picked, shopld is present as an empty string rather than missing.
        assertEquals("", info.get("shopld").getAsString());
    }

    /** request with a body: the body goes to the server (a POST), its answer to the page's function. */
    @Test
    public void aRequestWithABodySendsTheBody() throws Exception {
        StubHost.login(RuntimeEnvironment.getApplication());
        AfterSalesForWebAcivity activity = Robolectric.buildActivity(AfterSalesForWebAcivity.class).setup().get();
        ShadowWebView web = shadowOf((DWebView) activity.findViewById(R.id.webview));
        String host = StubHost.start().url();
        DWebView.Bridge bridge = (DWebView.Bridge) web.getJavascriptInterface("_dsbridge");
        // The second element is a non-empty body, itself a JSON string holding the order id.
        bridge.call("request", "{\"data\":[\"" + host + "/api/v4/order/orderdetail\",\"{\\\"orderid\\\":\\\"90000001\\\"}\",\"onOrder\"]}");
        assertTrue(StubHost.await(() -> String.valueOf(web.getLastLoadedUrl()).startsWith("javascript:onOrder(")));
        String answer = web.getLastLoadedUrl();
        // The order id showing up in the answer shows that the server received the body.
        assertTrue(answer, answer.startsWith("javascript:onOrder('1','{") && answer.contains("\"code\":0") && answer.contains("90000001"));
    }

    /** A login the page asked for calls the page back with the address, and leaves no bridge on the event bus. */
    @Test
    public void aLoginForThePageLeavesNoBridgeBehind() throws Exception {
        StubHost.login(RuntimeEnvironment.getApplication());
        AfterSalesForWebAcivity activity = Robolectric.buildActivity(AfterSalesForWebAcivity.class).setup().get();
        ShadowWebView web = shadowOf((DWebView) activity.findViewById(R.id.webview));
        // Reads EventBus's private typesBySubscriber map by reflection, so registered DWebJsBridge
        // subscribers can be counted before and after the event.
        Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        long bridges = subscribers.keySet().stream().filter(o -> o instanceof DWebJsBridge).count();
        UserLoginStateEvent event = new UserLoginStateEvent();
        event.setLogin(true);
        // setmWebPag(true) together with a callback name mark the login as requested by the page.
        // The page is then called as javascript:onLogin({...}) with an object argument.
        event.setmWebPag(true);
        event.setmCallBack("onLogin");
        // The result is read without idling the looper, so delivery to the bridge has to happen on
        // the posting thread.
        EventBus.getDefault().post(event);
        String call = web.getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:onLogin({") && call.endsWith("})"));
        // An unchanged count means handling the event left no extra DWebJsBridge registered on the
        // default bus.
        assertEquals(bridges, subscribers.keySet().stream().filter(o -> o instanceof DWebJsBridge).count());
    }
}
