/*
 * Base for one-shot background requests: a subclass supplies doInBackground, and while the work
 * runs a blocking loading dialog may be shown. onPostExecute runs on the main thread and dismisses
 * the dialog; a subclass that overrides it should call super so the dialog does not stay open.
 */
package com.calmevex.certificateandroid_lib.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.calmevex.certificateandroid_lib.callback.GDCAIAsyncTaskCallBack;

/**
 * <br>GDCA 网络任务基类：后台执行一次请求，执行期间显示加载框，结果交给 callback</br>
 */
public abstract class GDCABaseAsyncTask extends AsyncTask<Object, Object, Object> {
    protected Context mContext;
    /** 为 true 时才发出请求，发出一次后置为 false */
    protected boolean mAllowInto;
    protected GDCAIAsyncTaskCallBack callback;
    private final String mLoadingText;
    private ProgressDialog mDialog;

    public GDCABaseAsyncTask(Context context, boolean isAllowInto, String loadingText) {
        mContext = context;
        mAllowInto = isAllowInto;
        mLoadingText = loadingText;
    }

    public void setCallBack(GDCAIAsyncTaskCallBack callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A dialog needs a live Activity window, so nothing is shown for an application context,
        // an Activity that is finishing, or empty loading text.
        if (!TextUtils.isEmpty(mLoadingText) && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            // The dialog is indeterminate and not cancelable, so the user cannot dismiss it while
            // the request runs.
            mDialog = ProgressDialog.show(mContext, null, mLoadingText, true, false);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // mDialog stays null when no dialog was shown, so this check also covers that case.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
