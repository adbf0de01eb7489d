/*
 * Callbacks for an IPO apply screen: loaded IPO details, usable coupons, selectable quantities and
 * a balance string. Applying and modifying each have separate ok and error-message outcomes.
 */
package com.bs.trade.ipo.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.ipo.model.bean.IpoApplyQuantityBean
import com.bs.trade.ipo.model.bean.IpoInfoBean
import com.bs.trade.main.bean.DiscountCouponListBean

interface IpoApplyView : LoadingView {

    fun onIpoDetialSuccess(bean: IpoInfoBean)

    fun effectiveDiscountCouponList(t: DiscountCouponListBean)

    fun onQuantityListSuccess(quantityList: List<IpoApplyQuantityBean>)

    fun onBalanceSuccess(balance: String)

    fun onApplyError(errorMsg: String)

    fun onApplyOk()

    fun onModifyError(errorMsg: String)

    fun onModifyOk()

}
