/*
 * Reports repayment info to a screen, or passes on the Throwable raised when fetching that info
 * failed.
 */
package com.bs.trade.trade.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.trade.model.bean.RepaymentInfoResult;

public interface RepaymentView extends LoadingView {
    void onRepaymentInfo(RepaymentInfoResult result);
    void onRepaymentInfoError(Throwable throwable);
}
