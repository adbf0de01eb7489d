package com.bs.trade.trade.view.activity

import android.text.TextUtils
import android.view.View
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.bean.StockBaseBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.MarketUtils
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.view.widget.OrderAmountPopup
import com.bs.trade.main.view.widget.TradePopupWindow2
import com.bs.trade.quotation.view.fragment.ChartWithTradeByTradeFragment
import com.bs.trade.trade.presenter.EntrustPresenter
import com.bs.trade.trade.view.OrderView
import skin.support.content.res.SkinCompatResources
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Edits the order for an asset, or places a new one. With no asset chosen the form is shown blank
 * and locked; once an asset is set, the controls follow its market and whether an existing order
 * is being modified.
 */
class TradeModifyActivity : BaseActivity<EntrustPresenter>(), OrderView, OrderAmountPopup.AmountCallback {

    private var mMarketType: MarketType? = null
    private lateinit var mEntrustProp: String
    private lateinit var mAssetId: String
    private lateinit var mStockName: String
    private var mOrderTypePosition = 0
    /**
     * -1 means no security type is known yet; initTimeSharing returns early without adding the
     * chart while it stays -1.
     */
    private var mSecType = -1
    private var mOrderTypeWindow: TradePopupWindow2? = null
    private var mTimeSharingFragment: ChartWithTradeByTradeFragment? = null
    private var mIsDark = false

    private fun initQuotationDataView() {
        // No stock chosen: clear the prices and amounts, fall back to a fixed limit order type,
        // and disable both trade sides so nothing can be sent.
        if (TextUtils.isEmpty(mAssetId)) {
            tvAssetId.text = getString(R.string.trade_please_choose_stock)
            tvAssetId.setTextColor(SkinCompatResources.getColor(this, R.color.ui_text_4))
            tvOrderType.text = getString(R.string.trade_order_type_limit)
            tvOrderType.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, 0, 0)
            tvOrderType.isClickable = false
            tvStockName.text = String.format(getString(R.string.lastest_price), "--", "")
            tvStockName.setTextColor(ColorHelper.getSecondaryTextColor())

            tvPriceAndChangePct.visibility = View.GONE
            ivClearStock.visibility = View.GONE
            llPageEnable.visibility = View.VISIBLE
            clModifyEnable.visibility = View.GONE
            etPrice.setText("")
            etAmount.setText("")
            etAmount.hint = ""

            // Called after the price and amount fields are cleared, so nothing from a previously
            // chosen stock is left in the form.
            resetTradeEnableInfo()

            tvBuy.isEnabled = false
            tvSell.isEnabled = false
            tvBuy.setTextColor(SkinCompatResources.getColor(this, R.color.ui_dot_not_choose))
            tvSell.setTextColor(SkinCompatResources.getColor(this, R.color.ui_dot_not_choose))
            ivAmountMinus.isEnabled = true

            tvBuy.text = getString(R.string.normal_buy)
            tvSell.text = getString(R.string.normal_sell)
            // 隐藏看板数据
            flTimeSharing.visibility = View.GONE
            divider.visibility = View.GONE
            tvToggleTimeSharing.visibility = View.GONE
        } else {
            tvAssetId.text = mAssetId
            //选取股票进行埋点

            // 上报：选取了股票点击
            val hashMap = HashMap<String, Any>()
            val date = Date()
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd hh:mm:ss")
            val time = simpleDateFormat.format(date)

            hashMap["time"] = time
            hashMap["stockId"] = mAssetId
            hashMap["custNo"] = AccountHelper.getStockAccount()
            hashMap["describe"] = time + " 用户" + AccountHelper.getStockAccount() + "选取了股票" + mAssetId

            com.tendcloud.tenddata.a.a(this, "选取了股票", hashMap)

            tvAssetId.setTextColor(SkinCompatResources.getColor(this, R.color.ui_text_2))
            tvStockName.text = mStockName
            tvStockName.setTextColor(SkinCompatResources.getColor(this, R.color.ui_text_2))
            tvPriceAndChangePct.visibility = View.VISIBLE
            if (mIsDark) {
                ivClearStock.visibility = View.GONE
            } else {
                // When an existing order is modified, the stock cannot be cleared, so the clear
                // icon stays hidden.
                ivClearStock.visibility = if (isModifyOrder()) View.GONE
                else View.VISIBLE
            }

            // 港股市场需考虑到订单类型的情况
            // 改单则直接展示下当前的委托类型，不让给用户做修改
            if (isHkMarket()) {
                // When modifying an order, the order type is fixed to the existing entrust
                // property. The drop-down arrow is removed and the field stops responding to
                // clicks.
                if (isModifyOrder()) {
                    tvOrderType.setCompoundDrawablesWithIntrinsicBounds(0,
                            0, 0, 0)
                    tvOrderType.isClickable = false
                    tvOrderType.text = TradeFormatUtils.getOrderTypeName(mEntrustProp)

                    // Only "d", "e" and "g" change the bidding hint; any other value leaves its
                    // visibility as it was.
                    when (mEntrustProp) {
                        "d" -> bidding_hint_root.visibility = View.VISIBLE
                        "e" -> bidding_hint_root.visibility = View.GONE
                        "g" -> bidding_hint_root.visibility = View.VISIBLE
                    }
                    // The presenter gets the existing order's property, so the modified order
                    // keeps its original type.
                    presenter?.setEntrustProp(mEntrustProp)
                } else {
                    tvOrderType.setCompoundDrawablesWithIntrinsicBounds(0,
                            0, R.drawable.ic_drop_down, 0)
                    tvOrderType.isClickable = true
                    // A new order on this market restores the type selected earlier from
                    // mOrderTypePosition instead of resetting it.
                    changeWithOrderType(mOrderTypePosition)
                }
            } else {
                tvOrderType.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, 0, 0)
                tvOrderType.text = getString(R.string.trade_order_type_limit)
                tvOrderType.isClickable = false
                // Other markets only offer the limit type here. The position is reset and the
                // popup is dropped, so a later switch back to the HK market starts from position 0
                // and builds a new popup.
                presenter?.setEntrustProp("0")
                mOrderTypePosition = 0
                mOrderTypeWindow = null
                // When modifying, the button labels are left as they are so they still show the
                // side being modified.
                if (!isModifyOrder()) {
                    tvBuy.text = getString(R.string.normal_buy)
                    tvSell.text = getString(R.string.normal_sell)
                }

                // Without US Level 2, an open time-sharing chart is folded away when the stock
                // changes, and the toggle style is updated to match.
                if (!AccountHelper.isUsMarketLevel2()) {
                    if (TextUtils.equals(tvToggleTimeSharing.text.toString(), getString(R.string.hide_time_sharing))) {
                        flTimeSharing.visibility = View.GONE
                        divider.visibility = View.GONE
                        setToggleStyle(true)
                    }
                }
            }

            // When mIsDark is set, only the sell side is enabled.
            tvBuy.isEnabled = !mIsDark
            tvSell.isEnabled = true
            tvBuy.setTextColor(SkinCompatResources.getColor(this, R.color.ui_text_1))
            tvSell.setTextColor(SkinCompatResources.getColor(this, R.color.ui_text_1))
            // Quotes are requested before the chart is set up. initTimeSharing does nothing until
            // mSecType is known.
            getQuotationInfo()
            initTimeSharing()
            tvToggleTimeSharing.visibility = View.VISIBLE
        }
    }

    //region 展示时分逻辑
    private fun initTimeSharing() {
        if (mSecType == -1) {
            return
        }

        // The chart's visibility follows the toggle label: the "hide" text means the chart is
        // currently open.
        divider.visibility = if (TextUtils.equals(tvToggleTimeSharing.text.toString(), getString(R.string.hide_time_sharing))) View.VISIBLE
        else View.GONE
        flTimeSharing.visibility = if (TextUtils.equals(tvToggleTimeSharing.text.toString(), getString(R.string.hide_time_sharing))) View.VISIBLE
        else View.GONE

        val stockBaseBean = StockBaseBean()
        stockBaseBean.stkName = mStockName
        stockBaseBean.assetId = mAssetId
        stockBaseBean.stkType = MarketUtils.getTradeTypeCode(mSecType, mMarketType)
        // Level 2 data is passed only when the user holds it for the stock's own market, either HK
        // or US.
        val hasLevel2 = mMarketType == MarketType.HK && AccountHelper.isHkMarketLevel2() || mMarketType == MarketType.US && AccountHelper.isUsMarketLevel2()
        mTimeSharingFragment = ChartWithTradeByTradeFragment.newInstance(stockBaseBean, mAssetId, mMarketType, hasLevel2, mSecType, true, false)
        // Each call builds a new chart fragment and swaps it into the container, so switching
        // stocks never reuses the old chart.
        replaceFragment(R.id.flTimeSharing, mTimeSharingFragment)
    }
    //endregion

}
