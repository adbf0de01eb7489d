/*
 * Callbacks for a screen receiving buy-and-sell data, flagged by isQuote, or a fetch failure.
 */
package com.bs.trade.quotation.view;

import com.bs.trade.main.bean.BuyAndSellBean;

public interface BuyAndSellView {
    void refreshBuyAndSell(BuyAndSellBean buyAndSellBean, boolean isQuote);

    void onFetchError();

}
