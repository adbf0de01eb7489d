/*
 * Reads the signed-in user's profile and account fields from UserPrefs and turns the stored
 * account_status, double-check flag and market-level values into yes/no checks that the rest of
 * the app uses to decide what the user may do. It also refreshes trading access from BariteApi and
 * writes the levels and deadlines back into the same prefs, so the check methods see the new
 * values after a refresh completes. When the HK or US level changes, it posts a PositionHolder
 * event on EventBus (203 for HK, 204 for US) so listeners can reload. Every refresh is
 * asynchronous and delivers its result on the Android main thread.
 */
package com.bs.trade.main.helper;

import android.text.TextUtils;

import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.barite.net.BariteApi;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.AccessBean;
import com.bs.trade.main.constant.AccountStatus;
import com.bs.trade.mine.event.PositionHolder;
import com.bs.trade.mine.login.api.AccountApi;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 用户账号信息帮助类
 */
public class AccountHelper {
    /**
     * Public, mutable static holding a market code; any caller may read or overwrite it, and the
     * shown code never changes it.
     */
    public static String defaultMarketCode = "HSI.HK";

    /**
     * Logged-in means only that a non-empty login session string is stored; nothing here checks
     * with the server.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getLoginSession());
    }

    public static String getUserId() {
        // Passes "1" as the fallback value to UserPrefs instead of an empty string.
        return UserPrefs.getUserString("user_id", "1");
    }

    public static String getLoginSession() {
        return UserPrefs.getUserString("login_session");
    }

    public static String getUserRealName() {
        return UserPrefs.getUserString("user_real_name");
    }

    public static String getStockAccount() {
        return UserPrefs.getUserString("stock_account");
    }

    public static String getUserPhone() {
        return UserPrefs.getUserString("user_phone");
    }

    public static String getUserEmail() {
        return UserPrefs.getUserString("user_email");
    }

    public static String getUserLoginNum() {
        return UserPrefs.getUserString("user_login_num");
    }

    public static String getAccountStatus() {
        return UserPrefs.getUserString("account_status");
    }

    public static String getAccountAmountStatus() {
        return UserPrefs.getUserString("account_amount_status", "");
    }

    /**
     * 证券账户是否已开户
     *
     * @return true: 已开户, false: 未开户或审核未通过
     */
    public static boolean isAccountOpened() {
        // The stored status is the argument to equals, so an absent status yields false instead of
        // throwing; any code other than OPEN_SUCCESS also yields false.
        return AccountStatus.OPEN_SUCCESS.getCode().equals(UserPrefs.getUserString("account_status"));
    }

    public static boolean isAccountCancelled() {
        return AccountStatus.CANCEL_ACCOUNT.getCode().equals(UserPrefs.getUserString("account_status"));
    }

    public static boolean isDoubleCheck() {
        // The flag is stored as an int: only 1 counts as true, and the default 0 or any other
        // value counts as false.
        return 1 == UserPrefs.getUserInt("is_double_check", 0);
    }

    /**
     * 证券账户是否待审核
     *
     * @return true: 待审核或初审被驳回, false: 其他状态
     */
    public static boolean isAccountAwaitingAudit() {
        // True for either of two codes, pending review or first-review rejected, so both keep the
        // user in the waiting state.
        return AccountStatus.WAITING_AUDIT.getCode().equals(UserPrefs.getUserString("account_status"))
                || AccountStatus.FIRST_AUDIT_REJECT.getCode().equals(UserPrefs.getUserString("account_status"));
    }

    public static boolean isHkMarketLevel2() {
        // Level "2" is the only value that counts; toStringSafe lets a missing entry compare as
        // not-level-2 instead of failing.
        return "2".equals(ObjectConverter.toStringSafe(UserPrefs.getUserString("MARKET_LEVEL_HK")));
    }

    public static boolean isUsAccessExpiringSoon() {
        // The deadline is the millisecond timestamp written as a string by saveAccessInfo and
        // parsed back with ObjectConverter.toLong.
        final long deadline = ObjectConverter.toLong(UserPrefs.getUserString("US_ACCESS_DEADLINE"));
        final long now = System.currentTimeMillis();
        // True only when the current time is already past the stored deadline and
        // DateUtils.daysBetween(now, deadline) reports fewer than 2.
        return now > deadline && DateUtils.daysBetween(now, deadline) < 2;
    }

    public static boolean isUsMarketLevel2() {
        return "2".equals(ObjectConverter.toStringSafe(UserPrefs.getUserString("MARKET_LEVEL_US")));
    }

    public static String getTradeToken() {
        return UserPrefs.getUserString("trade_token");
    }

    /**
     * In-memory copy of the trade token kept next to the persisted one; clearTradeToken empties
     * both so they stay in step.
     */
    public static String cachedTradeToken = "";

    public static void clearTradeToken() {
        UserPrefs.saveUserString("trade_token", "");
        cachedTradeToken = "";
    }

    public static void setRememberPassword(boolean rememberPassword) {
        UserPrefs.saveUserBoolean("TRADE_REMEMBER_PASSWORD", rememberPassword);
    }

    /**
     * 刷新交易权限信息
     */
    public static void refreshMarketLevels() {
        // Results are observed on the main thread, so the EventBus posts below come from the UI
        // thread.
        BariteApi.getInstance().getAccessInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<AccessBean>() {
            @Override
            public void onNext(AccessBean accessBean) {
                // The old levels are read before saveAccessInfo overwrites them, because the
                // change checks compare against these snapshots.
                final String currentHkLevel = ObjectConverter.toStringSafe(UserPrefs.getUserString("MARKET_LEVEL_HK"));
                final String currentUsLevel = ObjectConverter.toStringSafe(UserPrefs.getUserString("MARKET_LEVEL_US"));
                saveAccessInfo(accessBean);

                if (accessBean != null && !TextUtils.equals(currentHkLevel, accessBean.getMarket_level_hk())) {
                    EventBus.getDefault().post(new PositionHolder(203));
                }
                if (accessBean != null && !TextUtils.equals(currentUsLevel, accessBean.getMarket_level_us())) {
                    EventBus.getDefault().post(new PositionHolder(204));
                }
            }
        });
    }

    /**
     * 检测是否有效并刷新美股交易权限
     */
    public static void refreshUsMarketLevel() {
        // After saving the fresh access info, it calls markAccessReceived("0") only when the
        // account is open, the US level is not "2" and the deadline check passes. In every other
        // case it emits null, which the filter drops, so the subscriber runs only after the mark
        // call emits a non-null value.
        BariteApi.getInstance().getAccessInfo().flatMap(new Func1<AccessBean, Observable<Object>>() {
            @Override
            public Observable<Object> call(AccessBean accessBean) {
                saveAccessInfo(accessBean);
                if (isAccountOpened() && !isUsMarketLevel2() && isUsAccessExpiringSoon()) {
                    return BariteApi.getInstance().markAccessReceived("0");
                }
                return Observable.just((Object) null);
            }
        }).filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object o) {
                return o != null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                // Sets the US level to "2" locally and notifies listeners at once, then
                // refreshMarketLevels fetches again so the server's values replace the local
                // guess.
                UserPrefs.saveUserString("MARKET_LEVEL_US", "2");
                EventBus.getDefault().post(new PositionHolder(204));
                refreshMarketLevels();
            }
        });
    }

    /**
     * Overwrites all four access entries together; the timestamps are stored as strings so they
     * share the string prefs used by the readers above.
     */
    private static void saveAccessInfo(AccessBean accessBean) {
        UserPrefs.saveUserString("MARKET_LEVEL_HK", accessBean.getMarket_level_hk());
        UserPrefs.saveUserString("MARKET_LEVEL_US", accessBean.getMarket_level_us());
        UserPrefs.saveUserString("HK_ACCESS_DEADLINE", String.valueOf(accessBean.getHk_expiring_timestamp()));
        UserPrefs.saveUserString("US_ACCESS_DEADLINE", String.valueOf(accessBean.getUs_expiring_timestamp()));
    }

    public static void refreshUserInfo() {
        // The subscription only triggers the request; this method does nothing with the emitted
        // value, and ErrorSubscriber handles any error.
        AccountApi.getInstance().getAccountInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber());
    }

    public static void refreshAccountStatus() {
        AccountApi.getInstance().refreshAccountInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber());
    }

    /**
     * 用户是否可进行交易
     */
    public static boolean isTradeReady() {
        // Both conditions read local prefs only: a stored session and an account status of
        // OPEN_SUCCESS.
        return isLoggedIn() && isAccountOpened();
    }
}
