/*
 * Shows a camera preview on a SurfaceView and picks sizes for video recording. Surface callbacks
 * and window focus control the camera: surfaceCreated, or regaining focus, opens a camera and
 * configures it. Destroying the surface, losing focus or a camera-service death releases it.
 * configureCamera caches the preview size, then derives the video size, focus mode and rotations,
 * which the getters expose to a recorder. The static helpers choose a CamcorderProfile that best
 * fits a given size, and a supported camera video size near the preview size.
 */
package com.bs.trade.ca.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.bs.trade.ca.utils.CameraUtils;
import com.bs.trade.ca.utils.ScreenUtils;
import com.bs.trade.main.bean.VideoSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频录制的视图显示
 *
 */
public class VideoSurfaceView extends SurfaceView implements Camera.ErrorCallback, SurfaceHolder.Callback {

    /**
     * 根据分辨率获取视频录制类
     */
    public static CamcorderProfile getCamcorderProfile(int cameraId, int width, int height) {
        // Candidates are added from smallest to largest, and selectVideoSize keeps the first of
        // two equally close heights. For a height of 216 with no ratio match, QCIF (144) and CIF
        // (288) are both 72 away, and QCIF wins.
        List<VideoSize> list = new ArrayList<>();

        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QCIF)) {
            list.add(new VideoSize(176, 144, CamcorderProfile.QUALITY_QCIF));
        }
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_CIF)) {
            list.add(new VideoSize(352, 288, CamcorderProfile.QUALITY_CIF));
        }
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
            list.add(new VideoSize(720, 480, CamcorderProfile.QUALITY_480P));
        }
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
            list.add(new VideoSize(1280, 720, CamcorderProfile.QUALITY_720P));
        }
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P)) {
            // Height 1088 gives a ratio of about 1.765 rather than 1.778, which is still within
            // the 0.1 tolerance of a 16:9 target.
            list.add(new VideoSize(1920, 1088, CamcorderProfile.QUALITY_1080P));
        }

        // If the camera has none of these five profiles the list is empty, selectVideoSize returns
        // null and QUALITY_HIGH, which every camera provides, is used instead.
        VideoSize videoSize = selectVideoSize(list, width, height);
        int quality = videoSize != null ? videoSize.iCamcorderProfile : CamcorderProfile.QUALITY_HIGH;
        // The profile is read for cameraId, the camera that was checked above.
        CamcorderProfile camcorderProfile = CamcorderProfile.get(cameraId, quality);

        Log.i("VideoSurfaceView", "RecorderProfile Size:"
                + camcorderProfile.videoFrameWidth + " :"
                + camcorderProfile.videoFrameHeight + " :"
                + camcorderProfile.videoBitRate + " :"
                + camcorderProfile.videoFrameRate);

        return camcorderProfile;
    }

    /**
     * Keeps only choices whose ratio is within 0.1 of screen_width/screen_height, then takes the
     * one with the height closest to screen_height. If no choice matches the ratio, the closest
     * height alone decides. A null or empty list gives null. For 1280x720 the target is 1.778, so
     * 720P and 1080P qualify and 720P wins with a difference of 0. For 720x1280 the target is
     * 0.5625, nothing qualifies, and the fallback picks 1088 as nearest to 1280.
     */
    public static VideoSize selectVideoSize(List<VideoSize> choices, int screen_width, int screen_height) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) screen_width / screen_height;

        VideoSize optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        if (choices == null) {
            return null;
        }
        for (VideoSize choice : choices) {
            double ratio = (double) choice.width / choice.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            if (Math.abs(choice.height - screen_height) < minDiff) {
                optimalSize = choice;
                minDiff = Math.abs(choice.height - screen_height);
            }
        }
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (VideoSize choice : choices) {
                if (Math.abs(choice.height - screen_height) < minDiff) {
                    optimalSize = choice;
                    minDiff = Math.abs(choice.height - screen_height);
                }
            }
        }
        return optimalSize;
    }

    /**
     * Uses the camera's supported video sizes, or its preview sizes when getSupportedVideoSizes
     * gives null, and lets CameraUtils.getOptimalSize choose among them for width and height.
     * Gives null when the camera or its parameters are null.
     */
    public static Camera.Size chooseVideoSize(Camera camera, int width, int height) {
        Camera.Size bestSize = null;

        if (camera != null && camera.getParameters() != null) {


            List<Camera.Size> mSupportedPreviewSizes;

            if (camera.getParameters().getSupportedVideoSizes() != null) {
                mSupportedPreviewSizes = camera.getParameters().getSupportedVideoSizes();

            } else {
                Log.i("VideoSurfaceView", "====getSupportedVideoSizes null");
                mSupportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
            }

            bestSize = CameraUtils.getOptimalSize(mSupportedPreviewSizes, width, height);
            Log.i("VideoSurfaceView", "====Best Video Size w=" + bestSize.width + " h=" + bestSize.height);


        }
        return bestSize;

    }


    /**
     * Null whenever the camera is released; onWindowFocusChanged and surfaceCreated test for null
     * to decide whether to open it again.
     */
    private Camera camera;
    /**
     * Computed by the first configureCamera call and reused afterwards, so later setScreenSize
     * calls and reopened cameras keep this size.
     */
    private Camera.Size previewSize;
    /**
     * Recomputed on every configureCamera from the cached preview size; null until the camera is
     * first configured.
     */
    private Camera.Size videoSize;
    private Integer screenHeight;
    private Integer screenWidth;
    private SurfaceHolder surfaceHolder;
    /**
     * getCameraInstance sets it to the last front-facing index found; without a front camera it
     * keeps its previous value, 0 at first.
     */
    private int curOpenCameraId = 0;//打开前或后置摄像头的id

    /**
     * Both rotations are computed in configureCamera from the display rotation and
     * curOpenCameraId, and stay 0 until then.
     */
    private int jpegRotation = 0;

    private int displayOrientation = 0;

    public Camera.Size getVideoSize() {
        return videoSize;
    }


    /**
     * The view registers itself for its own surface callbacks, so the camera is opened only once a
     * surface exists.
     */
    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setZOrderOnTop(false);
        surfaceHolder = getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.i("VideoSurfaceView", "=CameraView onWindowFocusChanged=" + hasWindowFocus);
        // On regaining focus the camera is reopened through surfaceCreated only if it had been
        // released; losing focus always releases it.
        if (hasWindowFocus) {
            if (camera == null) {
                surfaceCreated(surfaceHolder);
            }

        } else {
            releaseCamera();
        }
    }

    /**
     * Restarts the preview on the new surface without reconfiguring the camera, so the cached
     * preview size is kept.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Log.i("VideoSurfaceView", "surfaceChanged");
        if (surfaceHolder.getSurface() == null) {
            return;
        }
        try {
            camera.stopPreview();
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            Log.e("VideoSurfaceView", "Error starting camera preview: " + e.getMessage());
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i("VideoSurfaceView", "surfaceCreated");
        if (!CameraUtils.hasCamera(getContext())) {
            Toast.makeText(getContext(), "摄像头不存在，请先安装！", Toast.LENGTH_SHORT).show();
            return;
        }
        // onWindowFocusChanged also calls this method directly, so an already open camera is
        // reused rather than opened twice.
        if (camera == null) {
            camera = getCameraInstance();
        }

        if (camera == null) {
            Toast.makeText(getContext(), "摄像头不可用！", Toast.LENGTH_SHORT).show();
            return;
        }

        // configureCamera runs before startPreview so that size, orientation and focus mode are in
        // place first. Any failure here, including a context that is not an Activity, is logged
        // and leaves the preview stopped.
        try {
            configureCamera();
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            Log.e("VideoSurfaceView", "Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("VideoSurfaceView", "surfaceDestroyed");
        releaseCamera();
    }

    @Override
    public void onError(int error, Camera camera) {
        // Only the camera-service-died error releases the camera; the next focus gain or surface
        // creation opens it again.
        if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
            Log.e("VideoSurfaceView", "Camera出错" + error);
            releaseCamera();
        }
    }

    /**
     * Scans every camera, opens the last front-facing one, and returns null when Camera.open
     * throws because the camera is busy or missing.
     */
    public Camera getCameraInstance() {

        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo;
            cameraInfo = new Camera.CameraInfo();
            for (int iCount = 0; iCount < numberOfCameras; iCount++) {
                Camera.getCameraInfo(iCount, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    curOpenCameraId = iCount;
                }
            }

            return Camera.open(curOpenCameraId);
        } catch (Exception e) {
            Log.e("VideoSurfaceView", " 摄像头不可用（正被占用或不存在): " + e.getMessage());
        }
        return null;
    }

    /**
     * Preview size and focus mode only go into cParams, which takes effect in the final
     * setParameters call after setDisplayOrientation.
     */
    private void configureCamera() {
        if (camera != null) {
            Camera.Parameters cParams = camera.getParameters();

            if (previewSize == null) {
                // A size given through setScreenSize takes precedence; the display size is read
                // only when either value is missing.
                if (screenHeight == null || screenWidth == null) {
                    screenHeight = ScreenUtils.getScreenSize(getContext()).y;
                    screenWidth = ScreenUtils.getScreenSize(getContext()).x;
                }

                previewSize = CameraUtils.getOptimalSize(cParams.getSupportedPreviewSizes(),
                        screenHeight, screenWidth);

            }

            cParams.setPreviewSize(previewSize.width, previewSize.height);

            videoSize = VideoSurfaceView.chooseVideoSize(camera, previewSize.width, previewSize.height);

            List<String> modes = cParams.getSupportedFocusModes();
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                cParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                Log.i("VideoSurfaceView", "设置自动聚焦");
            }
            // The display rotation is read from this cast, so the view must live in an Activity.
            Activity source = (Activity) this.getContext();
            displayOrientation = CameraUtils.getDisplayOrientation(CameraUtils.getDisplayRotation(source), curOpenCameraId);
            jpegRotation = CameraUtils.getJpegRotation(curOpenCameraId, CameraUtils.getDisplayRotation(source));
            Log.i("VideoSurfaceView", "iDisplayOrientation:" + displayOrientation);
            Log.i("VideoSurfaceView", "JpegRotation:" + jpegRotation);
            camera.setDisplayOrientation(displayOrientation);
            camera.setParameters(cParams);
            Log.i("VideoSurfaceView", "width:" + previewSize.width + " height:" + previewSize.height);

        }
    }

    /**
     * Does nothing once released, so the several release paths can overlap; setting camera to null
     * allows a later reopen.
     */
    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.lock();//Prevent other processes from using camera
            camera.release();
            camera = null;
        }
    }


    /**
     * Unlike releaseCamera, this keeps the camera open and held by this view.
     */
    public void lockCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.lock();
        }
    }

    /**
     * Has an effect only before the first configureCamera, because previewSize is cached after
     * that.
     */
    public void setScreenSize(Integer mScreenWidth, Integer mScreenHeight) {

        this.screenHeight = mScreenHeight;
        this.screenWidth = mScreenWidth;
    }


    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public int getCurOpenCameraId() {
        return curOpenCameraId;
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public Camera getCamera() {
        return camera;
    }

    public int getiDisplayOrientation() {
        return displayOrientation;
    }

    public int getJpegRotation() {
        return jpegRotation;
    }
}
