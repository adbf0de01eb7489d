/*
 * A single callback passes a language string together with summary fund info to an asset-overview
 * screen.
 */
package com.bs.trade.trade.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.trade.model.bean.AssetBean;

public interface PandectView extends LoadingView {
    void onAssetPandect(String language, AssetBean.SummaryFundInfosBean fundInfosBean);
}
