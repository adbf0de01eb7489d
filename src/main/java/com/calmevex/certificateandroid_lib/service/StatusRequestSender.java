/*
 * Starts a business-status async task and forwards its result to the handler under
 * CHECK_BUS_STATUS_KEY. The task's callback runs once per send. A null result means no response
 * arrived, and it is replaced by the failure message from PdfSender.failure, so the handler always
 * receives a value.
 */
package com.calmevex.certificateandroid_lib.service;

import android.content.Context;

import com.calmevex.certificateandroid_lib.asynctask.GDCACheckBusStatusAsyncTask;
import com.calmevex.certificateandroid_lib.callback.GDCACallbackKey;
import com.calmevex.certificateandroid_lib.callback.GDCAIAsyncTaskCallBack;
import com.calmevex.certificateandroid_lib.callback.GDCAICallbackHandler;
import com.calmevex.certificateandroid_lib.request.CheckStatusRequest;

/**
 * <br>发送业务状态查询，服务端应答原文以 CHECK_BUS_STATUS_KEY 回调（网络失败为失败消息）</br>
 */
public class StatusRequestSender {
    private final GDCAICallbackHandler mCallback;

    public StatusRequestSender(GDCAICallbackHandler callback) {
        mCallback = callback;
    }

    public void send(Context context, CheckStatusRequest request, String param) {
        GDCACheckBusStatusAsyncTask task = new GDCACheckBusStatusAsyncTask(context, true, null);
        task.setCallBack(new GDCAIAsyncTaskCallBack() {
            @Override
            public void work(Object result) {
                mCallback.callBack(GDCACallbackKey.CHECK_BUS_STATUS_KEY,
                        result != null ? result : PdfSender.failure("网络错误"));
            }
        });
        task.execute(param);
    }
}
