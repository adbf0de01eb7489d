/*
 * View callbacks for a hot topic page: the detail load reports success, empty or error, while the
 * description and vote calls report only success.
 */
package com.bs.trade.quotation.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.quotation.model.bean.HotTopicDescBean
import com.bs.trade.quotation.model.bean.HotTopicDetailBean

interface HotTopicDetailView: LoadingView {

    fun onHotTopicDetailSuccess(hotTopicDetailBean: HotTopicDetailBean)

    fun onHotTopicDetailEmpty()

    fun onHotTopicDetailError()

    fun onHotDescSuccess(hotTopicDescBean: HotTopicDescBean)

    fun onHotSpotVoteSuccess()
}
