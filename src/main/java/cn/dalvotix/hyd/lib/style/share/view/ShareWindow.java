/*
 * Bottom-sheet dialog offering two share targets, chat and timeline, for a ShareObject handed in
 * through shareWindow before the user taps. Tapping a target asks ShareFactory for the matching
 * sharer, starts it, records a click event and closes the sheet. When mSourceName is non-empty, an
 * exposure event is also recorded as the view is set up. The source name and the object are plain
 * fields, so both must be set before the view is built or clicked.
 */
package cn.dalvotix.hyd.lib.style.share.view;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import cn.dalvotix.hyd.appframe.R;
import cn.dalvotix.hyd.lib.style.share.ShareFactory;
import cn.dalvotix.hyd.lib.style.share.ShareObject;
import cn.dalvotix.hyd.lib.utils.track.BuriedPointUtil;
import cn.zenviro.android.coreui.widget.BaseBottomSheetDialogFragment;

import org.jetbrains.annotations.NotNull;

public class ShareWindow extends BaseBottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Null until shareWindow is called; while it is null, taps do nothing and the sheet stays
     * open.
     */
    private ShareObject shareObject;

    /**
     * Page name used for tracking; when it is empty, no exposure or click events are recorded.
     */
    public String mSourceName;
    @Override
    protected int getContentLayout() {
        return R.layout.view_sharewindow;
    }

    @Override
    protected void initView(@NotNull View root) {
        getMBottomSheetDialog().setTitle(getContext().getString(R.string.share_to));
        View chatView = root.findViewById(R.id.shareview_wxchat);
        View timelineView = root.findViewById(R.id.shareview_timeline);
        chatView.setOnClickListener(this);
        timelineView.setOnClickListener(this);
        if (!TextUtils.isEmpty(mSourceName)) {
            trackShareElement(mSourceName,
                getString(R.string.ps_track_popmenu),
                getString(R.string.ps_track_share_menu), true);
        }
    }

    @Override
    public void onClick(View v) {
        if (shareObject != null) {
            if (v.getId() == R.id.shareview_wxchat) {
                // Chat share switches to the mini-program sharer whenever the object carries a
                // non-empty miniurl; ShareObject starts miniurl as an empty string, which selects
                // the plain chat sharer.
                if (TextUtils.isEmpty(shareObject.miniurl)) {
                    ShareFactory.createIShareApi(getContext(), ShareFactory.FLAG_WXCHAT).start(shareObject);
                } else {
                    ShareFactory.createIShareApi(getContext(), ShareFactory.FLAG_WX_MINI_PROGRAM).start(shareObject);
                }
                if (!TextUtils.isEmpty(mSourceName)) {
                    trackShareElement(mSourceName,
                        getContext().getString(R.string.ps_track_butto),
                        getContext().getString(R.string.ps_track_share_friend), false);
                }
                dismiss();
            } else if (v.getId() == R.id.shareview_timeline) {
                // Timeline sharing ignores miniurl and always uses the timeline sharer.
                ShareFactory.createIShareApi(getContext(), ShareFactory.FLAG_WXTIMELINE).start(shareObject);
                if (!TextUtils.isEmpty(mSourceName)) {
                    trackShareElement(mSourceName,
                        getContext().getString(R.string.ps_track_butto),
                        getContext().getString(R.string.ps_track_share_friend_circle), false);
                }
                dismiss();
            }

        }
    }

    /*
   *
   * 上报页面元素曝光或点击埋点
   * */
    public void trackShareElement(String pagename, String elementtype, String elementname, Boolean isExposure) {
        // Builds a map with the page name, element type and element name, records it under the
        // exposure or click event name chosen by isExposure, then empties the map after tracking.
        ArrayMap map = BuriedPointUtil.getInstance().newArrayMap();
        map.put("pageName", pagename);
        map.put("elementType", elementtype);
        map.put("elementName", elementname);
        if (isExposure) {
            BuriedPointUtil.getInstance().track(map, "pageElementExpo");
        } else {
            BuriedPointUtil.getInstance().track(map, "pageElementClick");
        }
        map.clear();
    }


    public void shareWindow(ShareObject shareObject) {
        this.shareObject = shareObject;
    }

}
