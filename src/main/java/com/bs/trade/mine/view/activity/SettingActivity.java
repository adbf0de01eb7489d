/*
 * Runs the settings screen, sending taps on its items to navigation, preference toggles, an update
 * check, cache clearing, logout and the fingerprint-login flow. The AI-sort and fingerprint
 * switches are backed by common boolean preferences, which initLayout reads into the switches. A
 * tap on the fingerprint switch first forces it back to the saved value, so its shown state
 * changes only when a later dialog or fingerprint callback writes that preference. Turning
 * fingerprint login on runs a chain of steps: requireLogin, then, on its load callback, the
 * fingerprint password dialog, then the device support check and the FingerManager listener.
 * SkinChangeEvent posts set the status-bar icon contrast.
 */
package com.bs.trade.mine.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.helper.PermissionHelper;
import com.tellabex.common.ui.UIBaseDialogFragment;
import com.tellabex.common.utils.DensityUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.PermissionUtils;
import com.tellabex.common.utils.ToastUtils;
import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.event.SkinChangeEvent;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.main.helper.AppUpdateHelper;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.ConfigLogger;
import com.bs.trade.main.helper.LogoutHelper;
import com.bs.trade.main.helper.NightModeHelper;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.view.widget.CustomDialogBuilder;
import com.bs.trade.main.view.widget.DialogCloseFingerprint;
import com.bs.trade.main.view.widget.DialogNoFingerprint;
import com.bs.trade.mine.view.MyFingetprintDialog02;
import com.bs.trade.mine.view.fragment.DebugFragment;
import com.bs.trade.mine.view.widget.SettingItem;
import com.codersun.fingerprintcompat.FingerManager;
import com.codersun.fingerprintcompat.IFingerCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.widget.SkinCompatScrollView;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.si_update)
    SettingItem siUpdate;
    @BindView(R.id.sw_ai_sort_status)
    Switch swAiSortStatus;
    @BindView(R.id.sw_fingerprint_status)
    Switch swFingerprintStatus;
    @BindView(R.id.fl_debug)
    FrameLayout flDebug;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.root_view)
    SkinCompatScrollView rootView;

    /**
     * Kept in a field because the nested load callback in openFinger calls it again; every enable
     * attempt replaces it with a new instance.
     */
    private TradeLoginHelper loginStatusManager;

    /**
     * Opens the screen with no extras, since all state it shows comes from preferences and the
     * account state.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_setting;
    }

    @Override
    public void initLayout(View root) {
        super.initLayout(root);
        ButterKnife.bind(this);
        // The logout link appears only for a logged-in account; clearing the cache hides it again
        // later.
        if (AccountHelper.isLoggedIn()) {
            tvLogout.setVisibility(View.VISIBLE);
        } else {
            tvLogout.setVisibility(View.GONE);
        }
        // The container is hidden, but the DebugFragment placed into it at the end of this method
        // is still attached.
        flDebug.setVisibility(View.GONE);
        // Both switches start from their stored values, and a key that was never saved reads as
        // off.
        swAiSortStatus.setChecked(UserPrefs.getCommonBoolean("FOLLOW_AI_SORT_SWITCH", false));
        swFingerprintStatus.setChecked(UserPrefs.getCommonBoolean("FOLLOW_FINGERPRINT_SWITCH", false));
        initVersionName();
        replaceFragment(R.id.fl_debug, DebugFragment.newInstance());

    }

    /**
     * Opts in to the event bus, which the SkinChangeEvent subscriber below depends on.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @OnClick({R.id.si_security, R.id.si_display, R.id.sw_ai_sort_status, R.id.sw_fingerprint_status, R.id.si_about,
            R.id.si_update, R.id.si_clear_cache, R.id.si_privite_proxy, R.id.si_user_proxy, R.id.tv_logout
    })
    public void onViewClicked(View view) {
        // Each id here is one of those listed in @OnClick, so the default branch is reached only
        // for an id outside that list.
        switch (view.getId()) {
            case R.id.si_security:
                AccountPageLauncher.openSecuritySettings(this);
                break;
            case R.id.si_display:
                DisplaySettingActivity.start(this);
                break;
            case R.id.sw_ai_sort_status:
                // The stored value is inverted rather than read from the switch, e.g. stored false
                // becomes true, while the Switch has already flipped its own checked state on the
                // tap.
                boolean isAiSoftOn = UserPrefs.getCommonBoolean("FOLLOW_AI_SORT_SWITCH", false);
                UserPrefs.saveCommonBoolean("FOLLOW_AI_SORT_SWITCH", !isAiSoftOn);
                break;
            case R.id.sw_fingerprint_status:
                //开关状态以保存的设置为准，开启或关闭由后续流程决定
                UserPrefs.saveCommonBoolean("is_user_know_fingerprint", true);
                boolean isFigerOn = UserPrefs.getCommonBoolean("FOLLOW_FINGERPRINT_SWITCH", false);
                // Example: with saved false, the switch is pushed back to off and openFinger runs,
                // and it turns on only if onSucceed saves true.
                swFingerprintStatus.setChecked(isFigerOn);
                if (!isFigerOn) {
                    openFinger();
                } else {
                    closeFinger();
                }
                break;
            case R.id.si_about:
                AccountPageLauncher.openAbout(this);
                break;
            case R.id.si_update: {
                // Without write-storage permission the method asks for it and returns, so neither
                // the update check nor logConfig runs, and the user must tap again.
                if (!PermissionUtils.hasPermission(SettingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionHelper.requestStoragePermission(this, rootView);
                    return;
                }
                AppUpdateHelper.checkForUpdate(true, new AppUpdateHelper.UpdateCallback() {
                    @Override
                    public void onVersionReady(String newVersion) {

                    }

                    @Override
                    public void onNoUpdate() {
                        ToastUtils.showToast(SettingActivity.this, getString(R.string.already_new_version));
                    }
                });
                // Called as soon as checkForUpdate returns, whichever callback fires afterwards.
                ConfigLogger.logConfig();
                break;
            }
            // Nothing is cleared until the positive button is pressed; the negative button passes
            // a null listener and so only dismisses.
            case R.id.si_clear_cache:
                //清除缓存
                new CustomDialogBuilder(this)
                        .setMessageRes(R.string.clear_cache_tip)
                        .setNegativeActionRes(R.string.btn_cancel, null)
                        .setPositiveActionRes(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //清除cache与setting
                                LogoutHelper.logoutUser(0);
                                // The user is logged out first, then both the common and the user
                                // preference stores are wiped.
                                UserPrefs.clearCommonPrefs();
                                UserPrefs.clearUserPrefs();
                                tvLogout.setVisibility(View.GONE);
                                ToastUtil.showToast(SettingActivity.this.getString(R.string.clear_cache_success));
                            }
                        })
                        .show();
                break;
            case R.id.si_privite_proxy:
                AccountPageLauncher.openPrivacyPolicy(this);
                break;
            case R.id.si_user_proxy:
                AccountPageLauncher.openUserAgreement(this);
                break;
            case R.id.tv_logout:
                // Logs out and closes settings in the same step, so the screen is never shown in a
                // logged-out state after this tap.
                LogoutHelper.logoutUser(0);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 关闭指纹登陆功能
     */
    private void closeFinger() {
        // Confirm does nothing, so fingerprint login stays on; only the cancel path turns the
        // switch off, saves false and stops remembering the password.
        DialogCloseFingerprint dialogCloseFg = new DialogCloseFingerprint();
        dialogCloseFg.setOnCLickListener(new UIBaseDialogFragment.DialogClickListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                //点击取消则关闭按钮
                swFingerprintStatus.setChecked(false);
                UserPrefs.saveCommonBoolean("FOLLOW_FINGERPRINT_SWITCH", false);
                AccountHelper.setRememberPassword(false);
            }
        });
        dialogCloseFg.show(getSupportFragmentManager(), "DialogCloseFingerprint");
    }


    private void openFinger() {
        // The fingerprint password dialog is shown only after requireLogin reports a load, and
        // device support is checked only after that dialog reports one.
        loginStatusManager = TradeLoginHelper.create(this);
        loginStatusManager.requireLogin(new LoadCallback() {
            @Override
            public void onLoad() {
                loginStatusManager.showFingerprintPasswordDialog(new LoadCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onLoad() {
                        fingerprintIdentification();
                    }
                });
            }
        });
    }

    /**
     * 指纹识别
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void fingerprintIdentification() {
        // Any result that none of the cases matches returns without a message, and the switch
        // stays at the saved off state set by the click handler.
        switch (FingerManager.checkSupport((Context) this)) {
            case DEVICE_UNSUPPORTED:
                //设备不支持指纹识别
                ToastUtil.showToast(getString(R.string.your_device_does_not_support_fingerprints));
                break;
            case SUPPORT_WITHOUT_DATA:
                //未录入指纹,展示未设置指纹提示
                noFingerprint();
                break;
            case SUPPORT:
                //支持指纹识别操作
                FingerManager.updateFingerData(this);
                FingerManager.build().setApplication(this.getApplication()) //设置Application
                        .setTitle(getString(R.string.verify_fingerprint_information))//设置指纹对话框的标题
                        .setDes(getString(R.string.verify_fingerprints_for_transactions))//设置指纹对话框的描述内容
                        .setNegativeText("取消") //除指纹输入以外展示的Button的文案
                        .setFingerDialogApi23(new MyFingetprintDialog02()) //设置指纹展示的对话框UI
                        .setFingerCallback(new IFingerCallback() {
                            @Override
                            public void onSucceed() {
                                //指纹识别成功
                                swFingerprintStatus.setChecked(true);
                                // Success is the only path in this flow that saves the switch as
                                // on.
                                UserPrefs.saveCommonBoolean("FOLLOW_FINGERPRINT_SWITCH", true);
                            }

                            @Override
                            public void onFailed(String s) {
                                //指纹识别出错，参数为具体的错误信息
                                swFingerprintStatus.setChecked(false);
                                UserPrefs.saveCommonBoolean("FOLLOW_FINGERPRINT_SWITCH", false);
                                // A failure message is shown only when it contains the localized
                                // too-many-attempts text; any other failure just turns the switch
                                // off without a message.
                                if (s.contains(getString(R.string.too_many_fingerprint_attempts))) {
                                    ToastUtils.showToast(SettingActivity.this, s);
                                }
                            }

                            @Override
                            public void onCancel() {
                                swFingerprintStatus.setChecked(false);
                                // Cancelling is treated the same as failing: the switch is turned
                                // off and false is saved.
                                UserPrefs.saveCommonBoolean("FOLLOW_FINGERPRINT_SWITCH", false);
                            }
                        })
                        .setFingerChangeCallback(new com.codersun.fingerprintcompat.AFingerChangeCallback() {
                            @Override
                            protected void onFingerDataChange() {
                                //指纹数据变动
                                LogUtils.log("dev:指纹数据变动");
                            }
                        })
                        .create().startListener(SettingActivity.this);
                break;
        }
    }

    private void noFingerprint() {
        // Both callbacks are empty, so this dialog only informs the user; the fingerprint switch
        // stays off.
        DialogNoFingerprint dialogCloseFg = new DialogNoFingerprint();
        dialogCloseFg.setOnCLickListener(new UIBaseDialogFragment.DialogClickListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        });
        dialogCloseFg.show(getSupportFragmentManager(), "DialogNoFingerprint");
    }


    public void initVersionName() {
        // The item shows the version with a V in front, e.g. a version name of 1.2.3 is shown as
        // V1.2.3.
        String versionName = "V" + DensityUtils.getVersionName(this);
        siUpdate.setDesc(versionName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SkinChangeEvent event) {
        // Reapplies the skin when the night-mode setting changes; it runs on the main thread
        // because the event is subscribed with ThreadMode.MAIN.
        // Status bar icons follow the skin: light on the night skin, dark otherwise.
        getWindow().getDecorView().setSystemUiVisibility(NightModeHelper.isNightMode() ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }
}
