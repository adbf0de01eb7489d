/*
 * Lists ETF holdings by name with their weight. percent is a fraction that is scaled by 100 and
 * shown to two decimals with a % sign, so 0.254 reads as 25.40 followed by %.
 */
package com.bs.trade.quotation.view.adapter

import com.tellabex.common.utils.BigDecimalUtils
import com.bs.trade.R
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.bs.trade.quotation.repo.bean.EtfPositionedInfoBean
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Created with no initial list; rows are supplied later.
 */
class EtfPositionAdapter : LoadMoreBaseAdapter<EtfPositionedInfoBean>(R.layout.item_etf_position_list, null
) {
    override fun convert(helper: BaseViewHolder?, bean: EtfPositionedInfoBean?) {
        if (helper == null || bean == null) return
        helper.setText(R.id.tvName, bean.name)
        helper.setText(R.id.tvPercent, mContext.getString(R.string.string_two_param,
            NumberFormatter.formatTwoDecimals(BigDecimalUtils.multiply2(bean.percent, "100")), "%"))
    }

}
