/*
 * Runs a signing-authority check against the server in the background and delivers the response to
 * the callback. The JSON request body is read from the first execute parameter. It is sent through
 * ServiceFactory's ApiClient with JSON Accept and Content-type headers.
 */
package com.calmevex.certificateandroid_lib.asynctask;

import android.content.Context;

import com.calmevex.certificateandroid_lib.utils.ApiClient;
import com.calmevex.certificateandroid_lib.utils.ServiceFactory;

import java.util.HashMap;

public class GDCACheckSignAuthAsycTask extends GDCABaseAsyncTask {

    public GDCACheckSignAuthAsycTask(Context context, boolean isAllowInto, String loadingText) {
        super(context, isAllowInto, loadingText);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        String requestBody = (String) params[0];
        String responseBody = null;
        while (mAllowInto) {
            ApiClient apiClient = ServiceFactory.getApiClient(mContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            headers.put("Content-type", "application/json");
            responseBody = apiClient.checkSignAuth(headers, requestBody);
            mAllowInto = false;
        }
        return responseBody;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The callback gets exactly what doInBackground returned, which is null when no request
        // was made. It runs before the superclass handler.
        if(callback != null){
            callback.work(result);
        }
        super.onPostExecute(result);
    }

}
