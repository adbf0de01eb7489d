package com.bs.trade.trade.view.activity

import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import com.tellabex.common.utils.BigDecimalUtils
import com.tellabex.common.view.FragmentListPagerAdapter
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.view.widget.OrderAmountPopup
import com.bs.trade.quotation.view.fragment.BuyAndSellFragment
import com.bs.trade.trade.presenter.EntrustPresenter
import com.bs.trade.trade.view.OrderView
import com.bs.trade.trade.view.fragment.TradeCompleteFragment
import com.bs.trade.trade.view.fragment.TradePositionFragment
import com.bs.trade.trade.view.fragment.TradeUnCompleteFragment
import kotlinx.android.synthetic.main.activity_trade_modify.*

class TradeModifyActivity : BaseActivity<EntrustPresenter>(), OrderAmountPopup.AmountCallback, OrderView {

    private var mIsDark: Boolean = false

    private var mCashBuyCount = "" //现金可买股数
    private var mSellableCount = "" //可卖数量
    private var mKeepCostPrice = "" //保本价
    private var mMarginBuyCount = "" //信用可买股数
    private var mOrderTypePosition = 0

    private lateinit var mAdapter: FragmentListPagerAdapter

    private lateinit var mBuyAndSellFragment: BuyAndSellFragment
    private lateinit var mPositionFragment: TradePositionFragment
    private lateinit var mCompleteFragment: TradeCompleteFragment
    private lateinit var mUnCompleteFragment: TradeUnCompleteFragment
    private var mMarketType: MarketType? = null
    private lateinit var mAssetId: String

    // Clears the cached buy, sell and break-even figures and shows "-" placeholders. The order
    // money is then recalculated, so nothing computed for the previous input is left on screen.
    private fun resetTradeEnableInfo() {
        mCashBuyCount = ""
        mMarginBuyCount = ""
        mSellableCount = ""
        mKeepCostPrice = ""

        // 现金可买
        tvCashEnable.text = String.format(getString(R.string.trade_cash_enable), "-", "-")
        // 信用可买
        tvMarginEnable.text = String.format(getString(R.string.trade_margin_enable), "-", "-")
        // 可卖
        tvSellEnable.text = String.format(getString(R.string.trade_sell_enable), "-", "-")
        // 保本价
        tvKeepCostPrice.text = String.format(getString(R.string.trade_keep_cost_price), "-", "-")
        presenter?.updateOrderMoney()
    }

    // Buy and sell stay disabled until a usable price and a nonzero amount are both present. In
    // the position-1 order type the price row is hidden, so the price is not checked there.
    private fun lockOrActiveButton() {
        //集合竞价不判断价格是否为0
        val emptyPrice = if (mOrderTypePosition == 1 ||
                (!TextUtils.isEmpty(getEntrustPrice()) && !BigDecimalUtils.isEqual(getEntrustPrice(), "0"))) {
            false
        } else {
            true
        }
        // An empty amount and an amount equal to zero both count as missing, so an input like
        // "0.00" also keeps the buttons locked.
        val emptyCount = if (!TextUtils.isEmpty(getEntrustAmount()) && !BigDecimalUtils.isEqual(getEntrustAmount(), "0")) {
            false
        } else {
            true
        }

        if (emptyPrice || emptyCount) {
            tvBuy.isEnabled = false
            tvSell.isEnabled = false
        } else {
            // When mIsDark is set, buy stays disabled even with valid input; only sell can be
            // enabled.
            tvBuy.isEnabled = !mIsDark
            tvSell.isEnabled = true
        }
    }

    // Maps the order type index to the entrust prop sent to the presenter: 0 is "e" (limit), 1 is
    // "d" (bidding), 2 is "g" (bidding limit). Other indexes change nothing.
    private fun changeWithOrderType(position: Int) {
        when (position) {
            0 -> {
                presenter?.setEntrustProp("e")
                tvOrderType.text = getString(R.string.trade_order_type_limit)
                rlPrice.visibility = View.VISIBLE

                if (mIsDark) {
                    tvBuy.text = ResUtils.getString2(R.string.dark_buy)
                    tvSell.text = ResUtils.getString2(R.string.dark_sell)

                    // For the mIsDark limit case, the order type selector and buy are locked so
                    // that only a limit sell can be placed.
                    tvOrderType.isEnabled = false
                    tvBuy.isEnabled = false
                } else {
                    tvBuy.text = getString(R.string.normal_buy)
                    tvSell.text = getString(R.string.normal_sell)

                    tvOrderType.isEnabled = true
                    tvBuy.isEnabled = true
                }

                bidding_hint_root.visibility = View.GONE
            }
            1 -> {
                presenter?.setEntrustProp("d")
                tvOrderType.text = getString(R.string.trade_order_type_bidding)
                // This order type takes no price, so the price row is hidden. lockOrActiveButton
                // also skips the price check for index 1.
                rlPrice.visibility = View.GONE

                tvBuy.text = getString(R.string.collective_buy)
                tvSell.text = getString(R.string.collective_sell)

                bidding_hint_root.visibility = View.VISIBLE
            }
            2 -> {
                presenter?.setEntrustProp("g")
                tvOrderType.text = getString(R.string.trade_order_type_bidding_limit)
                rlPrice.visibility = View.VISIBLE

                tvBuy.text = getString(R.string.collective_limit_buy)
                tvSell.text = getString(R.string.collective_limit_sell)

                bidding_hint_root.visibility = View.VISIBLE
            }
        }
    }

    // When modifying an order, only the buy/sell panel is shown in flContainer. In that case the
    // position and complete/uncomplete fragments and mAdapter are never initialised, so they must
    // not be accessed on that path.
    private fun initTabView() {
        if (isModifyOrder()) {
            llTab.visibility = View.GONE
            flContainer.visibility = View.VISIBLE

            mBuyAndSellFragment = BuyAndSellFragment.newInstance(mAssetId, mMarketType, 1, false)
            replaceFragment(R.id.flContainer, mBuyAndSellFragment)
        } else {
            flContainer.visibility = View.GONE
            llTab.visibility = View.VISIBLE

            val list = ArrayList<Fragment>()

            mBuyAndSellFragment = BuyAndSellFragment.newInstance(mAssetId, mMarketType, 1, false)
            mPositionFragment = TradePositionFragment.newInstance(1, mIsDark)
            mCompleteFragment = TradeCompleteFragment.newInstance("", 1, mIsDark)
            mUnCompleteFragment = TradeUnCompleteFragment.newInstance("", 1, mIsDark)

            // The order of this list must match the titles below: panel, position, uncomplete,
            // complete.
            list.add(mBuyAndSellFragment)
            list.add(mPositionFragment)
            list.add(mUnCompleteFragment)
            list.add(mCompleteFragment)

            mAdapter = FragmentListPagerAdapter(supportFragmentManager, list)

            val titles = listOf(getString(R.string.trade_tab_panel),
                    if (mIsDark) ResUtils.getString2(R.string.trade_tab_position_dark) else getString(R.string.trade_tab_position),
                    getString(R.string.trade_tab_uncomplete),
                    getString(R.string.trade_tab_complete))
            mAdapter.setTitles(titles)
            vpAsset.adapter = mAdapter
            // A limit of 3 keeps all four pages alive, so switching tabs does not recreate their
            // fragments.
            vpAsset.offscreenPageLimit = 3
            vpAsset.setAutoHeight(true)
            tlAsset.setTabSpaceEqual(false)
            tlAsset.setTabPadding(20f)
            tlAsset.setViewPager(vpAsset)
        }
    }

}
