/*
 * Fills one row of the Hong Kong IPO list from an IpoInfoBean. It first writes the code with the
 * HK market suffix, the name, the status text, the admission fee and a date line chosen by
 * sub-status. Later blocks style the status label, toggle the badges and the deposit tag, and swap
 * between a frozen-capital panel and the company description. Last come the applied or lucky flag
 * and the day countdown. Each toggle sets its view in both branches, because view holders are
 * reused and would otherwise keep a previous row's state.
 */
package com.bs.trade.ipo.view.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.tellabex.common.utils.DateUtils
import com.tellabex.common.utils.DensityUtils
import com.bs.trade.R
import com.bs.trade.ipo.util.IpoStatusFormatter
import com.bs.trade.ipo.model.bean.IpoInfoBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.Date

import org.jetbrains.anko.imageResource

/**
 * 港股IPO信息列表适配器
 */
class IpoInfoAdapter : LoadMoreBaseAdapter<IpoInfoBean>(R.layout.item_ipo_info, ArrayList()) {

    /**
     * Called once per bound row; with a null holder or bean nothing is bound.
     */
    override fun convert(helper: BaseViewHolder?, bean: IpoInfoBean?) {
        if (helper == null || bean == null) return
        // Only the row at layout position 0 shows the top divider; every other row hides it.
        if (helper.layoutPosition == 0) {
            helper.setVisible(R.id.top_divider, true)
        } else {
            helper.setGone(R.id.top_divider, false)
        }
        helper.setText(R.id.tv_asset_id, TradeFormatUtils.appendMarketSuffix(MarketType.HK, bean.stockCode))
                .setText(R.id.tv_asset_name, bean.stockName)
                .setText(R.id.tv_apply_status, IpoStatusFormatter.describeDetailedStatus(bean.subStockStatus))
                .setText(R.id.tv_admission_fee, String.format(ResUtils.getString(R.string.ipo_admission_fee),
                        NumberFormatter.formatInteger(bean.minFee), getMoneyHkUnit(), bean.muliplesof))
                .setText(R.id.tv_apply_deadline, getStatusTimeText(bean))

        //设置状态的样式
        (helper.getView<TextView>(R.id.tv_apply_status)).let {
            // Sub-status "020" gets an outlined, non-bold 14sp label. Every other value gets a
            // bold 15sp label with its background and padding cleared, so a reused row doesn't
            // keep the outline.
            when (bean.subStockStatus) {
                "020" -> {
                    it.setBackgroundResource(R.drawable.bg_blue_stroke_corner)
                    it.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary))
                    it.paint.isFakeBoldText = false
                    it.textSize = 14f
                    // Padding is given in dp and converted to pixels for the device density. For
                    // example, 14dp at density 2.0 becomes 28px.
                    val left = DensityUtils.dp2px(mContext, 14f)
                    val top = DensityUtils.dp2px(mContext, 5f)
                    val right = DensityUtils.dp2px(mContext, 14f)
                    val bottom = DensityUtils.dp2px(mContext, 5f)
                    it.setPadding(left, top, right, bottom)
                }
                else -> {
                    it.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_3))
                    it.paint.isFakeBoldText = true
                    it.textSize = 15f
                    it.setBackgroundResource(0)
                    it.setPadding(0, 0, 0, 0)
                }
            }
        }

        // Sub-status "050" hides both the fee-free and the leverage badges, whatever the bean's
        // flags say.
        when (bean.subStockStatus) {
            "050" -> {
                helper.setGone(R.id.tv_free_handling_charge, false)
                helper.setGone(R.id.tv_lever_multiple, false)
            }
            else -> {
                helper.setGone(R.id.tv_free_handling_charge, bean.freeHandlingChargeShow)
                // When calcMultiple yields an empty string, the leverage badge is hidden;
                // otherwise the value is put into the lever_multiple template and shown.
                val depositStaus = IpoStatusFormatter.calcMultiple(bean.depositRate)
                if (TextUtils.isEmpty(depositStaus)) {
                    helper.setGone(R.id.tv_lever_multiple, false)
                } else {
                    helper.setText(R.id.tv_lever_multiple, String.format(ResUtils.getString(R.string.lever_multiple), depositStaus))
                    helper.setGone(R.id.tv_lever_multiple, true)
                }
            }
        }

        // A null needDeposit hides the deposit tag, the same as false.
        if (bean.needDeposit == null) {
            helper.setGone(R.id.tv_need_deposite, false)
        } else {
            when (bean.needDeposit) {
                true -> {
                    helper.setVisible(R.id.tv_need_deposite, true)
                }
                false -> {
                    helper.setGone(R.id.tv_need_deposite, false)
                }
                else -> {}
            }
        }

        val tvDescription = helper.getView<TextView>(R.id.tv_description)
        // Every ipoStatus except "00", "03" and "04" shows the capital panel (financing interest,
        // deposit cost, amount) instead of the company description.
        if (isSpecialIpoStatus(bean)) {    // 冻结资金相关
            helper.setVisible(R.id.cl_capital_des, true)
            helper.setGone(R.id.cl_company_des, false)
            helper.setText(R.id.tv_financing_interest, NumberFormatter.formatInteger(bean.financingBalance))
            helper.setText(R.id.tv_cost_deposit, NumberFormatter.formatInteger(bean.depositBalance))
            // Status "02" labels the amount as the allotted sum and shows finalBalance. Other
            // statuses show applyBalance under the apply-money label.
            if ("02" == bean.ipoStatus) { // 中签状态
                helper.setText(R.id.tv_lucky_money_label, ResUtils.getString(R.string.my_ipo_apply_lucky_money_label))
                helper.setText(R.id.tv_lucky_money_value, NumberFormatter.formatInteger(bean.finalBalance))
            } else {    // 非中签的申购状态
                helper.setText(R.id.tv_lucky_money_label, ResUtils.getString(R.string.my_ipo_apply_money_label))
                helper.setText(R.id.tv_lucky_money_value, NumberFormatter.formatInteger(bean.applyBalance))
            }
        } else {    // 非冻结资金相关
            helper.setGone(R.id.cl_capital_des, false)
            helper.setVisible(R.id.cl_company_des, true)
            // An empty or null description collapses the text view while the description container
            // stays visible.
            if (TextUtils.isEmpty(bean.companyDesc)) {
                tvDescription.visibility = View.GONE
            } else {
                tvDescription.visibility = View.VISIBLE
                tvDescription.text = bean.companyDesc
            }
        }

        val appliedImageView = helper.getView<ImageView>(R.id.ivAppliedFlag)
        // "02" shows the lucky flag and the share entry. "01", "03" and "04" show the applied
        // flag. Any other status hides the flag and the share entry.
        when (bean.ipoStatus) {
            "02" -> {
                appliedImageView.imageResource = R.drawable.ic_lucky_flag
                appliedImageView.visibility = View.VISIBLE
                // showLuckyIpoShare also hides the deposit tag, overriding the needDeposit block
                // above, so it has to run after that block.
                showLuckyIpoShare(helper)
            }
            "01",
            "03",
            "04" -> {
                appliedImageView.imageResource = R.drawable.ic_applied_flag
                appliedImageView.visibility = View.VISIBLE
                helper.setVisible(R.id.luckyIpoShareLl, false)
            }
            else -> {
                appliedImageView.visibility = View.GONE
                helper.setVisible(R.id.luckyIpoShareLl, false)
            }
        }

        val tvLeftTime = helper.getView<TextView>(R.id.tvLeftTime)
        // The countdown appears only for sub-status "020". It counts days from now to cutofftime,
        // parsed as yyyy-MM-dd. A result of 0 shows the cut-off-today text, and 3 fills the
        // left-time template with 3.
        if (TextUtils.equals(bean.subStockStatus, "020")) {
            tvLeftTime.visibility = View.VISIBLE
            val days = DateUtils.daysBetween(Date(), DateUtils.parseDate(bean.cutofftime, "yyyy-MM-dd"))
            if (days == 0) {
                tvLeftTime.text = ResUtils.getString(R.string.today_cut_off)
            } else {
                tvLeftTime.text = String.format(ResUtils.getString(R.string.ipo_left_time), days)
            }
        } else {
            // INVISIBLE rather than GONE, so the row layout keeps the countdown's space.
            tvLeftTime.visibility = View.INVISIBLE
        }
    }

    /**
     * Registers the share layout as a child click target, so the adapter's item-child click
     * listener receives taps on it.
     */
    private fun showLuckyIpoShare(helper: BaseViewHolder) {
        helper.setGone(R.id.tv_need_deposite, false)
        helper.setVisible(R.id.luckyIpoShareLl, true)
        helper.addOnClickListener(R.id.luckyIpoShareLl)
    }

    /** 区分是否是 **冻结资金** 相关的IPO **申购状态** */
    private fun isSpecialIpoStatus(bean: IpoInfoBean): Boolean {
        // For example, "00" → false; "01", "02" or any unlisted code → true.
        return when (bean.ipoStatus) {
            "00", "03", "04" -> false
            else -> true
        }
    }

    private fun getMoneyHkUnit(): String = ResUtils.getString(R.string.money_hk)

    /** 根据状态的不同显示不同的时间 */
    private fun getStatusTimeText(bean: IpoInfoBean): String {
        // Each known sub-status pairs a label with its own date field: "010" uses
        // applicationBegins, "020" cutofftime and "030" depositDate. "040" and "050" both use
        // tradingDate under the listing label, and any other value returns an empty string, which
        // leaves the deadline text blank.
        return when (bean.subStockStatus) {
            "010" -> {
                String.format(ResUtils.getString(R.string.ipo_time_two_params),
                        ResUtils.getString(R.string.ipo_apply_time), bean.applicationBegins)
            }
            "020" -> {
                String.format(ResUtils.getString(R.string.ipo_time_two_params),
                        ResUtils.getString(R.string.ipo_apply_deadline), bean.cutofftime)
            }
            "030" -> {
                String.format(ResUtils.getString(R.string.ipo_time_two_params),
                        ResUtils.getString(R.string.ipo_publish_time), bean.depositDate)
            }
            "040" -> {
                String.format(ResUtils.getString(R.string.ipo_time_two_params),
                        ResUtils.getString(R.string.ipo_listed_time), bean.tradingDate)
            }
            "050" -> {
                String.format(ResUtils.getString(R.string.ipo_time_two_params),
                        ResUtils.getString(R.string.ipo_listed_time), bean.tradingDate)
            }
            else -> {
                ""
            }
        }
    }

}
