/*
 * Runs a third-party user-info authorization through ShareSDK and delivers the platform's user id
 * to a callback on the main thread. Callers set the platform name and callback, then call
 * authorizeUser. The SDK listener methods wrap each outcome in a Message with what set to 3 for
 * success, 2 for error or 1 for cancel. handleMessage, running on the main looper, turns that
 * message into a callback call or a toast, and only user-info actions are forwarded.
 */
package com.bs.trade.main.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.utils.LogUtils;

import java.util.HashMap;

/**
 * 第三方登录
 */

public class ThirdPartyLogin implements Handler.Callback, PlatformActionListener {

    private String platformName;

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }

    public interface AuthCallback{
        void onAuthSuccess(String platName, String userId);
    }

    private AuthCallback callback;

    /**
     * Because the handler is bound to the main looper, SDK results reach handleMessage on the UI
     * thread, where the toasts and the callback run.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);

    /**
     * 授权登录
     */
    public void authorizeUser() {
        // With no platform name, or a name for which getPlatform returns null, the method returns
        // without any callback or toast.
        if (platformName == null) {
            return;
        }
        ShareSDK.initSDK(ApplicationHolder.getApplication());
        Platform plat = ShareSDK.getPlatform(platformName);
        if(plat == null){
            return;
        }

        LogUtils.log("plat.isAuthValid():" + plat.isAuthValid());
        // An already valid authorization is removed first, so each call goes through the login
        // flow again.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.SSOSetting(false);
        // The listener must be set before showUser starts the request, or its result would not
        // reach this object.
        plat.setPlatformActionListener(this); // 设置授权监听
        plat.showUser(null); // 获取用户信息
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                Platform plat = (Platform) msg.obj;
                LogUtils.log("MSG_AUTH_COMPLETE:" + plat.getName() + "," + plat.getDb().getUserId());
                if(callback != null) {
                    // For WeChat the reported id is the "unionid" entry from the WeChat platform's
                    // stored data, not the per-platform user id.
                    if (Wechat.NAME.equals(platformName)) {
                        callback.onAuthSuccess(plat.getName(), ShareSDK.getPlatform(Wechat.NAME).getDb().get("unionid"));
                    } else {
                        callback.onAuthSuccess(plat.getName(), plat.getDb().getUserId());
                    }
                }
                break;
            case 2: {
                Throwable throwable = (Throwable) msg.obj;
                // The toast shows the throwable's raw message.
                ToastUtil.showToast("caught error: " + throwable.getMessage());
                throwable.printStackTrace();
            }
            break;
            case 1:
                ToastUtil.showToast("取消登录");
                break;
        }
        // Returning false lets the Handler's own handleMessage run afterwards, which does nothing
        // for a plain Handler.
        return false;
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        // Results of other actions are dropped, so only the showUser request reaches the handler.
        // arg2 carries the action code, but handleMessage does not read it.
        if (action == Platform.ACTION_USER_INFOR) {
            LogUtils.log("third_login_onComplete:" + res);
            Message msg = new Message();
            msg.what = 3;
            msg.arg2 = action;
            msg.obj = plat;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            LogUtils.log("third_login_error:" + t.getMessage());
            Message msg = new Message();
            msg.what = 2;
            msg.arg2 = action;
            msg.obj = t;
            handler.sendMessage(msg);
        }
        // The stack trace is printed for every error, including errors from actions that were not
        // forwarded.
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform plat, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            LogUtils.log("third_login_onCancel");
            Message msg = new Message();
            msg.what = 1;
            msg.arg2 = action;
            msg.obj = plat;
            handler.sendMessage(msg);
        }
    }
}
