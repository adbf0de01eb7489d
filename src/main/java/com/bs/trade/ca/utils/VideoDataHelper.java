/*
 * Loads the whole file into memory in 8 KB chunks and returns it as a single Base64 line; a null
 * path, a directory or any read error gives null.
 */
package com.bs.trade.ca.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the recorded video file as Base64 text for the upload; null when there is no readable file.
 */
public class VideoDataHelper {

    public static String encode(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at end of file, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // NO_WRAP keeps the text on one line; Base64 grows data by 4/3, so a 3 MB video
            // becomes a 4 MB string while both copies are in memory.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }
}
