/*
 * Callbacks a pre-order screen receives: the details of a successful pre-order and the goods
 * information, both passed as non-null values.
 */
package com.bs.trade.trade.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.trade.model.bean.BuyQuotationInfo
import com.bs.trade.trade.model.bean.PreOrderInfo

interface PreOrderView : LoadingView {

    /**
     * 预下单成功，返回预下单的详细信息
     *
     * @param t
     */
    fun onPreOrderSuccess(t: PreOrderInfo)

    /**
     * 拿到商品信息
     *
     * @param t
     */
    fun onGoodInfoSuccess(t: BuyQuotationInfo)
}
