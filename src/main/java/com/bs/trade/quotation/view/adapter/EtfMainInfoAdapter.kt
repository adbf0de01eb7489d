/*
 * Binds each ETF summary row: code, name, price, daily change, update time, description, three
 * trailing-performance figures, a two-slice pie of the top-ten holding share, and a tag for each
 * top-ten holding. All the work happens in convert, which the base adapter calls for each row it
 * shows. Every view touched there is set again from the bean, so nothing carries over from a
 * reused row. Percent fields arrive as fractions: they are scaled by 100 through
 * BigDecimalUtils.multiply2, formatted to two decimals, and given a + when above zero. Text colour
 * follows the value's sign through ColorHelper.getChangeColor.
 */
package com.bs.trade.quotation.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tellabex.common.utils.BigDecimalUtils
import com.tellabex.common.utils.DateUtils
import com.tellabex.common.utils.DensityUtils
import com.tellabex.common.utils.ObjectConverter
import com.tellabex.common.view.TagLayout
import com.bs.trade.R
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.bs.trade.quotation.repo.bean.EtfMainInfoBean
import com.bs.trade.quotation.view.widget.PieChart
import com.chad.library.adapter.base.BaseViewHolder

class EtfMainInfoAdapter :LoadMoreBaseAdapter<EtfMainInfoBean>(R.layout.item_etf_list_main, ArrayList()) {
    override fun convert(helper: BaseViewHolder?, bean: EtfMainInfoBean?) {
        // Both arguments are nullable in this override, so a missing holder or bean leaves the row
        // as it was.
        if (helper == null || bean == null) return
        helper.setText(R.id.tvTag, bean.assetId)
        helper.setText(R.id.tvStockName, bean.cnName)

        val tvPrice = helper.getView<TextView>(R.id.tvPrice)
        tvPrice.text = NumberFormatter.formatTwoDecimals(bean.closingPrice)
        // The price is coloured by changePercent, not by the price itself, so price and change
        // always share the same up or down colour.
        tvPrice.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(bean.changePercent)))

        val tvChangePct = helper.getView<TextView>(R.id.tvRate)
        // The plus sign is added only when the change is strictly above zero; zero gets no sign,
        // and a negative value keeps whatever sign the formatter produces.
        val symbol = if (ObjectConverter.toDouble(bean.changePercent) > 0) "+" else ""
        // Example: changePercent 0.0123 is multiplied by 100 to give 1.23, formatted as 1.23 and
        // joined with the + prefix; the next step appends %, giving +1.23% when string_two_param
        // joins its two arguments.
        val changePct = mContext.getString(R.string.string_two_param, symbol,
            NumberFormatter.formatTwoDecimals(BigDecimalUtils.multiply2(
                bean.changePercent,
                "100"
            )))
        tvChangePct.text = mContext.getString(R.string.string_two_param, changePct, "%")
        tvChangePct.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(bean.changePercent)))

        // changeTime is shown as month-day hour:minute, so the year is not displayed.
        helper.setText(R.id.tvPublishTime,
            DateUtils.formatTime(bean.changeTime, "MM-dd HH:mm"))

        helper.setText(R.id.tvMainIntroduce, bean.description)

        //近3个月
        val tvNearlyThreeMonths = helper.getView<TextView>(R.id.tvInThreeMonth)
        // An empty three-month figure shows -- in the secondary colour instead of a number, and
        // the one-year and three-year blocks repeat this pattern. Both branches set text and
        // colour, so a reused row never keeps the previous fund's value.
        if (TextUtils.isEmpty(bean.performanceThreeMonth)) {
            tvNearlyThreeMonths.text = "--"
            tvNearlyThreeMonths.setTextColor(ColorHelper.getSecondaryTextColor())
        } else {
            val threeNegative = if (ObjectConverter.toDouble(bean.performanceThreeMonth) > 0) "+" else ""
            val threeMonthText = mContext.getString(R.string.string_two_param, threeNegative,
                NumberFormatter.formatTwoDecimals(BigDecimalUtils.multiply2(
                    bean.performanceThreeMonth,
                    "100"
                )))
            tvNearlyThreeMonths.text = mContext.getString(R.string.string_two_param, threeMonthText, "%")
            tvNearlyThreeMonths.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(bean.performanceThreeMonth)))
        }
        //近1年
        val tvNearlyOneYear = helper.getView<TextView>(R.id.tvInOneYear)
        if (TextUtils.isEmpty(bean.performanceOneYear)) {
            tvNearlyOneYear.text = "--"
            tvNearlyOneYear.setTextColor(ColorHelper.getSecondaryTextColor())
        } else {
            val oneNegative = if (ObjectConverter.toDouble(bean.performanceOneYear) > 0) "+" else ""
            val oneYearText = mContext.getString(R.string.string_two_param, oneNegative,
                NumberFormatter.formatTwoDecimals(BigDecimalUtils.multiply2(
                    bean.performanceOneYear,
                    "100"
                )))
            tvNearlyOneYear.text = mContext.getString(R.string.string_two_param, oneYearText, "%")
            tvNearlyOneYear.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(bean.performanceOneYear)))
        }
        //近3年
        val tvNearlyThreeYears = helper.getView<TextView>(R.id.tvInThreeYear)
        if (TextUtils.isEmpty(bean.performanceThreeYear)) {
            tvNearlyThreeYears.text = "--"
            tvNearlyThreeYears.setTextColor(ColorHelper.getSecondaryTextColor())
        } else {
            val yreeNegative = if (ObjectConverter.toDouble(bean.performanceThreeYear) > 0) "+" else ""
            val threeYearText = mContext.getString(R.string.string_two_param, yreeNegative,
                NumberFormatter.formatTwoDecimals(BigDecimalUtils.multiply2(
                    bean.performanceThreeYear,
                    "100"
                )))
            tvNearlyThreeYears.text = mContext.getString(R.string.string_two_param, threeYearText, "%")
            tvNearlyThreeYears.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(bean.performanceThreeYear)))
        }

        //饼状图
        val mPieChartEtf = helper.getView<PieChart>(R.id.pieChartEtf)

        // The five lists passed to setData are built in matching order, with two entries each; a
        // new slice needs an entry added to every list.
        val mPieColorsList = arrayListOf(R.color.ui_primary, R.color.ui_bg_window)
        // Treats the share as a fraction of 1; 0.6 gives slices 0.6 and 0.4. A missing or
        // non-numeric value is converted leniently rather than throwing.
        val topTenShare = ObjectConverter.toDouble(bean.topTenHoldPercent).toFloat()
        val mPieValueList = arrayListOf(topTenShare, (1 - topTenShare))
        // The label percentage is computed from the original string, not from the float used for
        // the slices, so a share of 0.6 is labelled 60.00 followed by %.
        val topTenRate = BigDecimalUtils.multiply2(bean.topTenHoldPercent, "100")
        val mPieTextList = arrayListOf(mContext.getString(R.string
            .top_ten_position_percentage), mContext.getString(R.string.string_two_param, NumberFormatter
        .formatTwoDecimals(topTenRate), "%"))
        val mPiePointList :ArrayList<Int> = arrayListOf(R.color.ui_text_3,  R.color.ui_primary)
        val mPieTextSizeList = arrayListOf(9f,15f)
        mPieChartEtf.setData(mPieColorsList,mPieValueList,mPieTextList,mPiePointList,mPieTextSizeList)

        //标签
        val tagLayout = helper.getView<TagLayout>(R.id.tagLayoutEtf)
        // Old tags are cleared first because holders are reused; without this, a recycled row
        // would also show tags from earlier funds.
        tagLayout.removeAllViews()
        for (label in bean.topTenHold) {
            tagLayout.addView(createTagView(tagLayout.context, label))
        }
        // Layout is requested once, after all tags are added, so that TagLayout lays out the new
        // children.
        tagLayout.requestLayout()
    }

    /**
     * Builds one holding tag. The view is inflated without a parent, so its layout params are set
     * here: 13dp tall, with a 13dp left margin as spacing between tags.
     */
    private fun createTagView(context: Context, label:String): TextView {
        val view = View.inflate(context, R.layout.item_tag_textview, null) as TextView
        val params = TagLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 13f))
        params.leftMargin = DensityUtils.dp2px(context, 13f)
        view.layoutParams = params
        view.text = label
        return view
    }
}
