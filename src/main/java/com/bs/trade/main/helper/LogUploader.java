/*
 * Uploads the local log files when the server asks for them, and fetches log rotation settings.
 * uploadLogs checks for a logged-in user with a stock account and then asks the server for a flag.
 * Only flag 1 leads to uploadLogFile, which zips the log directory on an IO thread and uploads the
 * archive under a name built from the account, the current time and the app version. All failures
 * end in ErrorSubscriber.
 */
package com.bs.trade.main.helper;

import android.text.TextUtils;

import com.tellabex.common.helper.StorageHelper;
import com.tellabex.common.utils.LogConfigStore;
import com.tellabex.common.utils.ZipUtils;
import com.bs.trade.barite.net.BariteApi;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.LogConfigBean;
import com.bs.trade.main.bean.UploadLogFlagApiBean;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LogUploader {

    public static void uploadLogs() {
        String stockAccount = AccountHelper.getStockAccount();
        // Without a login or an account number, nothing is requested.
        if (!AccountHelper.isLoggedIn() || TextUtils.isEmpty(stockAccount)) {
            return;
        }
        BariteApi.getInstance().getUploadLogFlag(stockAccount).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<UploadLogFlagApiBean>() {
                    @Override
                    public void onSuccess(UploadLogFlagApiBean result) {
                        // Any flag other than 1 means no upload.
                        if (result.getFlag() == 1) {
                            uploadLogFile();
                        }
                    }
                });
    }

    private static void uploadLogFile() {
        // just("") only starts the chain, so the zip runs on the IO scheduler instead of the
        // caller's thread.
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return ZipUtils.zip(StorageHelper.getLogDir(), StorageHelper
                        .getLogZipPath());
            }

        }).observeOn(AndroidSchedulers.mainThread()).flatMap(new Func1<Boolean, Observable<?>>() {
            @Override
            public Observable<?> call(Boolean aBoolean) {
                // A failed zip returns an empty observable, so the chain completes without
                // uploading.
                if (aBoolean) {
                    // compressed successfully, upload the log archive
                    File uploadFile = new File(StorageHelper.getLogZipPath());
                    String appVersion = "5.4.400";
                    // Dots become underscores so the version can be joined into the
                    // underscore-separated name.
                    appVersion = appVersion.replace(".", "_");
                    // The name has the form user/log/<account>_<millis>_<version>_android. The
                    // millisecond timestamp keeps repeated uploads for one account apart.
                    String targetFileName = "user/log/" + AccountHelper.getStockAccount() + "_" + System.currentTimeMillis
                            () + "_" +
                            appVersion + "_android";
                    return BariteApi.getInstance().uploadLogFile(uploadFile, targetFileName);
                }
                return Observable.empty();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<Object>());
    }

    /**
     * Stores the server's file count and file size in the shared LogConfigStore. With no observeOn
     * here, onSuccess runs on whatever thread getLogConfig emits on.
     */
    public static void fetchLogConfig() {
        BariteApi.getInstance().getLogConfig().subscribe(new ErrorSubscriber<LogConfigBean>() {

            @Override
            public void onSuccess(LogConfigBean result) {
                LogConfigStore instance = LogConfigStore.getInstance();
                instance.setFileNumber(result.getFile_number());
                instance.setFileSize(result.getFile_size());
            }
        });
    }
}
