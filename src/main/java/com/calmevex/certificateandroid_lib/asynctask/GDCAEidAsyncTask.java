/*
 * Performs an eID authentication request in the background and hands the reply string to the
 * callback. The first execute parameter must be the JSON request body. It is posted through
 * ServiceFactory's ApiClient with JSON headers.
 */
package com.calmevex.certificateandroid_lib.asynctask;

import android.content.Context;

import com.calmevex.certificateandroid_lib.utils.ApiClient;
import com.calmevex.certificateandroid_lib.utils.ServiceFactory;

import java.util.HashMap;

public class GDCAEidAsyncTask extends GDCABaseAsyncTask {

    public GDCAEidAsyncTask(Context context, boolean isAllowInto, String loadingText) {
        super(context, isAllowInto, loadingText);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        String requestBody = (String) params[0];
        String responseBody = null;
        // The flag is cleared inside the loop, so at most one request is sent. A false flag at
        // start yields null without any call.
        while (mAllowInto) {
            ApiClient apiClient = ServiceFactory.getApiClient(mContext);
            HashMap<String, String> headers= new HashMap<>();
            headers.put("Accept", "application/json");
            headers.put("Content-type", "application/json");
            responseBody = apiClient.eidAuth(headers, requestBody);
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
