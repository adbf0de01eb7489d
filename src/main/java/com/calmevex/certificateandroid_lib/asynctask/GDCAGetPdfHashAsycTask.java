/*
 * Asks the server for a PDF hash in the background and delivers the reply string to the callback.
 * The caller passes the JSON request body as the first execute parameter. It is sent through
 * ServiceFactory's ApiClient with JSON headers.
 */
package com.calmevex.certificateandroid_lib.asynctask;

import android.content.Context;

import com.calmevex.certificateandroid_lib.utils.ApiClient;
import com.calmevex.certificateandroid_lib.utils.ServiceFactory;

import java.util.HashMap;

public class GDCAGetPdfHashAsycTask extends GDCABaseAsyncTask {

    public GDCAGetPdfHashAsycTask(Context context, boolean isAllowInto, String loadingText) {
        super(context, isAllowInto, loadingText);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        String requestBody = (String) params[0];
        String responseBody = null;
        // Only one request is ever made, because the flag is cleared afterward. With the flag
        // false from the start, the result is null.
        while (mAllowInto) {
            ApiClient apiClient = ServiceFactory.getApiClient(mContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            headers.put("Content-type", "application/json");
            responseBody = apiClient.getPdfHash(headers, requestBody);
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
