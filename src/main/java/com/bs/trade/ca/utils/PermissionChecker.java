/*
 * Checks the camera and microphone runtime permissions, requests only the ones still missing, and
 * reads the answers back. A caller runs checkAndRequest and, when it returns true, passes the
 * grantResults from its result callback to isGranted. On a refusal, showPermissionDenied opens a
 * dialog whose button runs the listener given to the constructor.
 */
package com.bs.trade.ca.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of the KYC screens (camera and microphone). Requests use request code 0.
 */
public class PermissionChecker {
    /**
     * The usual set for checkAndRequest; only entries not yet granted are requested, in this
     * array's order.
     */
    public static final String[] requiredPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public static final int REQUEST_CODE = 0;

    /**
     * Used only to build the dialog; checkAndRequest works on the activity passed to it instead.
     */
    private final Activity mActivity;
    private final DialogInterface.OnClickListener mOnDenied;

    public PermissionChecker(Activity activity, DialogInterface.OnClickListener onDenied) {
        mActivity = activity;
        mOnDenied = onDenied;
    }

    /**
     * Requests the permissions not yet granted.
     *
     * @return true if a request was made (the answer comes to onRequestPermissionsResult), false if
     * all are already granted
     */
    public boolean checkAndRequest(Activity activity, String[] permissions) {
        // Keeps input order; an empty permissions array leaves this empty, so the method returns
        // false without a request.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return false;
        }
        // The answer arrives later in the activity's onRequestPermissionsResult with REQUEST_CODE
        // 0, which is how it is told apart from other requests.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return true;
    }

    /**
     * True only if no entry is refused; an empty array, which Android can deliver when the request
     * is interrupted, also gives true.
     */
    public boolean isGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void showPermissionDenied() {
        // Not cancelable, so back presses and outside taps leave it open and the user closes it
        // through the button that runs mOnDenied.
        new AlertDialog.Builder(mActivity)
                .setMessage("需要相机和麦克风权限才能完成身份认证")
                .setCancelable(false)
                .setPositiveButton("确定", mOnDenied)
                .show();
    }
}
