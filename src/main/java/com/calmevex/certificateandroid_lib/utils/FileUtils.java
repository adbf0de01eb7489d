/*
 * Deletes a file or a whole directory tree depth first, so children are removed before their
 * parent.
 */
package com.calmevex.certificateandroid_lib.utils;

import java.io.File;

/**
 * <br>文件工具</br>
 */
public class FileUtils {

    /**
     * 删除文件或目录（含其内容）；不存在视为成功
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        // null for a plain file, which goes straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!deleteRecursively(child)) {
                    // Stops at the first child that cannot be deleted and leaves the remaining
                    // entries in place.
                    return false;
                }
            }
        }
        return file.delete();
    }
}
