/*
 * Checks with the server whether this installed APK is genuine and current, and prompts the user
 * to update. checkApkHash fetches the server's hash for this package id and goes on to
 * checkForUpdate only when it matches the given hash; a mismatch shows a toast and closes the
 * activity. checkForUpdate fetches update info, stores it in latestUpdateBean, and acts on
 * update_status: it shows an update dialog on the current top activity and reports through
 * UpdateCallback. Both requests deliver results on the main thread, so dialogs and toasts are
 * built there, and both do nothing when the package id is empty.
 */
package com.bs.trade.main.helper;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.utils.DensityUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.PermissionUtils;
import com.bs.trade.R;
import com.bs.trade.barite.net.BariteApi;
import com.bs.trade.main.BaseApplication;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.APKInfo;
import com.bs.trade.main.bean.UpdateBean;
import com.bs.trade.main.view.activity.MainActivity;
import com.bs.trade.main.view.widget.CustomDialogBuilder;

import rx.android.schedulers.AndroidSchedulers;

/**
 * APP更新管理器
 */

public class AppUpdateHelper {

    /**
     * Last update info received by checkForUpdate; it is overwritten on every successful response.
     */
    private static UpdateBean latestUpdateBean;

    //验证APP
    public static void verifyOfficialApp(MainActivity activity, String hash) {
        checkApkHash(hash, activity);
    }

    /**
     * Passes a null callback to checkForUpdate, so callers of this path hear nothing about the
     * update outcome; failures of the request are handled by ErrorSubscriber, not here.
     */
    public static void checkApkHash(final String hash, final MainActivity activity) {
        String packageId = DensityUtils.getPackageId(ApplicationHolder.getApplication());
        if (!TextUtils.isEmpty(packageId)) {
            BariteApi.getInstance().getApkInfo(packageId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorSubscriber<APKInfo>() {
                        @Override
                        public void onNext(APKInfo apkInfo) {
                            // Exact string comparison, so a hash differing only in letter case
                            // counts as a mismatch.
                            if (apkInfo.getHash().equals(hash)) {
                                checkForUpdate(false, null);
                            } else { //不是正版APP
                                ToastUtil.showToast("请安装正版APP");
                                activity.finish();
                            }
                        }
                    });
        }
    }

    /**
     * 从服务器端获取版本信息
     *
     * @param testFlag true:无论如何都会弹出对话框
     */
    public static void checkForUpdate(final boolean testFlag, final UpdateCallback callback) {
        String packageId = DensityUtils.getPackageId(ApplicationHolder.getApplication());
        if (!TextUtils.isEmpty(packageId)) {
            final BariteApi trade = BariteApi.getInstance();
            trade.getUpdateInfo(packageId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorSubscriber<UpdateBean>() {
                        @Override
                        public void onNext(UpdateBean updateBean) {
                            latestUpdateBean = updateBean;
                            Activity topActivity = BaseApplication.getApp().getCurrentActivity();
                            // Status "1" is an optional update, prompted once per version unless
                            // testFlag forces it. Status "2" is prompted on every check with
                            // cancelable false. Any other status reports onNoUpdate.
                            if ("1".equals(updateBean.getUpdate_status())) {

                                if (shouldPromptVersion(updateBean.getVersion_number()) || testFlag) {
                                    // Marks the version as prompted before showing the dialog, so
                                    // the next check skips it; for version 2.3.0 the flag is
                                    // stored under KEY_UPDATE_VERSION_2.3.0.
                                    UserPrefs.saveCommonBoolean("KEY_UPDATE_VERSION_" + updateBean.getVersion_number(), false);
                                    if (topActivity != null) {
                                        showUpdateDialog(topActivity, updateBean.getUpdate_note(), updateBean.getUpdate_addr(), updateBean.getVersion_number(), true);
                                    }

                                    // The callback fires only when a prompt is due, so an optional
                                    // update that was already prompted produces neither
                                    // onVersionReady nor onNoUpdate.
                                    if (callback != null) {
                                        callback.onVersionReady(updateBean.getVersion_number());
                                    }
                                }

                            } else if ("2".equals(updateBean.getUpdate_status())) {
                                if (topActivity != null) {
                                    showUpdateDialog(topActivity, updateBean.getUpdate_note(),
                                            updateBean.getUpdate_addr(), updateBean.getVersion_number(), false);
                                }
                                if (callback != null) {
                                    callback.onVersionReady(updateBean.getVersion_number());
                                }
                            } else if (callback != null) {
                                callback.onNoUpdate();
                            }
                        }
                    });
        }
    }

    /**
     * 一个版本只弹出一次
     */
    private static boolean shouldPromptVersion(String version) {
        // Defaults to true, so a version never seen before is prompted; checkForUpdate later sets
        // it to false.
        return UserPrefs.getCommonBoolean("KEY_UPDATE_VERSION_" + version, true);
    }

    /**
     * 显示更新对话框
     */
    private static void showUpdateDialog(final Activity activity, String message, final String packageUri,
                                         final String version, boolean cancelable) {
        // With cancelable false the negative button gets an empty label, leaving only the update
        // button to act on.
        new CustomDialogBuilder(activity)
                .setCancelable(cancelable)
                .setTitle(R.string.has_new_update)
                .setMessage(message)
                .setNegativeButton(cancelable ? ResUtils.getString(R.string.cancel) : "", null)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogUtils.printDebug(ResUtils.getFormattedString(R.string.log_onclick, ResUtils.getString(R.string.update_now)));
                                // The download starts only if storage write permission is already
                                // granted; this dialog never requests it and only shows a failure
                                // toast.
                                if (PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    ApkDownloader.download(activity, packageUri, version);
                                } else {
                                    ToastUtil.showToast(ResUtils.getString(R.string.get_permission_storage_fail));
                                }
                            }
                        }
                )
                .show();

    }

    /**
     * Receives the outcome of checkForUpdate on the main thread.
     */
    public interface UpdateCallback {
        void onVersionReady(String version);

        void onNoUpdate();
    }

}
