/*
 * Presenter for PreOrderView with two requests: loading the buy quotation for a goods id and
 * creating a pre-order. Each request runs on the io scheduler and delivers on the main thread.
 * Each uses an ApiCallback built with false as its second argument, and each is registered with
 * addSubscription from BasePresenter. Results go to the view only while it is present and are
 * dropped otherwise.
 */
package com.bs.trade.trade.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.api.ApiCallback
import com.bs.trade.network.api.SecurityRetrofit
import com.bs.trade.trade.model.bean.BuyQuotationInfo
import com.bs.trade.trade.model.bean.PreOrderInfo
import com.bs.trade.trade.view.PreOrderView
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BuyQuotationPresenter : BasePresenter<PreOrderView>() {

    fun loadGoodInfo(context: Context?,goodId: String){
        val goodInfoSubscription = SecurityRetrofit.getInstance().getBuyQuotation(goodId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<BuyQuotationInfo>(context, false) {
                    // This override does not call super, so ApiCallback's own error handling is
                    // skipped. Only a fixed toast is shown, and the view gets no callback.
                    override fun onError(e: Throwable) {
                        ToastUtil.showToast("1111")
                    }

                    override fun onNext(t: BuyQuotationInfo) {
                        view?.onGoodInfoSuccess(t)
                    }
                })
        addSubscription(goodInfoSubscription)
    }
    fun createPreOrder(context: Context,checked: Boolean,pay_type: String,goodsId: String,quantity: Int,unitPrice: String){
        // The flag, pay type, goods id, quantity and unit price are passed to the request in the
        // same order, without checks.
        val goodInfoSubscription = SecurityRetrofit.getInstance().createPreOrder(checked,pay_type,goodsId,quantity,unitPrice).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<PreOrderInfo>(context, false) {
                    // Errors are passed on to ApiCallback's own error handling.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(t: PreOrderInfo) {
                        view?.onPreOrderSuccess(t)
                    }
                })
        addSubscription(goodInfoSubscription)
    }
}
