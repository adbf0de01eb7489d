/*
 * Retrofit GET for the config list, sending the release key as a query parameter.
 */
package com.bs.trade.config.net;

import com.bs.trade.config.bean.AppConfigResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ConfigApi {
    @GET("/security/app/config/list")
    Observable<AppConfigResult> fetchAppConfigList(@Query("releaseKey") String key);
}
