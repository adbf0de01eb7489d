/*
 * Runtime-permission helpers in two styles. The callback style uses Activity.requestPermissions
 * and a per-permission flag in default SharedPreferences. A permission is requested while its flag
 * is true, the flag turns false once it has been asked, and later attempts show a snackbar linking
 * to the app's settings, whose action sets the flag back to true. The Rx style chains an
 * explanatory dialog, RxPermissions.ensureEach and rationaleTransformer, then maps each Permission
 * result onto PermissionCallback. Below API 23 every permission counts as granted.
 */
package com.tellabex.common.helper;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.tellabex.common.R;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class PermissionHelper {

    /**
     * Request code 101 is the one handlePermissionRequest maps back to the storage check.
     */
    public static void requestStoragePermission(Activity activity, View decorView) {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requestPermissionsList(activity, decorView, permissions, 101);
    }

    /**
     * Re-checks the live grant state for the given request code rather than any grant results. It
     * shows the settings snackbar for permissions still missing and returns true only when none
     * are missing.
     */
    public static boolean handlePermissionRequest(Activity activity, View decorView, int requestCode, String[] permissions) {
        ArrayList<String> needRequest = new ArrayList<>();
        switch (requestCode) {
            // Code 100 checks every permission passed in, while 101 and 102 ignore the array and
            // check only storage or only camera.
            case 100:
                for (String permission : permissions) {
                    if (!isGranted(activity, permission)) {
                        needRequest.add(permission);
                    }
                }
                break;
            case 101:
                if (!isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    needRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case 102:
                if (!isGranted(activity, Manifest.permission.CAMERA)) {
                    needRequest.add(Manifest.permission.CAMERA);
                }
                break;
            // Unknown codes leave needRequest empty, so the method returns true.
            default:
                break;
        }
        if (needRequest.size() > 0) {
            showDeniedSnackbar(activity, decorView, needRequest, true);
            return false;
        }
        return true;
    }

    /**
     * Splits the missing permissions by their preference flag. Example: storage is missing and has
     * never been asked, so its flag defaults to true; it is requested and its flag is set false. A
     * second call while it is still missing finds the flag false and shows the snackbar instead.
     * Granted permissions land in neither list, so nothing happens for them.
     */
    private static void requestPermissionsList(Activity activity, View decorView, ArrayList<String> permissions, int requestCode) {
        ArrayList<String> canRequest = filterNeedRequest(activity, permissions);
        ArrayList<String> needAlerted = filterNeedRationale(activity, permissions);
        if (canRequest.size() > 0) {
            // requestPermissions exists only from API 23. Below that, isGranted already reports
            // true, so canRequest would be empty anyway.
            if (Build.VERSION.SDK_INT > 22) {
                activity.requestPermissions(canRequest.toArray(new String[canRequest.size()]), requestCode);
            }
            // Flags are cleared right after asking, whatever the user answers. Each permission is
            // therefore requested through this path at most once, until the snackbar action resets
            // it.
            for (String s : canRequest) {
                markDenied(activity, s);
            }
        } else if (needAlerted.size() > 0){
            showDeniedSnackbar(activity, decorView, needAlerted, false);
        }
    }

    /**
     * The action opens this app's system details page and sets each listed flag back to true, so
     * the next requestPermissionsList call asks the system again.
     */
    public static void showDeniedSnackbar(final Activity activity, final View decorView, final ArrayList<String> permissions, boolean canRetry) {
        String message = activity.getString(R.string.fail_get_perm);
        Snackbar.make(decorView, message, Snackbar.LENGTH_LONG)
                .setAction(R.string.go_setting, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到系统设置权限页面
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivity(intent);
                        for (String s : permissions) {
                            markGranted(activity, s);
                        }
                    }
                })
                .show();
    }

    /**
     * Missing permissions whose flag is still true, meaning not yet asked through this helper.
     */
    private static ArrayList<String> filterNeedRequest(Activity activity, ArrayList<String> permissions) {
        ArrayList<String> needRequest = new ArrayList<>();
        for (String s : permissions) {
            if (!isGranted(activity, s) && isRequestAllowed(activity, s)) {
                needRequest.add(s);
            }
        }
        return needRequest;
    }

    /**
     * The complement among missing permissions: flag false, so each has already been asked once.
     */
    private static ArrayList<String> filterNeedRationale(Activity activity, ArrayList<String> permissions) {
        ArrayList<String> needRequest = new ArrayList<>();
        for (String s : permissions) {
            if (!isGranted(activity, s) && !isRequestAllowed(activity, s)) {
                needRequest.add(s);
            }
        }
        return needRequest;
    }

    public static boolean isGranted(Activity activity, String permission) {
        // Before API 23 permissions are granted at install time, so the runtime check is skipped
        // and true is returned.
        boolean result = Build.VERSION.SDK_INT <= 22 || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        return result;
    }

    /**
     * Flags live in the app's default SharedPreferences, keyed by the permission string, and share
     * that file with any other default-preference keys.
     */
    private static synchronized SharedPreferences getPrefs(Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private static boolean isRequestAllowed(Activity activity, String permission) {
        // An absent key defaults to true, so a permission never asked counts as requestable.
        return getPrefs(activity).getBoolean(permission, true);
    }

    /**
     * apply() writes asynchronously, but the in-memory value is updated at once, so a following
     * isRequestAllowed already sees false.
     */
    private static void markDenied(Activity activity, String permission) {
        getPrefs(activity).edit().putBoolean(permission, false).apply();
    }

    private static void markGranted(Activity activity, String permission) {
        getPrefs(activity).edit().putBoolean(permission, true).apply();
    }

    /**
     * Returns an Observable that emits false at once when the permission is already granted, or
     * shows a dialog when subscribed. OK emits true, and Cancel or dismissing emits an error. The
     * callers use any emission only as the trigger for ensureEach, so its value is never read.
     */
    public static Observable<Boolean> requestWithDialog(final Activity activity, final String message, final String permission) {
        if (ActivityCompat.checkSelfPermission(activity,
                permission) != PackageManager.PERMISSION_GRANTED) {
            // The dialog is built inside OnSubscribe, so it appears only on subscription, once for
            // each subscriber.
            return Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    showDialog(subscriber);
                }

                public void showDialog(final Subscriber<? super Boolean> subscriber) {
                    new AlertDialog.Builder(activity)
                            .setMessage(message)
                            .setPositiveButton(R.string.btn_ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            subscriber.onNext(true);
                                        }
                                    })
                            .setNegativeButton(R.string.btn_cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // This error reaches the subscribers' onError, which
                                            // report onDenied without ever requesting the
                                            // permission.
                                            subscriber.onError(new Throwable("cancel by user"));
                                        }
                                    })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    subscriber.onError(new Throwable("cancel by user"));
                                }
                            })
                            .show();
                }
            });
        } else {
            // When the permission is already granted, the dialog is skipped but an item is still
            // emitted, so ensureEach runs and yields a granted Permission.
            return Observable.just(false);
        }
    }

    /**
     * Passes every Permission downstream unchanged. For one that is denied with no rationale to
     * show, the system will not prompt again, so this adds a dialog offering the app's settings
     * page. The subscriber still receives the denied item right after the dialog opens.
     */
    public static Observable.Transformer<Permission, Permission> rationaleTransformer(final Activity activity, final String rationaleMsg) {
        return new Observable.Transformer<Permission, Permission>() {
            @Override
            public Observable<Permission> call(Observable<Permission> observable) {
                return observable
                        .doOnNext(new Action1<Permission>() {
                            @Override
                            public void call(final Permission pm) {
                                if (!pm.granted && !pm.shouldShowRequestPermissionRationale) { // 拒绝和不再提醒
                                    new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.need_permission, rationaleMsg))
                                            .setPositiveButton(R.string.go_setting, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    //需要权限，但去系统设置页面
                                                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                                    intent.setData(uri);
                                                    activity.startActivity(intent);

                                                }
                                            })
                                            .setNegativeButton(R.string.btn_cancel, null)
                                            .show();
                                }
                            }
                        });
            }
        };
    }

    /**
     * Pipeline: explanatory dialog, then ensureEach requests CAMERA for each emission and emits
     * the result, then rationaleTransformer handles permanent denial. A granted result calls
     * onGranted; a denial or a cancelled dialog calls onDenied.
     */
    public static void requestCamera(Activity activity, String dialogMsg, final PermissionCallback callback) {
        requestWithDialog(activity, dialogMsg, Manifest.permission.CAMERA)
                .compose(new RxPermissions(activity).ensureEach(new String[]{Manifest.permission.CAMERA}))
                .compose(rationaleTransformer(activity, activity.getString(R.string.permission_camera)))
                .subscribe(new Subscriber<Permission>() {

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onDenied();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Permission pm) {
                        // With a null callback the dialogs and the request still run; only the
                        // outcome is dropped.
                        if (callback == null) return;
                        if (pm.granted) {
                            callback.onGranted();
                        } else {
                            callback.onDenied();
                        }
                    }
                });
    }

    /**
     * Same pipeline as requestCamera, for WRITE_EXTERNAL_STORAGE with the general storage message.
     */
    public static void requestStorage(final Activity activity, final PermissionCallback callback) {
        requestWithDialog(activity, activity.getString(R.string.need_sdcard_permission), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(new RxPermissions(activity).ensureEach(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}))
                .compose(rationaleTransformer(activity, activity.getString(R.string.permission_storage)))
                .subscribe(new Subscriber<Permission>() {

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onDenied();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Permission pm) {
                        if (callback == null) return;
                        if (pm.granted) {
                            callback.onGranted();
                        } else {
                            callback.onDenied();
                        }
                    }
                });
    }

    /**
     * Same storage pipeline; only the message in the first dialog differs.
     */
    public static void requestStorageForFirstPage(final Activity activity, final PermissionCallback callback) {
        requestWithDialog(activity, activity.getString(R.string.fist_page_need_sdcard_permission), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(new RxPermissions(activity).ensureEach(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}))
                .compose(rationaleTransformer(activity, activity.getString(R.string.permission_storage)))
                .subscribe(new Subscriber<Permission>() {

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onDenied();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Permission pm) {
                        if (callback == null) return;
                        if (pm.granted) {
                            callback.onGranted();
                        } else {
                            callback.onDenied();
                        }
                    }
                });
    }

    /**
     * Same storage pipeline, using the PDF download message in the first dialog.
     */
    public static void requestPdfDownload(final Activity activity, final PermissionCallback callback) {
        requestWithDialog(activity, activity.getString(R.string.pdf_download), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(new RxPermissions(activity).ensureEach(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}))
                .compose(rationaleTransformer(activity, activity.getString(R.string.permission_storage)))
                .subscribe(new Subscriber<Permission>() {

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onDenied();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Permission pm) {
                        if (callback == null) return;
                        if (pm.granted) {
                            callback.onGranted();
                        } else {
                            callback.onDenied();
                        }
                    }
                });
    }


    /**
     * Outcome callback for the Rx request helpers. onDenied covers refusing the permission and
     * cancelling the explanatory dialog alike.
     */
    public interface PermissionCallback {

        void onGranted();

        void onDenied();

    }
}
