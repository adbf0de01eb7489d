/*
 * Subclasses call createRetrofit with their own client and base URL. The resulting Retrofit parses
 * JSON with Jackson and can return RxJava Observables.
 */
package com.tellabex.common.net;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Base of the API wrappers: builds their Retrofit with Jackson and RxJava support.
 */
public class BaseService {

    protected Retrofit createRetrofit(OkHttpClient client, String baseUrl) {
        // Unknown JSON fields are skipped instead of failing, so extra fields in an answer do not
        // break parsing.
        ObjectMapper mapper = new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Retrofit rejects a base URL with a path that does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
