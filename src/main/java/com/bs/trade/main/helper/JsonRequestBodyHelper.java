/*
 * Wraps a JSONObject's string form in an OkHttp request body typed as UTF-8 JSON, and passes null
 * through as null.
 */
package com.bs.trade.main.helper;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonRequestBodyHelper {

    public static RequestBody toJsonRequestBody(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObj.toString());
    }
}
