/*
 * Loading-screen callbacks for a public fund detail page: detail info and the worth series each
 * succeed or fail with a Throwable, while the rest serve the watchlist, listing self groups,
 * confirming a group or stock add, reporting a cancelled attention and the current attention
 * status.
 */
package com.bs.trade.financial.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.financial.model.bean.FundPublicDetailResult;
import com.bs.trade.financial.model.bean.FundPublicWorthResultBean;
import com.bs.trade.main.bean.AttentionStatusBean;
import com.bs.trade.main.bean.SelfGroupListNoTitle;

public interface FundPublicDetailView extends LoadingView {
    void onDetailInfo(FundPublicDetailResult result);

    void onDetailInfoError(Throwable e);

    void onGetSelfGroupList(SelfGroupListNoTitle result);

    void onAddGroupSuccessNew(String msg);

    void onAddStockSuccess();

    void onFundWorth(FundPublicWorthResultBean result);

    void onFundWorthError(Throwable e);

    void onCancelAttantion();

    void onAttentionStatus(AttentionStatusBean status);

}
