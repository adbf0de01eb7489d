/*
 * Declares the one Retrofit call that streams a file from a full URL or from one relative to the
 * base URL.
 */
package com.tellabex.common.net.download;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DownloadApi {

    @Streaming
    @GET
    Observable<ResponseBody> fetchFile(@Url String url);
}
