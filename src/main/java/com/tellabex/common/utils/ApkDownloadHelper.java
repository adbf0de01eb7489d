/*
 * Looks up a DownloadManager entry by id. Only for a successful download does it build an install
 * intent for the file and start the package installer in a new task with read access granted.
 */
package com.tellabex.common.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

/**
 * Installs an APK that DownloadManager has finished downloading.
 */
public class ApkDownloadHelper {

    /**
     * Opens the package installer for the download with the given id; does nothing when the id
     * is unknown or the download did not succeed.
     */
    public static void installApk(Context context, long downloadId) {
        // An id of -1 is rejected without querying.
        if (downloadId == -1L) return;
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) return;
        Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) return;
        String localUri;
        try {
            // No row means the id is unknown. Returning inside try still closes the cursor in the
            // finally block.
            if (!cursor.moveToFirst()) return;
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (status != DownloadManager.STATUS_SUCCESSFUL) return;
            // The local URI is read while the cursor is open, though it is used only below Android
            // 7.
            localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
        } finally {
            cursor.close();
        }
        // From Android 7 the installer reads the download manager's content uri; older installers need the file uri.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? dm.getUriForDownloadedFile(downloadId)
                : (localUri != null ? Uri.parse(localUri) : null);
        // Nothing is launched when there is no URI, for example a pre-Android-7 download without a
        // local URI.
        if (uri == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a non-activity context, and the read grant lets the
        // installer open a content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
