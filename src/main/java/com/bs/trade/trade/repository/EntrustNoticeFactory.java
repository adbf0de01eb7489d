/*
 * Turns an order into the cancel-confirmation bean, converting the order's numeric price and
 * amounts into plain decimal text.
 */
package com.bs.trade.trade.repository;

import com.bs.trade.R;
import com.bs.trade.main.bean.EntrustNoticeBean;
import com.bs.trade.main.bean.Order;
import com.bs.trade.main.helper.ResUtils;

/**
 * Builds the confirmation details shown before an order is cancelled.
 */
public class EntrustNoticeFactory {

    public static EntrustNoticeBean buildRevertDetail(Order order) {
        EntrustNoticeBean bean = new EntrustNoticeBean();
        bean.setType(EntrustNoticeBean.ORDER_TYPE_REVERT);
        bean.setTitle(ResUtils.getString2(R.string.cancel_order));
        bean.setStockName(order.getStock_name());
        bean.setAssetId(order.getStock_code());
        // stripTrailingZeros drops zeros after the point, and toPlainString keeps the result out
        // of exponent form; for example 12.50 becomes "12.5" and 100.0 becomes "100".
        bean.setPriceWithUnitName(java.math.BigDecimal.valueOf(order.getEntrust_price()).stripTrailingZeros().toPlainString());
        bean.setAllAmountWithUnitName(java.math.BigDecimal.valueOf(order.getEntrust_amount()).stripTrailingZeros().toPlainString());
        // The remaining amount is the entrusted amount minus the amount already traded; for
        // example, 1000 ordered with 400 done gives "600".
        bean.setLeftAmount(java.math.BigDecimal.valueOf(order.getEntrust_amount() - order.getBusiness_amount()).stripTrailingZeros().toPlainString());
        return bean;
    }
}
