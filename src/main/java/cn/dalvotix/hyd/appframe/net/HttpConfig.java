/*
 * Static network settings: the API host is chosen once, when the class loads, from a locally
 * stored environment flavor, alongside the timeout, retry and transport flags and fixed web page
 * URLs. The static block runs before any static method or non-constant field is used, so by()
 * always sees a DEFAULT_HOST set by that block. A flavor stored later only takes effect after the
 * process restarts and the class loads again. The URL constants built from ACTIVITY_HOST are
 * compile-time constants, so the position of the static block does not affect them.
 */
package cn.dalvotix.hyd.appframe.net;

import android.text.TextUtils;

import cn.zenviro.android.sutils.storage.SharedStore;

public class HttpConfig {

    public static String API_HOST;
    // 默认的请求超时时间
    public static final int DEFAULT_TIMEOUT_MILLISECONDS = 5000;
    // 默认的请求重试次数
    public static final int DEFAULT_RETRY_COUNT = 1;
    // 是否通过okhttp请求，否则通过httpurlconnection方式请求
    public static final boolean DOCK_OKHTTP_LIB = true;
    // 是否是受信任的证书
    public static final boolean TRUST_CERTIFICATE = false;

    public static final String ACTIVITY_HOST = "http://appactivity.store.example";

    public static String DEFAULT_HOST;
    public static String FLAVOR;
    // 接口路径: DEFAULT_HOST + API_NAME + DEFAULT_API_VERSION + 路径, e.g. /api/v4/products
    public static final String API_NAME = "/api/";
    public static final String DEFAULT_API_VERSION = "v4/";

    /**
     * 微服务接口地址: the service's path on the API host, DEFAULT_HOST/service/path.
     */
    public static String by(String service, String path) {
        return DEFAULT_HOST + "/" + service + "/" + path;
    }

    // 根据本地保存的环境选择服务器地址，默认为正式环境
    static {
        // The value is read from SharedStore with the arguments "flavor" and "env";
        // TextUtils.isEmpty also covers null, which keeps the string switch below from receiving
        // null.
        String flavor = SharedStore.getInstance().getString("flavor", "env");
        if (TextUtils.isEmpty(flavor)) {
            flavor = "release";
        }

        // Only "dev" and "test" are matched exactly; "release" and any unknown value fall to the
        // HTTPS production host.
        switch (flavor) {
            case "dev":
                DEFAULT_HOST = "http://app.dev.backend.example";
                break;
            case "test":
                DEFAULT_HOST = "http://app.beta.backend.example";
                break;
            default:
                DEFAULT_HOST = "https://app.backend.example";
                break;
        }

        // FLAVOR keeps the raw stored value, so an unknown flavor such as "staging" is reported
        // as-is while using the production host.
        FLAVOR = flavor;
    }

    /**
     * 关于-关于我们
     **/
    public static final String URL_APP_ABOUT = "https://activity.store.example/h5/about-us/index.html";
    /**
     * 升级帮助，版本信息活动地址
     **/
    public static final String URL_APP_GUIDE = ACTIVITY_HOST + "/help/version.html";
    /**
     * 会员中心-联系我们
     **/
    public static final String URL_CONTACT_SERVICE = "https://activity.store.example/h5/tv-project/life-call-center/index.html";
    /**
     * 会员中心-普通会员-会员特权
     **/
    public static final String URL_MEMBER_RIGHTS = ACTIVITY_HOST + "/member/rights.html";
    /**
     * 会员中心-普通会员-会员等级
     **/
    public static final String URL_MEMBER_EXP = ACTIVITY_HOST + "/member/growth.html";
    /**
     * 会员中心-普通会员-购物流程
     **/
    public static final String URL_MEMBER_GREENHAND = ACTIVITY_HOST + "/member/greenhand.html";
    /**
     * 会员中心-普通会员-权益明细
     **/
    public static final String URL_MEMBER_CREDIT = "http://appactivity.store.example/member/coupon.html#credits";
    /**
     * 会员中心-普通会员-免费包邮券使用说明
     **/
    public static final String URL_MEMBER_POSTFREE = ACTIVITY_HOST + "/member/coupon.html#shippment";
    /**
     * 会员中心-普通会员-隐私政策
     **/
    public static final String URL_MEMBER_PRIVACY = ACTIVITY_HOST + "/member/privates.html";
    /**
     * 会员中心-普通会员-自提地址
     **/
    public static final String URL_HOW_TO_PICK = "https://activity.store.example/h5/howto-selfpick/#/home";
    /**
     * 会员中心-普通会员-会员拼团
     **/
    public static final String URL_MEMBER_MYGROUP = "https://activity.store.example/h5/group-buy/order-list.html";
    /**
     * 会员中心-活动中心
     **/
    public static final String URL_MEMBER_ACTIVITY = "https://activity.store.example/events";
}
