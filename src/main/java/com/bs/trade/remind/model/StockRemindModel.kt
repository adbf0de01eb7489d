/*
 * Handles the network calls for one stock's reminders: load its settings, save edited settings and
 * read its subscription status. Each call builds a small JSON body keyed by assetId, wraps it with
 * JsonRequestBodyHelper, sends it through the remind service and applies
 * RxHelper.responseTransformer before handing the Observable back. Being an object, it is a single
 * shared instance whose service reference is resolved lazily on first use and then reused by all
 * three calls.
 */
package com.bs.trade.remind.model

import com.tellabex.common.utils.JsonUtils
import com.bs.trade.main.BaseModel
import com.bs.trade.main.helper.JsonRequestBodyHelper
import com.bs.trade.main.helper.RxHelper
import com.bs.trade.remind.helper.net.RemindRetrofit
import com.bs.trade.remind.helper.net.RemindService
import com.bs.trade.remind.model.bean.RemindStatusBean
import com.bs.trade.remind.model.bean.StockRemindBean
import org.json.JSONObject
import rx.Observable

object StockRemindModel : BaseModel() {
    /**
     * Resolved on first access, so loading the object alone does not touch the RemindRetrofit
     * singleton.
     */
    private val service : RemindService by lazy {
        RemindRetrofit.SINGLETON.service
    }

    fun fetchStockRemind(assetId : String) : Observable<StockRemindBean> {
        val json = JSONObject()
        // assetId is non-null here, so plain JSONObject.put is used.
        json.put("assetId", assetId)

        return service
            .fetchStockRemind(JsonRequestBodyHelper.toJsonRequestBody(json))
            .compose(RxHelper.responseTransformer<StockRemindBean>())
    }

    /**
     * A null bean passes null for assetId, frequency and items to JsonUtils.put.
     */
    fun saveStockRemind(bean : StockRemindBean?) : Observable<Any> {
        val json = JSONObject()
        JsonUtils.put(json, "assetId", bean?.assetId)
        JsonUtils.put(json, "frequency", bean?.frequency)
        // items is written to JSON text and parsed back into a JSONArray so it nests as an array
        // rather than a string; null items stay null.
        JsonUtils.put(json, "items", bean?.items?.let { org.json.JSONArray(JsonUtils.toJson(it)) })

        return service
            .saveStockRemind(JsonRequestBodyHelper.toJsonRequestBody(json))
            .compose(RxHelper.responseTransformer())
    }

    fun fetchRemindStatus(assetId : String) : Observable<RemindStatusBean> {
        val json = JSONObject()
        json.put("assetId", assetId)

        return service
            .fetchRemindStatus(JsonRequestBodyHelper.toJsonRequestBody(json))
            .compose(RxHelper.responseTransformer<RemindStatusBean>())
    }
}
