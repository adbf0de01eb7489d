/*
 * Renders hot-topic viewpoint rows with title, author and time exactly as given, without
 * formatting. Unlike the other adapters here, convert takes non-null arguments and has no null
 * guard.
 */
package com.bs.trade.quotation.view.adapter

import com.bs.trade.R
import com.bs.trade.quotation.model.bean.HotTopicDescBean
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HotTopicViewpointAdapter : LoadMoreBaseAdapter<HotTopicDescBean.ViewpointItemsBean>(R.layout.item_hot_topic_view_point_layout,ArrayList()){
    override fun convert(helper: BaseViewHolder, item: HotTopicDescBean.ViewpointItemsBean) {
        helper.setText(R.id.item_point_title_tv,item.title)
        helper.setText(R.id.item_point_source_tv,item.author)
        helper.setText(R.id.item_point_time_tv,item.title_time)
    }

}
