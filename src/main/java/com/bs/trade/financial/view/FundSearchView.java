/*
 * Loading-screen callbacks for fund search: success returns the searched keyword with the result
 * list, errors carry a message, and onAddStockSuccess confirms an add.
 */
package com.bs.trade.financial.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.main.bean.SearchBrowseFundBean;

import java.util.List;

public interface FundSearchView extends LoadingView {

    void onSearchResultSuccess(String keyWord, List<SearchBrowseFundBean.DataBean> dataBeanList);
    void onSearchResultError(String errorMsg);
    void onAddStockSuccess();
}
