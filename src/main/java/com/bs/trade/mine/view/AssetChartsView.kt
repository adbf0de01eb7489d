/*
 * Callback through which a screen receives asset chart data as one bean.
 */
package com.bs.trade.mine.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.mine.model.bean.AssetChartsBean

interface AssetChartsView : LoadingView {
    fun onSuccess(bean: AssetChartsBean);
}
