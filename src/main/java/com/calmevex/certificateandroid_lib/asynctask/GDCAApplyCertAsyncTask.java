/*
 * Sends a certificate application request off the main thread and passes the server's reply to the
 * callback. The first execute parameter must be the JSON request body as a String. It is posted
 * through ServiceFactory's ApiClient with JSON Accept and Content-type headers.
 */
package com.calmevex.certificateandroid_lib.asynctask;

import android.content.Context;

import com.calmevex.certificateandroid_lib.utils.ApiClient;
import com.calmevex.certificateandroid_lib.utils.ServiceFactory;

import java.util.HashMap;

public class GDCAApplyCertAsyncTask extends GDCABaseAsyncTask {

    public GDCAApplyCertAsyncTask(Context context, boolean isAllowInto, String loadingText) {
        super(context, isAllowInto, loadingText);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        String requestBody = (String) params[0];
        String responseBody = null;
        // The body runs at most once because the flag is cleared after the call. A task built with
        // the flag false sends nothing and returns null.
        while (mAllowInto) {
            ApiClient apiClient = ServiceFactory.getApiClient(mContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            headers.put("Content-type", "application/json");
            responseBody = apiClient.applyCert(headers, requestBody);
            mAllowInto = false;
        }
        return responseBody;
    }

    @Override
    protected void onPostExecute(Object result) {
        if(callback != null){
            callback.work(result);
        }
        super.onPostExecute(result);
    }

}
