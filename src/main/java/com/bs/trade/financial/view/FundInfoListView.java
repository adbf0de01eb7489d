/*
 * One loading-screen callback delivering AssetBean's per-currency fund info entries as a list.
 */
package com.bs.trade.financial.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.trade.model.bean.AssetBean;

import java.util.List;

public interface FundInfoListView extends LoadingView {
    void onFundInfoList(List<AssetBean.CurrencyFundInfosBean> result);
}
