/*
 * Gives the reminder list screen two network calls: fetching every subscribed stock reminder and
 * deleting the reminder for one asset. Both go through the shared RemindRetrofit service and
 * RxHelper's response transformer, and return an Observable the caller must subscribe to for the
 * request to be handled.
 */
package com.bs.trade.remind.model

import com.tellabex.common.utils.JsonUtils
import com.bs.trade.main.BaseModel
import com.bs.trade.main.helper.JsonRequestBodyHelper
import com.bs.trade.main.helper.RxHelper
import com.bs.trade.remind.helper.net.RemindRetrofit
import com.bs.trade.remind.model.bean.StockRemindListBean
import org.json.JSONObject
import rx.Observable

class RemindListModel : BaseModel() {
    /**
     * The list comes from the shared RemindRetrofit singleton, with the common RxHelper processing
     * applied before subscribers see it.
     */
    fun getRemindList() : Observable<StockRemindListBean> {
        return RemindRetrofit.SINGLETON.service
                .fetchRemindList()
                .compose(RxHelper.responseTransformer<StockRemindListBean>())
    }

    /**
     * Posts a one-field JSON body keyed by assetId; assetId may be null and is handed to
     * JsonUtils.put as is. The result is typed Any because the response body is not read here.
     */
    fun deleteRemind(assetId : String?) : Observable<Any> {
        val json = JSONObject()
        JsonUtils.put(json, "assetId", assetId)

        return RemindRetrofit.SINGLETON.service
                .deleteRemind(JsonRequestBodyHelper.toJsonRequestBody(json))
                .compose(RxHelper.responseTransformer())
    }

}
