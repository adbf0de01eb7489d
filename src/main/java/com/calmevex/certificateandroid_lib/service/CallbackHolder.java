/*
 * Runs one eID authentication. send stores the request and a callback, then starts GDCAEIDActivity
 * with the request's values as extras. When a card result comes back through eidCallback, it gets
 * the app id, is turned into JSON and posted by a GDCAEidAsyncTask, and that reply, or a failure
 * message, goes to the handler under EID_APPLY_AUTH_KEY. The instance is held statically, so other
 * code can reach eidCallback through getInstance while the activity runs.
 */
package com.calmevex.certificateandroid_lib.service;

import android.content.Context;
import android.content.Intent;

import com.calmevex.certificateandroid_lib.activity.GDCAEIDActivity;
import com.calmevex.certificateandroid_lib.asynctask.GDCAEidAsyncTask;
import com.calmevex.certificateandroid_lib.callback.GDCACallbackKey;
import com.calmevex.certificateandroid_lib.callback.GDCAIAsyncTaskCallBack;
import com.calmevex.certificateandroid_lib.callback.GDCAICallbackHandler;
import com.calmevex.certificateandroid_lib.pojo.GDCAEntityEID;
import com.calmevex.certificateandroid_lib.request.EidAuthRequest;
import com.calmevex.certificateandroid_lib.utils.AppConfig;
import com.calmevex.certificateandroid_lib.utils.GDCAJsonUtils;

/**
 * <br>eID 认证：打开 GDCAEIDActivity 读卡签名，读到的结果经 eidCallback 交回，再提交服务端，
 * 应答以 EID_APPLY_AUTH_KEY 回调</br>
 */
public class CallbackHolder {

    public interface EidCallback {
        void onEidResult(GDCAEntityEID eid);
    }

    /**
     * Only one flow is held at a time; create replaces it, so starting a second flow drops the
     * first flow's handler.
     */
    private static CallbackHolder instance;

    public EidAuthRequest request;
    public EidCallback eidCallback;
    private GDCAICallbackHandler mCallback;

    private CallbackHolder(GDCAICallbackHandler callback) {
        mCallback = callback;
    }

    /** 新的认证流程：替换之前的回调 */
    public static synchronized CallbackHolder create(GDCAICallbackHandler callback) {
        instance = new CallbackHolder(callback);
        return instance;
    }

    /** 当前流程；没有时以 callback 新建 */
    public static synchronized CallbackHolder getInstance(GDCAICallbackHandler callback) {
        // The handler argument is used only when no instance exists yet; an existing instance
        // keeps its own handler and the argument is ignored.
        if (instance == null) {
            instance = new CallbackHolder(callback);
        }
        return instance;
    }

    public void send(final Context context, EidAuthRequest request, String param) {
        this.request = request;
        // Set before startActivity, so the callback is already in place by the time the activity
        // can return a result.
        eidCallback = new EidCallback() {
            @Override
            public void onEidResult(GDCAEntityEID eid) {
                // appId is filled in here from AppConfig, so whoever builds the eid does not need
                // to set it.
                eid.setAppId(AppConfig.appId);
                GDCAEidAsyncTask task = new GDCAEidAsyncTask(context, true, null);
                task.setCallBack(new GDCAIAsyncTaskCallBack() {
                    @Override
                    public void work(Object result) {
                        // With no handler, the reply is dropped.
                        if (mCallback != null) {
                            mCallback.callBack(GDCACallbackKey.EID_APPLY_AUTH_KEY,
                                    result != null ? result : PdfSender.failure("网络错误"));
                        }
                    }
                });
                task.execute(GDCAJsonUtils.toJson(eid));
            }
        };
        Intent intent = new Intent(context, GDCAEIDActivity.class);
        intent.putExtra("sn", request.getSn());
        intent.putExtra("smsCode", request.getSmsCode());
        intent.putExtra("eidAuthInfo", request.getAuthInfo());
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
