/*
 * Posts a business-status check on a background thread and hands the reply string to the callback.
 * The caller supplies the JSON request body as the only execute parameter. The request goes
 * through the ApiClient from ServiceFactory with JSON headers.
 */
package com.calmevex.certificateandroid_lib.asynctask;

import android.content.Context;

import com.calmevex.certificateandroid_lib.utils.ApiClient;
import com.calmevex.certificateandroid_lib.utils.ServiceFactory;

import java.util.HashMap;

public class GDCACheckBusStatusAsyncTask extends GDCABaseAsyncTask {

    public GDCACheckBusStatusAsyncTask(Context context, boolean isAllowInto, String loadingText) {
        super(context, isAllowInto, loadingText);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        String requestBody = (String) params[0];
        String responseBody = null;
        // Clearing mAllowInto after the call makes this a single pass. If the task was created
        // with isAllowInto false, the server is never called and null is returned.
        while (mAllowInto) {
            ApiClient apiClient = ServiceFactory.getApiClient(mContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            headers.put("Content-type", "application/json");
            responseBody = apiClient.checkBusStatus(headers, requestBody);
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
