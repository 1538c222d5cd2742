/*
 * Shows one order's detail as a RecyclerView of typed rows. onCreate reads the order id, wires up
 * the list, its coordinator behaviour and the back and red-envelope buttons, and then asks
 * OrderDetailPresenter to load; the presenter answers through OrderDetailView. Each
 * showOrderDetail replaces the rows, requests the delivery map if the response asks for it, and
 * requests the red envelope every time. OrderdetailBehaviorHelper is a shared instance that is
 * reset when the screen is created and when it is destroyed. The reason dialog finds its listener
 * through OrderBaseDialog's companion.
 */
package cn.dalvotix.hyd.order.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.common.event.ShareResultEvent;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;
import cn.dalvotix.hyd.middleware.qrbuy.ShareRedEnvelopModel;
import cn.dalvotix.hyd.order.detail.orderdetailmodel.OrderCodeInfo;
import cn.dalvotix.hyd.order.detail.orderdetailmodel.OrderCommentInfo;
import cn.dalvotix.hyd.order.detail.orderdetailmodel.OrderDiffAmtInfo;
import cn.dalvotix.hyd.order.detail.orderdetailmodel.OrderPayDetail;
import cn.dalvotix.hyd.order.detail.orderdetailmodel.OrderPayInfo;
import cn.dalvotix.hyd.order.detail.orderdetailmodel.OrderShopInfo;
import cn.dalvotix.hyd.order.detail.orderdetailmodel.OrderStatusInfo;
import cn.dalvotix.hyd.order.detail.orderdetailmodel.OrderdetailBaseInfo;
import cn.dalvotix.hyd.order.detail.orderdetailmodel.OrderdetailPageData;
import cn.dalvotix.hyd.order.detail.orderdetailmodel.OrderdetailResponse;
import cn.dalvotix.hyd.order.detail.orderdetailmodel.map.OrderDeliveryMapResp;
import cn.dalvotix.hyd.order.detail.view.OrderBaseDialog;
import cn.dalvotix.hyd.order.detail.view.orderdetailbehavior.OrderdetailBehaviorHelper;
import cn.dalvotix.hyd.order.detail.view.orderdetailbehavior.OrderdetailListBehavior;
import cn.dalvotix.hyd.order.detail.view.viewholder.OrderCommentViewHolder;
import cn.dalvotix.hyd.order.detail.view.viewholder.PayViewHolder;
import cn.dalvotix.hyd.order.detail.view.viewholder.ShopViewHolder;
import cn.dalvotix.hyd.pay.RedEnvelopeDialog;
import cn.zenviro.android.sutils.bus.EventBusHelper;

/**
 * 订单详情 (extras "order_id", "back_to_home"): opened by the cashier, the checkout and the pay
 * success page. The rows come from OrderDetailPresenter (the server's API_ORDERDETAIL); the status
 * row's buttons remind the shop, cancel, refund or return (with a reason, OrderBaseDialog); a
 * delivered order shows the delivery map area; the red envelope of the order can be shared.
 */
public class OrderDetailActivity extends BaseYHActivity implements OrderDetailView {
    /**
     * Created in onCreate after the behaviour listener that calls it; that listener only runs on a
     * later refresh, by which time this field is set.
     */
    private OrderDetailPresenter mPresenter;
    private String mOrderId;
    private boolean mBackToHome;
    /**
     * Set while a reason dialog's operation is under way; the next showOrderDetail scrolls to the
     * top and clears it.
     */
    private boolean mReloadRequired;
    private RecyclerView mList;
    private OrderdetailListBehavior mListBehavior;
    private final Adapter mAdapter = new Adapter();
    /**
     * The latest response; shop rows read its order type when they are bound.
     */
    private OrderdetailResponse mResponse;
    /**
     * Null while the order has no envelope to share; both the button and the share-result handler
     * check it.
     */
    private ShareRedEnvelopModel mRedEnvelope;

    @Override
    public int getMainContentResId() {
        return R.layout.activity_order_detail;
    }

    /** The page draws its own top bar (the coordinator's top behaviour), so no toolbar. */
    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderId = getIntent().getStringExtra("order_id");
        mBackToHome = getIntent().getBooleanExtra("back_to_home", false);
        // The helper instance outlives this screen, so any state left from an earlier order detail
        // is cleared first.
        OrderdetailBehaviorHelper.Companion.getInstance().reset();
        mList = findViewById(R.id.list_main);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(mAdapter);
        // The behaviour is the one declared on the list's coordinator layout params and must be an
        // OrderdetailListBehavior, or the cast throws.
        mListBehavior = (OrderdetailListBehavior) ((CoordinatorLayout.LayoutParams) mList.getLayoutParams()).getBehavior();
        // A pull from the behaviour reloads the same order; mPresenter is assigned further down
        // but is only read when the listener fires.
        mListBehavior.setListener(() -> mPresenter.loadOrderDetail(mOrderId));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.orderdetail_red_envelope).setOnClickListener(v -> {
            if (mRedEnvelope != null) {
                // The dialog is anchored to the window's decor view.
                new RedEnvelopeDialog(this, mRedEnvelope, getSupportFragmentManager()).show(getWindow().getDecorView());
            }
        });
        // Registration is needed for onShareResult to receive events; onDestroy unregisters.
        EventBusHelper.register(this);
        mPresenter = new OrderDetailPresenter(this);
        // A reason dialog recreated with this screen (a configuration change) reports to this presenter.
        if (getSupportFragmentManager().findFragmentByTag("order_reason") != null) {
            OrderBaseDialog.Companion.setOrderListener(mPresenter);
        }
        // The cover stays until the presenter answers, and showOrderDetail clears it.
        setLoading(true);
        mPresenter.loadOrderDetail(mOrderId);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the shared helper is reset and the bus is left.
        mPresenter.release();
        OrderdetailBehaviorHelper.Companion.getInstance().reset();
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mBackToHome) {
            // With back_to_home set, the main screen is opened by class name with fragment 0, and
            // this screen finishes instead of returning to its caller.
            Intent intent = new Intent().setClassName(this, "cn.dalvotix.hyd.MainActvitiy");
            intent.putExtra("fragment", 0);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setLoading(boolean loading) {
        findViewById(R.id.orderdetail_loading).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoadFailed(boolean failed) {
        // A failure hides the list and shows the failure view; clearing the flag shows the list
        // again.
        findViewById(R.id.orderdetail_load_failed).setVisibility(failed ? View.VISIBLE : View.GONE);
        mList.setVisibility(failed ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setReloadRequired(boolean required) {
        mReloadRequired = required;
    }

    /** OrderBaseDialog's confirm: the operation is on its way; the order it changes is shown from the top. */
    public void onReasonConfirmed() {
        setReloadRequired(true);
    }

    @Override
    public void showOrderDetail(List<OrderdetailPageData> pageDataList, OrderdetailResponse response, List<OrderdetailPageData> groupedPageDataList) {
        // Stored before the adapter is notified, because binding a shop row reads its order type.
        mResponse = response;
        setLoading(false);
        setLoadFailed(false);
        OrderStatusInfo status = response.getStatusinfo();
        // A missing status blanks both title views.
        String title = status == null ? "" : status.getTitle();
        ((TextView) findViewById(R.id.orderstatus_title)).setText(title);
        ((TextView) findViewById(R.id.title_status_tv)).setText(title);
        ((TextView) findViewById(R.id.pay_time)).setText(response.getStatusmsg());
        // The list is replaced by reference, not copied, and the whole adapter redraws.
        mAdapter.rows = pageDataList;
        mAdapter.notifyDataSetChanged();
        // After a reason operation the list jumps to the first row, and the flag is cleared so
        // later reloads keep their scroll position.
        if (mReloadRequired) {
            mList.scrollToPosition(0);
            mReloadRequired = false;
        }
        // Ends a pending pull-to-refresh so the list returns to its normal position.
        if (mListBehavior.isRefreshPending()) {
            mListBehavior.resetAndRestoreList(mList);
        }
        // Only showmap 1 asks for the map; any other value hides the map view and tells the shared
        // helper there is no map, and showDeliveryMap later sets that flag to true.
        if (response.getShowmap() == 1) {
            mPresenter.loadDeliveryMap(mOrderId);
        } else {
            OrderdetailBehaviorHelper.Companion.getInstance().setShowMap(false);
            findViewById(R.id.orderdetail_map).setVisibility(View.GONE);
        }
        // Requested on every load, refreshes included; showShareRedEnvelop decides whether the
        // button is visible.
        mPresenter.requestRedEnvelope(mOrderId);
    }

    @Override
    public void showDeliveryMap(OrderDeliveryMapResp map) {
        OrderdetailBehaviorHelper.Companion.getInstance().setShowMap(true);
        findViewById(R.id.orderdetail_map).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.orderdetail_map_status)).setText(map.getStatus());
        ((TextView) findViewById(R.id.orderdetail_map_distance)).setText(map.getDistance());
        ((TextView) findViewById(R.id.orderdetail_map_notice_text)).setText(map.getRemindmsg());
    }

    @Override
    public void showShareRedEnvelop(ShareRedEnvelopModel model) {
        mRedEnvelope = model;
        // A null model hides the button, and the stored null makes both the button and share
        // results do nothing.
        findViewById(R.id.orderdetail_red_envelope).setVisibility(model == null ? View.GONE : View.VISIBLE);
    }

    /** WeChat's answer to sharing the red envelope: a success is reported to the server. */
    @Subscribe
    public void onShareResult(ShareResultEvent result) {
        // A share result that arrives with no envelope loaded is ignored, even if it is a success.
        if (mRedEnvelope == null) {
            return;
        }
        if (result.isSuccess()) {
            UiUtil.showToast(getString(R.string.red_envelope_success));
            // Only a success is confirmed to the server, identified by the envelope's bunch id.
            mPresenter.confirmRedEnvelopeSuccess(mRedEnvelope.bunchid);
        } else {
            UiUtil.showToast(getString(R.string.red_envelope_fail));
        }
    }

    private void onAction(OrderStatusInfo.ActionInfo action) {
        int type = action.getActiontype();
        // The type is compared with the status companion's constants; a type that matches none of
        // the four does nothing.
        if (type == OrderStatusInfo.Companion.getActionReminder()) {
            // Reminding needs no reason and goes straight to the presenter.
            mPresenter.remindOrder(mOrderId);
        } else if (type == OrderStatusInfo.Companion.getActionCancel()) {
            askReason(R.string.order_detail_order_cancel_desc, action.getReasons());
        } else if (type == OrderStatusInfo.Companion.getActionRefund()) {
            askReason(R.string.order_detail_apply_refund_desc, action.getReasons());
        } else if (type == OrderStatusInfo.Companion.getActionReturnSales()) {
            askReason(R.string.order_detail_apply_return_desc, action.getReasons());
        }
    }

    private void askReason(int title, List<String> reasons) {
        // The reasons and the listener travel through OrderBaseDialog's companion rather than the
        // arguments, so they must be set before the dialog is shown.
        OrderBaseDialog.Companion.setReasons(reasons);
        OrderBaseDialog.Companion.setOrderListener(mPresenter);
        Bundle args = new Bundle();
        args.putString(OrderBaseDialog.Companion.getTitleArgKey(), getString(title));
        args.putString(OrderBaseDialog.Companion.getConfirmTextArgKey(), getString(R.string.order_detail_confirm));
        OrderBaseDialog dialog = new OrderBaseDialog();
        dialog.setArguments(args);
        // The tag order_reason is the one onCreate looks for to reattach the presenter after
        // recreation.
        dialog.show(getSupportFragmentManager(), "order_reason");
    }

    /**
     * Fills the title and value of the shared line layout.
     */
    private static void line(View row, CharSequence title, CharSequence value) {
        ((TextView) row.findViewById(R.id.line_title)).setText(title);
        ((TextView) row.findViewById(R.id.line_value)).setText(value);
    }

    /** The rows of OrderdetailPageData's types: 1 status, 2 shop, 3 product, 4 pay, 5 comment, 6 base, 7 diff amount, 8 code, 9 price detail. */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<OrderdetailPageData> rows = new ArrayList<>();

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The row's type number is used directly as the view type, so onCreateViewHolder and
            // onBindViewHolder switch on the same values.
            return rows.get(position).getType();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater in = LayoutInflater.from(parent.getContext());
            // Only types 1, 2, 4 and 5 get their own layout or holder; types 3, 6, 7, 8, 9 and any
            // unknown type use the plain line layout.
            switch (viewType) {
                case 1:
                    // RecyclerView.ViewHolder is abstract, which is why an empty anonymous
                    // subclass is used.
                    return new RecyclerView.ViewHolder(in.inflate(R.layout.item_orderdetail_status, parent, false)) { };
                case 2:
                    return new ShopViewHolder(in.inflate(R.layout.item_orderdetail_shop, parent, false), OrderDetailActivity.this);
                case 4:
                    return new PayViewHolder(in.inflate(R.layout.item_orderdetail_pay, parent, false), OrderDetailActivity.this);
                case 5:
                    // The comment row's container is built in code: vertical, white, full width,
                    // with 12dp of padding on every side converted to pixels by dip2px.
                    LinearLayout comments = new LinearLayout(parent.getContext());
                    comments.setOrientation(LinearLayout.VERTICAL);
                    comments.setBackgroundColor(0xFFFFFFFF);
                    int pad = UiUtil.dip2px(parent.getContext(), 12);
                    comments.setPadding(pad, pad, pad, pad);
                    comments.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    return new OrderCommentViewHolder(comments, OrderDetailActivity.this);
                default:
                    return new RecyclerView.ViewHolder(in.inflate(R.layout.item_orderdetail_line, parent, false)) { };
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The data is cast according to the row type below; a row whose data does not match
            // its type throws ClassCastException.
            Object data = rows.get(position).getData();
            View v = holder.itemView;
            switch (rows.get(position).getType()) {
                case 1:
                    OrderStatusInfo status = (OrderStatusInfo) data;
                    ((TextView) v.findViewById(R.id.orderdetail_status_title)).setText(status.getTitle());
                    ((TextView) v.findViewById(R.id.orderdetail_status_subtitle)).setText(status.getSubtitle());
                    LinearLayout buttons = v.findViewById(R.id.orderdetail_buttons);
                    // A recycled status row may still hold the previous buttons, so they are
                    // cleared before new ones are added.
                    buttons.removeAllViews();
                    if (status.getButtons() != null) {
                        for (OrderStatusInfo.ActionInfo action : status.getButtons()) {
                            TextView button = new TextView(OrderDetailActivity.this);
                            int pad = UiUtil.dip2px(OrderDetailActivity.this, 8);
                            // The horizontal padding is twice the 8dp vertical padding.
                            button.setPadding(pad * 2, pad, pad * 2, pad);
                            button.setText(action.getActionname());
                            // highlight 1 selects the first colour; any other value selects the
                            // second.
                            button.setTextColor(action.getHighlight() == 1 ? 0xFFFD7622 : 0xDE000000);
                            // Each button captures its own action, so a tap reaches onAction with
                            // the right type.
                            button.setOnClickListener(b -> onAction(action));
                            buttons.addView(button);
                        }
                    }
                    break;
                case 2:
                    ((ShopViewHolder) holder).bind((OrderShopInfo) data, mResponse.getOrdertype());
                    break;
                case 3:
                    ProductsDataBean p = (ProductsDataBean) data;
                    // The product num is divided by 100 before formatting, so a num of 300 reads
                    // as 3; a null price leaves the value empty.
                    line(v, p.title + "  " + getString(R.string.order_detail_product_num, UiUtil.subZeroAndDot(String.valueOf(p.num / 100))),
                            p.price == null ? "" : UiUtil.centToYuanString(OrderDetailActivity.this, p.price.total));
                    break;
                case 4:
                    ((PayViewHolder) holder).bind((OrderPayInfo) data);
                    break;
                case 5:
                    ((OrderCommentViewHolder) holder).bind((OrderCommentInfo) data, mOrderId);
                    break;
                case 6:
                    OrderdetailBaseInfo base = (OrderdetailBaseInfo) data;
                    // Puts three lines in the title and leaves the value empty: the order number,
                    // the creation time formatted in the China locale from a millisecond
                    // timestamp, and the pay types.
                    line(v, getString(R.string.order_detail_no, base.getId()) + "\n"
                            + getString(R.string.order_detail_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(base.getGenerateTime()))) + "\n"
                            + getString(R.string.order_detail_paytypes, base.getPaytypes()), "");
                    break;
                case 7:
                    OrderDiffAmtInfo diff = (OrderDiffAmtInfo) data;
                    // The diff amount goes through the same cents formatter as product prices.
                    line(v, diff.getMessage(), UiUtil.centToYuanString(OrderDetailActivity.this, diff.getDiffamount()));
                    break;
                case 8:
                    // A code row shows only its code, with no value text.
                    line(v, ((OrderCodeInfo) data).getCode(), "");
                    break;
                case 9:
                    OrderPayDetail detail = (OrderPayDetail) data;
                    // The title and amount are shown as given, without formatting.
                    line(v, detail.getTitle(), detail.getAmount());
                    break;
                default:
                    // Types 1 to 9 are all handled; any other type stays as an inflated, blank
                    // line row.
                    break;
            }
        }
    }
}
