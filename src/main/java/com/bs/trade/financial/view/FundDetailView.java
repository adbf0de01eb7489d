/*
 * Loading-screen callbacks for a fund detail page: the detail info and the FundWorthInfo each
 * arrive either as a result or as the Throwable that failed it.
 */
package com.bs.trade.financial.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.financial.model.bean.FinancialDetailResultNew;
import com.bs.trade.financial.model.bean.FundWorthInfo;

public interface FundDetailView extends LoadingView{
    void onDetailInfo(FinancialDetailResultNew result);

    void onDetailInfoError(Throwable e);

    void onFundWorth(FundWorthInfo result);

    void onFundWorthError(Throwable e);
}
