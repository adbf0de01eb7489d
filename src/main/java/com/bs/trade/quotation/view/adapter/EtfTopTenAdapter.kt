/*
 * Shows a legend row for each top-ten holding: a colour swatch from the bean's skin colour
 * resource, the name, and the weight. Here the weight is a number multiplied by 100 directly, not
 * a string passed through BigDecimalUtils.
 */
package com.bs.trade.quotation.view.adapter

import android.view.View
import com.bs.trade.R
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.bs.trade.quotation.repo.bean.EtfTopTenPositionedBean
import com.chad.library.adapter.base.BaseViewHolder

class EtfTopTenAdapter :LoadMoreBaseAdapter<EtfTopTenPositionedBean>(R.layout.item_etf_top_ten_positioned, null
) {
    override fun convert(helper: BaseViewHolder?, bean: EtfTopTenPositionedBean?) {
        if (helper == null || bean == null) return
        // Hidden entries become INVISIBLE rather than GONE, so they still take up their space. The
        // else branch sets VISIBLE again because a reused holder may have been hidden earlier.
        if (bean.isGone) {
            helper.itemView.visibility = View.INVISIBLE
        } else {
            helper.itemView.visibility = View.VISIBLE

            helper.getView<View>(R.id.viewColor).setBackgroundColor(ColorHelper.getSkinColor(bean.colorRes))

            helper.setText(R.id.tvName, bean.name)

            helper.setText(R.id.tvPercent, mContext.getString(R.string.string_two_param,
                NumberFormatter.formatTwoDecimals((bean.percent * 100)), "%"))
        }
    }

}
