/*
 * Shows and watches an offline pay code. loadCode requests a code for the current mode, draws it
 * as a bar code and a QR code, schedules its refresh and starts polling. Each poll reads the scan
 * status and turns it into one view call, rescheduling itself while mPolling holds. All requests
 * go through get(), which adds the mode and current code, and through Callback, which drops
 * answers after destroy and reports errors to the view. Refresh and poll run on one main-thread
 * Handler and share mGiftCard and mCode.
 */
package cn.dalvotix.hyd.pay.paycode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.bean.PayMethodModel;
import cn.dalvotix.hyd.lib.utils.http.HttpManager;
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.dalvotix.hyd.middleware.member.MemberCheckCallback;
import cn.dalvotix.hyd.middleware.member.MemberCheckResult;

/**
 * 付款码: loads the offline pay code of the balance (member code) or of the gift card, refreshes it
 * every REFRESH_MS and, while polling, asks every POLL_MS whether a cashier scanned it: a scanned
 * code needs the pay password, a short balance is a mixed payment (or, for a gift card, a problem), a
 * paid one ends in the success.
 */
public class PayCodePresenter {
    static final String API_PAYCODE = "/api/v4/membercode/paycode";
    static final String API_BALANCE = "/api/v4/membercode/balance";
    static final String API_PAYSTATUS = "/api/v4/membercode/paystatus";
    static final long REFRESH_MS = 60000, POLL_MS = 2000;
    /**
     * Status values of the paystatus answer. Any other value is neither reported nor stops
     * polling.
     */
    static final int WAITING = 0, NEED_PASSWORD = 1, MIX_PAY = 2, PAID = 3, BALANCE_SHORT = 4;

    private MemberCheckCallback mView;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Decides the giftcard parameter of every request. It is read from the view once in the
     * constructor and changed by loadCode and the switch methods.
     */
    private boolean mGiftCard;
    private boolean mPolling;
    /**
     * The code on screen. Once set, it is sent with every request, including the next paycode
     * request, and polling does nothing until it is set.
     */
    private String mCode;
    /**
     * Order id of the last scan reported to the view, so a scan seen in many polls is reported
     * only once.
     */
    private String mReported;
    private final Runnable mRefresh = this::refreshCode;
    private final Runnable mPoll = this::poll;

    public PayCodePresenter(MemberCheckCallback view, Context context) {
        mView = view;
        mContext = context;
        mGiftCard = view.isFromGiftCard();
    }

    public boolean isGiftCardMode() {
        return mGiftCard;
    }

    public void loadCode() {
        loadCode(!mGiftCard);
    }

    /**
     * memberMode true means the balance code, false the gift card code. The pending refresh is
     * cancelled first, so a manual load does not leave a second refresh queued.
     */
    public void loadCode(boolean memberMode) {
        mGiftCard = !memberMode;
        cancelRefresh();
        get(API_PAYCODE, new Callback() {
            @Override
            void onAnswer(JsonObject o) {
                mCode = o.get("code").getAsString();
                mView.setTitle(mGiftCard);
                mView.setSmsCode(mCode);
                mView.setCodeBitmap(UiUtil.CreateOneDCode(mCode, 720, 200));
                mView.setQrcodeBitmap(UiUtil.drawCode(com.google.zxing.BarcodeFormat.QR_CODE, mCode, 400, 400));
                mView.setGiftCardMoreVisible(o.get("hasgiftcard").getAsBoolean());
                mView.showLoading(false);
                // Each loaded code schedules its own refresh in REFRESH_MS (60 s) and restarts the
                // 2 s poll timer.
                mHandler.postDelayed(mRefresh, REFRESH_MS);
                startPolling();
            }
        });
    }

    /**
     * Only the mode and the balance change here; the shown code stays until loadCode is called.
     */
    public void switchToMemberCode() {
        mGiftCard = false;
        requestBalance();
    }

    public void switchToGiftCard() {
        mGiftCard = true;
        requestBalance();
    }

    /** Also after destroy (the page's last refresh hands out a new code, so the shown one is spent): no view to tell then. */
    public void refreshCode() {
        // Also run by mRefresh. loadCode keeps the current mode, so refreshing a gift card code
        // asks for a gift card code again.
        if (mView != null) mView.onRefreshRequested();
        loadCode();
    }

    public void cancelRefresh() {
        mHandler.removeCallbacks(mRefresh);
    }

    public void requestBalance() {
        get(API_BALANCE, new Callback() {
            @Override
            void onAnswer(JsonObject o) {
                // The balance is in cents. centToYuanString formats it for the label, while
                // onCardIdChanged gets the raw cents.
                long balance = o.get("balance").getAsLong();
                mView.loadBalance(UiUtil.centToYuanString(mContext, balance));
                mView.onCardIdChanged(balance);
            }
        });
    }

    public void startPolling() {
        mPolling = true;
        // Removing the pending poll first keeps at most one poll queued, however often this is
        // called.
        mHandler.removeCallbacks(mPoll);
        mHandler.postDelayed(mPoll, POLL_MS);
    }

    public void stopPolling() {
        mPolling = false;
        mHandler.removeCallbacks(mPoll);
    }

    private void poll() {
        // Returning here also ends the poll chain: nothing is rescheduled until startPolling.
        if (!mPolling || mCode == null) return;
        get(API_PAYSTATUS, new Callback() {
            @Override
            void onAnswer(JsonObject o) {
                int status = o.get("status").getAsInt();
                String orderId = o.has("orderid") ? o.get("orderid").getAsString() : null;
                MemberCheckResult result = new Gson().fromJson(o, MemberCheckResult.class);
                if (status == PAID) {
                    stopPolling();
                    mView.onPaySuccess(orderId, result);
                    return;
                }
                // each scan is reported once; polling goes on until it is paid
                if (status != WAITING && !Objects.equals(orderId, mReported)) {
                    // Polls answering NEED_PASSWORD for order A twice, then MIX_PAY for order B,
                    // report A once and B once. A change of status within order A is not reported
                    // again.
                    mReported = orderId;
                    if (status == NEED_PASSWORD) {
                        mView.onMemberCheck(result, MemberCheckResult.statusNeedPassword());
                    } else if (status == MIX_PAY) {
                        // paymethods, paymoney, leftmoney, balancestate, memberid, starttime and
                        // countdown are all read without checks, so a MIX_PAY answer must carry
                        // every one of them.
                        PayMethodModel[] methods = new Gson().fromJson(o.get("paymethods"), PayMethodModel[].class);
                        mView.onPayResult(o.get("paymoney").getAsLong(), o.get("leftmoney").getAsLong(), o.get("balancestate").getAsInt(),
                                Arrays.asList(methods), o.get("memberid").getAsLong(), o.get("starttime").getAsLong(), o.get("countdown").getAsInt());
                    } else if (status == BALANCE_SHORT) {
                        mView.reportPayProblem(o.get("message").getAsString());
                    }
                }
                // A failed poll never reaches here: Callback.onError reports it and no next poll
                // is scheduled.
                if (mPolling) mHandler.postDelayed(mPoll, POLL_MS);
            }
        });
    }

    /**
     * Only the queued poll is removed. mPolling stays true so that resume() restarts polling, and
     * a poll already in flight reschedules itself when it answers.
     */
    public void pause() {
        mHandler.removeCallbacks(mPoll);
    }

    public void resume() {
        if (mPolling) startPolling();
    }

    /**
     * After this, neither runnable is queued, and Callback drops every late answer because mView
     * is null.
     */
    public void destroy() {
        stopPolling();
        cancelRefresh();
        mView = null;
    }

    /**
     * giftcard is 1 in gift card mode and 0 for the member code; code is left out until a first
     * code has loaded.
     */
    private void get(String url, final Callback callback) {
        Map<String, String> options = new HashMap<>();
        options.put("giftcard", mGiftCard ? "1" : "0");
        if (mCode != null) options.put("code", mCode);
        // the answer's type is read from a subscriber that implements Subscriber<...> itself
        HttpManager.get(url, options).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onNext(JsonObject o) {
                callback.onNext(o);
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onComplete() {
            }
        }, JsonObject.class, false);
    }

    /**
     * onAnswer runs only with a non-null answer while a view is attached. Errors hide the loading
     * state and pass the message, which may be null, to onPayError.
     */
    private abstract class Callback {
        abstract void onAnswer(JsonObject o);

        void onNext(JsonObject o) {
            if (o != null && mView != null) onAnswer(o);
        }

        void onError(Throwable t) {
            if (mView == null) return;
            mView.showLoading(false);
            mView.onPayError(t.getMessage());
        }
    }
}
