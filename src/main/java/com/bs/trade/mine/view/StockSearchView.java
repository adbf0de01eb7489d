/*
 * Receives search results together with their query key, the followed codes, add-stock
 * confirmations, and search errors as a display message.
 */
package com.bs.trade.mine.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.main.bean.SearchItem;

import java.util.List;

public interface StockSearchView extends LoadingView {

    void onAddStockSuccess();

    void onFollowListSuccess(List<String> results);

    void onSearchResultSuccess(String key, List<SearchItem> items);

    void onSearchResultError(String msg);
}
