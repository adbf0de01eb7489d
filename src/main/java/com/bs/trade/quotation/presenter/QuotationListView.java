/*
 * Callbacks a quotation list screen implements on top of LoadingView. They report one-day
 * quotation lists, the followed list, local cache sync results and a delete result.
 */
package com.bs.trade.quotation.presenter;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.main.bean.PanelBean;

import java.util.List;

public interface QuotationListView extends LoadingView {
    void onOneDayQuotationList(List<PanelBean> panelBeanList);

    void onOneDayQuotationListEmpty();

    void onFollowListGet(List<PanelBean> panelBeanList);

    void onFollowListEmpty();

    void onFollowListFailed();

    void onSyncLocalCacheSuccess();

    void onSyncLocalCacheFailed();

    void onDeleteNotKnowSuccess();
}
