/*
 * Base RxJava subscriber for API calls that turns each error into a user-facing reaction before
 * handing it to subclass hooks. onNext forwards to onSuccess and onCompleted to onFinish. onError
 * logs the throwable, maps ApiException codes through ApiErrorMapper using the subclass's getTag,
 * and then reacts per code with a toast, a dialog, a logout, a trade re-login or an error report.
 * Unless a subclass's handleApiException claims the error, onError ends by calling onErrorHandled,
 * which runs onFailure and then onFinish, so onFinish follows both completion and failure. The
 * optional Context is needed for any dialog or re-login.
 */
package com.bs.trade.main;

import android.content.Context;
import android.os.Looper;

import com.tellabex.common.net.ApiException;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.R;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.ApiErrorMapper;
import com.bs.trade.main.helper.DialogHelper;
import com.bs.trade.main.helper.ErrorReporter;
import com.bs.trade.main.helper.LogoutHelper;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.helper.ToastUtil;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Subscriber;

public abstract class ApiSubscriber<T> extends Subscriber<T> {
    private Context context;
    /**
     * When true, only the default-branch report for API errors and the toast for unknown errors
     * are skipped; timeout and unknown-error reports still go out.
     */
    private boolean silent = false;//忽略错误
    /**
     * Run only after the re-login chain of the 1001 case completes; may be null, in which case
     * nothing runs.
     */
    private ApiSubscriber.Callback callback;

    public ApiSubscriber() {
        this(null, false);
    }

    public ApiSubscriber(boolean silent) {
        this(null, silent);
    }

    public ApiSubscriber(Context context) {
        this(context, false);
    }

    public ApiSubscriber(Context context, boolean silent) {
        this(context, silent, null);
    }

    public ApiSubscriber(Context context, ApiSubscriber.Callback callback) {
        this(context, false, callback);
    }

    /**
     * Every shorter constructor delegates here, defaulting context and callback to null and silent
     * to false.
     */
    public ApiSubscriber(Context context, boolean silent, ApiSubscriber.Callback callback) {
        this.context = context;
        this.silent = silent;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.logError(e, e.getMessage());

        if (e instanceof ApiException) {
            ApiException ex = (ApiException) e;
            // The switch runs on the code returned by ApiErrorMapper for this subclass's tag and
            // exception, not on ex.getCode() directly.
            int errorCode = ApiErrorMapper.mapApiErrorCode(getTag(), ex);
            switch (errorCode) {
                case 840:
                    ToastUtil.showToast(ex.getMessage());
                    break;

                // no handling for this code
                case 100080:
                    break;

                case 1000:
                    // The logout and the login tip happen only while a user is logged in; a repeat
                    // of this error after logout does nothing.
                    if (AccountHelper.isLoggedIn()) {
                        LogoutHelper.logoutUser(0);

                        // The dialog needs a Context and is shown only from the main thread, so an
                        // error delivered on another thread logs out without showing it.
                        if (context != null && Looper.myLooper() == Looper.getMainLooper()) {
                            DialogHelper.showLoginTipDialog(context, ex.getMessage());
                        }
                    }
                    break;

                case 1001:
                    // The trade token is cleared even when no re-login can start, that is when
                    // context is null or this is not the main thread.
                    AccountHelper.clearTradeToken();
                    if (context != null && Looper.myLooper() == Looper.getMainLooper()) {
                        TradeLoginHelper tradeLoginHelper = TradeLoginHelper.create(context);
                        // Chains two steps: requireLogin, then loginWithTradeToken from its
                        // onLoad; the callback runs only after both have finished.
                        tradeLoginHelper.requireLogin(new LoadCallback() {
                            @Override
                            public void onLoad() {
                                tradeLoginHelper.loginWithTradeToken(new LoadCallback() {
                                    @Override
                                    public void onLoad() {
                                        if (callback != null) {
                                            callback.run();
                                        }
                                    }
                                }, false);
                            }
                        });
                    }
                    break;

                case 1002:
                    DialogHelper.showRequestErrorDialog(context, e.getMessage());
                    break;

                case 1003:
                    ToastUtil.showToast(ex.getMessage());
                    break;

                default:
                    // A subclass returning true takes over: the report is skipped, and
                    // onErrorHandled still runs here through the early return instead of at the
                    // end.
                    if (handleApiException(ex, context)) {
                        onErrorHandled(e);
                        return;
                    }
                    if (!silent) {
                        // The report code is the numeric code when it is non-zero, otherwise the
                        // string error code; for example, code 500 reports "500", while code 0
                        // reports ex.getErrorCode().
                        ErrorReporter.reportError(context, ApiException.class.getName(), ex.getCode() == 0 ? ex.getErrorCode() : String.valueOf(ex.getCode()), ex.getMessage());
                    }
                    break;
            }
        } else if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
            // Timeouts and unresolved hosts are reported under the fixed code -100 whatever silent
            // is.
            ErrorReporter.reportError(context, e.getClass().getName(), "-100", e.getMessage());
        } else {
            //不知道错误类型
            if (!silent) {
                ToastUtil.showToastResId(R.string.server_error);
            }
            // Any other throwable is reported under -200 even when silent is set.
            ErrorReporter.reportError(context, e.getClass().getName(), "-200", e.getMessage());
        }
        onErrorHandled(e);
    }

    @Override
    public void onCompleted() {
        onFinish();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    /** The result, for subclasses that only need it. */
    public void onSuccess(T result) {
    }

    /**
     * Hook reached only from the default branch; codes with their own case never call it. Return
     * true to suppress the report.
     */
    public boolean handleApiException(ApiException e, Context c) {
        return false;
    }


    /**
     * Passed to ApiErrorMapper for every ApiException, so each subclass must supply one.
     */
    public abstract String getTag();

    /** Runs after every error, once it has been handled above. */
    public void onErrorHandled(Throwable e) {
        onFailure(e);
        onFinish();
    }

    /** The request failed. */
    public void onFailure(Throwable e) {
    }

    /** The request ended, with success or failure. */
    public void onFinish() {
    }

    /**
     * Invoked with no arguments once the trade re-login chain finishes.
     */
    public interface Callback {
        void run();
    }

}
