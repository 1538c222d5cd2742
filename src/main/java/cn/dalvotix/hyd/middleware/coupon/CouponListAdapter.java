/*
 * Binds a list of coupon models to recycler rows and remembers which row the user last acted on,
 * so that a claim request can be posted on the event bus for it. Each holder is built with the
 * adapter itself as its listener and with the scene value. A holder's calls to setClickData or
 * setSubmitClick record the model and its position, and setSubmitClick also posts a request at
 * once. submitCoupon later reposts for that same stored selection with a captcha ticket, so it
 * relies on one of those two calls having happened first.
 */
package cn.dalvotix.hyd.middleware.coupon;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dalvotix.hyd.lib.style.auth.IsubmitCouponListener;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponCenterModel;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponCenterSubmitRequestEvent;
import cn.dalvotix.hyd.lib.style.widget.srecyclerview.BaseRecyclerViewAdapter;
import cn.dalvotix.hyd.middleware.R;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import java.util.List;

public class CouponListAdapter extends BaseRecyclerViewAdapter implements IsubmitCouponListener {
    private LayoutInflater inflater;
    Context context;
    List<CouponCenterModel> coupons;
    private CouponCenterModel selectedModel;
    /**
     * Stays -1 until a row reports a click; the dialog reads it to learn which row was chosen.
     */
    private int selectedIndex = -1;

    // 功能场景
    private int scene = -1;

    public CouponListAdapter(Context mContext, List<CouponCenterModel> couponlist, int scene) {
        context = mContext;
        coupons = couponlist;
        inflater = LayoutInflater.from(mContext);
        this.scene = scene;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }



    @Override
    public RecyclerView.ViewHolder getViewHolder(@NonNull View layoutView) {
        return createViewHolder(layoutView);
    }

    public CouponViewHolder createViewHolder(@NonNull View layoutView) {
        return new CouponViewHolder(context,layoutView,this, scene);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CouponViewHolder) holder, position);
    }

    /**
     * A null or empty list binds nothing. The holder is set as the click listener for its own
     * right-hand area, so it can report back through this adapter.
     */
    public void bindViewHolder(CouponViewHolder holder, int position) {
        if (coupons != null && coupons.size() > 0) {
            holder.bind(coupons.get(position), position);
            holder.rightLayout.setOnClickListener(holder);

        }
    }

    @Override
    public int getItemCount() {
        if (coupons == null)
            return 0;
        else
            return coupons.size();
    }

    @Override
    public View getItemView(int spanCount, ViewGroup parent) {
        // Inflated with no parent, so layout_ attributes on the row's root are not resolved
        // against the RecyclerView.
        return inflater.inflate(R.layout.new_coupon_center_list_item, null, false);
    }

    @Override
    public void setClickData(CouponCenterModel model, int position) {
        //当点击时将对象放入，到时候请求能使用
        selectedModel = model;
        //将position也记录下来,并且给出去
        selectedIndex = position;
    }

    @Override
    public void setSubmitClick(CouponCenterModel model, int position) {
        //当点击时将对象放入，到时候请求能使用
        selectedModel = model;
        //将position也记录下来,并且给出去
        selectedIndex = position;
        // Posts at once with no captcha ticket. The dialog matches the later response back to the
        // row by its itemIndex.
        CouponCenterSubmitRequestEvent event = new CouponCenterSubmitRequestEvent();
        event.promotioncode = model.promotioncode;
        event.itemIndex = position;
        EventBusHelper.INSTANCE.post(event);
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change if the list is reordered.
        return position;
    }

    /**
     * 提交优惠券请求
     * @param captchaticket 人机交互票据
     */
    public void submitCoupon(String captchaticket) {
        // Reuses the selection recorded by the last click, so the resent request targets the same
        // coupon and row, now carrying the ticket.
        CouponCenterSubmitRequestEvent event = new CouponCenterSubmitRequestEvent();
        event.promotioncode = selectedModel.promotioncode;
        event.itemIndex = selectedIndex;
        event.captchaticket = captchaticket;
        EventBusHelper.INSTANCE.post(event);
    }
}
