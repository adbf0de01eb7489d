/*
 * Static helpers for the Camera1 API: a camera feature check, a size pick by aspect ratio and then
 * height, and rotation math. The rotation methods combine the display rotation with the sensor
 * orientation and facing, which they read from Camera.getCameraInfo for the given id on each call.
 */
package com.bs.trade.ca.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * Camera helpers: size choice and the rotations between sensor, display and JPEG.
 */
public class CameraUtils {

    public static boolean hasCamera(Context context) {
        // FEATURE_CAMERA_ANY is present when the device has a front, back or external camera.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * The size whose aspect ratio is nearest to width/height, ties broken by the nearest height;
     * null for an empty list.
     */
    public static Camera.Size getOptimalSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        double target = (double) width / height;
        Camera.Size best = null;
        double bestRatioDiff = Double.MAX_VALUE;
        int bestHeightDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratioDiff = Math.abs((double) size.width / size.height - target);
            int heightDiff = Math.abs(size.height - height);
            // Ratios within 0.01 of the best count as equal, and then the height closer to the
            // request wins. For a 1280x720 request (1.778), 1920x1080 ties on ratio and 1280x720
            // wins on height, while 640x480 (1.333) loses on ratio.
            if (ratioDiff < bestRatioDiff - 0.01 || (Math.abs(ratioDiff - bestRatioDiff) <= 0.01 && heightDiff < bestHeightDiff)) {
                best = size;
                bestRatioDiff = ratioDiff;
                bestHeightDiff = heightDiff;
            }
        }
        return best;
    }

    /** The display rotation in degrees (0, 90, 180, 270). */
    public static int getDisplayRotation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** Preview rotation for Camera.setDisplayOrientation; the front camera preview is mirrored. */
    public static int getDisplayOrientation(int degrees, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // A front camera with orientation 270 on display rotation 0 gives (360 - 270 % 360) %
            // 360 = 90. Subtracting from 360 undoes the mirrored preview.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // A back camera with orientation 90 on display rotation 90 gives (90 - 90 + 360) % 360 =
        // 0.
        return (info.orientation - degrees + 360) % 360;
    }

    /** Rotation to store with a picture so it shows upright. */
    public static int getJpegRotation(int cameraId, int degrees) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // A front camera with orientation 270 at degrees 0 gives 270. A back camera with
        // orientation 90 at degrees 90 gives (90 + 90) % 360 = 180.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation - degrees + 360) % 360;
        }
        return (info.orientation + degrees) % 360;
    }
}
