/*
 * View callbacks for option asset data; the view also reports whether its pager fragment is
 * visible.
 */
package com.bs.trade.quotation.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.main.bean.OptionAssetBean

interface OptionAssetView: LoadingView {

    fun getIsViewPagerFragmentVisible(): Boolean

    fun onOptionAssetSuccess(t: OptionAssetBean)

    fun onOptionAssetError()
}
