/*
 * A single initialization callback passes a list of per-currency fund infos to a screen that also
 * supports loading states.
 */
package com.bs.trade.trade.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.trade.model.bean.AssetBean;

import java.util.List;

public interface TypeFragmentView extends LoadingView {
    void initTypeFragment(List<AssetBean.CurrencyFundInfosBean> currencyFundInfosBeanList);
}
