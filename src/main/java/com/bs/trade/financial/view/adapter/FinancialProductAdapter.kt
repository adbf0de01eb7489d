/*
 * Binds financial product list items to one of five row layouts chosen by each item's type code,
 * all registered in the constructor. convert switches on that type: fund rows show a performance
 * rate formatted by NumberFormatter and coloured by PriceColorHelper from the parsed value, plus
 * period, advertisement and product name. Group header rows show a title, a description and a more
 * button whose clicks reach the adapter's child click listener. Any exception while binding a row
 * is caught and posted to Bugly rather than thrown out of convert.
 */
package com.bs.trade.financial.view.adapter

import android.text.TextUtils
import android.widget.TextView

import com.bs.trade.R
import com.bs.trade.financial.model.bean.FinancialProductItem
import com.bs.trade.main.helper.PriceColorHelper
import com.bs.trade.main.helper.NumberFormatter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.bugly.crashreport.CrashReport

class FinancialProductAdapter : BaseMultiItemQuickAdapter<FinancialProductItem, BaseViewHolder>(mutableListOf()) {

    /**
     * Each type code must be registered here with a layout; convert's branches use these same
     * codes and the view ids of the matching layout.
     */
    init {
        // 0 = group title, 2/5 = public fund (normal/last), 3/4 = cash fund (normal/last)
        addItemType(0, R.layout.item_product_group)
        addItemType(2, R.layout.item_financial_product)
        addItemType(5, R.layout.item_financial_product_last)
        addItemType(3, R.layout.item_fund_cash_product)
        addItemType(4, R.layout.item_fund_cash_last_product)
    }


    /**
     * Called for each bound row; a branch only looks up view ids that exist in the layout
     * registered for that item's type.
     */
    override fun convert(helper: BaseViewHolder, item: FinancialProductItem) {
        try {
            when (item.itemType) {
                // Types 2 and 5 bind identically; only their layouts differ.
                2 -> {
                    val tv_rate = helper.getView(R.id.tv_rate) as TextView
                    val performance = item.baseInfo.performance
                    // An empty or null performance is shown as a zero rate and coloured as zero
                    // instead of being parsed.
                    if (TextUtils.isEmpty(performance)) {
                        tv_rate.text = NumberFormatter.formatRate(0.0)
                        PriceColorHelper.applyPriceColor(tv_rate, 0.0, false)
                    } else {
                        tv_rate.text = NumberFormatter.formatRate(performance)
                        // formatRate gets the string as is while the colour helper gets it parsed;
                        // "1.25" gives 1.25, and "abc" throws here and lands in the catch below.
                        PriceColorHelper.applyPriceColor(tv_rate, performance.toDouble(), false)
                    }
                    helper.setText(R.id.tv_rate_type, item.baseInfo.period)
                    helper.setText(R.id.tv_des_title, item.baseInfo.advertisement)
                    helper.setText(R.id.tv_des, item.baseInfo.productName)
                }

                // Same binding as type 2, against the last-in-group layout.
                5 -> {
                    val tv_rate = helper.getView(R.id.tv_rate) as TextView
                    val performance = item.baseInfo.performance
                    if (TextUtils.isEmpty(performance)) {
                        tv_rate.text = NumberFormatter.formatRate(0.0)
                        PriceColorHelper.applyPriceColor(tv_rate, 0.0, false)
                    } else {
                        tv_rate.text = NumberFormatter.formatRate(performance)
                        PriceColorHelper.applyPriceColor(tv_rate, performance.toDouble(), false)
                    }
                    helper.setText(R.id.tv_rate_type, item.baseInfo.period)
                    helper.setText(R.id.tv_des_title, item.baseInfo.advertisement)
                    helper.setText(R.id.tv_des, item.baseInfo.productName)
                }

                // Cash fund rows use their own view ids, so the rate view is tv_fund_cash_rate
                // here.
                3 -> {
                    helper.setText(R.id.tv_fund_cash_name, item.baseInfo.advertisement)
                    helper.setText(R.id.tv_fund_cash_des, item.baseInfo.productName)
                    helper.setText(R.id.tv_fund_cash_rate_type, item.baseInfo.period)
                    val tv_rate = helper.getView(R.id.tv_fund_cash_rate) as TextView
                    val performance = item.baseInfo.performance
                    if (TextUtils.isEmpty(performance)) {
                        tv_rate.text = NumberFormatter.formatRate(0.0)
                        PriceColorHelper.applyPriceColor(tv_rate, 0.0, false)
                    } else {
                        tv_rate.text = NumberFormatter.formatRate(performance)
                        PriceColorHelper.applyPriceColor(tv_rate, performance.toDouble(), false)
                    }
                }
                // Same as type 3 against the last cash fund layout; the setText order differs but
                // the bound result does not.
                4 -> {
                    helper.setText(R.id.tv_fund_cash_des, item.baseInfo.productName)
                    helper.setText(R.id.tv_fund_cash_name, item.baseInfo.advertisement)
                    helper.setText(R.id.tv_fund_cash_rate_type, item.baseInfo.period)
                    val tv_rate = helper.getView(R.id.tv_fund_cash_rate) as TextView
                    val performance = item.baseInfo.performance
                    if (TextUtils.isEmpty(performance)) {
                        tv_rate.text = NumberFormatter.formatRate(0.0)
                        PriceColorHelper.applyPriceColor(tv_rate, 0.0, false)
                    } else {
                        tv_rate.text = NumberFormatter.formatRate(performance)
                        PriceColorHelper.applyPriceColor(tv_rate, performance.toDouble(), false)
                    }
                }
                0 -> {
                    // customType "9" hides the more button; every other value, including empty,
                    // sets it visible again, which a recycled header row needs.
                    if (item.baseInfo.customType == "9") {//特殊产品不显示更多按钮
                        helper.setVisible(R.id.tv_group_more, false)
                    } else {
                        helper.setVisible(R.id.tv_group_more, true)
                    }

                    helper.setText(R.id.tv_group_name, item.header)
                    helper.setText(R.id.tv_group_desc, item.desc)
                    // Registers the more button as a child view so its clicks go to the item child
                    // click listener with this row's position.
                    helper.addOnClickListener(R.id.tv_group_more)
                }
            }
        } catch (e: Exception) {
            // Reports the caught exception to Bugly; binding of the other rows goes on.
            CrashReport.postCatchedException(e)
        }
    }
}
