/*
 * Binds news items into a timeline list of rows showing a half-width title, the time of day and
 * the news id. A day header and a separator line are shown or hidden by flags each item carries.
 * Header margins are written back to the date view, so recycled rows take the current row's
 * spacing.
 */
package com.bs.trade.quotation.view.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.tellabex.common.utils.DateUtils
import com.tellabex.common.utils.DensityUtils
import com.tellabex.common.utils.ObjectConverter
import com.tellabex.common.utils.StringUtils
import com.bs.trade.R
import com.bs.trade.main.bean.News
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.Date

class NewsAdapter : LoadMoreBaseAdapter<News>(R.layout.item_live_recycler_view, ArrayList(), true) {

    override fun convert(baseViewHolder: BaseViewHolder, news: News) {
        val title = StringUtils.toHalfWidth(ObjectConverter.toStringSafe(news.title))
        val dateTemp = ObjectConverter.toStringSafe(news.date)
        val date: String
        val dateTitle = ObjectConverter.toStringSafe(news.dateTitle)
        // news.date must hold epoch milliseconds as digits; toLong throws on any other text, and
        // convert has no catch for it.
        val temp = dateTemp.toLong()
        date = DateUtils.format(Date(temp), "yyyy-MM-dd HH:mm")
        val newsId = ObjectConverter.toStringSafe(news.newsId)
        val tvDate = baseViewHolder.getView<TextView>(R.id.tvDate)
        val vLine = baseViewHolder.getView<View>(R.id.vLine)
        val layoutParams = tvDate.layoutParams as RelativeLayout.LayoutParams
        // A non-blank dateTitle shows a header with 17dp left, 8dp top and 19dp bottom margins; a
        // blank one hides it and zeroes margins left from an earlier binding.
        if (!StringUtils.isBlank(news.dateTitle)) {
            tvDate.visibility = View.VISIBLE
            tvDate.text = dateTitle
            layoutParams.setMargins(DensityUtils.dip2px(mContext, 17f), DensityUtils.dip2px(mContext, 8f), 0, DensityUtils.dip2px(mContext, 19f))
        } else {
            tvDate.visibility = View.GONE
            layoutParams.setMargins(0, 0, 0, 0)
        }
        // The separator is hidden only on the item flagged as the last of its day.
        vLine.visibility = if (!news.isCurrentDayLast) View.VISIBLE else View.GONE
        // Assigning the params back is what makes the changed margins take effect.
        tvDate.layoutParams = layoutParams
        // substring(11) keeps only the "HH:mm" part
        baseViewHolder.setText(R.id.tvNewsTitle, title)
                .setText(R.id.tvCreateTime, date.substring(11))
                .setText(R.id.tableEndline, newsId)
    }
}
