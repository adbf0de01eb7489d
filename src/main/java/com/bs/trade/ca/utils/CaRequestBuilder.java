/*
 * Builds single-field JSON request bodies, typed application/json with UTF-8, for the upload
 * calls. A null picture or video becomes an empty string rather than a missing field.
 */
package com.bs.trade.ca.utils;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * JSON bodies of the KYC uploads: the face picture as Base64 ("image"), the video as its encoded
 * text ("video").
 */
public class CaRequestBuilder {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody buildCertRequest(byte[] picture) {
        // NO_WRAP keeps the Base64 text on one line, without the line breaks that DEFAULT would
        // insert.
        return body("image", picture == null ? "" : Base64.encodeToString(picture, Base64.NO_WRAP));
    }

    public static RequestBody build(String encodedVideo) {
        return body("video", encodedVideo == null ? "" : encodedVideo);
    }

    private static RequestBody body(String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // The keys are non-null constants, so this branch is not reached. The checked
            // exception is only rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return RequestBody.create(JSON, json.toString());
    }
}
