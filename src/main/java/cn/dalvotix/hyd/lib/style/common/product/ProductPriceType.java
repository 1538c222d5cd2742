/*
 * Maps a price flag to a localized label: a caller sets the public priceFlag field, then
 * getPriceFlagTxt looks up the matching string resource through the Context given at construction.
 */
package cn.dalvotix.hyd.lib.style.common.product;

import android.content.Context;
import android.text.TextUtils;

import cn.dalvotix.hyd.appframe.R;

public class ProductPriceType {

    public String priceFlag;

    private Context context;

    public ProductPriceType (Context context) {
        this.context = context;
    }

    public String getPriceFlagTxt() {
        // A null or empty flag gives null before any resource lookup.
        if (TextUtils.isEmpty(priceFlag)) return null;

        if ("online".equals(priceFlag)) {
            return context.getString(R.string.online_privileged_price);
        }
        else if ("member1".equals(priceFlag)) {
            return context.getString(R.string.member1_price);
        }
        else if ("member3".equals(priceFlag)) {
            return context.getString(R.string.member3_price);
        }
        else if ("member5".equals(priceFlag)) {
            return context.getString(R.string.member5_price);
        }
        else if ("member7".equals(priceFlag)) {
            return context.getString(R.string.member7_price);
        }

        // Any flag not matched above, such as "member2", also gives null, because matching is
        // exact and case-sensitive.
        return null;
    }
}
