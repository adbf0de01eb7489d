/*
 * Builds file paths under a bluestone folder at the root of external storage and writes bitmaps
 * there as PNG on a background thread. The share-shot, image and video directory getters end with
 * a separator, so a file name can be appended directly; getLogDir does not. saveBitmap returns
 * before the write finishes and reports failures only through printed stack traces.
 */
package com.tellabex.common.helper;

import android.graphics.Bitmap;
import android.os.Environment;

import com.tellabex.common.utils.IoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageHelper {

    private static String getStorageRoot() {
        // Example: with external storage at /storage/emulated/0, this yields
        // /storage/emulated/0/bluestone/.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "bluestone" + File.separator;
    }

    public static String getLogDir() {
        return getStorageRoot() + "bluestone_log";
    }

    public static String getLogZipPath() {
        return getStorageRoot() + "log.zip";
    }

    public static String getShareShotDir() {
        return getStorageRoot() + "share_shot" + File.separator;
    }

    public static String getPdfPath(String pdfName) {
        return getStorageRoot() + "pdf" + File.separator + pdfName;
    }

    /**
     * The id is appended directly as the file name; for example, id 42 gives .../bluestone/img/42,
     * with no extension.
     */
    public static String getImagePath(String propertyCenterId) {
        return getImageDir() + propertyCenterId;
    }

    public static String getImageDir() {
        return getStorageRoot() + "img" + File.separator;
    }

    public static String getVideoPath(String propertyCenterId) {
        return getVideoDir() + propertyCenterId;
    }

    public static String getVideoDir() {
        return getStorageRoot() + "video" + File.separator;
    }

    public static void saveBitmap(final Bitmap bitmap, final String dir, final String fileName) {
        // When external storage is not mounted, the call does nothing and reports nothing.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileOutputStream fos = null;
                            try {
                                File fileDir = new File(dir);
                                if (!fileDir.exists()) {
                                    // mkdirs creates every missing level, including the
                                    // bluestone root.
                                    fileDir.mkdirs();
                                }
                                // Plain concatenation, so dir must end with a separator, as the
                                // directory getters here that end in one do.
                                File file = new File(dir + fileName);
                                if (!file.exists()) {
                                    file.createNewFile();
                                }
                                fos = new FileOutputStream(file);
                                // PNG is lossless, so the encoder ignores the quality value 100.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.flush();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // Closes the stream whether the write succeeded or threw.
                                IoUtils.closeQuietly(fos);
                            }
                        }
                    }
            ).start();
        }
    }
}
