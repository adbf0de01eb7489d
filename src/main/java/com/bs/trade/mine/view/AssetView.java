/*
 * Receives asset data: a summary for a security type, the asset list, and percent-bar segments
 * together with their summary. The list and segment callbacks also carry an isRefresh flag.
 */
package com.bs.trade.mine.view;

import com.tellabex.common.baseclass.LoadingView;
import com.tellabex.common.view.HorizontalPercentBar;
import com.bs.trade.mine.model.bean.MineAssetResult;

import java.util.List;

public interface AssetView extends LoadingView {

    void onAssetInfo(String secType, MineAssetResult.AssetSumListBean assetSumListBean);

    void onAssetListInfo(boolean isRefresh, List<MineAssetResult.AssetListBean> assetList);

    void onAssetPercentInfo(boolean isRefresh, List<HorizontalPercentBar.Segment> segments,MineAssetResult.AssetSumListBean assetSumListBean);
}
