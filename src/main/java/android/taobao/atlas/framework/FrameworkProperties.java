/*
 * Holds the framework's fixed configuration: which bundle starts automatically, several
 * string-valued switches, a JSON manifest describing each bundle, and the host version. Every
 * member except version and getVersion is static, so it is read straight off the class without an
 * instance. The values are tied together by text alone. The package in autoStartBundles is one of
 * the pkgName entries in bundleInfo, and each bundle version in bundleInfo begins with the version
 * string. The class only stores these values; it parses and checks nothing, so keeping them
 * consistent is left to whoever edits them.
 */
package android.taobao.atlas.framework;

/**
 * No constructor is declared, so the implicit public no-argument one applies. An instance is
 * needed only to call getVersion, because every other member is static. The non-final static
 * fields are public, so any code can reassign them at runtime, and later readers then see the new
 * value.
 */
public class FrameworkProperties {

    /**
     * Names of the bundles that are started automatically.
     * 
     * @see #autoStart
     */
    public static String autoStartBundles = "cn.dalvotix.hyd.launch";
    /**
     * Automatic bundle start enabled/disabled.
     * 
     * @see #autoStartBundles
     */
    public static String autoStart = "true";

    /**
     * Because this is static final and set from a literal, it is a compile-time constant. Java
     * copies its value into any class that reads it. Changing it therefore takes effect only in
     * code that is recompiled, unlike the non-final switches around it.
     */
    public static final boolean compressInfo = false;

    /**
     * Like autoStart, this switch is stored as the text "false" rather than a boolean. A reader
     * must compare or parse the string, and a typo such as "False" is not caught here. It is
     * public and non-final, so a change made before it is read is what the reader sees.
     */
    public static String outApp = "false";

    public static String bundleInfo = "[{\"activities\":[\"cn.dalvotix.hyd.comment.view.PublishCommentActivity\",\"cn.dalvotix.hyd.comment.album.albumlist.AlbumListActivity\",\"cn.dalvotix.hyd.comment.album.PhotoViewActivity\",\"cn.dalvotix.hyd.comment.album.MultipleAlbumActivity\",\"cn.dalvotix.hyd.comment.view.PublishCommentSuccessActivity\"],\"contentProviders\":[],\"dependency\":[],\"isInternal\":true,\"pkgName\":\"cn.dalvotix.hyd.comment\",\"receivers\":[],\"remoteFragments\":{},\"remoteTransactors\":{},\"remoteViews\":{},\"services\":[],\"unique_tag\":\"1z6rxf02ay9ud\",\"version\":\"4.4.8.0.72@0.1.11\"},{\"activities\":[\"cn.dalvotix.hyd.partner.accountcenter.ApplyPartnerQRCodeActivity\",\"cn.dalvotix.hyd.partner.accountcenter.PeoplePartnerActivity\",\"cn.dalvotix.hyd.partner.accountcenter.PartnerPaySuccessActivity\"],\"contentProviders\":[],\"dependency\":[],\"isInternal\":true,\"pkgName\":\"cn.dalvotix.hyd.partner\",\"receivers\":[],\"remoteFragments\":{},\"remoteTransactors\":{},\"remoteViews\":{},\"services\":[],\"unique_tag\":\"3ifrqlz9m5wa0\",\"version\":\"4.4.8.0.72@1.1.1\"},{\"activities\":[\"cn.dalvotix.hyd.search.input.SearchInputActivity\",\"cn.dalvotix.hyd.search.result.SearchResultActivity\"],\"contentProviders\":[],\"dependency\":[],\"isInternal\":true,\"pkgName\":\"cn.dalvotix.hyd.search\",\"receivers\":[],\"remoteFragments\":{},\"remoteTransactors\":{},\"remoteViews\":{},\"services\":[],\"unique_tag\":\"15vqvu7pubrbs\",\"version\":\"4.4.8.0.72@1.1.3.1\"},{\"activities\":[\"cn.dalvotix.hyd.scheme.SchemeRoute\"],\"contentProviders\":[],\"dependency\":[],\"isInternal\":true,\"pkgName\":\"cn.dalvotix.hyd.scheme\",\"receivers\":[],\"remoteFragments\":{},\"remoteTransactors\":{},\"remoteViews\":{},\"services\":[],\"unique_tag\":\"2a6fxce9zzf2i\",\"version\":\"4.4.8.0.72@1.0.8.1\"},{\"activities\":[\"cn.dalvotix.hyd.launch.splash.SplashActivity\",\"cn.dalvotix.hyd.launch.GuideActivity\"],\"applicationName\":\"cn.dalvotix.hyd.launch.LaunchApplication\",\"contentProviders\":[],\"dependency\":[],\"isInternal\":true,\"pkgName\":\"cn.dalvotix.hyd.launch\",\"receivers\":[],\"remoteFragments\":{},\"remoteTransactors\":{},\"remoteViews\":{},\"services\":[],\"unique_tag\":\"3tyy8x8ci1tpk\",\"version\":\"4.4.8.0.72@1.1.7.0\"},{\"activities\":[\"cn.dalvotix.hyd.scancode.qrshopping.detail.QrBuySettleConfirmActivity\",\"cn.dalvotix.hyd.scancode.qrcode.QRCodeActivity\",\"cn.dalvotix.hyd.scancode.qrcode.QRCodeResultActivity\",\"cn.dalvotix.hyd.scancode.qrshopping.QRshoppingActivity\",\"cn.dalvotix.hyd.scancode.qrshopping.view.activity.QrBuyExperienceActivity\",\"cn.dalvotix.hyd.scancode.qrshopping.qrorderfood.QRorderfoodActivity\",\"cn.dalvotix.hyd.scancode.qrshopping.settlement.QrBuySettleActivity\"],\"contentProviders\":[],\"dependency\":[],\"isInternal\":true,\"pkgName\":\"cn.dalvotix.hyd.scancode\",\"receivers\":[],\"remoteFragments\":{},\"remoteTransactors\":{},\"remoteViews\":{},\"services\":[],\"unique_tag\":\"2rdl0dzbz8ijv\",\"version\":\"4.4.8.0.72@0.1.3\"},{\"activities\":[\"cn.dalvotix.hyd.coupon.mycoupon.OrderCouponActivity\",\"cn.dalvotix.hyd.coupon.mycoupon.mine.CouponLandingActivity\",\"cn.dalvotix.hyd.coupon.mycoupon.mine.history.CouponHistoryActivity\",\"cn.dalvotix.hyd.coupon.couponfactory.CouponFactoryActivity\",\"cn.dalvotix.hyd.coupon.coupondialog.CouponDialogActivity\"],\"contentProviders\":[],\"dependency\":[],\"isInternal\":true,\"pkgName\":\"cn.dalvotix.hyd.coupon\",\"receivers\":[],\"remoteFragments\":{},\"remoteTransactors\":{},\"remoteViews\":{},\"services\":[],\"unique_tag\":\"31paxya8u43ex\",\"version\":\"4.4.8.0.72@0.1.5\"},{\"activities\":[\"cn.dalvotix.hyd.cart.SellerCartActivity\",\"cn.dalvotix.hyd.cart.changebuy.ChangeBuyActivitiesActivity\",\"cn.dalvotix.hyd.cart.changebuy.ChangeBuyListActivity\",\"cn.dalvotix.hyd.cart.CartForHomeActivity\"],\"contentProviders\":[],\"dependency\":[],\"isInternal\":true,\"pkgName\":\"cn.dalvotix.hyd.cart\",\"receivers\":[],\"remoteFragments\":{},\"remoteTransactors\":{},\"remoteViews\":{},\"services\":[],\"unique_tag\":\"1xkxnf9p1ldpu\",\"version\":\"4.4.8.0.72@0.1.5\"},{\"activities\":[\"cn.dalvotix.hyd.main.home.sub.OverNightActivity\",\"cn.dalvotix.hyd.main.home.HomeActivity\",\"cn.dalvotix.hyd.main.activities.ActivitiesActivity\",\"cn.dalvotix.hyd.main.NativeDinnerGuideActivity\",\"cn.dalvotix.hyd.main.activities.SeckillActivitiesActivity\"],\"contentProviders\":[],\"dependency\":[],\"isInternal\":true,\"pkgName\":\"cn.dalvotix.hyd.main\",\"receivers\":[],\"remoteFragments\":{},\"remoteTransactors\":{},\"remoteViews\":{},\"services\":[],\"unique_tag\":\"2gkeixeje9gez\",\"version\":\"4.4.8.0.72@0.1.7\"},{\"activities\":[\"cn.dalvotix.hyd.member.main.MemberCenterActivity\",\"cn.dalvotix.hyd.member.settings.EasterEggActivity\",\"cn.dalvotix.hyd.member.account.LoginActivity\",\"cn.dalvotix.hyd.member.bravocard.BindBravoCardActivity\",\"cn.dalvotix.hyd.member.account.wxlogin.BindingLoginActivity\",\"cn.dalvotix.hyd.member.feedback.FeedBackActivity\",\"cn.dalvotix.hyd.member.balance.BalanceHistoryActivity\",\"cn.dalvotix.hyd.member.account.wxlogin.BindingPhoneActivity\",\"cn.dalvotix.hyd.member.account.wxlogin.BindingSuccessActivity\",\"cn.dalvotix.hyd.member.account.wxlogin.BindRegisterActivity\",\"cn.dalvotix.hyd.member.card.CardActivity\",\"cn.dalvotix.hyd.member.card.CardPaySucessActivity\",\"cn.dalvotix.hyd.member.settings.SettingsActivity\",\"cn.dalvotix.hyd.member.account.SetPasswordActivity\",\"cn.dalvotix.hyd.member.account.RegisterActivity\",\"cn.dalvotix.hyd.member.account.ForgetPasswordActivity\",\"cn.dalvotix.hyd.member.account.ModifyPasswordActivity\",\"cn.dalvotix.hyd.member.othermsg.NormalMsggModifyActivity\",\"cn.dalvotix.hyd.member.othermsg.MemberInfoActivity\",\"cn.dalvotix.hyd.member.gift.MemberGiftCardActivity\",\"cn.dalvotix.hyd.member.gift.MemberGiftCardDetailActivity\",\"cn.dalvotix.hyd.member.faceRecognize.faceDetect.FaceDetectActivity\",\"cn.dalvotix.hyd.member.faceRecognize.faceInfo.FaceDetectInfoActivity\",\"cn.dalvotix.hyd.member.account.safelogin.SfLoginPhoneInputActivity\",\"cn.dalvotix.hyd.member.account.safelogin.SfLoginAuthCodeInputActivity\",\"cn.dalvotix.hyd.member.account.safelogin.SfLoginPwdInputActivity\",\"cn.dalvotix.hyd.member.account.safelogin.SfLoginWxBindActivity\",\"cn.dalvotix.hyd.member.account.safelogin.SfBindingPhoneActivity\",\"cn.dalvotix.hyd.member.account.safelogin.SfForgetPasswordActivity\",\"cn.dalvotix.hyd.wxapi.WXEntryActivity\",\"cn.dalvotix.hyd.member.credit.CreditDetailActivity\",\"cn.dalvotix.hyd.lab.LabActivity\"],\"applicationName\":\"cn.dalvotix.hyd.member.MemberApplication\",\"contentProviders\":[],\"dependency\":[],\"isInternal\":true,\"pkgName\":\"cn.dalvotix.hyd.member\",\"receivers\":[],\"remoteFragments\":{},\"remoteTransactors\":{},\"remoteViews\":{},\"services\":[],\"unique_tag\":\"dped5q5z3y3h\",\"version\":\"4.4.8.0.72@0.1.7\"},{\"activities\":[\"cn.dalvotix.hyd.category.business.BusinessCategoryActivity\",\"cn.dalvotix.hyd.category.business.BusinessCategoryForHomeActivity\"],\"contentProviders\":[],\"dependency\":[],\"isInternal\":true,\"pkgName\":\"cn.dalvotix.hyd.category\",\"receivers\":[],\"remoteFragments\":{},\"remoteTransactors\":{},\"remoteViews\":{},\"services\":[],\"unique_tag\":\"107gwe09f5d6m\",\"version\":\"4.4.8.0.72@0.1.4\"},{\"activities\":[\"cn.dalvotix.hyd.address.activitys.QRselectSellerActivity\",\"cn.dalvotix.hyd.address.activitys.AddressDialogActivity\",\"cn.dalvotix.hyd.address.list.AddressListActivity\",\"cn.dalvotix.hyd.address.deliver.store.cartstore.ui.CartStoreSelectActivity\",\"cn.dalvotix.hyd.address.deliver.pick.StoreListActivity\",\"cn.dalvotix.hyd.address.deliver.ui.EnterpriseDeliverSelectActivity\",\"cn.dalvotix.hyd.address.deliver.ui.EnterpriseDeliverListActivity\",\"cn.dalvotix.hyd.address.search.InPutActivity\",\"cn.dalvotix.hyd.address.manageraddress.ManagerAddressActivity\",\"cn.dalvotix.hyd.address.newaddress.NewAddressActivity\",\"cn.dalvotix.hyd.address.deliver.DeliverSelectActivity\",\"cn.dalvotix.hyd.address.deliver.city.ui.CitySelectActivity\"],\"contentProviders\":[],\"dependency\":[],\"isInternal\":true,\"pkgName\":\"cn.dalvotix.hyd.address\",\"receivers\":[],\"remoteFragments\":{},\"remoteTransactors\":{},\"remoteViews\":{},\"services\":[],\"unique_tag\":\"36256p88dd2x1\",\"version\":\"4.4.8.0.72@0.1.0\"}]";

    /**
     * This value equals the part before the @ in every bundle version inside bundleInfo, so
     * changing one without the other leaves them out of step. It is an instance field, unlike the
     * rest of the class. With no setter it keeps this value in every instance.
     */
    private String version = "4.4.8.0.72";

    /**
     * Returns the host version from the instance field, so a caller must first create a
     * FrameworkProperties object. The result is the same string that prefixes every bundle version
     * in bundleInfo, for example "4.4.8.0.72".
     */
    public String getVersion() {
        return version;
    }
}
