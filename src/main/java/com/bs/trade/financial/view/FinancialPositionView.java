/*
 * Loading-screen callbacks for a position detail page: the detail arrives or fails with no reason,
 * and history values arrive as an untyped List or a Throwable.
 */
package com.bs.trade.financial.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.financial.model.bean.FinancialPositionDetail;

import java.util.List;

public interface FinancialPositionView extends LoadingView {

    void onPositionDetailSuccess(FinancialPositionDetail positionDetail);

    void onPositionDetailFailed();

    void requestHistoryValueSuccess(List contextList);

    void requestHistoryValueError(Throwable throwable);
}
