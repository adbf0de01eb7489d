/*
 * View callbacks for a hot topic list load, reporting success with the list bean, an empty result
 * or an error.
 */
package com.bs.trade.quotation.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.quotation.model.bean.HotTopicListBean

interface HotSpotListView: LoadingView {

    fun onHotSpotListSuccess(hotTopicListBean: HotTopicListBean)

    fun onHotSpotListEmpty()

    fun onHotSpotListError()
}
