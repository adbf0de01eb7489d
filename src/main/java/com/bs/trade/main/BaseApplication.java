/*
 * Sets up the app process on start, tracks whether the app is in the foreground and whether the
 * screen is on, and ties two socket connections to that state. On API levels below P every process
 * runs both the general setup and the push setup; from P on, the process name picks one of them.
 * One lifecycle callback records the resumed activity and reconnects on the first resume after
 * launch or after onTrimMemory has marked the app as backgrounded. It also reports page start and
 * end when the statistics flag is on. A second callback counts started activities and posts a
 * sticky Sentinel event when the count falls to zero.
 */
package com.bs.trade.main;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.callback.ActivityLifecycleAdapter;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.ScreenStateMonitor;
import com.tellabex.common.utils.StringUtils;
import com.bs.trade.SubscriberIndex;
import com.bs.trade.config.ConfigManager;
import com.bs.trade.main.event.Sentinel;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.AppInitializer;
import com.bs.trade.main.helper.DialogHelper;
import com.bs.trade.main.helper.NoOpHelper;
import com.bs.trade.main.helper.PushHelper;
import com.bs.trade.main.helper.UnreadHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.main.view.activity.EmailPdfActivity;
import com.bs.trade.main.view.activity.MainActivity;
import com.bs.trade.main.view.activity.PdfActivity;
import com.bs.trade.main.view.activity.PushUrlActivity;
import com.bs.trade.main.view.activity.SharePdfActivity;
import com.bs.trade.main.view.activity.SplashActivity;
import com.bs.trade.mine.view.activity.StatementActivity;
import com.bs.trade.quotation.view.activity.IndividualDetailActivity;
import com.qiniu.SocketUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BaseApplication extends Application implements ScreenStateMonitor.ScreenListener {
    /** 线上版本，主渠道进程的名称*/
    public static final String BS_PROCESS_MAIN_ONLINE = "com.bs.trade";
    /** 线上版本，子渠道进程的名称*/
    public static final String BS_PROCESS_CHANNEL_ONLINE = "com.bs.trade:channel";
    /** 开发版本，主渠道进程的名称*/
    public static final String BS_PROCESS_MAIN_DEVELOP = "com.bs.trade.test";
    /** 开发版本，子渠道进程的名称*/
    public static final String BS_PROCESS_CHANNEL_DEVELOP = "com.bs.trade.test:channel";
    /**
     * Set in onCreate before anything else runs, so getApp returns null only before the
     * application object has been created.
     */
    private static BaseApplication mApp;
    /**
     * Process-wide map handed out by getCache, which recreates it if it is ever null.
     */
    private static Map<String,Object> cache = new HashMap<>();

    /**
     * Kept only in memory: it starts true in every new process and is not saved anywhere.
     */
    private static boolean sIsShowDarkTip = true;

    public static boolean getShowDarkTipStatus() { return sIsShowDarkTip; }

    /**
     * Takes a boxed Boolean; passing null throws NullPointerException when it is unboxed into the
     * primitive field.
     */
    public static void setShowDarkTipStatus(Boolean isShow) { sIsShowDarkTip = isShow; }

    /**
     * Set by the screen monitor callbacks, which are registered only where initSdk runs.
     */
    private boolean isScreenOff = false;
    /**
     * Starts true so that the first activity resumed after launch counts as a return from the
     * background and triggers resumeFromBackground, opening the socket connections.
     */
    private boolean isAppInBackground = true;
    /**
     * Set on every resume and cleared on destroy only when the destroyed activity is still the
     * current one.
     */
    private Activity currentActivity;
    public Bitmap mLauncherAdBitmap = null;
    //是否开启统计系统
    private boolean privateRoxy = false;

    /**
     * Number of activities between onActivityStarted and onActivityStopped, kept by
     * ActivityCountCallbacks.
     */
    private int activityCount = 0;

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getApp and ApplicationHolder already return this instance while
        // the setup below runs.
        mApp = this;
        ApplicationHolder.setApplication(mApp);
        NoOpHelper.noop();
        //-----------------------分别初始化不同进程的逻辑---------------------------
        int version = Build.VERSION.SDK_INT;
        // Application.getProcessName exists only from API P, so on older devices processes cannot
        // be told apart and every process gets both the general setup and the push setup.
        if (version < Build.VERSION_CODES.P) {
            initSdk();
            LogUtils.init(false, mApp);
            LogUtils.log("aPush : 进入Channel进程，初始化推送通道");
            PushHelper.initPush(mApp);
        } else {
            // A blank name, or one that matches none of the four constants, leaves the process
            // without either setup.
            String process = getProcessName();
            if (!StringUtils.isBlank(process)) {
                if (process.equals(BS_PROCESS_MAIN_DEVELOP) || process.equals(BS_PROCESS_MAIN_ONLINE)) {
                    // The main process gets the general setup but no push setup.
                    initSdk();
                } else if (process.equals(BS_PROCESS_CHANNEL_DEVELOP) || process.equals(BS_PROCESS_CHANNEL_ONLINE)) {
                    // The channel process sets up push only; initSdk does not run, so privateRoxy
                    // stays false and no page statistics are sent from this process.
                    LogUtils.init(false, mApp);
                    LogUtils.log("aPush : 进入Channel进程，初始化推送通道");
                    PushHelper.initPush(mApp);
                }
            }
        }

        // Registered in every process, whichever branch ran above.
        mApp.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                currentActivity = activity;
                // Example: after onTrimMemory with TRIM_MEMORY_UI_HIDDEN sets the flag, the next
                // resumed activity clears it and reconnects once; later resumes while in the
                // foreground skip this.
                if (isAppInBackground) {
                    isAppInBackground = false;
                    resumeFromBackground();
                }
                if (isActivityStatisticsEnable(activity)) {
                    // A BaseActivity supplies its own statistics name; any other activity is
                    // reported by its simple class name.
                    String statisticsName = activity instanceof BaseActivity ? ((BaseActivity) activity).getStatisticsName() : activity.getClass().getSimpleName();
                    //统计
                    if (privateRoxy) {
                        TCAgent.onPageStart(activity, statisticsName);

                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                super.onActivityPaused(activity);
                if (isActivityStatisticsEnable(activity)) {
                    String statisticsName = activity instanceof BaseActivity ? ((BaseActivity) activity).getStatisticsName() : activity.getClass().getSimpleName();
                    //统计
                    if (privateRoxy) {
                        // Pairs with onPageStart in onActivityResumed under the same two checks,
                        // so each reported page gets both a start and an end.
                        TCAgent.onPageEnd(activity, statisticsName);
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                // A newly started activity is normally resumed before the previous one is
                // destroyed, so clearing without this check would drop the new current activity.
                if (activity == currentActivity) {
                    currentActivity = null;
                }
                // Runs for every destroyed activity, current or not.
                DialogHelper.clearDialogsOf(activity);
            }

        });

        // A separate callback object, so the started-activity count runs alongside the callback
        // above.
        registerActivityLifecycleCallbacks(new ActivityCountCallbacks());
    }

    private void initSdk() {
        //屏幕锁屏和解锁
        ScreenStateMonitor.register(mApp, this);
        // installDefaultEventBus fails if the default EventBus instance already exists, so this
        // must run before any call to EventBus.getDefault in this process. The generated
        // SubscriberIndex and event inheritance then apply to every use of the default bus.
        EventBus.builder().addIndex(new SubscriberIndex())
                .eventInheritance(true)
                .installDefaultEventBus();
        //开启统计系统
        privateRoxy = UserPrefs.getCommonBoolean("PRIVITE_PROXY", false);
        // AppInitializer runs only when the stored flag is true; the same flag gates the page
        // statistics in the lifecycle callback.
        if (privateRoxy) {
            new AppInitializer().init();
        }

    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public static BaseApplication getApp() {
        return mApp;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static Map<String, Object> getCache() {
        // Recreated lazily if null, so callers always get a non-null map.
        if (cache == null) {
            cache = new HashMap<>();
        }
        return cache;
    }

    public boolean isAppInBackground() {
        // A screen that is off counts as background even while an activity is showing.
        return isAppInBackground || isScreenOff;
    }

    @Override
    public void onScreenOn() {
        isScreenOff = false;
        // Reconnects only if the app was in the foreground when the screen went off; if it was
        // backgrounded in the meantime, the next activity resume reconnects instead.
        if (!isAppInBackground) {
            resumeFromBackground();
        }
    }

    @Override
    public void onScreenOff() {
        LogUtils.log("app lock screen!!");
        isScreenOff = true;
        // Disconnects only while in the foreground, since going to the background through
        // onTrimMemory has already disconnected.
        if (!isAppInBackground) {
            goToBackground();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The system sends TRIM_MEMORY_UI_HIDDEN when all of the app's UI is hidden; setting the
        // flag makes the next resumed activity call resumeFromBackground.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            isAppInBackground = true;
            goToBackground();
        }
    }

    /**
     * Called on the first resume after the app went to the background, and when the screen turns
     * on while in the foreground. It opens both sockets, refreshes unread counts for a logged-in
     * user and fetches the config.
     */
    public void resumeFromBackground() {
        LogUtils.log("resumeFromBackground!!");
        SocketUtil.SINGLETON_HK.connect(mApp);
        SocketUtil.SINGLETON_US.connect(mApp);
        if (AccountHelper.isLoggedIn()) {
            UnreadHelper.refreshUnreadCount(mApp);
        }
        //如果阿里云与设备绑定失败,重新绑定
        if (!UserPrefs.getCommonBoolean("ALI_CLOUD_BIND_SUCCESS", false)) {
            PushHelper.bindPushAccount();
        }
        ConfigManager.fetchConfig();
    }

    /**
     * Closes both socket connections; called from onTrimMemory and onScreenOff.
     */
    public void goToBackground() {
        LogUtils.log("goToBackground!!");
        SocketUtil.SINGLETON_HK.disconnect(mApp);
        SocketUtil.SINGLETON_US.disconnect(mApp);
    }

    /**
     * Returns false for the listed pages so they get no page start or end reports; every other
     * activity, including ones that do not extend BaseActivity, is reported.
     */
    private boolean isActivityStatisticsEnable(Activity activity) {
        //以下页面不做统计
        return !(activity instanceof MainActivity || activity instanceof StatementActivity
                || activity instanceof SplashActivity || activity instanceof PushUrlActivity
                || activity instanceof AdvancedWebActivity || activity instanceof IndividualDetailActivity
                || activity instanceof PdfActivity || activity instanceof SharePdfActivity || activity instanceof EmailPdfActivity);
    }

    private class ActivityCountCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // During a switch between activities the new one starts before the old one stops, so
            // the count stays above zero.
            activityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            //跳转后台
            if (activityCount <= 0) {
                EventBus.getDefault().postSticky(new Sentinel());
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
