/*
 * Fallback RxJava subscriber that passes each value to onSuccess and ignores completion. On error
 * it logs the throwable, reports it under code -300 when the application has a current activity to
 * use as context, and always posts it to the crash reporter.
 */
package com.bs.trade.main;

import com.tellabex.common.utils.LogUtils;
import com.bs.trade.main.helper.ErrorReporter;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscriber;

public class ErrorSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.logError(e, e.getMessage());
        if (BaseApplication.getApp().getCurrentActivity() != null) {
            ErrorReporter.reportError(BaseApplication.getApp().getCurrentActivity(), e.getClass().getName(), "-300", e.getMessage());
        }
        CrashReport.postCatchedException(e);
    }

    @Override
    public void onNext(T o) {
        onSuccess(o);
    }

    /** The value, for subclasses that only need the result. */
    public void onSuccess(T result) {
    }

}
