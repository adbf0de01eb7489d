/*
 * Shows a camera preview on this surface once two things hold, in either order: startPreview was
 * called and the surface exists. Both startPreview and surfaceCreated check the other's flag and
 * then call openAndPreview, which opens the chosen camera, picks a preview size, and starts
 * feeding frames to the stored callback. surfaceDestroyed and releaseCamera free the camera, but
 * mWantPreview stays set, so a recreated surface restarts the preview by itself.
 */
package com.bs.trade.ca.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bs.trade.ca.utils.CameraUtils;

import java.io.IOException;

/**
 * Camera preview surface for the face screens. Opens the camera set by setFirstCameraId (falls back
 * to camera 0), delivers preview frames (NV21) to the preview callback, and can freeze the picture.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Camera index asked for; openAndPreview falls back to 0 unless it is below
     * Camera.getNumberOfCameras().
     */
    private int mFirstCameraId = 0;
    /**
     * Index actually opened, set by openAndPreview and returned by getCameraId.
     */
    private int mCameraId = 0;
    /**
     * When true, the display size drives the preview size choice and setScreenSize is ignored.
     */
    private boolean mFullScreen = true;
    private int mScreenWidth;
    private int mScreenHeight;
    private Camera mCamera;
    private Camera.PreviewCallback mPreviewCallback;
    /**
     * True between surfaceCreated and surfaceDestroyed; setPreviewDisplay needs a live surface.
     */
    private boolean mSurfaceReady;
    /**
     * Never cleared, so after surfaceDestroyed a new surface reopens the camera.
     */
    private boolean mWantPreview;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setFirstCameraId(int cameraId) {
        mFirstCameraId = cameraId;
    }

    public void setFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
    }

    /** Wanted preview size in portrait pixels (width, height). */
    public void setScreenSize(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        mPreviewCallback = callback;
        // An open camera gets the new callback at once; otherwise openAndPreview installs it
        // later.
        if (mCamera != null) {
            mCamera.setPreviewCallback(callback);
        }
    }

    public void startPreview() {
        mWantPreview = true;
        // Before the surface exists only the wish is recorded, and surfaceCreated finishes the
        // start.
        if (mSurfaceReady) {
            openAndPreview();
        }
    }

    /** Stops frames and keeps the last picture on screen. */
    public void freezePreview() {
        // The camera stays open, so getPreviewSize still works and releaseCamera is still needed;
        // startPreview won't restart it, because openAndPreview returns while mCamera is set.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
        }
    }

    public Camera.Size getPreviewSize() {
        return mCamera == null ? null : mCamera.getParameters().getPreviewSize();
    }

    public int getCameraId() {
        return mCameraId;
    }

    private void openAndPreview() {
        // A call while a camera is open does nothing, so a fresh start needs releaseCamera first.
        if (mCamera != null || !CameraUtils.hasCamera(getContext())) {
            return;
        }
        try {
            // Example: first id 1 on a device with one camera gives 1 < 1 false, so camera 0
            // opens.
            mCameraId = mFirstCameraId < Camera.getNumberOfCameras() ? mFirstCameraId : 0;
            mCamera = Camera.open(mCameraId);
            if (mCamera == null) {
                return;
            }
            Camera.Parameters params = mCamera.getParameters();
            // A zero width or height from setScreenSize also falls back to the display size.
            int w = mFullScreen || mScreenWidth == 0 ? getResources().getDisplayMetrics().widthPixels : mScreenWidth;
            int h = mFullScreen || mScreenHeight == 0 ? getResources().getDisplayMetrics().heightPixels : mScreenHeight;
            // the sensor is landscape, the screen portrait
            Camera.Size size = CameraUtils.getOptimalSize(params.getSupportedPreviewSizes(), h, w);
            // Height and width are passed swapped to match the sensor's landscape axes, e.g. a
            // 1080x1920 portrait screen asks for 1920x1080; when getOptimalSize gives null the
            // camera keeps its default preview size.
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
                mCamera.setParameters(params);
            }
            mCamera.setDisplayOrientation(CameraUtils.getDisplayOrientation(0, mCameraId));
            mCamera.setPreviewDisplay(getHolder());
            mCamera.setPreviewCallback(mPreviewCallback);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Any failure while opening or configuring, such as the camera being in use elsewhere,
            // releases what was opened so a later call can try again.
            releaseCamera();
        }
    }

    /**
     * Does nothing when no camera is open; the callback is cleared before release so no frame
     * reaches it after the camera is freed.
     */
    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mWantPreview) {
            openAndPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stops before the surface goes away; mWantPreview stays true, so the next
        // surfaceCreated reopens it.
        mSurfaceReady = false;
        releaseCamera();
    }
}
