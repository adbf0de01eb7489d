/*
 * Puts one string into a JSONObject, logging a JSONException instead of throwing it, and returns
 * the same object so calls can chain.
 */
package com.qiniu.format;

import com.tellabex.common.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static JSONObject putString(JSONObject json, String key, String content) {
        try {
            json.put(key, content);
        } catch (JSONException e) {
            LogUtils.error(e, e.getMessage());
        }
        return json;
    }
}
