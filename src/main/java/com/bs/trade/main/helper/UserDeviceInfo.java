/*
 * Reports this device's description to the server and remembers a signature of it, so later checks
 * can tell whether it changed. buildUserDevBody gathers the push device id, model, OS version, app
 * version and channel. uploadUserDeviceInfo sends that body and, only on success, stores the
 * signature under "USER_DEV_INFO". isUserDeviceInfoChanged compares that stored signature with a
 * freshly built one.
 */
package com.bs.trade.main.helper;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.utils.DensityUtils;
import com.bs.trade.barite.net.BariteApi;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.UserDevBody;

import java.util.HashMap;
import java.util.Map;

/**
 * Description :  上传/检测用户设备信息
 */
public class UserDeviceInfo {

    /**
     * 创建设备信息，上传
     */
    public static void uploadUserDeviceInfo() {
        BariteApi.getInstance().reportUserDev(buildUserDevBody()).subscribe(new ErrorSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The body is built again here, so the stored signature reflects values at the
                // time of success, not of the request.
                UserPrefs.saveCommonString("USER_DEV_INFO", buildDeviceSignature(buildUserDevBody()));
            }
        });
    }

    /**
     * 创建UserDev
     */
    private static UserDevBody buildUserDevBody() {
        UserDevBody userDevBody = new UserDevBody();
        userDevBody.setUuid(PushServiceFactory.getCloudPushService().getDeviceId());
        // Name is always sent empty, so it adds nothing to the signature.
        userDevBody.setName("");
        userDevBody.setModel(DensityUtils.getDeviceModel());
        userDevBody.setOsType("ANDROID");
        userDevBody.setOsVer(Build.VERSION.RELEASE);
        userDevBody.setAppVer(DensityUtils.getAppVersionName(ApplicationHolder.getApplication()));
        userDevBody.setChannel(ChannelHelper.getChannel());
        return userDevBody;
    }

    /**
     * 转HashMap
     */
    public static Map<String, String> toParams(UserDevBody userDevBody) {
        // Keys match the UserDevBody field names, and a null getter result is stored as null,
        // which HashMap allows.
        Map<String, String> map = new HashMap<>();
        map.put("uuid", userDevBody.getUuid());
        map.put("name", userDevBody.getName());
        map.put("model", userDevBody.getModel());
        map.put("osType", userDevBody.getOsType());
        map.put("osVer", userDevBody.getOsVer());
        map.put("appVer", userDevBody.getAppVer());
        map.put("channel", userDevBody.getChannel());
        return map;
    }

    /**
     * 创建设备信息签名
     *
     * @param userDevBody 用户参数
     * @return 设备信息签名
     */
    private static String buildDeviceSignature(UserDevBody userDevBody) {
        if (userDevBody == null) {
            return "";
        }
        // The signature joins the login session with name, model, OS version and app version.
        // Device id and channel are left out, so a change in those alone goes unnoticed. A new
        // login session value, for example, makes isUserDeviceInfoChanged return true.
        return UserPrefs.getUserString("login_session") +
                userDevBody.getName() +
                userDevBody.getModel() +
                userDevBody.getOsVer() +
                userDevBody.getAppVer();
    }

    /**
     * 与最新的数据比较，是否变化
     *
     * @return 设备信息是否发生了变化
     */
    public static boolean isUserDeviceInfoChanged() {
        String signature = buildDeviceSignature(buildUserDevBody());
        String preSignature = UserPrefs.getCommonString("USER_DEV_INFO");
        // Any difference between the fresh and stored signatures counts as a change;
        // TextUtils.equals also copes with a null stored value.
        return !TextUtils.equals(signature, preSignature);
    }
}
