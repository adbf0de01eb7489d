/*
 * Loading-screen callbacks for a public fund position detail: the detail object on success, or a
 * failure call carrying no reason.
 */
package com.bs.trade.financial.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.financial.model.bean.FundPublicPositionDetail;

public interface FundPublicPositionView extends LoadingView {
    void onPositionDetailSuccess(FundPublicPositionDetail positionDetail);

    void onPositionDetailFailed();
}
