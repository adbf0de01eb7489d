/*
 * Writes a single file or a whole directory tree into a new zip archive. zip opens the output
 * stream, then either copies one file under its last path segment or hands the directory to
 * addFileToZip. addFileToZip recurses through subfolders and names each entry by its path with the
 * parent directory's prefix cut off. zip returns true after closing the archive and false after
 * printing any exception.
 */
package com.tellabex.common.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * 文件拷贝到压缩包
     */
    public static boolean zip(String fileFolderPath, String targetZipFilePath) {
        File fileOrDirectory = new File(fileFolderPath);
        ZipOutputStream zipOutputStream = null;
        try {
            zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(targetZipFilePath)));

            // 单个文件
            if (!fileOrDirectory.isDirectory()) {
                int BUFFER_SIZE = 2048;
                byte[] buffer = new byte[BUFFER_SIZE];
                FileInputStream fi = new FileInputStream(fileFolderPath);
                BufferedInputStream fib = new BufferedInputStream(fi, BUFFER_SIZE);
                // The single-file entry is named by the last segment after '/', so the archive
                // holds no folder path.
                zipOutputStream.putNextEntry(new ZipEntry(getFileName(fileFolderPath)));
                int size;
                while ((size = fib.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    zipOutputStream.write(buffer, 0, size);
                }
                fib.close();
            } else {
                // 多个文件递归
                int prefixDir = fileOrDirectory.getParent().length();
                // prefixDir is the length of the directory's parent path, so entries keep the
                // directory's own name: zipping /data/logs stores /data/logs/a.txt as
                // "/logs/a.txt", with the leading separator kept.
                addFileToZip(zipOutputStream, fileOrDirectory, prefixDir);
            }
            // Closing the zip stream finishes the last entry and writes the archive's central
            // directory; without it the file is not a valid zip.
            zipOutputStream.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void addFileToZip(ZipOutputStream zipOutputStream, File folder,
                                     int expDirPathLength) throws IOException {
        // Files and folders are visited in the order listFiles returns them; each file gets its
        // own entry, and empty folders produce none.
        File[] list = folder.listFiles();
        for (File f : list) {
            if (!f.isDirectory()) {
                final int BUFFER_SIZE = 2048;
                byte[] buffer = new byte[BUFFER_SIZE];
                String filePath = f.getPath();
                String entryName = filePath.substring(expDirPathLength);
                FileInputStream fi = new FileInputStream(filePath);
                BufferedInputStream fib = new BufferedInputStream(fi, BUFFER_SIZE);
                zipOutputStream.putNextEntry(new ZipEntry(entryName));
                int size;
                while ((size = fib.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    zipOutputStream.write(buffer, 0, size);
                }
                fib.close();
            } else {
                addFileToZip(zipOutputStream, f, expDirPathLength);
            }
        }
    }

    /**
     * Splits on '/' and returns the last piece: "dir/a.txt" gives "a.txt", and "dir/" gives "dir"
     * because trailing empty pieces are dropped. A path of only slashes splits to an empty array
     * and gives the empty string.
     */
    public static String getFileName(String fullPathName) {
        String[] folderArray = fullPathName.split("/");
        if (folderArray.length == 0) return "";
        return folderArray[folderArray.length - 1];
    }
}
