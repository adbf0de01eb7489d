/*
 * Wraps three hot-topic calls on the SecurityRetrofit singleton and returns each as an rx
 * Observable with no scheduler set, so the caller chooses threads and subscribes.
 */
package com.bs.trade.quotation.model

import com.bs.trade.network.api.SecurityRetrofit
import com.bs.trade.quotation.model.bean.HotTopicDetailBean
import com.bs.trade.quotation.model.bean.HotTopicListBean
import rx.Observable

class HotTopicModel {

    /**
     * 获取热门话题列表
     */
    fun getHotTopicList(): Observable<HotTopicListBean> {
        return SecurityRetrofit.getInstance()
                .hotSpotList
    }

    /**
     * 获取热门话题详情
     * @param stockCode     股票代码
     */
    fun getHotTopicDetail(stockCode: String): Observable<HotTopicDetailBean> {
        return SecurityRetrofit.getInstance()
                .getHotSpotDetail(stockCode)
    }

    /**
     * 请求点赞/踩
     * @param stockCode     股票代码
     * @param voteType      点赞类型
     */
    fun voteHotTopic(stockCode: String, voteType: Int): Observable<String> {
        return SecurityRetrofit.getInstance()
                .hotSpotVote(stockCode, voteType)
    }
}
