/*
 * FaceDetectManager calls detectionOk on the main thread with true on pass and false on failure.
 */
package com.bs.trade.ca.server.callback;

/**
 * Result of the liveness check.
 */
public interface DetectionCallback {
    void detectionOk(boolean isSuccess);
}
