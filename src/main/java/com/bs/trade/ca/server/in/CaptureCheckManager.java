/*
 * Throttled face check on camera preview frames. processFrame is fed every frame, converts at most
 * one per interval to an upright bitmap with FaceFrames, and posts a message to the handler set by
 * setHandler. A capture stores the bitmap for takeFrame and clears mStarted, so later frames are
 * ignored until start, which also discards any old frame.
 */
package com.bs.trade.ca.server.in;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.SystemClock;

import com.bs.trade.ca.view.CameraView;
import com.bs.trade.ca.utils.CameraUtils;
import android.media.FaceDetector;

/**
 * Face capture check on preview frames: at most one frame every 300 ms is examined; a frame with a
 * large enough face is kept (takeFrame) and reported with message 113, otherwise message 114 tells
 * the user to move the face into the frame. Checking stops after a capture until start is called
 * again.
 */
public class CaptureCheckManager {
    public static final int MSG_CAPTURED = 113;
    public static final int MSG_PROMPT = 114;
    private static final long INTERVAL_MS = 300;

    private final Context mContext;
    private Handler mHandler;
    private volatile boolean mStarted;
    private long mLastCheck;
    private Bitmap mFrame;

    public CaptureCheckManager(Context context) {
        mContext = context;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        mFrame = null;
        mStarted = true;
    }

    public void stop() {
        mStarted = false;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /** The captured frame, handed over once; null if none. */
    public Bitmap takeFrame() {
        Bitmap frame = mFrame;
        mFrame = null;
        return frame;
    }

    public void processFrame(byte[] data, CameraView cameraView) {
        long now = SystemClock.elapsedRealtime();
        // Without a handler, the frame is skipped without using up the interval. For frames at 0,
        // 100 and 310 ms, those at 0 and 310 are checked.
        if (!mStarted || mHandler == null || now - mLastCheck < INTERVAL_MS) {
            return;
        }
        // The check time is recorded before the size test, so a frame without a preview size still
        // uses up the interval.
        mLastCheck = now;
        Camera.Size size = cameraView.getPreviewSize();
        if (size == null) {
            return;
        }
        // The rotation is computed for display rotation 0, so the bitmap is upright only when the
        // screen is in its natural orientation.
        int rotation = CameraUtils.getJpegRotation(cameraView.getCameraId(), 0);
        Bitmap bitmap = FaceFrames.toBitmap(data, size.width, size.height, rotation);
        // For a 480-pixel-wide picture, the size test below needs the eyes at least 80 pixels
        // apart. A face with 60 gets the second prompt, and no face gets the first.
        FaceDetector.Face face = FaceFrames.findFace(bitmap);
        // the eyes must span at least a sixth of the picture width, so the face fills the frame
        if (face != null && face.eyesDistance() * 6 >= bitmap.getWidth()) {
            mFrame = bitmap;
            // Stopping here keeps the stored frame from being replaced by a later capture before
            // takeFrame reads it.
            mStarted = false;
            mHandler.obtainMessage(MSG_CAPTURED, "拍摄成功").sendToTarget();
        } else {
            mHandler.obtainMessage(MSG_PROMPT, face == null ? "请将脸移入框内" : "请靠近一些").sendToTarget();
        }
    }
}
