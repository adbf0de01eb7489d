/*
 * Binds ETF article rows: the title, the remark shown as source, the start time as month-day
 * hour:minute, and a thumbnail loaded from imgUrl, with ic_default_square as the default image.
 */
package com.bs.trade.quotation.view.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.tellabex.common.utils.DateUtils
import com.tellabex.common.utils.imageloader.ImageLoaderManager
import com.bs.trade.R
import com.bs.trade.main.model.bean.Ad
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Created with no initial list; rows are supplied later.
 */
class UnderstandEtfAdapter : LoadMoreBaseAdapter<Ad>(R.layout.item_understand_etf, null) {

    override fun convert(helper: BaseViewHolder?, ad: Ad?) {
        // Both arguments are nullable, so a missing holder or ad leaves the row as it was.
        if (helper == null || ad == null) return
        helper.setText(R.id.tvTitle, ad.title)
            .setText(R.id.tvSource, ad.remark)
            .setText(R.id.tvPublishTime,
                DateUtils.formatTime(ad.startTime, "MM-dd HH:mm"))

        // With no image URL the placeholder is shown, so a recycled view does not keep
        // whatever it showed before.
        if (!TextUtils.isEmpty(ad.imgUrl)) {
            ImageLoaderManager.loadWithContext(
                ad.imgUrl, R.drawable.ic_default_square,
                helper.getView<ImageView>(R.id.ivImg)
            )
        } else {
            helper.setImageResource(R.id.ivImg, R.drawable.ic_default_square)
        }
    }
}
