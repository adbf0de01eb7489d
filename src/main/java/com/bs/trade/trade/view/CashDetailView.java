/*
 * A single callback delivers an asset bean to a cash-detail screen that also supports loading
 * states.
 */
package com.bs.trade.trade.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.trade.model.bean.AssetBean;

public interface CashDetailView extends LoadingView {
    void onCashDetail(AssetBean assetBean);
}
