/*
 * Receives download progress: bytes read so far, the total length and whether the download has
 * finished.
 */
package com.tellabex.common.net.download;

public interface ProgressListener {
    void onProgress(long currentSize,long totalSize,boolean isFinished);
}
