/*
 * Retrofit interface for the account server. Its single GET returns the CA whitelist wrapped in
 * BaseResponse.
 */
package com.bs.trade.a.a;

import com.bs.trade.main.bean.BaseResponse;
import com.bs.trade.trade.model.bean.CaWhitelistBean;

import retrofit2.http.GET;

import rx.Observable;

public interface AccountService {

    /**
     * CA白名单查询接口
     */
    @GET("/account/ca/isWhitelist")
    Observable<BaseResponse<CaWhitelistBean>> fetchCaWhitelist();

}
