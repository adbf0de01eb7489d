/*
 * Shows one list of hot public funds for a single currency, with refresh and load-more both turned
 * off. newInstance stores the currency in the arguments bundle, initLayout reads it back, and
 * onLoadData asks FundHotProductPresenter to load products for it. Tapping a product row opens a
 * detail screen chosen by the product's fund type. Tapping a group's "more" control opens the
 * profit ranking screen with the same currency and the group's custom type.
 */
package com.bs.trade.financial.view.fragment.publicfund

import android.os.Bundle
import android.view.View
import com.bs.trade.R
import com.bs.trade.financial.model.bean.FinancialProductItem
import com.bs.trade.financial.presenter.FundHotProductPresenter
import com.bs.trade.financial.view.adapter.FinancialProductAdapter
import com.bs.trade.financial.view.activity.cash.FundCashDetailActivity
import com.bs.trade.financial.view.activity.publicfund.FundProfitRangeActivity
import com.bs.trade.financial.view.activity.publicfund.FundPublicDetailActivity
import com.bs.trade.main.BaseSingleLoadMoreListFragment
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 *
 * 公募基金 -- 热门基金 fragment
 **/
class FundHotProductFragment : BaseSingleLoadMoreListFragment<FundHotProductPresenter>() {

    /**
     * Starts as "HKD" and is replaced in initLayout, so a load issued before that uses "HKD".
     */
    var currency: String = "HKD"

    override fun isFullScreenFragment(): Boolean {
        return true
    }

    override fun isRefreshEnable(): Boolean {
        return false
    }

    override fun isLoadMoreEnable(): Boolean {
        return false
    }

    override fun isRecyclerViewHasDivider(): Boolean {
        return false
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        // Falls back to "HKD" when the fragment has no arguments or the key is absent.
        currency = arguments?.getString(getCurrencyKey()) ?: "HKD"
    }

    override fun getAdapter(): FinancialProductAdapter {
        return FinancialProductAdapter()
    }

    override fun onListItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as FinancialProductItem

        // Only item types 2, 3, 4 and 5 respond to a tap; rows of any other type do nothing.
        if (item.itemType == 2
                || item.itemType == 5
                || item.itemType == 3
                || item.itemType == 4) {
            // fundType "1" opens the public fund detail and "2" opens the cash fund detail, both
            // keyed by productId; any other fund type is ignored.
            if (item.baseInfo.fundType == "1") {
                FundPublicDetailActivity.startActivity(context, item.baseInfo.productId)
            } else if (item.baseInfo.fundType == "2") {
                FundCashDetailActivity.start(context!!, item.baseInfo.productId)
            }
        }
    }

    override fun onListItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.tv_group_more) {
            // 跳转到更多
            val item = adapter.getItem(position) as FinancialProductItem
            val baseInfo = item.baseInfo
            // The safe call lets a row without baseInfo still open the ranking screen, using
            // custom type "0".
            val customType = baseInfo?.customType ?: "0"
            FundProfitRangeActivity.startActivity(context, currency, customType)
        }
    }

    override fun onLoadData() {
        super.onLoadData()
        // The safe call skips the request entirely while the presenter is null.
        presenter?.loadHotProducts(context, currency)
    }

    /**
     * Left empty because isLoadMoreEnable returns false.
     */
    override fun onLoadMoreData() {

    }

    companion object {

        /**
         * Bundle key shared by newInstance, which writes the currency, and initLayout, which reads
         * it; both go through getCurrencyKey so they use the same key.
         */
        private var CURRENCY = "fundId"

        fun getCurrencyKey(): String {
            return CURRENCY
        }

        @JvmStatic
        fun newInstance(currency: String): FundHotProductFragment {
            val bundle = Bundle()
            bundle.putString(getCurrencyKey(), currency)
            val fragment = FundHotProductFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
