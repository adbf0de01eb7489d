/*
 * Builds a full-screen CameraView that asks for camera 1, lays a text strip over its bottom edge,
 * and acts as that view's preview callback. Each non-null frame goes with the CameraView to the
 * manager, so frames are dropped until setInnerCallBack is called. startPreview and stopPreview
 * pass through to the CameraView; stopPreview releases the camera instead of freezing it.
 */
package com.bs.trade.ca.view;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bs.trade.ca.server.in.FaceDetectManager;

/**
 * Liveness screen view: front camera preview with the current instruction on top. Preview frames
 * go to the manager set with setInnerCallBack.
 */
public class FaceDetectView extends FrameLayout implements Camera.PreviewCallback {
    private final CameraView mCameraView;
    private final TextView mPrompt;
    private FaceDetectManager mManager;

    public FaceDetectView(Context context) {
        super(context);
        mCameraView = new CameraView(context);
        // Camera 1 opens only when the device reports more than one camera; otherwise CameraView
        // uses camera 0.
        mCameraView.setFirstCameraId(1);
        mCameraView.setFullScreen(true);
        mCameraView.setPreviewCallback(this);
        addView(mCameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPrompt = new TextView(context);
        mPrompt.setTextColor(Color.WHITE);
        // Black with alpha 0x99, about 60% opaque, so the preview shows through behind the text.
        mPrompt.setBackgroundColor(0x99000000);
        mPrompt.setGravity(Gravity.CENTER);
        // Padding values are raw pixels, so the visible gap shrinks on denser screens.
        mPrompt.setPadding(24, 24, 24, 24);
        addView(mPrompt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setInnerCallBack(FaceDetectManager manager) {
        mManager = manager;
    }

    public CameraView getCameraView() {
        return mCameraView;
    }

    public void startPreview() {
        mCameraView.startPreview();
    }

    public void stopPreview() {
        mCameraView.releaseCamera();
    }

    public void setPrompt(String text) {
        mPrompt.setText(text);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The CameraView is passed along so the manager can read the preview size and camera id
        // that describe this frame's bytes.
        if (data != null && mManager != null) {
            mManager.processFrame(data, mCameraView);
        }
    }
}
