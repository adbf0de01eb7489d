/*
 * Fills rows of a load-more list with investment bank ratings: the bank name, a target price, the
 * day the rating was entered and a rating label. The target price format depends on the market
 * type set through setMarketType, so that call should come before rows are bound. applyGrade turns
 * the rank code into a label and a colour. A one-digit code is a single rating, and a two-digit
 * code pairs a first rating with a second.
 */
package com.bs.trade.quotation.view.adapter

import android.text.TextUtils
import android.widget.TextView
import com.bs.trade.R
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.bs.trade.mine.model.bean.InvestmentBank
import com.chad.library.adapter.base.BaseViewHolder
import org.jetbrains.anko.textColor

class InvestmentBankAdapter : LoadMoreBaseAdapter<InvestmentBank>(R.layout.item_investment_bank, ArrayList()) {

    /**
     * Stays null until setMarketType is called; null, like every market but HK, takes the US price
     * format.
     */
    private var marketType: MarketType? = null

    fun setMarketType(marketType: MarketType){
        this.marketType = marketType
    }

    /**
     * Both parameters are nullable and read only through safe calls, so a null item leaves the
     * texts empty and its null rank is shown as unrated.
     */
    override fun convert(helper: BaseViewHolder?, item: InvestmentBank?) {
        // HK prices are shown with three decimals; any other value, including null, goes to
        // formatUsPrice.
        val aimWP = if (marketType == MarketType.HK){
            NumberFormatter.formatThreeDecimals(item?.aimPrice)
        }else{
            NumberFormatter.formatUsPrice(item?.aimPrice)
        }
        // grade date: only the day part of the entry time, with "." replaced by "-"
        helper?.setText(R.id.tvInvestmentName,item?.bankName)
            ?.setText(R.id.tvAimPrice,aimWP)?.setText(R.id.tvGradeDate, item?.entryTime?.split(" ")?.get(0)
                ?.replace(".","-"))
        val tvGrade = helper?.getView<TextView>(R.id.tvGrade)
        val evaRank = item?.evaRank
        applyGrade(tvGrade, evaRank)
    }

    private fun applyGrade(view: TextView?, evaRank: String?) {
        // An empty or null rank shows the unrated label, since a recycled row may still hold the
        // previous row's label and colour.
        if (TextUtils.isEmpty(evaRank)) {
            view?.text = "--"
            view?.textColor= ColorHelper.getSkinColor(R.color.ui_text_3)
            return
        }
        // Digits stand for sell (0, green), hold (1, primary colour) and buy (2, red). In the
        // two-digit codes the label names both ratings in order, and the colour follows the second
        // digit. So "12" shows the hold-then-buy label in red, and "20" shows the buy-then-sell
        // label in green.
        when (evaRank) {
            "0" -> {
                view?.text = ResUtils.getString(R.string.rank_sell)
                view?.textColor= ColorHelper.getSkinColor(R.color.ui_green)//卖出
            }
            "1" -> {
                view?.text = ResUtils.getString(R.string.rank_hold)
                view?.textColor= ColorHelper.getSkinColor(R.color.ui_primary)//持有
            }
            "2" -> {
                view?.text = ResUtils.getString(R.string.rank_buy)
                view?.textColor= ColorHelper.getSkinColor(R.color.ui_red)//买入
            }
            "3" -> {
                // Code 3 means no rating and looks the same as the empty case above.
                view?.text = "--"
                view?.textColor= ColorHelper.getSkinColor(R.color.ui_text_3)//没有评级
            }
            "00" -> {
                view?.text = ResUtils.getString(R.string.rank_sell_sell)
                view?.textColor= ColorHelper.getSkinColor(R.color.ui_green)//卖出+卖出
            }
            "01" -> {
                view?.text = ResUtils.getString(R.string.rank_sell_hold)
                view?.textColor= ColorHelper.getSkinColor(R.color.ui_primary)//卖出+持有
            }
            "02" -> {
                view?.text = ResUtils.getString(R.string.rank_sell_buy)
                view?.textColor= ColorHelper.getSkinColor(R.color.ui_red)//卖出+买入
            }
            "10" -> {
                view?.text = ResUtils.getString(R.string.rank_hold_sell)
                view?.textColor= ColorHelper.getSkinColor(R.color.ui_green)
            }
            "11" -> {
                view?.text = ResUtils.getString(R.string.rank_hold_hold)
                view?.textColor= ColorHelper.getSkinColor(R.color.ui_primary)
            }
            "12" -> {
                view?.text = ResUtils.getString(R.string.rank_hold_buy)
                view?.textColor= ColorHelper.getSkinColor(R.color.ui_red)
            }
            "20" -> {
                view?.text = ResUtils.getString(R.string.rank_buy_sell)
                view?.textColor= ColorHelper.getSkinColor(R.color.ui_green)
            }
            "21" -> {
                view?.text = ResUtils.getString(R.string.rank_buy_hold)
                view?.textColor= ColorHelper.getSkinColor(R.color.ui_primary)
            }
            "22" -> {
                view?.text = ResUtils.getString(R.string.rank_buy_buy)
                view?.textColor= ColorHelper.getSkinColor(R.color.ui_red)
            }
            else -> {
                // Any code not listed, such as "23" or "4", also falls back to "--" in ui_text_3.
                view?.text = "--"
                view?.textColor= ColorHelper.getSkinColor(R.color.ui_text_3)
            }
        }
    }
}
