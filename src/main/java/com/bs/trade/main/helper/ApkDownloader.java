/*
 * Queues an APK download through the system DownloadManager into the app's external Downloads
 * folder as "bs_trade_<version>.apk", titled with the app label and version. The returned id is
 * stored in PrefsUtil so a completion receiver can match the finished download.
 */
package com.bs.trade.main.helper;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.tellabex.common.utils.PrefsUtil;

/**
 * Downloads a new app version with the system DownloadManager. The download id is kept under
 * "APK_DOWNLOAD_ID", where ApkDownloadCompleteReceiver reads it to start the install.
 */
public class ApkDownloader {

    public static long download(Context context, String url, String version) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Returns -1 when the download service is unavailable, and nothing is stored in that case.
        if (manager == null) {
            return -1L;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");
        request.setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()) + " " + version);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "bs_trade_" + version + ".apk");
        long id = manager.enqueue(request);
        // Written after enqueue, so the stored id always refers to the most recently queued
        // request.
        PrefsUtil.put(context, "APK_DOWNLOAD_ID", id);
        return id;
    }
}
