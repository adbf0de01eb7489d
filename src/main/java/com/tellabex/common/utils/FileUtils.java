/*
 * Opens a FileOutputStream only after checking that the path is not a directory and that its
 * parent directories exist.
 */
package com.tellabex.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Opens a stream to write file, creating its missing parent directories.
     */
    public static FileOutputStream openOutputStream(File file) throws IOException {
        if (file.exists()) {
            if (file.isDirectory()) throw new IOException("File '" + file + "' exists but is a directory");
        } else {
            File parent = file.getParentFile();
            // mkdirs returns false when the directory already exists, so isDirectory is checked
            // before failing. The stream then truncates any existing file.
            if (parent != null && !parent.mkdirs() && !parent.isDirectory()) {
                throw new IOException("Directory '" + parent + "' could not be created");
            }
        }
        return new FileOutputStream(file);
    }
}
