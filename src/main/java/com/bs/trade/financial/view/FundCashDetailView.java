/*
 * Loading-screen callbacks for a cash fund detail page with two independent results, the detail
 * info and the FundCashIncomeForSevenDaysListResult, each delivered as a result or as a Throwable.
 */
package com.bs.trade.financial.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.financial.model.bean.FundCashDetailResult;
import com.bs.trade.financial.model.bean.FundCashIncomeForSevenDaysListResult;

public interface FundCashDetailView extends LoadingView {

    void onDetailInfo(FundCashDetailResult result);

    void onDetailInfoError(Throwable e);

    void onFundWorth(FundCashIncomeForSevenDaysListResult result);

    void onFundWorthError(Throwable e);
}
