/*
 * Declares two form-encoded POST calls to the mini-app server: a stock's score details and a paged
 * list of investment-bank views. Paths resolve against the base URL set in MiniappRetrofit, and no
 * request is sent until the returned Observable is subscribed.
 */
package com.bs.trade.miniapp.net;

import com.bs.trade.main.bean.BaseResponse;
import com.bs.trade.mine.model.bean.GradeDetail;
import com.bs.trade.mine.model.bean.InvestmentBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface StockService {

    /**
     * 打分详情
     */
    @FormUrlEncoded
    @POST("wx/api/v1.0/sc/getStockDetail")
    Observable<BaseResponse<GradeDetail>> getStockDetail(@Field("stockCode") String stockCode);

    /**
     * 投行观点列表
     */
    @FormUrlEncoded
    @POST("wx/api/v1.0/sc/getInvestmentBankLists")
    Observable<BaseResponse<InvestmentBody>> getInvestmentBanks(@Field("stockCode") String stockCode,
                                                         @Field("pageSize") int pageSize,
                                                         @Field("pageNum") int pageNum);

}
