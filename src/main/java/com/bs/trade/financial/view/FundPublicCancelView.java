/*
 * List-screen view that also reports whether cancelling an order succeeded, each outcome carrying
 * a message.
 */
package com.bs.trade.financial.view;

import com.tellabex.common.baseclass.ListDataView;

public interface FundPublicCancelView extends ListDataView{
    void cancelFundPublicOrderSuccess(String msg);
    void cancelFundPublicOrderError(String msg);
}
