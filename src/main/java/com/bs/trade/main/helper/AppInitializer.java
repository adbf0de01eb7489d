/*
 * Runs the app-wide startup sequence on the application object from ApplicationHolder. It first
 * starts decoding the cached splash ad image in the background, then sets up the skin manager and
 * chooses between a one-time switch to light mode and restoring the saved night mode. After that
 * it starts logging, Bugly crash reporting, push, the Unicorn customer service SDK and TalkingData
 * analytics. UserPrefs.init() is the last step.
 */
package com.bs.trade.main.helper;

import android.app.Application;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.helper.ImageLoaderAdapter;
import com.tellabex.common.skin.support.inflater.SkinViewInflater;
import com.tellabex.common.utils.DensityUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.imageloader.ImageLoaderManager;
import com.tellabex.common.utils.imageloader.callback.BitmapCallback;
import com.bs.trade.R;
import com.bs.trade.main.BaseApplication;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.tencent.bugly.Bugly;

import java.net.MalformedURLException;

import skin.support.SkinCompatManager;

public class AppInitializer {

    public AppInitializer() {
    }

    public void init(){

        Application application = ApplicationHolder.getApplication();

        // The ad loads asynchronously, so init carries on before the bitmap is ready.
        loadLauncherAd(application);

        //换肤
        SkinCompatManager loader = SkinCompatManager.withoutActivity(application)
                .addInflater(new SkinViewInflater())
                .addInflater(new skin.support.design.app.SkinMaterialViewInflater())
                .addInflater(new skin.support.constraint.app.SkinConstraintViewInflater())
                .addInflater(new skin.support.app.SkinCardViewInflater())
                .addInflater(new skin.support.flycotablayout.app.SkinFlycoTabLayoutInflater())
                .setSkinStatusBarColorEnable(true)
                .setSkinWindowBackgroundEnable(false)
                .addStrategy(new NightModeHelper.SkinPathProvider());
        // 换肤框架升级,夜间模式变为日间模式
        if (UserPrefs.getCommonBoolean("NEW_SKIN_FRAME", true)) {
            // One-time migration: on first run the flag reads as its default true. The code writes
            // nightModeState 1, clears the flag so later runs take the else branch, and forces
            // light mode. No saved skin is loaded on this run.
            PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.getApplication())
                    .edit().putInt("nightModeState", 1).apply();
            UserPrefs.saveCommonBoolean("NEW_SKIN_FRAME", false);
            NightModeHelper.setLightMode(application);
        } else {
            // Later runs restore the stored mode and then load the skin through the configured
            // loader and its path strategy.
            NightModeHelper.loadNightMode();
            loader.loadSkin();
        }

        // init log
        LogUtils.init(false, application);

        initBugly(application);

        PushHelper.initPush(application);

        // The options read their input text color through ColorHelper.getSkinColor, so they are
        // built only after the day/night choice above.
        Unicorn.init(application, "YOUR_YSF_APP_KEY", createYsfOptions(), new ImageLoaderAdapter(application));

        // Analytics events are tagged with the channel resolved by ChannelHelper, and uncaught
        // exceptions are reported as well.
        com.tendcloud.tenddata.TCAgent.init(application, "YOUR_TALKINGDATA_APP_ID", ChannelHelper.getChannel(application));
        com.tendcloud.tenddata.TCAgent.setReportUncaughtExceptions(true);
        UserPrefs.init();
    }

    /**
     * Decodes the splash ad file to fit the screen and caches the result on BaseApplication. If
     * the file URL can't be formed, it logs and returns without loading.
     */
    private void loadLauncherAd(Application application) {
        String launcherAdUri = null;
        try {
            launcherAdUri = AdManager.getSplashAdFile().toURI().toURL().toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if(launcherAdUri == null){
            return;
        }
        final int target_width = DensityUtils.getScreenWidth();
        // The target height leaves out the status bar. For example, a 1920 px screen with a 72 px
        // status bar gives 1848.
        final int target_height = DensityUtils.getScreenHeight() - DensityUtils.getStatusBarHeight(application);
        ImageLoaderManager.INSTANCE.loadBitmap(application, launcherAdUri, target_width,target_height, new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                BaseApplication.getApp().mLauncherAdBitmap = bitmap;
            }

            @Override
            public void onError(Throwable error) {
                // A failed decode clears the field, so no earlier bitmap is kept.
                BaseApplication.getApp().mLauncherAdBitmap = null;
            }
        });
    }

    /**
     * The user id is set only when a stock account exists. The channel is always set to an empty
     * string, and the userId custom data is sent even when there may be no logged-in user.
     */
    private void initBugly(Application application) {
        Bugly.init(application, "YOUR_BUGLY_APP_ID", false);
        if (!TextUtils.isEmpty(AccountHelper.getStockAccount())) {
            Bugly.setUserId(application, AccountHelper.getStockAccount());
        }
        // 设置渠道ID（可选）
        Bugly.setAppChannel(application, "");
        // 业务自定义数据（可选）
        Bugly.putUserData(application, "userId", AccountHelper.getUserId());
    }

    /**
     * 定制客服界面
     */
    private YSFOptions createYsfOptions() {
        // Only the input text color is customized, and the notification config keeps the SDK
        // defaults.
        YSFOptions options = new YSFOptions();

        options.uiCustomization = new UICustomization();
        options.uiCustomization.inputTextColor = ColorHelper.getSkinColor(R.color.light_text_1);

        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        return options;
    }
}
