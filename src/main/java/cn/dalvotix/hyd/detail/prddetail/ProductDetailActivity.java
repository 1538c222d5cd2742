/*
 * Shows a product detail page. onCreate reads the product, store and seller ids from the launching
 * Intent, builds render helpers for the gallery, cart bars, address and off-shelf states, and then
 * starts ProductDetailPresenter, which calls back through the ProductDetailHost methods to fill
 * the list and the bars. Scrolling the RecyclerView and collapsing the AppBarLayout keep the
 * toolbar tab group matched to the section in view, and touching a tab scrolls to its section. A
 * flash-sale block runs a countdown on a Timer. The scroll position saved on pause is restored
 * each time new items are set. The isFromQrFood intent flag locks the cart views and adds a QR
 * product render.
 */
package cn.dalvotix.hyd.detail.prddetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.detail.prddetail.render.AddressPresenter;
import cn.dalvotix.hyd.detail.prddetail.render.BottomBarViews;
import cn.dalvotix.hyd.detail.prddetail.render.BottomCartRender;
import cn.dalvotix.hyd.detail.prddetail.render.CouponViewHolder;
import cn.dalvotix.hyd.detail.prddetail.render.GalleryPresenter;
import cn.dalvotix.hyd.detail.prddetail.render.OffShelfPresenter;
import cn.dalvotix.hyd.detail.prddetail.render.QrFoodCartRender;
import cn.dalvotix.hyd.detail.prddetail.render.QrProductShowRender;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.activity.BaseYHTitleActivity;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;
import cn.dalvotix.hyd.lib.style.prddetail.SeckillGoodsDetail;
import cn.dalvotix.hyd.lib.style.share.ShareObject;
import cn.dalvotix.hyd.lib.style.share.view.ShareWindow;
import cn.dalvotix.hyd.lib.style.tempmodel.MerType;
import cn.dalvotix.hyd.lib.style.util.AddToCartHelper;
import cn.dalvotix.hyd.lib.style.widget.NetWorkExceptionView;
import cn.dalvotix.hyd.lib.style.widget.SwitchAddressView;
import cn.dalvotix.hyd.lib.style.widget.view.gallery.ImageCycleView;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.lib.utils.address.model.NearByStoreDataBean;
import cn.dalvotix.hyd.lib.utils.address.shopbean.LinkArrayMap;
import cn.dalvotix.hyd.lib.utils.auth.AuthManager;
import cn.dalvotix.hyd.lib.utils.track.BuriedPointUtil;
import cn.dalvotix.hyd.middleware.qrbuy.ProductDetailDisplayEvent;
import cn.zenviro.android.coreui.widget.IconFont;
import cn.zenviro.android.coreui.widget.imageloader.ImageLoaderView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

/**
 * 商品详情页面。
 */
public class ProductDetailActivity extends BaseYHTitleActivity implements View.OnClickListener, ProductDetailHost {
    private IconFont backIcon;//返回icon
    private IconFont shareIcon;//分享icon
    private TextView seckillPriceHint;
    private TextView seckillPrice;
    private TextView seckillHint;
    private TextView dayText;
    private TextView dayHint;
    private TextView hoursText;
    private TextView hoursHint;
    private TextView minuteText;
    private TextView secondsText;
    private View seckillView;
    private LinearLayout countDownLayout;
    /**
     * The list's LinearLayoutManager, created in initRecyclerView. Every scroll, tab and coupon
     * lookup reads positions through it and returns early while it is null, as it stays when
     * onCreate stops for a missing product id.
     */
    private LinearLayoutManager layoutManager;
    private AppBarLayout appBarLayout;

    @Override
    public ProductDetailPresenter getPresenter() {
        return presenter;
    }

    private ProductDetailPresenter presenter;

    @Override
    public BottomBarViews getBottomBarViews() {
        return bottomBarViews;
    }

    @Override
    public BottomCartRender getBottomCartRender() {
        return bottomCartRender;
    }

    @Override
    public QrFoodCartRender getQrFoodCartRender() {
        return qrFoodCartRender;
    }

    private ImageCycleView galleryView;
    private GalleryPresenter galleryPresenter;
    private RecyclerView recyclerView;
    /**
     * The cart and bar renders are built in onCreate only when the intent carries a product id.
     * The ProductDetailHost methods below forward to them without null checks, so those calls rely
     * on loading having started.
     */
    private BottomCartRender bottomCartRender;
    private QrFoodCartRender qrFoodCartRender;
    private QrProductShowRender qrProductShowRender;
    private BottomBarViews bottomBarViews;
    private AddressPresenter addressPresenter;
    private OffShelfPresenter offShelfPresenter;
    /**
     * Set by the presenter through setShareObject; openShare does nothing while it is null.
     */
    private ShareObject shareObject;
    private ShareWindow shareWindow;

    /**
     * These identity values come first from the intent. The presenter can overwrite them through
     * setShopId, setSellerId and setSecondCategory, and onRestart copies them back from it.
     */
    private String shopId;
    private int sellerId;
    private String productId;
    private String secondCategory;
    private String extraPattern;

    /**
     * Passed along with every setLoadingVisible call, so OffShelfPresenter decides whether the
     * loading container may appear at all.
     */
    private boolean loadingEnabled = true;
    private boolean errorShown = false;

    private RadioGroup tabGroup;
    private RadioButton productTab;
    private RadioButton commentTab;
    private RadioButton detailTab;
    private ProductDetailAdapter adapter;
    public boolean loadingHidden = false;
    /**
     * Adapter position and pixel top of the first visible row, captured on pause. Both start at 0,
     * so a restore before any pause scrolls to the first row with no offset.
     */
    private int savedPosition = 0;
    private int savedOffset = 0;
    private long startTime;
    /**
     * Read from the launching intent in onCreate. It locks the cart views in updateCartFlags,
     * causes the QR product render to be created, and is passed to every updateVisibility and
     * address update.
     */
    private boolean isFromQrFood;

    @Override
    public int getMainContentResId() {
        return R.layout.activity_product_detail;
    }

    @Override
    public void initToolbar() {
        appBarLayout = (AppBarLayout) findViewById(R.id.common_view);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        backIcon = (IconFont) findViewById(R.id.icon_back);
        tabGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
        shareIcon = (IconFont) findViewById(R.id.icon_share);

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        backIcon.setOnClickListener(backClickListener);
        shareIcon.setOnClickListener(shareClickListener);
        appBarLayout.addOnOffsetChangedListener(offsetListener);
    }

    @Override
    public void onPause() {
        // The scroll state is captured before super.onPause, while the rows are still laid out.
        // The bottom cart render then reports a page view using the elapsed-realtime start from
        // onCreate; the null check covers an onCreate that returned early.
        saveScrollPosition();
        if (bottomCartRender != null) {
            bottomCartRender.trackPageView(startTime);
        }
        super.onPause();
    }

    /**
     * 保存滚轮位置，暂停时使用
     */
    private void saveScrollPosition() {
        // Each early return keeps the previously saved values, so an empty list or a detached
        // first row does not overwrite a good position. Example: first visible row 4, scrolled 120
        // px above the list top, gives savedPosition 4 and savedOffset -120.
        if (layoutManager == null) {
            return;
        }
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        if (firstItem == RecyclerView.NO_POSITION) {
            return;
        }
        View v = layoutManager.findViewByPosition(firstItem);
        if (v == null) {
            return;
        }
        savedPosition = firstItem;
        savedOffset = v.getTop();

    }

    /**
     * 还原滚轮位置，恢复数据时使用
     */
    private void restoreScrollPosition() {
        if (layoutManager == null) {
            return;
        }
        // Runs after setItems replaces the adapter data. A saved position that no longer exists in
        // the new list is skipped rather than scrolled to, for example 9 when only 6 items loaded.
        if (savedPosition == RecyclerView.NO_POSITION || savedPosition >= adapter.getItemCount()) {
            return;
        }
        layoutManager.scrollToPositionWithOffset(savedPosition, savedOffset);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling ends any flash-sale countdown task so it stops posting updates to this
        // activity. A cancelled Timer cannot take new tasks.
        timer.cancel();

        // The presenter is released and then cleared, so the null checks in onResume, onRestart
        // and onErrorCoverClicked skip it afterwards.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        releaseListeners();
    }

    /**
     * Set true when a tab is pressed, so the one app bar offset callback that follows the
     * programmatic scroll is consumed without restyling. Any list scroll and scrollToPicTitle
     * clear it.
     */
    private boolean ignoreOffsetChange = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class handles the result, it is forwarded to the coupon row's holder only
        // if that row is currently attached; otherwise nothing more happens here.
        CouponViewHolder holder = getDetailItemHolder();
        if (holder == null) {
            return;
        }
        holder.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One Timer serves the whole activity. Each bindSeckill call with an active sale schedules a
     * new one-second task on it.
     */
    private Timer timer = new Timer();
    /**
     * Server time and end time in milliseconds, taken from the flash-sale detail. The timer task
     * advances systemTime itself, so the countdown follows the server's clock rather than the
     * device clock.
     */
    private Long systemTime;
    private Long endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The time since boot; this value is what trackPageView receives on pause.
        startTime = SystemClock.elapsedRealtime();
        Intent intent = getIntent();
        // readMerId calls setTheme, so it runs before super.onCreate to have the theme in place
        // before the base class sets up the window.
        readMerId(intent);
        super.onCreate(savedInstanceState);
        UiUtil.setWindowStatusBarColor(this, R.color.white);
        initToolbar();
        // Without a product_id extra nothing else is built and only the error cover is shown. The
        // null guards in onPause, onDestroy and showError cover this path.
        if (intent == null || !intent.hasExtra("product_id")) {
            showError(true, null);
            return;
        }
        productId = intent.getStringExtra("product_id");
        if (intent.hasExtra("store_id")) {
            shopId = intent.getStringExtra("store_id");
        }
        if (intent.hasExtra("EXTRA_PATTERN")) {
            extraPattern = intent.getStringExtra("EXTRA_PATTERN");
        }
        galleryView = (ImageCycleView) findViewById(R.id.view_gallery);
        seckillView = findViewById(R.id.view_seckill);
        seckillPriceHint = (TextView) findViewById(R.id.tv_seckill_price_hint);
        seckillPrice = (TextView) findViewById(R.id.tv_seckill_price);
        seckillHint = (TextView) findViewById(R.id.tv_seckill_hint);
        dayText = (TextView) findViewById(R.id.tv_day);
        dayHint = (TextView) findViewById(R.id.tv_day_hint);
        hoursText = (TextView) findViewById(R.id.tv_hours);
        hoursHint = (TextView) findViewById(R.id.tv_hours_hint);
        minuteText = (TextView) findViewById(R.id.tv_minute);
        secondsText = (TextView) findViewById(R.id.tv_seconds);
        countDownLayout = (LinearLayout) findViewById(R.id.ll_count_down);

        productTab = (RadioButton) findViewById(R.id.mRadioProduct);
        commentTab = (RadioButton) findViewById(R.id.mRadioComment);
        detailTab = (RadioButton) findViewById(R.id.mRadioDetail);

        recyclerView = (RecyclerView) findViewById(R.id.product_detail_recyclerview);
        // initRecyclerView must come before addListeners, which attaches the scroll listener to
        // this list. It must also come before any presenter callback reaches the adapter.
        initRecyclerView();
        addListeners();
        // The gallery gets both the cycling image view and a separate placeholder image view.
        galleryPresenter = new GalleryPresenter(galleryView, (ImageLoaderView) findViewById(R.id.gallery_empty), this);

        bottomCartRender = new BottomCartRender(findViewById(R.id.include_normal_cart), this);
        qrFoodCartRender = new QrFoodCartRender(findViewById(R.id.include_qrfood_cart), this);

        //判断是否是扫码购的跳转
        isFromQrFood = intent.getBooleanExtra("isFromQrFood", false);
        if (isFromQrFood) {
            qrProductShowRender = new QrProductShowRender((FrameLayout) findViewById(R.id.mQrProductShow), this);
        }

        bottomBarViews = new BottomBarViews(findViewById(R.id.include_shoping_food_cart_shaow), findViewById(R.id.include_shoping_food_cart), this);

        addressPresenter = new AddressPresenter((SwitchAddressView) findViewById(R.id.switch_address_view), this);
        offShelfPresenter = new OffShelfPresenter(findViewById(R.id.container_off_shelf), this);

        // updateCartFlags needs the three renders created just above. The presenter is created
        // last, so its load callbacks find every render ready.
        updateCartFlags();
        // The merchant type comes from the seller id read in readMerId, which is 0 when the intent
        // carried none.
        presenter = new ProductDetailPresenter(this, MerType.valueOf(sellerId));
        presenter.loadProduct(productId, shopId);
    }

    /**
     * 设置界面样式
     */
    private void updateCartFlags() {
        // In QR mode the normal cart suppresses its recommendation, and the QR cart and the bottom
        // bar are locked. Otherwise all three are set unlocked.
        bottomCartRender.setSuppressRecommend(isFromQrFood);
        qrFoodCartRender.setLocked(isFromQrFood);
        bottomBarViews.setLocked(isFromQrFood);
    }

    private void addListeners() {
        // All three tabs share one touch listener, which branches on the view id.
        recyclerView.addOnScrollListener(scrollListener);
        productTab.setOnTouchListener(tabTouchListener);
        commentTab.setOnTouchListener(tabTouchListener);
        detailTab.setOnTouchListener(tabTouchListener);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openShare();
        }
    };

    /**
     * Restyles the toolbar from how far the app bar is collapsed. rate is the share of the scroll
     * range used. With a range of 600 px, offset -600 gives 1: the collapsed style, with a dark
     * back icon, visible tabs and the tab matching the first visible row. Offset -300 gives 0.5: a
     * transparent toolbar, a white back icon on a round background, hidden tabs and an empty
     * title. Only exactly 1 counts as collapsed.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // The flag swallows exactly one callback and is reset here, so the next offset change
            // is handled normally.
            if (ignoreOffsetChange) {
                ignoreOffsetChange = false;
                return;
            }
            int totalRange = appBarLayout.getTotalScrollRange();
            float rate = Math.abs(verticalOffset) / (float) totalRange;
            if (rate == 1) {//折叠完毕
                backIcon.setTextColor(getActivity().getResources().getColor(R.color.black_a87));
                backIcon.setBackgroundColor(Color.TRANSPARENT);
                tabGroup.setVisibility(View.VISIBLE);
                int first = layoutManager.findFirstVisibleItemPosition();
                updateTabForPosition(first);
                mToolbar.setBackgroundColor(getActivity().getResources().getColor(R.color.color_FAFAFA));
            } else {
                backIcon.setTextColor(Color.WHITE);
                backIcon.setBackgroundResource(R.drawable.qrshoping_oval_bg);
                tabGroup.setVisibility(View.GONE);
                mToolbar.setBackgroundColor(Color.TRANSPARENT);
                mToolbar.setTitle("");
            }
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Any list scroll clears the tab-press flag and then re-selects the tab for whichever
            // row is now first.
            ignoreOffsetChange = false;
            //需要根据滑动判断改变哪个tab的状态
            int first = layoutManager.findFirstVisibleItemPosition();
            updateTabForPosition(first);
        }
    };

    /**
     * Acts on ACTION_DOWN only and always returns false, so the RadioButton still gets the touch
     * and checks itself. The product tab scrolls the product row to an offset equal to the gallery
     * height and expands the app bar without animation. The comment and detail tabs put their row
     * at the top.
     */
    private View.OnTouchListener tabTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            // Set before scrolling, so the offset change caused by the jump does not restyle the
            // toolbar.
            ignoreOffsetChange = true;
            switch (v.getId()) {
                case R.id.mRadioProduct:
                    int headerHeight = galleryView.getHeight();
                    scrollToPosition(adapter.getProductPosition(), headerHeight);
                    appBarLayout.setExpanded(true, false);
                    break;
                case R.id.mRadioComment:
                    scrollToPosition(adapter.getCommentPosition(), 0);
                    break;
                case R.id.mRadioDetail:
                    scrollToPosition(adapter.getDetailPosition(), 0);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * 根据position 更新Tab的状态
     */
    private void updateTabForPosition(int position) {
        // Maps a row's view type to a section by the adapter's ranges. Product runs from
        // getProductStart up to getCommentStart, comment up to getDetailStart, and detail from
        // there on. Branches return without calling check when the wanted tab is already checked,
        // which avoids repeated check events while scrolling. A position of -1 means no visible
        // row and is ignored.
        if (position == -1) {
            return;
        }
        int viewType = adapter.getItemViewType(position);
        // The share icon shows only for view types above the product start, so the first product
        // type keeps it invisible.
        shareIcon.setVisibility(viewType > ProductDetailAdapter.ViewType.getProductStart() ? View.VISIBLE : View.INVISIBLE);
        if (viewType >= ProductDetailAdapter.ViewType.getProductStart() && viewType < ProductDetailAdapter.ViewType.getCommentStart()) {//product
            if (productTab.getVisibility() == View.VISIBLE && tabGroup.getCheckedRadioButtonId() == R.id.mRadioProduct) {
                return;
            }
            tabGroup.check(R.id.mRadioProduct);
            return;
        }
        if (viewType >= ProductDetailAdapter.ViewType.getCommentStart() && viewType < ProductDetailAdapter.ViewType.getDetailStart()) {//comment
            // While the comment tab is hidden, comment rows keep the product tab checked.
            if (commentTab.getVisibility() == View.GONE) {
                if (tabGroup.getCheckedRadioButtonId() == R.id.mRadioProduct) {
                    return;
                }
                tabGroup.check(R.id.mRadioProduct);
                return;
            }
            if (tabGroup.getCheckedRadioButtonId() == R.id.mRadioComment) {
                return;
            }
            tabGroup.check(R.id.mRadioComment);
            return;
        }
        if (viewType >= ProductDetailAdapter.ViewType.getDetailStart()) {
            if (detailTab.getVisibility() != View.VISIBLE) {
                tabGroup.check(R.id.mRadioDetail);
                return;
            }
            if (tabGroup.getCheckedRadioButtonId() == R.id.mRadioDetail) {
                return;
            }
            tabGroup.check(R.id.mRadioDetail);
            return;
        }
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        // setHasFixedSize tells the list that its own size does not change with adapter content.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProductDetailAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void scrollToPicTitle() {
        // Collapses the app bar without animation and puts the detail row at the top. stopScroll
        // first ends any fling that would otherwise move the list after the jump. The flag is
        // cleared so that this collapse restyles the toolbar.
        int position = adapter.getDetailPosition();
        ignoreOffsetChange = false;
        recyclerView.stopScroll();
        appBarLayout.setExpanded(false, false);
        scrollToPosition(position, 0);
    }

    @Override
    public String getAnalyticsDisplayName() {
        return getString(R.string.analytics_page_product_detail, productId);
    }

    /**
     * 在现有屏幕状态下，适当的滚动recycle到给定位置
     */
    private void scrollToPosition(int position, int offsetY) {
        // Example: with 8 items, position 8 or -1 is ignored, while 5 puts row 5 offsetY pixels
        // below the top of the list.
        if (layoutManager == null) {
            return;
        }
        if (position == -1) {//-1 说明该元素不存在
            return;
        }
        if (position >= adapter.getItemCount()) {//防止溢出
            return;
        }
        layoutManager.scrollToPositionWithOffset(position, offsetY);
    }

    @Override
    public void onErrorCoverClicked() {
        // Retries the same load that onCreate started, using the current product and shop ids.
        if (presenter != null) {
            presenter.loadProduct(productId, shopId);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Copies the product, shop, seller and category values held by the presenter back into
        // this activity's fields, so onResume's cart refresh and later tracking use them. A seller
        // id that is not a number leaves the previous sellerId in place.
        if (presenter != null) {
            productId = presenter.getProductId();
            shopId = presenter.getShopId();
            try {
                sellerId = Integer.valueOf(presenter.getSellerId());
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            secondCategory = presenter.getSecondCategory();
        }
    }

    private void trackShareClick() {
        // Builds the productShareClick event from the shop id, the shop name taken from the saved
        // nearby-store map, the seller id, the product id and the signed-in phone as user id.
        // Empty values are left out, except sellerid, which is always put.
        ArrayMap<String, Object> params = new ArrayMap<>();
        if (!TextUtils.isEmpty(shopId)) {
            params.put("shopID", shopId);
        }
        LinkArrayMap<String, NearByStoreDataBean> nearByShopList = YHPreference.getInstance().getHomeNearbyMsg();
        String name = "";
        if (nearByShopList != null) {
            // The map is keyed by the seller id as text, so sellerId 7 looks up "7". When that key
            // has no entry, the name of the first stored shop is used instead.
            if (!TextUtils.isEmpty(sellerId + "") && nearByShopList.get(sellerId + "") != null) {
                name = nearByShopList.get(sellerId + "").shopname;
            } else {
                String shopid = nearByShopList.keyAt(0);
                if (nearByShopList.get(shopid) != null) {
                    NearByStoreDataBean bean = nearByShopList.get(shopid);
                    name = bean.shopname;
                }
            }
        }
        if (!TextUtils.isEmpty(name)) {
            params.put("shopName", name);
        }
        params.put("sellerid", sellerId);
        if (!TextUtils.isEmpty(productId)) {
            params.put("productID", productId);
        }
        if (!TextUtils.isEmpty(AuthManager.getInstance().getPhone())) {
            params.put("userID", AuthManager.getInstance().getPhone());
        }
        BuriedPointUtil.getInstance().track(params, "productShareClick");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Each time the page returns to the foreground, asks the presenter to refresh the cart
            // count for the current product.
            presenter.refreshCartCount(productId);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public android.arch.lifecycle.LifecycleOwner getLifecycleHost() {
        return this;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    @Override
    public String getExtraPattern() {
        return extraPattern;
    }

    @Override
    public String getSellerId() {
        // Returns the numeric seller id as text, "0" when none was read.
        return String.valueOf(sellerId);
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    @Override
    public String getSecondCategory() {
        return secondCategory;
    }

    @Override
    public void onLoginActivityResult(int resultCode) {
        // Like onActivityResult, the login result code goes to the coupon row's holder only if
        // that row is attached.
        super.onLoginActivityResult(resultCode);
        CouponViewHolder holder = getDetailItemHolder();
        if (holder == null) {
            return;
        }
        holder.onLoginResult(resultCode);
    }

    public CouponViewHolder getDetailItemHolder() {
        // RecyclerView children are the attached rows in layout order, so the child index is the
        // adapter position minus the first visible position. Coupon at 3 with first visible 1
        // gives child 2. Coupon at 0 with first visible 2 gives -2, so null is returned because
        // the row is off screen above. A row below the screen has no child, and getChildAt returns
        // null.
        if (recyclerView == null) {
            return null;
        }
        if (layoutManager == null) {
            return null;
        }
        if (adapter == null) {
            return null;
        }
        int position = adapter.getCouponPosition();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        if (firstVisiblePosition == RecyclerView.NO_POSITION) {
            return null;
        }
        if (position == -1) {//-1 说明该元素不存在
            return null;
        }

        if (position - firstVisiblePosition < 0) {
            return null;
        }
        View v = recyclerView.getChildAt(position - firstVisiblePosition);
        if (v == null) {
            return null;
        }
        // The cast relies on the holder at the coupon position being a CouponViewHolder.
        return (CouponViewHolder) recyclerView.getChildViewHolder(v);
    }

    @Subscribe
    public void refreshProductNum(ProductDetailDisplayEvent productDetailDisplayEvent) {
        if (qrProductShowRender == null) {
            return;
        }
        qrProductShowRender.refreshCartState();
    }

    private void releaseListeners() {
        // Drops this activity's references to its listener objects after destroy.
        if (backClickListener != null) {
            backClickListener = null;
        }
        if (offsetListener != null) {
            offsetListener = null;
        }
        if (scrollListener != null) {
            scrollListener = null;
        }
        if (tabTouchListener != null) {
            tabTouchListener = null;
        }
    }

    @Override
    public FragmentManager getFragments() {
        return getSupportFragmentManager();
    }

    @Override
    public void openShare() {
        if (shareObject == null) {
            return;
        }
        shareWindow = new ShareWindow();
        shareWindow.shareWindow(shareObject);
        //分享
        shareWindow.show(getSupportFragmentManager(), ShareWindow.class.getSimpleName());
        trackShareClick();
    }

    @Override
    public void setSecondCategory(String secondCategory) {
        this.secondCategory = secondCategory;
    }

    @Override
    public void showSoldOut() {
        qrFoodCartRender.showSoldOutLayout();
    }

    @Override
    public void showOutOfStock() {
        qrFoodCartRender.showOutOfStockLayout();
    }

    @Override
    public void showNormal() {
        qrFoodCartRender.showNormalLayout();
    }

    @Override
    public void hideSelectedNum() {
        qrFoodCartRender.hideSelectedNum();
    }

    @Override
    public void updateCartButtonVisibility(String productId, float cartCount, boolean specialType, String
            stockUnit) {
        bottomCartRender.updateCartButtonVisibility(productId, cartCount, specialType, stockUnit);
    }

    @Override
    public void bindOffShelfBack() {
        IconFont offShelfBack = (IconFont) findViewById(R.id.off_shelf_back);
        offShelfPresenter.bindBack(offShelfBack, backClickListener);
    }

    @Override
    public void setItems(ArrayList<ProductDetailItem> items) {
        // Restoring after the new data is set reapplies the position saved on pause when the
        // presenter delivers a reloaded list.
        adapter.setItems(items);
        restoreScrollPosition();
    }

    @Override
    public void setLoadingEnabled(boolean enabled) {
        loadingEnabled = enabled;
    }

    @Override
    public void showError(boolean show, String message) {
        super.setErrorContainerVisible(show);
        NetWorkExceptionView errorView = (NetWorkExceptionView) findViewById(R.id.error_cover);
        if (offShelfPresenter != null && errorView != null) {
            offShelfPresenter.showError(errorShown, show, message, errorView, backClickListener);
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        offShelfPresenter.showLoading(visible, loadingEnabled, mLoadingContainer);
    }

    @Override
    public void setTopBarHidden(boolean hidden) {
        //do nothing.
    }

    @Override
    public void setSellerId(String sellerId) {
        // A non-numeric value keeps the previous sellerId.
        try {
            this.sellerId = Integer.valueOf(sellerId);
        } catch (NumberFormatException n) {
            n.printStackTrace();
        }
    }

    @Override
    public void setOutOfStockState(boolean isOutsale) {
        bottomCartRender.setOutOfStockState(isOutsale);
    }

    @Override
    public void setSoldOutState(boolean isOffSale) {
        bottomCartRender.setSoldOutState(isOffSale);
    }

    @Override
    public void setOriginalPrice(String originalPrice) {
        bottomCartRender.setOriginalPrice(originalPrice);
    }

    @Override
    public void setProductName(String name) {
        bottomCartRender.setProductName(name);
    }

    @Override
    public void setProductSize(String size) {
        bottomCartRender.setProductSize(size);
    }

    @Override
    public void setShopId(String id) {
        this.shopId = id;
    }

    @Override
    public void setGalleryImages(ArrayList<String> images) {
        galleryPresenter.setImages(images);
    }

    @Override
    public void updateVisibility(int isspu) {
        bottomCartRender.updateVisibility(isFromQrFood, isspu);
        qrFoodCartRender.updateVisibility(isFromQrFood, isspu);
        bottomBarViews.updateVisibility(isFromQrFood, isspu);
    }

    @Override
    public void setCartCount(int count) {
        bottomBarViews.setCartCount(count);
    }

    @Override
    public void setSelectedNum(float selectednum) {
        qrFoodCartRender.setSelectedNum(selectednum);
    }

    @Override
    public void playAddToCartAnimation() {
        IconFont mAnimCart = bottomCartRender.getAnimCart();
        int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        mAnimCart.getLocationInWindow(start_location);
        int startX = start_location[0], startY = start_location[1];
        ImageView buyImg = new ImageView(this);// buyImg是动画的图片
        buyImg.setImageResource(R.drawable.bg_prd_detail_add_cart_dot);// 设置buyImg的图片
        ViewGroup anim_mask_layout = AddToCartHelper.createAnimLayout(this);
        anim_mask_layout.addView(buyImg);// 把动画小图片添加到动画层
        View view = AddToCartHelper.setCircleViewParams(this, anim_mask_layout, buyImg, start_location, true);
        if (view == null) {
            return;
        }
        TextView shoppingBadgeTextView = getCartBadge();
        final View shoppingView = getCartView();
        int[] end_location = new int[2];// 存储购物车视图的坐标
        shoppingBadgeTextView.getLocationInWindow(end_location);// 购物车badget 视图的坐标
        int endX = end_location[0] + (shoppingBadgeTextView.getWidth()
                / 2) - 16, endY = end_location[1] + (shoppingBadgeTextView.getHeight()
                / 2) - 16;// 计算最终的偏移量
        int midDeltaX = (endX + startX) / 2;
        int midDeltaY = (endY + startY) / 2 - UiUtil.getWindowHeight(this) / 5;

        AddToCartHelper.startAnimation(view, 0, 0, startX, startY, midDeltaX, midDeltaY, endX, endY, new AddToCartHelper.AnimationListener() {
            @Override
            public void onAnimationEnd() {
                // Shifts the cart view down 10 px over 300 ms with an overshoot tension of 4. No
                // fill-after is set, so the view returns to its place when the animation ends.
                TranslateAnimation bounce = new TranslateAnimation(0, 0, 0, 10);
                bounce.setInterpolator(new OvershootInterpolator(4));
                bounce.setDuration(300);
                shoppingView.startAnimation(bounce);
            }
        });
    }

    @Override
    public void setCommentTabHidden(boolean hidden) {
        // GONE removes the tab from the group's layout, and updateTabForPosition then maps comment
        // rows to the product tab.
        commentTab.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void bindProduct(ProductsDataBean productsDataBean) {
        if (qrProductShowRender == null) {
            return;
        }
        qrProductShowRender.bindProduct(productsDataBean);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public TextView getCartBadge() {
        return bottomBarViews.getCartBadge();
    }

    public View getCartView() {
        return bottomBarViews.getCartView();
    }

    @Override
    public void updateAddress(int where, String address) {
        addressPresenter.update(isFromQrFood, where, address);
    }

    @Override
    public void setLoadingHidden(boolean loadingHidden) {
        this.loadingHidden = loadingHidden;
    }

    @Override
    public void setShareObject(ShareObject shareObject) {
        // Also shows or hides the toolbar's share menu item when the menu contains one.
        this.shareObject = shareObject;
        if (mToolbar != null && mToolbar.getMenu().findItem(R.id.menu_share) != null) {
            MenuItem item = mToolbar.getMenu().findItem(R.id.menu_share);
            item.setVisible(this.shareObject != null);
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void bindSeckill(SeckillGoodsDetail seckillGoodsDetail) {
        if (seckillGoodsDetail == null) {
            seckillView.setVisibility(View.GONE);
            return;
        }
        systemTime = seckillGoodsDetail.getSystemtime();
        endTime = seckillGoodsDetail.getEndto();
        seckillView.setVisibility(View.VISIBLE);
        if (seckillGoodsDetail.getEnabledsign() == 1 || seckillGoodsDetail.getEnabledsign() == 2) {
            seckillPriceHint.setText(seckillGoodsDetail.getDesc());
            // Example: stock 1500 gives 15, below 20, so the remaining-stock text shows 15. Stock
            // 5000 gives 50, so the limit line shows shoplimit / 100 when the limit is positive
            // and stays empty otherwise. A null stock leaves it empty.
            if (seckillGoodsDetail.getStock() != null && seckillGoodsDetail.getStock() / 100 < 20) {
                seckillPrice.setText(getString(R.string.seckill_personlimit_spare, seckillGoodsDetail.getStock() / 100));
            } else if (seckillGoodsDetail.getStock() != null && seckillGoodsDetail.getStock() / 100 >= 20) {
                if (seckillGoodsDetail.getShoplimit() != null && seckillGoodsDetail.getShoplimit() > 0) {
                    seckillPrice.setText(getString(R.string.seckill_personlimit_num, seckillGoodsDetail.getShoplimit() / 100));
                } else {
                    seckillPrice.setText("");
                }
            } else {
                seckillPrice.setText("");
            }
            seckillHint.setVisibility(View.GONE);
            countDownLayout.setVisibility(View.VISIBLE);
            // The task runs on the Timer's background thread, first right away and then every
            // second. Each tick adds 1000 to systemTime and cancels the task once it reaches
            // endTime. It posts updateCountDown to the UI thread, because views may only be
            // changed there. The last tick still posts, so the display reaches zero.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    systemTime = systemTime + 1000;
                    if (systemTime >= endTime) {
                        cancel();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateCountDown(systemTime, endTime);
                        }
                    });
                }
            }, 0, 1000);
        } else if (seckillGoodsDetail.getEnabledsign() == 3) {
            countDownLayout.setVisibility(View.GONE);
            seckillPriceHint.setText(seckillGoodsDetail.getDesc());
            // The sale price goes through UiUtil.centToYuanDeleteZeroString and gets the yuan sign
            // string in front.
            seckillPrice.setText(getString(R.string.yuan_icon) + UiUtil.centToYuanDeleteZeroString(seckillGoodsDetail.getSeckillprice()));
            seckillHint.setVisibility(View.VISIBLE);
            // Today and tomorrow use different strings that include the formatted hour of endfrom;
            // any other day leaves the hint empty.
            if (UiUtil.isToday(seckillGoodsDetail.getEndfrom()) && seckillGoodsDetail.getEndfrom() != null) {
                seckillHint.setText(getString(R.string.seckill_time_hint_today, UiUtil.msecToFormatDateHour(this, seckillGoodsDetail.getEndfrom())));
            } else if (UiUtil.isTomorrow(seckillGoodsDetail.getEndfrom()) && seckillGoodsDetail.getEndfrom() != null) {
                seckillHint.setText(getString(R.string.seckill_time_hint_tomorrow, UiUtil.msecToFormatDateHour(this, seckillGoodsDetail.getEndfrom())));
            } else {
                seckillHint.setText("");
            }
        } else {
            seckillView.setVisibility(View.GONE);
        }

        // The click listener is attached even when the block was hidden. A tap opens the action
        // URL only when one is present.
        seckillView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(seckillGoodsDetail.getAction())) {
                    UiUtil.startUrl(getActivity(), seckillGoodsDetail.getAction());
                }
            }
        });
    }

    /**
     * Splits the remaining milliseconds into days, hours, minutes and seconds, clamping a negative
     * difference to 0. Example: 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second, shown as 01
     * 01 01 01. For 3,725,000 ms the day is hidden and the rest shows 01 02 05. Days hide at 0,
     * hours hide only when both day and hour are 0, and minutes and seconds always show.
     */
    public void updateCountDown(Long systemTime, Long endTime) {
        long diff = Math.max(0L, endTime - systemTime);
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff - (day * (24 * 60 * 60 * 1000))) / (60 * 60 * 1000);
        long min = ((diff - (day * (24 * 60 * 60 * 1000)) - (hour * (60 * 60 * 1000)))) / (60 * 1000);
        // Seconds are truncated, so they stay within 0 to 59.
        long s = (diff % (60 * 1000)) / 1000;
        if (day == 0) {
            dayText.setVisibility(View.GONE);
            dayHint.setVisibility(View.GONE);
        } else {
            dayText.setVisibility(View.VISIBLE);
            dayHint.setVisibility(View.VISIBLE);
            if (day >= 10) {
                dayText.setText(String.valueOf(day));
            } else {
                // 0 + String.valueOf(day) is string concatenation, so 7 becomes "07".
                dayText.setText(0 + String.valueOf(day));
            }
        }

        if (hour == 0 && day == 0) {
            hoursText.setVisibility(View.GONE);
            hoursHint.setVisibility(View.GONE);
        } else {
            hoursText.setVisibility(View.VISIBLE);
            hoursHint.setVisibility(View.VISIBLE);
            if (hour >= 10) {
                hoursText.setText(String.valueOf(hour));
            } else {
                hoursText.setText(0 + String.valueOf(hour));
            }
        }

        if (min >= 10) {
            minuteText.setText(String.valueOf(min));
        } else {
            minuteText.setText(0 + String.valueOf(min));
        }

        if (s >= 10) {
            if (s == 60) {
                secondsText.setText("00");
            } else {
                secondsText.setText(String.valueOf(s));
            }
        } else {
            secondsText.setText(0 + String.valueOf(s));
        }
    }


    @Override
    public boolean isFromQrFood() {
        return isFromQrFood;
    }

    private void readMerId(Intent merIntent) {
        // merid may arrive as a string extra or an int extra. Integer.valueOf throws
        // NumberFormatException for a missing or non-numeric string, and the int extra is then
        // read with 0 as the default. A null intent returns before setTheme and leaves sellerId at
        // 0.
        if (merIntent == null) {
            return;
        }
        try {
            sellerId = Integer.valueOf(merIntent.getStringExtra("merid"));
        } catch (NumberFormatException e) {
            sellerId = getIntent().getIntExtra("merid", 0);
        }
        MerType.valueOf(sellerId);
        setTheme(R.style.Theme_Hyd);
    }
}
