/*
 * Builds a Uri for a file. On Android N and later it uses FileProvider with authority appName +
 * ".fileprovider", which must match a provider declared in the manifest; before that it returns a
 * plain file Uri. A null context or file gives Uri.EMPTY.
 */
package com.tellabex.common.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUriUtils {
    public static Uri getFileUri(Context context, File file, String appName) {
        Uri fileUri = Uri.EMPTY;
        if (context == null || file == null) {
            return fileUri;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = appName + ".fileprovider";
            fileUri = FileProvider.getUriForFile(context, authority, file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }
}
