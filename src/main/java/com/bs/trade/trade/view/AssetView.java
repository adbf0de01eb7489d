/*
 * Callbacks through which an asset screen with loading states receives trade tips, asset
 * calculations, total assets, whitelist status and account data. Most asset callbacks carry a
 * market type string naming which market the data is for. Two boolean queries let the caller ask
 * whether the screen and its pager page are currently shown.
 */
package com.bs.trade.trade.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.bean.TradeTipsBean;
import com.bs.trade.mine.model.bean.MineAssetResult;
import com.bs.trade.trade.model.bean.AssetBean;
import com.bs.trade.trade.model.bean.CaWhitelistBean;

import java.util.List;

public interface AssetView extends LoadingView {

    boolean getIsVisible();

    boolean     getIsViewPagerFragmentVisible();

    void onTradeTipsSuccess(TradeTipsBean tipsBean);

    void onCalcAsset(AssetBean assetBean, List<MineAssetResult.AssetSumListBean> assetSumList, String marketType);

    void onNotifyLogout(String marketType);

    void onTotalAssetsData(String totalAssets);

    void onTradCaIsWhiteList(CaWhitelistBean isWhite);

    void onAssetInfoData(MineAssetResult mineAssetResult, String marketType);

    void onAssetInfoDataNew(AssetBean assetBean, List<MineAssetResult.AssetSumListBean> assetSumList, String marketType);

    // 帐户数据
    void onAccountInfo(FundAccountBean accountBean);

    void onCurrentAccountInfo(FundAccountBean accountBean);

}
