/*
 * Acts as an Rx map step that reduces a response to its list of applied IPO entries.
 */
package com.bs.trade.ipo.model

import com.bs.trade.ipo.model.bean.AppliedIpoBean
import com.bs.trade.ipo.model.bean.AppliedIpoInfo
import rx.functions.Func1

object AppliedIpoExtractor : Func1<AppliedIpoInfo, List<AppliedIpoBean>> {
    override fun call(data: AppliedIpoInfo?): List<AppliedIpoBean> {

        return extractData(data)
    }


    fun extractData(info: AppliedIpoInfo?): List<AppliedIpoBean> {
        // A null response or a null data field both yield a new empty list.
        return info?.data ?: ArrayList()
    }
}
