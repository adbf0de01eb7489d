package com.bs.trade.main.view.photo

import com.bs.trade.R
import com.bs.trade.ipo.util.IpoStatusFormatter
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.model.bean.Ad
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder

class IpoInfoAdapter : LoadMoreBaseAdapter<Ad.IpoInfoListBean>(R.layout.ad_ipo_item_view, arrayListOf()) {

    override fun convert(helper: BaseViewHolder, item: Ad.IpoInfoListBean) {
        // The raw code gets the HK market suffix before it is shown.
        val stkCode = TradeFormatUtils.appendMarketSuffix(MarketType.HK, item.stkCode)
        helper.setText(R.id.tv_stock_name, item.stkName)
        helper.setText(R.id.tv_stock_code, stkCode)
        // Leverage and rate views are hidden only when depositRate is exactly "0"; any other text
        // shows them.
        if (item.depositRate.equals("0")) {
            helper.setGone(R.id.tv_lever, false)
            helper.setGone(R.id.tv_financing_interest_rate, false)
        } else {
            helper.setGone(R.id.tv_lever, true)
            helper.setGone(R.id.tv_financing_interest_rate, true)
            // Text reads "最高" + formatted leverage + "倍杠杆", using the same depositRate tested
            // above.
            helper.setText(R.id.tv_lever, "最高" + IpoStatusFormatter.calcMultiple(item.depositRate) + "倍杠杆")
            helper.setText(R.id.tv_financing_interest_rate, "融资利率" + NumberFormatter.formatPercent2(item.interestRate))
        }
        // The issue price appears as a "min-max HKD" range; both ends go through the same
        // formatter.
        helper.setText(R.id.tv_issue_price_, "招股价" + NumberFormatter.formatPercentRaw(item.minPrice) + "-" + NumberFormatter.formatPercentRaw(item.maxPrice) + " HKD")
        helper.setText(R.id.tv_price_min_, "入场费" + NumberFormatter.formatPercentRaw(item.minFee) + " HKD")
        helper.setText(R.id.tv_deadline_, "截止日期" + item.cutofftime)
    }
}
