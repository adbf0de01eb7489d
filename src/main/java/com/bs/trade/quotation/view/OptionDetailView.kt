/*
 * View callbacks for option detail data; the view also reports whether it is resumed.
 */
package com.bs.trade.quotation.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.main.bean.OptionDetailBean

interface OptionDetailView : LoadingView {

    fun onOptionDetailSuccess(t: OptionDetailBean)

    fun onOptionDetailError()

    fun isViewOnResume(): Boolean

}
