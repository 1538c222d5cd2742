/*
 * Binds one coupon-center entry to a RecyclerView row and handles taps on the row's right-hand
 * area. bind stores the model and position, then works out the background, text colours, button
 * label and visibility from isLoading, isavailable, catalog, canapply, receivedbefore and
 * sendperioddesc, and fills the amount, condition and scope texts. updateButtons chooses the
 * label, and both bind and onClick then branch on the label's text, so the button text also serves
 * as the row's state. onClick reads the model kept by the last bind, so bind must run first. A tap
 * either follows the coupon's action link, shows a toast, or marks the model as loading and passes
 * it to the IsubmitCouponListener.
 */
package cn.dalvotix.hyd.middleware.coupon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotix.hyd.lib.style.LoginCheckManager;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.activity.BaseYHActivity;
import cn.dalvotix.hyd.lib.style.auth.IsubmitCouponListener;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponCenterModel;
import cn.dalvotix.hyd.lib.utils.http.legacy.NetWorkUtil;
import cn.dalvotix.hyd.lib.utils.track.BuriedPointUtil;
import cn.dalvotix.hyd.lib.utils.util.TimeUtils;
import cn.dalvotix.hyd.middleware.R;
import cn.dalvotix.hyd.middleware.coupon.event.CouponDismissEvent;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The views are looked up once in the constructor and exposed as public fields. The model,
 * position and last-read label are replaced on every bind or click.
 */
public class CouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    //控件
    public ImageView memberIcon;//会员图标
    public TextView amountIcon;//金额标记
    public TextView amountValue;//金额数值
    public TextView minOrderAmount;//优惠券类型名称
    /**
     * The same view serves as the claim button and the use button. Its text is compared with
     * string resources to choose both its styling and what a tap does.
     */
    public TextView getCouponButton;//领取优惠券按钮｜使用优惠券商品按钮
    public TextView description;//领取条件
    public TextView shopRealm;//门店
    public RelativeLayout backgroundLayout;//左右背景ITEM
    public RelativeLayout rightLayout;//右侧区域(按钮)
    public LinearLayout listContainer;
    /**
     * Hidden when the coupon can be claimed, and shown with a received or unavailable message
     * otherwise.
     */
    public TextView statusText;//领取状态的属性,即已经领取,正在领取,去使用等
    public ProgressBar loadingBar;//点击领取的mProgressbar
    public TextView scopeRealm;//生鲜

    //属性
    private BaseYHActivity activity;
    private CouponCenterModel couponModel;
    private IsubmitCouponListener listener;
    private Context context;
    /**
     * Stays -1 unless the constructor passes another value. Only the value 1 makes onClick send a
     * tracking event.
     */
    private int pageType = -1;
    private LayoutInflater inflater;
    /**
     * Only the value 2 changes onClick's handling of coupon-page links. With 2 the activity
     * finishes with result 2 instead of opening a new screen.
     */
    private int source;
    /**
     * Adapter position from the last bind, passed back to the listener so the caller can update
     * the matching item.
     */
    private int position;
    /**
     * Overwritten each time the button label is read in bind or onClick. It holds only the most
     * recent read.
     */
    private String buttonText;


    public CouponViewHolder(Context context, View itemView, IsubmitCouponListener listener, int pageType) {
        super(itemView);
        this.context = context;
        // The context must be a BaseYHActivity, otherwise this cast throws ClassCastException when
        // the holder is built. The activity is later needed for setResult, finish,
        // startActivityForResult and the login check.
        this.activity = (BaseYHActivity) this.context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        // Each id must exist in the item layout. A missing id leaves the field null, and the later
        // setters would then throw.
        memberIcon = (ImageView) itemView.findViewById(R.id.img_member_icon);
        amountIcon = (TextView) itemView.findViewById(R.id.coupon_center_amount_icon);
        amountValue = (TextView) itemView.findViewById(R.id.tv_amount_value);
        minOrderAmount = (TextView) itemView.findViewById(R.id.tv_coupon_center_orderminamount);
        getCouponButton = (TextView) itemView.findViewById(R.id.tv_get_coupon);
        description = (TextView) itemView.findViewById(R.id.coupon_center_desc);
        shopRealm = (TextView) itemView.findViewById(R.id.coupon_center_shop_realm);
        backgroundLayout = (RelativeLayout) itemView.findViewById(R.id.rl_bgcolor);
        listContainer = (LinearLayout) itemView.findViewById(R.id.coupon_center_list);
        statusText = (TextView) itemView.findViewById(R.id.tv_get_status);
        loadingBar = (ProgressBar) itemView.findViewById(R.id.coupon_center_loading);
        rightLayout = (RelativeLayout) itemView.findViewById(R.id.rl_right_item);
        scopeRealm = (TextView) itemView.findViewById(R.id.coupon_center_scope_realm);
        this.pageType = pageType;
    }

    /**
     * 公用的修改颜色的方法
     */
    private void setTextColors(int textColor, int descColor, int statusColor) {
        // Arguments are colour resource ids, not colour values; each is resolved through
        // ContextCompat. textColor covers the amount, condition and button, descColor covers the
        // three scope lines, and statusColor covers the status text.
        amountIcon.setTextColor(ContextCompat.getColor(context, textColor));
        amountValue.setTextColor(ContextCompat.getColor(context, textColor));
        minOrderAmount.setTextColor(ContextCompat.getColor(context, textColor));
        description.setTextColor(ContextCompat.getColor(context, descColor));
        shopRealm.setTextColor(ContextCompat.getColor(context, descColor));
        // bind may override this button colour again after updateButtons, depending on the label
        // chosen.
        getCouponButton.setTextColor(ContextCompat.getColor(context, textColor));
        statusText.setTextColor(ContextCompat.getColor(context, statusColor));
        scopeRealm.setTextColor(ContextCompat.getColor(context, descColor));
    }

    /**
     * 公用的修改各类按钮属性的方法
     */
    private void updateButtons(CouponCenterModel dto) {
        // The two outer branches differ only for canapply 0 with receivedbefore 0. With a
        // send-period text, the button stays visible with the tomorrow label and orange-grey
        // styling. Without one, the button hides and the whole row turns grey. canapply values
        // other than 1, 0 and -1, and receivedbefore values other than 0 and 1, leave the views
        // untouched by this method.
        if (!TextUtils.isEmpty(dto.sendperioddesc)) {
            // Claimable: the status text hides and the label becomes get coupon. The background is
            // left as bind set it.
            if (dto.canapply == 1) {//可以领取
                this.statusText.setVisibility(View.GONE);
                getCouponButton.setVisibility(View.VISIBLE);
                getCouponButton.setText(context.getString(R.string.coupon_center_get_coupon));
            } else if (dto.canapply == 0) {
                if (dto.receivedbefore == 0) {
                    backgroundLayout.setBackgroundResource(R.drawable.shape_coupon_orange_gray_left);
                    setTextColors(R.color.coupon_center_font_orange_end_gary, R.color.coupon_center_font_gary_gary, R.color.coupon_center_font_gary_gary);
                    statusText.setVisibility(View.VISIBLE);
                    getCouponButton.setVisibility(View.VISIBLE);
                    statusText.setText(context.getResources().getString(R.string.coupon_center_unuse));
                    getCouponButton.setText(context.getString(R.string.coupon_center_tomorrow));
                    getCouponButton.setBackgroundResource(R.drawable.coupon_center_button_orange_gary);
                } else if (dto.receivedbefore == 1) {
                    statusText.setVisibility(View.VISIBLE);
                    getCouponButton.setVisibility(View.VISIBLE);
                    statusText.setText(context.getResources().getString(R.string.coupon_center_get));
                    getCouponButton.setText(context.getString(R.string.coupon_center_use_coupon_product));
                }
            } else if (dto.canapply == -1) {
                statusText.setVisibility(View.VISIBLE);
                getCouponButton.setVisibility(View.VISIBLE);
                statusText.setText(context.getResources().getString(R.string.coupon_center_get));
                getCouponButton.setText(context.getString(R.string.coupon_center_use_coupon_product));
            }
        } else {
            if (dto.canapply == 1) {//可以领取
                this.statusText.setVisibility(View.GONE);
                getCouponButton.setVisibility(View.VISIBLE);
                getCouponButton.setText(context.getString(R.string.coupon_center_get_coupon));
            } else if (dto.canapply == 0) {
                if (dto.receivedbefore == 0) {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(context.getResources().getString(R.string.coupon_center_unuse));
                    getCouponButton.setVisibility(View.GONE);
                    backgroundLayout.setBackgroundResource(R.drawable.shape_coupon_center_gary);
                    setTextColors(R.color.black_a26, R.color.black_a26, R.color.black_a26);
                } else if (dto.receivedbefore == 1) {
                    getCouponButton.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(context.getResources().getString(R.string.coupon_center_get));
                    getCouponButton.setText(context.getString(R.string.coupon_center_use_coupon_product));
                }
            } else if (dto.canapply == -1) {
                getCouponButton.setText(context.getString(R.string.coupon_center_use_coupon_product));
                getCouponButton.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(context.getResources().getString(R.string.coupon_center_get));
            }
        }
    }


    /**
     * 是否显示loading
     *
     * @param flag true 显示loading  false 不显示loading
     */
    private void setLoading(boolean flag) {
        // Showing the spinner hides both the status and the button. Hiding it brings back only the
        // button, so the status stays hidden until bind or updateButtons shows it again.
        if (flag) {
            loadingBar.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
            getCouponButton.setVisibility(View.GONE);
        } else {
            loadingBar.setVisibility(View.GONE);
            getCouponButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 渲染方法
     */
    public void bind(CouponCenterModel model, int position) {
        // A null model returns at once, so the row keeps whatever the previous bind showed.
        if (model == null) return;
        this.position = position;
        this.couponModel = model;
        // Runs first so a loading row shows only the spinner. The styling block below is then
        // skipped, but the member icon, amount and scope texts still update.
        setLoading(this.couponModel.isLoading);
        //与可否使用相关的字段：canapply可领取,isavailable商品可用优惠的标志,sendperioddesc可领取时间,catalog优惠券门槛,currentmemberlevel是否会员标记,minmemberlevel会员专享
        if (!this.couponModel.isLoading) {//未处于loading的状态
            // isavailable values other than 1 or 0 skip styling entirely and keep the recycled
            // row's previous look.
            if (model.isavailable == 1) {//可用
                getCouponButton.setVisibility(View.VISIBLE);
                // All three branches run the same steps, so the catalog value does not change the
                // result.
                switch (model.catalog) {
                    case 1:
                        backgroundLayout.setBackgroundResource(R.drawable.shape_coupon_center_orange);//左背景
                        setTextColors(R.color.coupon_center_font_orange, R.color.black_a54, R.color.black_a26);
                        updateButtons(model);
                        // The label just written by updateButtons decides the button style. For
                        // example, canapply 1 gives the get coupon label, which falls to the last
                        // branch: an orange fill with white text. The use label gets an orange
                        // outline and orange text instead.
                        buttonText = getCouponButton.getText().toString().trim();
                        if (context.getString(R.string.coupon_center_use_coupon_product).equals(buttonText)) {
                            getCouponButton.setBackgroundResource(R.drawable.coupon_center_bg_line_orange);
                            getCouponButton.setTextColor(ContextCompat.getColor(context, R.color.coupon_center_bg_orange));
                        } else if (context.getString(R.string.coupon_center_tomorrow).equals(buttonText)) {
                            setTextColors(R.color.coupon_center_font_orange_end_gary, R.color.coupon_center_font_gary_gary, R.color.coupon_center_font_gary_gary);
                            getCouponButton.setBackgroundResource(R.drawable.coupon_center_button_orange_gary);
                        } else {
                            getCouponButton.setBackgroundResource(R.drawable.coupon_center_bg_orange);
                            getCouponButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                        }
                        break;
                    case 3:
                        backgroundLayout.setBackgroundResource(R.drawable.shape_coupon_center_orange);
                        setTextColors(R.color.coupon_center_font_orange, R.color.black_a54, R.color.black_a26);
                        updateButtons(model);
                        buttonText = getCouponButton.getText().toString().trim();
                        if (context.getString(R.string.coupon_center_use_coupon_product).equals(buttonText)) {
                            getCouponButton.setBackgroundResource(R.drawable.coupon_center_bg_line_orange);
                            getCouponButton.setTextColor(ContextCompat.getColor(context, R.color.coupon_center_bg_orange));
                        } else if (context.getString(R.string.coupon_center_tomorrow).equals(buttonText)) {
                            setTextColors(R.color.coupon_center_font_orange_end_gary, R.color.coupon_center_font_gary_gary, R.color.coupon_center_font_gary_gary);
                            getCouponButton.setBackgroundResource(R.drawable.coupon_center_button_orange_gary);
                        } else {
                            getCouponButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                            getCouponButton.setBackgroundResource(R.drawable.coupon_center_bg_orange);
                        }
                        break;
                    default:
                        backgroundLayout.setBackgroundResource(R.drawable.shape_coupon_center_orange);
                        setTextColors(R.color.coupon_center_font_orange, R.color.black_a54, R.color.black_a26);
                        updateButtons(model);
                        buttonText = getCouponButton.getText().toString().trim();
                        if (context.getString(R.string.coupon_center_use_coupon_product).equals(buttonText)) {
                            getCouponButton.setBackgroundResource(R.drawable.coupon_center_bg_line_orange);
                            getCouponButton.setTextColor(ContextCompat.getColor(context, R.color.coupon_center_bg_orange));
                        } else if (context.getString(R.string.coupon_center_tomorrow).equals(buttonText)) {
                            setTextColors(R.color.coupon_center_font_orange_end_gary, R.color.coupon_center_font_gary_gary, R.color.coupon_center_font_gary_gary);
                            getCouponButton.setBackgroundResource(R.drawable.coupon_center_button_orange_gary);
                        } else {
                            getCouponButton.setBackgroundResource(R.drawable.coupon_center_bg_orange);
                            getCouponButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                        }
                        break;
                }
                buttonText = getCouponButton.getText().toString().trim();
                //无跳转地址或跳转到详情、首页时隐藏使用按钮
                if ((TextUtils.isEmpty(couponModel.actionurl) || couponModel.actionurl.startsWith("myapp://shop.example/show/native" + context.getString(R.string.coupon_center_question) + "name" + context.getString(R.string.coupon_center_detail)) ||
                        couponModel.actionurl.startsWith("myapp://shop.example/show/native" + context.getString(R.string.coupon_center_question) + "name" + context.getString(R.string.coupon_center_home))) && context.getString(R.string.coupon_center_use_coupon_product).equals(buttonText)) {
                    getCouponButton.setVisibility(View.GONE);
                }
            } else if (model.isavailable == 0) {//不可用
                // Unavailable: the row turns grey and the button hides. Its label is also set to
                // the unavailable text, so onClick's use-label check cannot match.
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(context.getResources().getString(R.string.coupon_center_unuse));
                getCouponButton.setVisibility(View.GONE);
                backgroundLayout.setBackgroundResource(R.drawable.shape_coupon_center_gary);
                setTextColors(R.color.black_a26, R.color.black_a26, R.color.black_a26);
                getCouponButton.setText(context.getString(R.string.coupon_center_unuse));
            }
        }
        //控制会员图标的显示与隐藏
        if (model.minmemberlevel == 1) {
            memberIcon.setVisibility(View.VISIBLE);
        } else if (model.minmemberlevel == 0) {
            memberIcon.setVisibility(View.GONE);
        }
        //控制金额的显示
        if (model.amount > 0) {
            amountValue.setVisibility(View.VISIBLE);
            amountIcon.setText(context.getString(R.string.yuan_icon));
            amountValue.setText(UiUtil.centToYuanDeleteZeroString(model.amount));
        } else {
            amountValue.setVisibility(View.GONE);
            amountValue.setText("");
            amountIcon.setText("");
        }
        //使用条件描述
        if (!TextUtils.isEmpty(model.conditiondesc)) {
            // Removes line breaks so the condition fits on one line.
            String minAmountDesc = model.conditiondesc.replace("\n", "");//去掉特殊的换行符号
            minOrderAmount.setText(minAmountDesc);
            // With no amount shown, the condition becomes the headline at 22sp. Otherwise it is
            // 14sp and the fake-bold flag is cleared.
            if (model.amount <= 0) {//size=22sp
                minOrderAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            } else {//size=14sp
                minOrderAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                minOrderAmount.getPaint().setFakeBoldText(false);
            }
        } else {
            minOrderAmount.setText("");
        }
        //使用范围的展示=产品范围
        StringBuilder stringBuilderRealm = new StringBuilder();
        if (!TextUtils.isEmpty(model.realm)) {
            stringBuilderRealm.append(model.realm);
        }
        StringBuilder stringBuilderRealmDesc = new StringBuilder();
        if (!TextUtils.isEmpty(model.realmdesc)) {
            stringBuilderRealmDesc.append(model.realmdesc);
        }
        if (!TextUtils.isEmpty(model.realmdesc2)) {
            stringBuilderRealmDesc.append(model.realmdesc2);
        }
        if (!TextUtils.isEmpty(stringBuilderRealmDesc)) {
            stringBuilderRealm.append("(").append(stringBuilderRealmDesc).append(")");
        }
        if (!TextUtils.isEmpty(stringBuilderRealm)) {
            description.setText(context.getResources().getString(R.string.coupon_center_realm, stringBuilderRealm));
        } else {
            description.setText("");
        }
        //使用范围的展示=门店范围
        if (!TextUtils.isEmpty(model.shoprealm)) {
            // Formatted with the same coupon_center_realm pattern as the product scope line.
            shopRealm.setText(context.getResources().getString(R.string.coupon_center_realm, model.shoprealm));
        } else {
            shopRealm.setText("");
        }
        // Unlike the description and shop lines, which only clear their text, the scope line is
        // hidden entirely when empty.
        if (!TextUtils.isEmpty(model.scope)) {
            scopeRealm.setVisibility(View.VISIBLE);
            scopeRealm.setText(context.getResources().getString(R.string.coupon_center_realm, model.scope));
        } else {
            scopeRealm.setText("");
            scopeRealm.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Reacts only to taps on the right-hand area. TimeUtils.isFastDoubleClick drops quick
        // repeat taps. couponModel must already be set by bind.
        if (rightLayout != null && view == rightLayout && !TimeUtils.isFastDoubleClick()) {
            buttonText = getCouponButton.getText().toString().trim();
            // Use-label path: it always returns afterwards, so the claim logic and page tracking
            // below never run for it.
            if (context.getString(R.string.coupon_center_use_coupon_product).equals(buttonText)) {//现在使用
                if (!TextUtils.isEmpty(couponModel.actionurl)) {
                    // A coupon-page link with source 2 finishes this screen with result 2. Any
                    // other coupon-page link opens CouponFactoryActivity by class name with
                    // TYPE_FORM 1 and request code 2.
                    if (couponModel.actionurl.startsWith("myapp://shop.example/show/native?name=coupon") && source == 2) {
                        activity.setResult(2);
                        activity.finish();
                    } else if (couponModel.actionurl.startsWith("myapp://shop.example/show/native?name=coupon")) {
                        Intent intent = new Intent().setClassName(context, "cn.dalvotix.hyd.coupon.couponfactory.CouponFactoryActivity");
                        intent.putExtra("TYPE_FORM", 1);
                        activity.startActivityForResult(intent, 2);
                    } else if (!couponModel.actionurl.startsWith("myapp://shop.example/show/native?name=prddetail")
                            && !couponModel.actionurl.startsWith("myapp://shop.example/show/native?name=home")) {
                        UiUtil.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(couponModel.actionurl)));
                        EventBusHelper.instance.post(new CouponDismissEvent());
                    }
                }
                Map<String, String> map = new HashMap<>();
                map.put("Voucher", couponModel.promotioncode + couponModel.name);
                return;
            }
            // A non-member tapping a member-only coupon gets a toast. The method returns before
            // any claim, whatever canapply is.
            if (couponModel.currentmemberlevel == 0 && couponModel.minmemberlevel == 1) {//非会员领会员券
                UiUtil.showToast(context.getString(R.string.coupon_center_member_level_toast));
                Map<String, String> map = new HashMap<>();
                map.put("Voucher", couponModel.promotioncode + couponModel.name);
                return;
            }
            // Claimable coupons check the network first. With no network, only a retry toast is
            // shown and the model is not marked loading.
            if (couponModel.isavailable == 1 && couponModel.canapply == 1) {
                //如果满足的话，去判断网路 无网提示，有网走领取路径
                if (!NetWorkUtil.isNetWorkActive(context)) {
                    UiUtil.showToast(context.getString(R.string.network_error_retry_hint));
                } else {
                    // The flag is stored on the model so a rebind keeps showing the spinner. It is
                    // set before the login check, so both the setClickData and the setSubmitClick
                    // paths receive a model already marked loading.
                    couponModel.isLoading = true;
                    setLoading(true);
                    if (listener != null) {

                        // Not logged in: the model and position go to setClickData, a login toast
                        // is shown, and the method returns before page tracking.
                        if (!LoginCheckManager.INSTANCE.checkUserLogin(activity)) {
                            listener.setClickData(couponModel, position);
                            UiUtil.showToast(R.string.need_login_hint);

                            return;
                        }
                        // Logged in: the listener performs the claim for this model and position.
                        listener.setSubmitClick(couponModel, position);
                    }

                }
                Map<String, String> map = new HashMap<>();
                map.put("Voucher", couponModel.promotioncode + couponModel.name);
            } else if (couponModel.isavailable == 1 && couponModel.canapply == 0) {
                //不可领取，弹toast
                UiUtil.showToast(context.getString(R.string.coupon_center_sendperioddesc_toast));
                Map<String, String> map = new HashMap<>();
                map.put("Voucher", couponModel.promotioncode + couponModel.name);
            }
            // Reached only when no earlier branch returned: a logged-in claim, a no-network or
            // not-claimable toast, or a tap that matched no branch. For example, a claim with
            // pageType 1 records a buttonClick event with the product-detail button name and page
            // title.
            if (pageType == 1) {
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("buttonName", context.getString(R.string.buried_point_product_detail_click_coupons_now));
                map.put("PageTitle", context.getString(R.string.buried_point_product_detail_page_title));
                BuriedPointUtil.getInstance().track(map, "buttonClick");
                return;
            }
        }
    }
}
