/*
 * Does the follow-up work after a successful login. It saves the last account and the user,
 * prompts about the trade password only for accounts with OPEN_SUCCESS status, posts LoginEvent
 * 101, and then starts device info upload, history sync, market level refresh, push binding and
 * risk info refresh.
 */
package com.bs.trade.main.helper;

import android.content.Context;
import android.text.TextUtils;

import com.bs.trade.financial.helper.FundRiskHelper;
import com.bs.trade.main.BaseApplication;
import com.bs.trade.main.bean.UserBean;
import com.bs.trade.main.constant.AccountStatus;
import com.bs.trade.main.event.LoginEvent;
import com.tellabex.common.utils.PermissionUtils;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录后的操作
 */
public class LoginHelper {

    public static void onLogin(Context context, UserBean user, String stockAccount) {

        // An empty account leaves the previously saved last user name unchanged.
        if (!TextUtils.isEmpty(stockAccount)) {
            // 保存最后一次登录的账号
            UserPrefs.saveCommonString("last_user_name", stockAccount);
        }

        UserPrefs.saveUser(user);
        UserPrefs.updateLoggedInUser(user);

        if (AccountStatus.OPEN_SUCCESS.getCode().equals(user.getOpenStatus())) {
            TradeLoginHelper.create(context).checkTradePasswordTip();
        }

        EventBus.getDefault().post(new LoginEvent(101));
        UserDeviceInfo.uploadUserDeviceInfo();
        SkimHistory.syncSkims(context);
        AccountHelper.refreshMarketLevels();
        PushHelper.bindPushAccount();
        CrashReport.setSdkExtraData(context, "userId", AccountHelper.getUserId());
        // Ends any existing customer service session when a user logs in.
        Unicorn.logout();
        // Ads are refreshed only when storage write permission has already been granted.
        if(PermissionUtils.hasPermission(BaseApplication.getApp(), "android.permission.WRITE_EXTERNAL_STORAGE")){
            AdManager.refreshAds(context);
        }
        FundRiskHelper.INSTANCE.refreshRiskInfo(true);
    }

}
