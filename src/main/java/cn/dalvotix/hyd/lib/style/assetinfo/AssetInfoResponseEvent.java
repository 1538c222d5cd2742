/*
 * Response event that stores an AssetInfo through a plain getter and setter, with nothing added to
 * HttpBaseResponseEvent.
 */
package cn.dalvotix.hyd.lib.style.assetinfo;

import cn.dalvotix.hyd.appframe.net.event.HttpBaseResponseEvent;

public class AssetInfoResponseEvent extends HttpBaseResponseEvent {

    private AssetInfo mAssetInfo;

    public AssetInfo getAssetInfo() {
        return mAssetInfo;
    }

    public void setAssetInfo(AssetInfo assetInfo) {
        mAssetInfo = assetInfo;
    }
}
