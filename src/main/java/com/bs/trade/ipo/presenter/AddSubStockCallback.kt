/*
 * Subscriber for the AddSubStockBean query that passes its second context and flag to ApiCallback.
 */
package com.bs.trade.ipo.presenter

import android.content.Context
import com.bs.trade.ipo.model.bean.AddSubStockBean
import com.bs.trade.api.ApiCallback

class AddSubStockCallback(context: Context, context1: Context, b: Boolean) : ApiCallback<AddSubStockBean>(context1, b) {
    override fun onSuccess(t: AddSubStockBean) {
    }

}
