/*
 * Wraps two SharedPreferences files. user_info holds the signed-in user's fields under separate
 * keys; common_info holds app-wide strings and flags, among them LOGGED_IN_USERS, a JSON list of
 * saved accounts. The saveUser* methods write one field and then patch the matching account in
 * that list through updateUserField, which finds the account by the user_id currently stored.
 * saveUser and updateLoggedInUser instead write a whole user, the first into user_info and the
 * second into the list. init migrates an existing signed-in user into the list before registering
 * the two preference classes.
 */
package com.bs.trade.main.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.utils.JsonUtils;
import com.tellabex.common.utils.preference.PreferenceRegistry;
import com.bs.trade.main.bean.UserBean;
import com.bs.trade.main.prefs.CommonInfoPrefs;
import com.bs.trade.main.prefs.UserInfoPrefs;

import java.util.ArrayList;
import java.util.List;

public class UserPrefs {
    private static final String TAG = "ai";

    public static void init() {
        migrateUserFromPrefs();

        PreferenceRegistry.register(new CommonInfoPrefs());
        PreferenceRegistry.register(new UserInfoPrefs());
    }

    private static void migrateUserFromPrefs() {
        // A stored user_id of "1", or no user_id at all, since "1" is the default, means there is
        // no user to migrate.
        if ("1".equals(getUserString("user_id", "1"))) {
            return;
        }
        String users = getCommonString("LOGGED_IN_USERS");
        List<UserBean> userList = null;
        int index = -1;
        // An empty stored list skips the search, so index stays -1 and the user is added to a new
        // list.
        if (!TextUtils.isEmpty(users)) {
            userList = JsonUtils.fromJson(users, List.class, UserBean.class);
            if (userList != null) {
                for (int i = 0; i < userList.size(); i++) {
                    UserBean item = userList.get(i);
                    // Matches on the stored user id; if the account is already present, the
                    // migration ends without changes.
                    if (item.getUserId().equals(getUserString("user_id", "1"))) {
                        index = i;
                        break;
                    }
                }
            }
        }

        if (index < 0) {
            UserBean userBean = new UserBean();

            userBean.setAvatar(getUserString("user_avatar"));
            userBean.setEmail(getUserString("user_email"));
            userBean.setNickName(getUserString("user_nick_name"));
            userBean.setPhone(getUserString("user_phone"));
            userBean.setSession(getUserString("login_session"));
            userBean.setUserId(getUserString("user_id"));
            userBean.setStockAccount(getUserString("stock_account"));
            userBean.setName(getUserString("user_real_name"));
            userBean.setOpenStatus(getUserString("account_status"));
            userBean.setLoginUserName(getUserString("user_login_num"));
            userBean.setTradeToken(getUserString("trade_token"));
            userBean.setTradeTokenStartTime(getUserString("trade_token_start_time"));
            userBean.setMarketLevelHk(getUserString("MARKET_LEVEL_HK"));
            userBean.setMarketLevelUs(getUserString("MARKET_LEVEL_US"));
            userBean.setUsExpiringTime(getUserString("US_ACCESS_DEADLINE"));
            userBean.setLoginFollowAllGroupId(getUserString("LOGIN_FOLLOW_ALL_GROUP_ID"));
            userBean.setFundAccount(getUserString("GLOBAL_FUND_ACCOUNT"));
            userBean.setCapitalInFlag(getUserString("account_amount_status", ""));

            // This replaces the user_login_num value set above: the phone is used when present,
            // otherwise the email.
            userBean.setLoginUserName(!TextUtils.isEmpty(userBean.getPhone()) ? userBean.getPhone() : userBean.getEmail());

            if (userList == null) {
                userList = new ArrayList<>();
            }
            userList.add(userBean);
            // The rebuilt user is appended at the end and the whole list is saved again as JSON.
            saveCommonString("LOGGED_IN_USERS", JsonUtils.toJson(userList));
        }
    }


    public static synchronized SharedPreferences getUserPrefs() {
        // The file is fetched on each call. Every method here is static synchronized, so calls
        // from different threads run one at a time on the class lock.
        SharedPreferences sp = ApplicationHolder.getApplication().getSharedPreferences(
                "user_info", Context.MODE_PRIVATE);
        return sp;
    }

    public static synchronized void saveUserString(String key, String value) {
        SharedPreferences.Editor editor = getUserPrefs().edit();
        editor.putString(key, value);
        editor.apply();
        // apply updates the in-memory values at once, so the list patch that follows already sees
        // the new value. For key user_id the lookup therefore uses the new id: saving B while the
        // list holds only A finds no entry and changes nothing.
        updateUserField(key, value);
    }

    public static synchronized String getUserString(String key) {
        return getUserString(key, "");
    }

    public static synchronized String getUserString(String key, String defValue) {
        return getUserPrefs().getString(key, defValue);
    }

    public static synchronized void saveUserBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getUserPrefs().edit();
        editor.putBoolean(key, value);
        editor.apply();
        // For a boolean, only TRADE_REMEMBER_PASSWORD is copied into the account list. Other
        // boolean keys leave the entries as they were, although a matching account still causes
        // the list to be saved again.
        updateUserField(key, value);
    }

    public static synchronized int getUserInt(String key, int defValue) {
        return getUserPrefs().getInt(key, defValue);
    }

    public static synchronized void saveUserInt(String key, int value) {
        SharedPreferences.Editor editor = getUserPrefs().edit();
        editor.putInt(key, value);
        editor.apply();
        // For ints, only is_double_check reaches the account list.
        updateUserField(key, value);
    }

    public static synchronized void saveUser(UserBean userBean) {
        // All fields go through one editor and one apply. The saved-account list is not touched
        // here; updateLoggedInUser updates it.
        SharedPreferences.Editor editor = getUserPrefs().edit();
        editor.putString("user_avatar", userBean.getAvatar());
        editor.putString("user_email", userBean.getEmail());
        editor.putString("user_nick_name", userBean.getNickName());
        editor.putString("user_phone", userBean.getPhone());
        editor.putString("login_session", userBean.getSession());
        editor.putString("user_id", userBean.getUserId());
        editor.putString("stock_account", userBean.getStockAccount());
        editor.putString("user_real_name", userBean.getName());
        editor.putString("account_status", userBean.getOpenStatus());
        editor.putString("user_login_num", userBean.getLoginUserName());
        editor.putString("trade_token", userBean.getTradeToken());
        editor.putString("trade_token_start_time", userBean.getTradeTokenStartTime());
        editor.putString("MARKET_LEVEL_HK", userBean.getMarketLevelHk());
        editor.putString("MARKET_LEVEL_US", userBean.getMarketLevelUs());
        editor.putString("US_ACCESS_DEADLINE", userBean.getUsExpiringTime());
        editor.putString("LOGIN_FOLLOW_ALL_GROUP_ID", userBean.getLoginFollowAllGroupId());
        editor.putString("GLOBAL_FUND_ACCOUNT", userBean.getFundAccount());
        editor.putString("APP_LAUNCH_AD_ID", userBean.getLaunchAdId());
        editor.putString("account_amount_status", userBean.getCapitalInFlag());
        editor.apply();
    }

    public static synchronized void updateUserField(String key, Object value) {
        String users = getCommonString("LOGGED_IN_USERS");
        if (TextUtils.isEmpty(users)) {
            return;
        }
        List<UserBean> userList = JsonUtils.fromJson(users, List.class, UserBean.class);
        // No stored list, or an empty one, means there is nothing to patch and nothing is saved.
        if (userList == null || userList.size() == 0) {
            return;
        }

        for (UserBean item : userList) {
            // Only the first account whose non-empty id equals the current user_id is changed, and
            // with no user_id the comparison uses "1". With no match, the list is not saved again.
            if (!TextUtils.isEmpty(item.getUserId()) && item.getUserId().equals(getUserString("user_id", "1"))) {
                if ("is_double_check".equals(key) && value instanceof Integer) {
                    item.setIsDoubleCheck((Integer) value);
                } else if ("TRADE_REMEMBER_PASSWORD".equals(key) && value instanceof Boolean) {
                    item.setRememberTradePassword((Boolean) value);
                } else if (value instanceof String) {
                    String stringValue = (String) value;
                    // Keys not listed fall to default and change nothing, yet the list is still
                    // saved again below.
                    switch (key) {
                        case "user_avatar":
                            item.setAvatar(stringValue);
                            break;
                        case "user_email":
                            item.setEmail(stringValue);
                            break;
                        case "user_nick_name":
                            item.setNickName(stringValue);
                            break;
                        case "user_phone":
                            item.setPhone(stringValue);
                            break;
                        case "login_session":
                            item.setSession(stringValue);
                            break;
                        case "user_id":
                            item.setUserId(stringValue);
                            break;
                        case "stock_account":
                            item.setStockAccount(stringValue);
                            break;
                        case "user_real_name":
                            item.setName(stringValue);
                            break;
                        case "account_status":
                            item.setOpenStatus(stringValue);
                            break;
                        case "user_login_num":
                            item.setLoginUserName(stringValue);
                            break;
                        case "trade_token":
                            item.setTradeToken(stringValue);
                            break;
                        case "trade_token_start_time":
                            item.setTradeTokenStartTime(stringValue);
                            break;
                        case "MARKET_LEVEL_HK":
                            item.setMarketLevelHk(stringValue);
                            break;
                        case "MARKET_LEVEL_US":
                            item.setMarketLevelUs(stringValue);
                            break;
                        case "US_ACCESS_DEADLINE":
                            item.setUsExpiringTime(stringValue);
                            break;
                        case "LOGIN_FOLLOW_ALL_GROUP_ID":
                            item.setLoginFollowAllGroupId(stringValue);
                            break;
                        case "GLOBAL_FUND_ACCOUNT":
                            item.setFundAccount(stringValue);
                            break;
                        case "account_amount_status":
                            item.setCapitalInFlag(stringValue);
                            break;
                        case "APP_LAUNCH_AD_ID":
                            item.setLaunchAdId(stringValue);
                            break;
                        default:
                            break;
                    }
                }
                saveCommonString("LOGGED_IN_USERS", JsonUtils.toJson(userList));
                break;
            }
        }
    }

    public static synchronized void saveAccountInfo(String stockAccount, String openStatus) {
        // Two separate writes, each with its own apply and its own pass over the account list.
        saveUserString("stock_account", stockAccount);
        saveUserString("account_status", openStatus);
    }

    public static synchronized void clearUserPrefs() {
        SharedPreferences.Editor editor = getUserPrefs().edit();
        // Clears user_info only; the LOGGED_IN_USERS list in common_info keeps every account.
        editor.clear();
        editor.apply();
    }


    public static synchronized SharedPreferences getCommonPrefs() {
        SharedPreferences sp = ApplicationHolder.getApplication().getSharedPreferences(
                "common_info", Context.MODE_PRIVATE);
        return sp;
    }

    public static synchronized String getCommonString(String key) {
        // Missing keys read as the empty string, which callers such as the search histories treat
        // as nothing stored.
        return getCommonPrefs().getString(key, "");
    }

    public static synchronized void saveCommonString(String key, String value) {
        SharedPreferences.Editor editor = getCommonPrefs().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static synchronized boolean getCommonBoolean(String key, boolean defValue) {
        return getCommonPrefs().getBoolean(key, defValue);
    }

    public static synchronized void saveCommonBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getCommonPrefs().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static synchronized void clearCommonPrefs() {
        SharedPreferences.Editor editor = getCommonPrefs().edit();
        // Clears every common_info key, including LOGGED_IN_USERS and the search history keys.
        editor.clear();
        editor.apply();
    }


    /**
     * Inserts or replaces an account by user id. An existing entry is removed and userBean.clone()
     * is appended at the end, so the updated account always ends up last. Example: updating B in
     * [A, B, C] gives [A, C, B].
     */
    static synchronized void updateLoggedInUser(UserBean userBean) {
        List<UserBean> userList;
        int index;

        String users = getCommonString("LOGGED_IN_USERS");
        if (!TextUtils.isEmpty(users)) {
            userList = JsonUtils.fromJson(users, List.class, UserBean.class);
            index = -1;
            if (userList != null) {
                for (int i = 0; i < userList.size(); i++) {
                    UserBean item = userList.get(i);
                    if (item.getUserId().equals(userBean.getUserId())) {
                        index = i;
                        break;
                    }
                }
            } else {
                userList = new ArrayList<>();
            }

            if (index >= 0 && index < userList.size()) {
                userList.remove(index);
            }

        } else {
            userList = new ArrayList<>();
        }
        userList.add(userBean.clone());
        saveCommonString("LOGGED_IN_USERS", JsonUtils.toJson(userList));
    }
}
