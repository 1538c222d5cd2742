/*
 * The screen side of PayPresenter, which receives either the loaded recommendation or an error
 * message.
 */
package cn.dalvotix.hyd.pay.recommend;

import android.content.Context;

import cn.dalvotix.hyd.middleware.order.RecommendBean;

public interface PayView {
    Context getContext();

    void showRecommend(RecommendBean bean);

    void onPayError(String msg);
}
