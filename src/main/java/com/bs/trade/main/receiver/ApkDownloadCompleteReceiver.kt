/*
 * Installs a downloaded APK once the system download manager reports that a download has finished.
 */
package com.bs.trade.main.receiver

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.tellabex.common.utils.ApkDownloadHelper
import com.tellabex.common.utils.PrefsUtil

class ApkDownloadCompleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (TextUtils.equals(intent.action, DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // Reads the download id saved under "APK_DOWNLOAD_ID" in "common_info", defaulting to
            // -1 when nothing was stored, and passes it on regardless of which download completed.
            val downloadId = PrefsUtil.get(context, "APK_DOWNLOAD_ID", Long::class.java, -1L, "common_info") as Long
            ApkDownloadHelper.installApk(context, downloadId)
        }
    }
}
