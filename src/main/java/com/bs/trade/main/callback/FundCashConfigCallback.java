/*
 * Single hook handing over a FundCashTradeConfigBean on success; it has no failure method.
 */
package com.bs.trade.main.callback;

import com.bs.trade.financial.model.bean.FundCashTradeConfigBean;

public interface FundCashConfigCallback {
   void onFundCashConfigSuccess(FundCashTradeConfigBean fundCashTradeConfigBean);
}
