/*
 * Runs a timed series of random head-movement tasks against preview frames. start resets the
 * counters and picks the first action, and processFrame checks at most one frame per 200 ms. Each
 * action compares later faces with the first face found after that action began. Prompts and the
 * result are posted to the main thread. finish stops frame processing and reports through
 * DetectionCallback.
 */
package com.bs.trade.ca.server.in;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bs.trade.ca.server.callback.DetectionCallback;
import com.bs.trade.ca.utils.CameraUtils;
import com.bs.trade.ca.view.CameraView;
import com.bs.trade.ca.view.FaceDetectView;

import java.util.Random;

/**
 * Liveness check: the user performs actionCount random head actions (move closer, move back, turn
 * left, turn right), each within actionTimeout seconds. Each action is measured against the face
 * position when the action began; difficulty scales how far the face must move. A timed-out action
 * is retried with a new one up to retryCount times in total; then the check fails.
 */
public class FaceDetectManager {
    /**
     * Prompt texts indexed by action: 0 closer, 1 farther, 2 and 3 the two head turns, matching
     * the cases in processFrame.
     */
    private static final String[] ACTIONS = {"请靠近屏幕", "请远离屏幕", "请向左转头", "请向右转头"};
    private static final long INTERVAL_MS = 200;

    private final FaceDetectView mView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Random mRandom = new Random();
    private DetectionCallback mCallback;
    private int mActionCount = 3;
    private int mActionTimeoutSec = 7;
    private int mRetryCount = 3;
    private int mDifficulty = 1;

    private volatile boolean mRunning;
    private int mDone;
    private int mFailures;
    private int mAction;
    private long mActionStart;
    private long mLastCheck;
    /**
     * Eye distance and face midpoint x at the start of the current action. An eye distance of 0
     * means the next face found sets both.
     */
    private float mBaseEyes;
    private float mBaseX;

    public FaceDetectManager(Context context, FaceDetectView view) {
        mView = view;
    }

    public void setActionCount(int count) {
        mActionCount = count;
    }

    public void setActionTimeout(int seconds) {
        mActionTimeoutSec = seconds;
    }

    public void setRetryCount(int count) {
        mRetryCount = count;
    }

    public void setDifficulty(int difficulty) {
        mDifficulty = difficulty;
    }

    public void setCallback(DetectionCallback callback) {
        mCallback = callback;
    }

    public void start() {
        mDone = 0;
        mFailures = 0;
        mRunning = true;
        nextAction();
        mView.startPreview();
    }

    public void stop() {
        mRunning = false;
        mView.stopPreview();
    }

    private void nextAction() {
        // The same action may be picked twice in a row. Each pick restarts the timer and clears
        // the baseline.
        mAction = mRandom.nextInt(ACTIONS.length);
        mActionStart = SystemClock.elapsedRealtime();
        mBaseEyes = 0;
        final String prompt = ACTIONS[mAction];
        // The prompt reaches the view through the main-thread handler, whichever thread calls
        // nextAction.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.setPrompt(prompt);
            }
        });
    }

    public void processFrame(byte[] data, CameraView cameraView) {
        long now = SystemClock.elapsedRealtime();
        if (!mRunning || now - mLastCheck < INTERVAL_MS) {
            return;
        }
        mLastCheck = now;
        // The timeout is checked before face detection, so an action during which no face is found
        // also times out. mFailures counts timeouts over the whole check, not per action: with 3
        // retries, the third timeout ends the check with false.
        if (now - mActionStart > mActionTimeoutSec * 1000L) {
            if (++mFailures >= mRetryCount) {
                finish(false);
            } else {
                nextAction();
            }
            return;
        }
        Camera.Size size = cameraView.getPreviewSize();
        if (size == null) {
            return;
        }
        Bitmap bitmap = FaceFrames.toBitmap(data, size.width, size.height,
                CameraUtils.getJpegRotation(cameraView.getCameraId(), 0));
        FaceDetector.Face face = FaceFrames.findFace(bitmap);
        if (face == null) {
            return;
        }
        android.graphics.PointF mid = new android.graphics.PointF();
        face.getMidPoint(mid);
        float eyes = face.eyesDistance();
        // The first face of an action only records the baseline. Measuring starts with the next
        // checked frame, at least 200 ms later.
        if (mBaseEyes == 0) {
            mBaseEyes = eyes;
            mBaseX = mid.x;
            return;
        }
        // With difficulty 1 the scale is 0.15. From a baseline eye distance of 100 px, closer
        // needs 115, farther needs 85, and a turn needs the midpoint to shift 30 px.
        float scale = 0.15f * mDifficulty;
        boolean done;
        switch (mAction) {
            case 0:
                done = eyes >= mBaseEyes * (1 + scale);
                break;
            case 1:
                done = eyes <= mBaseEyes * (1 - scale);
                break;
            case 2:
                // the front camera picture is mirrored
                done = mid.x - mBaseX >= mBaseEyes * 2 * scale;
                break;
            default:
                done = mBaseX - mid.x >= mBaseEyes * 2 * scale;
                break;
        }
        if (done) {
            // Passed actions count toward mActionCount. Failures are not reset here, so earlier
            // timeouts still count against the retry limit.
            if (++mDone >= mActionCount) {
                finish(true);
            } else {
                nextAction();
            }
        }
    }

    /**
     * mRunning is cleared at once, so no further frame changes the state. Stopping the preview and
     * calling the callback both happen on the main thread.
     */
    private void finish(final boolean success) {
        mRunning = false;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.stopPreview();
                if (mCallback != null) {
                    mCallback.detectionOk(success);
                }
            }
        });
    }
}
