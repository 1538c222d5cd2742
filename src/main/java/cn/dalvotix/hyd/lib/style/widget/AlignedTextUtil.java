/*
 * Lays a short string out to the visual width of a longer one: a spacer character goes between
 * each pair of characters, and each spacer is shrunk horizontally and drawn fully transparent so
 * only the gap remains.
 */
package cn.dalvotix.hyd.lib.style.widget;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;

/**
 * 格式化文本，使得某些姓名等排版整齐
 *
 */
public class AlignedTextUtil {

    /**
     * 插入[一]字来撑开字之间的间隙
     */
    private static String insertSpacers(String org) {
        if (TextUtils.isEmpty(org)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(org);
        // Walks backwards so each insert leaves earlier indexes unchanged; "ABC" becomes "AB一C" at
        // i=2, then "A一B一C" at i=1.
        for (int i = org.length() - 1; i > 0; i--) {
            sb.insert(i, "一");
        }

        return sb.toString();
    }

    /**
     * @param origin 源文本内容
     * @param totalLength 预格式化的长度
     * @return 格式化后的结果
     */
    public static SpannableStringBuilder formatText(String origin, int totalLength) {

        if (TextUtils.isEmpty(origin)) {
            return new SpannableStringBuilder("");
        }
        if (origin.length() >= totalLength) {
            return new SpannableStringBuilder(origin);
        }
        String s = insertSpacers(origin);
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);

        // Spreads the missing width over the gaps: "ABC" padded to 4 gives (4-3)/(3-1)=0.5 per
        // spacer.
        float delta = (float) (totalLength - origin.length()) / (origin.length() - 1);

        // Spacers sit at the odd indexes; a one-character input has none, so no span is set.
        for (int i = 1; i < s.length() - 1; i += 2) {
            ssb.setSpan(new ScaleXSpan(delta), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(0x00000000), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

}
