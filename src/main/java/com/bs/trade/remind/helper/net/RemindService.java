package com.bs.trade.remind.helper.net;

import com.bs.trade.main.bean.BaseResponse;
import com.bs.trade.remind.model.bean.RemindStatusBean;
import com.bs.trade.remind.model.bean.StockRemindBean;
import com.bs.trade.remind.model.bean.StockRemindListBean;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 股价提醒接口（securityUrl）。
 */
public interface RemindService {

    /** 我的提醒列表 */
    @GET("/security/remind/list")
    Observable<BaseResponse<StockRemindListBean>> fetchRemindList();

    /** 取消某只股票的全部提醒，body: assetId */
    @POST("/security/remind/delete")
    Observable<BaseResponse<Object>> deleteRemind(@Body RequestBody body);

    /** 某只股票的提醒设置，body: assetId */
    @POST("/security/remind/detail")
    Observable<BaseResponse<StockRemindBean>> fetchStockRemind(@Body RequestBody body);

    /** 保存提醒设置，body: assetId, frequency, items */
    @POST("/security/remind/save")
    Observable<BaseResponse<Object>> saveStockRemind(@Body RequestBody body);

    /** 是否已设置提醒，body: assetId */
    @POST("/security/remind/status")
    Observable<BaseResponse<RemindStatusBean>> fetchRemindStatus(@Body RequestBody body);
}
