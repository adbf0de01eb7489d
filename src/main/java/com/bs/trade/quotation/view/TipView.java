/*
 * Callbacks for tip data: success with its bean, or an error status.
 */
package com.bs.trade.quotation.view;

import com.bs.trade.main.bean.TipBean;

public interface TipView {
    void dealTipSuccess(TipBean tipBean);

    void dealErrorStatus();

}
