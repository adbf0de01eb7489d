/*
 * Supplies RxJava 1 transformers for network calls. ioToMainTransformer subscribes on the IO
 * scheduler and delivers on the main thread. handleResponseTransformer unwraps a BaseResponse into
 * its body or an ApiException, and responseTransformer applies the two in that order.
 * RetryWithDelay has the shape of a retryWhen handler: it retries connection failures and timeouts
 * after exponentially growing delays.
 */
package com.bs.trade.main.helper;

import com.tellabex.common.net.ApiException;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.main.BaseApplication;
import com.bs.trade.main.bean.BaseResponse;
import com.bs.trade.main.bean.DialogInfo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxHelper {

    public static <T> Observable.Transformer<T, T> ioToMainTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    public static <T> Observable.Transformer<BaseResponse<T>, T> handleResponseTransformer() {
        return new Observable.Transformer<BaseResponse<T>, T>() {

            @Override
            public Observable<T> call(Observable<BaseResponse<T>> observable) {
                // Observing on the main thread before flatMap lets showDialogInfo open its dialog
                // on the UI thread.
                return observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<BaseResponse<T>, Observable<T>>() {
                        @Override
                        public Observable<T> call(BaseResponse<T> tBaseResponse) {
                            // Dialog info is shown before the success check, so a failed response
                            // can display its dialog and then error with ApiException(errno,
                            // message).
                            showDialogInfo(tBaseResponse.dialogInfo);
                            if (tBaseResponse.isSuccess()) {
                                return Observable.just(tBaseResponse.body);
                            } else {
                                int errorCode = tBaseResponse.errno;
                                return Observable.error(new ApiException(errorCode, tBaseResponse.message));
                            }
                        }
                    });
            }
        };
    }

    public static void showDialogInfo(DialogInfo dialogInfo) {
        if (dialogInfo != null) {
            DialogHelper.showInfoDialog(BaseApplication.getApp().getCurrentActivity(), dialogInfo);
        }
    }


    public static <T> Observable.Transformer<BaseResponse<T>, T> responseTransformer() {
        return new Observable.Transformer<BaseResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseResponse<T>> observable) {
                // The first compose moves the subscription to IO; the second re-observes on the
                // main thread before unwrapping, which keeps the dialog on the UI thread.
                return observable
                    .compose(RxHelper.<BaseResponse<T>>ioToMainTransformer())
                    .compose(RxHelper.<T>handleResponseTransformer());
            }
        };
    }

    /**
     * retryCount belongs to the instance: it counts every error handled and is never reset. One
     * instance should therefore serve one retry chain, because reusing it across subscriptions
     * carries the count over.
     */
    public static class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

        /**
         * 最大重试次数
         */
        private int maxRetries = 3;
        /**
         * 当前已经重试次数
         */
        private int retryCount;
        /**
         * 重试等待的基础时间（秒）
         */
        private int baseDelaySeconds = 1;

        @Override
        public Observable<?> call(Observable<? extends Throwable> attempts) {
            return retryOnError(attempts);
        }

        public Observable<?> retryOnError(Observable<? extends Throwable> attempts) {
            return attempts.flatMap(new Func1<Throwable, Observable<?>>() {
                @Override
                public Observable<?> call(Throwable throwable) {
                    return handleError(throwable);
                }

                public Observable<?> handleError(Throwable throwable) {
                    // A ConnectException may retry while the shared count stays within maxRetries
                    // (3), and a SocketTimeoutException only while it stays within 1; any other
                    // error ends the chain at once. For example, a timeout after two connection
                    // retries reaches count 3, which exceeds 1, so it fails.
                    if (throwable instanceof ConnectException) {
                        return scheduleRetry(maxRetries, throwable);
                    } else if (throwable instanceof SocketTimeoutException) {
                        return scheduleRetry(1, throwable);
                    }
                    return Observable.error(throwable);
                }
            });

        }

        /**
         * @param maxAttempts 指定重试次数
         * @param throwable   Error
         */
        private Observable<?> scheduleRetry(int maxAttempts, Throwable throwable) {
            // The delay doubles with each attempt: with a base of 1 second, counts 1, 2 and 3 wait
            // 1s, 2s and 4s. The timer's emission triggers the resubscription, and once the count
            // exceeds maxAttempts the original error is emitted.
            retryCount++;
            if (retryCount <= maxAttempts) {
                long delay = (long) (baseDelaySeconds * (long) Math.pow(2, retryCount - 1));
                LogUtils.d("retry after " + delay + " seconds, retry count " + retryCount);
                return Observable.timer(delay,
                    TimeUnit.SECONDS);
            }

            // Max retries hit. Just pass the error along.
            return Observable.error(throwable);
        }
    }
}
