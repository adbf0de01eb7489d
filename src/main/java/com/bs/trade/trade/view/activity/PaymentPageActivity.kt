/*
 * Shows a good's unit price and pays for it with a payment request built with the WeChat Open SDK.
 * initLayout registers the API, reads the good id from the intent and loads the good's info.
 * onGoodInfoSuccess displays the price and asks the presenter for a pre-order with payType, the
 * id, a fixed 1 and that price. onPreOrderSuccess stores the returned prepay fields and saves ids
 * in UserPrefs. The confirm button then builds a PayReq from those stored fields, sends it and
 * closes the screen.
 */
package com.bs.trade.trade.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.helper.UserPrefs
import com.bs.trade.main.view.widget.StateButton
import com.bs.trade.trade.model.bean.BuyQuotationInfo
import com.bs.trade.trade.model.bean.PreOrderInfo
import com.bs.trade.trade.presenter.BuyQuotationPresenter
import com.bs.trade.trade.view.PreOrderView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * 支付页面
 */
open class PaymentPageActivity : BaseActivity<BuyQuotationPresenter>(), PreOrderView {

    override fun getLayoutResource(): Int {
        return R.layout.activity_payment_page
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_content
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    /**
     * Null when the GOOD_ID extra is absent, and then onLoadData loads nothing and no pre-order is
     * requested.
     */
    private var goodId: String? = null
    /**
     * The only pay type passed to createPreOrder here.
     */
    private var payType: String = "WXPAY"
    /**
     * These four are filled together in onPreOrderSuccess and read only by the confirm-button
     * listener.
     */
    private lateinit var prepayId: String
    private lateinit var nonceStr: String
    private lateinit var timeStamp: String
    private lateinit var sign: String

    override fun initLayout(contentView: View?) {
        // Captured by the click listener below, which sends the payment request through it.
        val wxApi: IWXAPI = WXAPIFactory.createWXAPI(this, null)
        wxApi.registerApp("YOUR_WX_APP_ID")
        goodId = intent.getStringExtra(GOOD_ID)
        onLoadData()

        // The prepay fields are lateinit and filled only in onPreOrderSuccess. A tap before that
        // is ignored.
        findViewById<StateButton>(R.id.btn_confirm_payment).onClick {
            if (!this@PaymentPageActivity::sign.isInitialized) return@onClick
            val req: PayReq = PayReq()
            req.appId = "YOUR_WX_APP_ID"
            req.partnerId = "YOUR_WX_PARTNER_ID"
            req.prepayId = prepayId
            req.packageValue = "Sign=WXPay"
            req.nonceStr = nonceStr
            req.timeStamp = timeStamp
            req.sign = sign
            wxApi.sendReq(req)
            // The screen closes right after sendReq, so it does not wait for any payment result.
            finish()
        }
    }

    override fun onLoadData() {
        // Both presenter and goodId must be non-null, or the load is skipped.
        if (presenter != null && goodId != null) {
            presenter.loadGoodInfo(this, goodId!!)
        }
    }

    override fun onGoodInfoSuccess(t: BuyQuotationInfo) {
        findViewById<TextView>(R.id.tv_money).text = t.unitPrice

        // Inside apply, this is the id, so the activity is passed as this@PaymentPageActivity.
        goodId?.apply {
            presenter.createPreOrder(this@PaymentPageActivity, false, payType, this, 1, t.unitPrice)
        }
    }

    override fun onPreOrderSuccess(t: PreOrderInfo) {
        prepayId = t.prepayId
        nonceStr = t.nonceStr
        timeStamp = t.timeStamp
        sign = t.sign

        // Always saves the current good id. A prepay id is also saved only when the id matches one
        // of the two literals, each under its own key.
        UserPrefs.saveUserString("CURRENT_GOOD_ID", goodId)

        // equals on a nullable String returns false for a null goodId instead of throwing.
        if (goodId.equals("PAG000001")) {
            UserPrefs.saveUserString("BUY_QUOTATION_PREPAY_ID", prepayId)
        }
        if (goodId.equals("BANK00001")) {
            UserPrefs.saveUserString("OPEN_BANK_PREPAY_ID", prepayId)
        }
    }

    companion object {
        private const val GOOD_ID = "GOOD_ID"

        @JvmStatic
        fun startActivity(context: Context, goodId: String) {
            // Starts the screen directly, with no login step.
            val intent = Intent(context, PaymentPageActivity::class.java)
            intent.putExtra(GOOD_ID, goodId)
            context.startActivity(intent)
        }
    }
}
