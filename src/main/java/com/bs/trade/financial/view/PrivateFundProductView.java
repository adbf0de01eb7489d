/*
 * Loading-screen callbacks for a private fund product list, reporting the product result, an empty
 * list or an error, plus the outcome of a PI status check as its own bean.
 */
package com.bs.trade.financial.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.financial.model.bean.PiLegalizeStatusBean;
import com.bs.trade.financial.model.bean.PrivateFundProductResult;

public interface PrivateFundProductView extends LoadingView {

    void onProductResult(PrivateFundProductResult result);

    void onCheckPiStatus(PiLegalizeStatusBean result);

    void onProductListError(Throwable e);

    void onProductListEmpty();

}
