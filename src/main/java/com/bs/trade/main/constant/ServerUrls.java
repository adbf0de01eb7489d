/*
 * Holds the base URLs and push hosts of the backend services the app calls, plus the upload
 * configuration, all as static fields set once when the class is first initialized. The static
 * block picks one full set of addresses from the integer common preference "ENV", then, if a stub
 * host is configured, rewrites every URL to point at that host. Other constants, such as the help
 * links, concatenate paths onto these fields, so they read whatever values this block left.
 * Changing either preference later has no effect until the process restarts, because the block
 * never runs again.
 */
package com.bs.trade.main.constant;

import com.bs.trade.main.helper.UserPrefs;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

public class ServerUrls {
    public static String appConfigUrl; // 配置服务器地址
    public static String enstatineUrl;
    public static String steinsUrl;
    public static String spinelUrl;
    public static String darktradeUrl; // 暗交易服务地址
    public static String mainUrl;
    public static String bariteUrl;
    public static String fundUrl; // 基金服务器地址
    public static String bariteMarkRouterUrl; // 标记路由服务地址
    public static String notificationUrl; // 通知服务器地址
    public static String miniAppsUrl; // 小程序服务地址
    /**
     * Bare host names rather than URLs: in every branch they carry no scheme, port or trailing
     * slash.
     */
    public static String hkRtpushHost; //港股rtpush推送服务地址
    public static String usRtpushHost; //美股rtpush推送服务地址
    public static String cdnUrl; //cdn
    public static String securityUrl; //security服务地址
    public static String briefCdnUrl; //简介CDN
    public static String h5Url; //H5跳转Host
    public static String accountUrl; //开户Host
    /**
     * The field initializer runs before the static block, so this default configuration stays
     * unless the stub branch below replaces it.
     */
    public static Configuration uploadConfig = new Configuration.Builder().build(); // 七牛上传配置

    static {
        // UserPrefs.getCommonPrefs() must already be usable when this class is first touched,
        // since class initialization reads it. ENV defaults to 4 when unset. Each branch assigns
        // all eighteen String fields, so none is left null after the switch.
        switch (UserPrefs.getCommonPrefs().getInt("ENV", 4)) {
            case 0:
                appConfigUrl = "http://203.0.113.10:8092/";
                enstatineUrl = "http://docker.brokerage.example:5070/";
                steinsUrl = "http://docker.brokerage.example:5060/";
                spinelUrl = "https://peacock-dev.brokerage.example/";
                darktradeUrl = "http://203.0.113.20:8080/";
                mainUrl = "http://docker.brokerage.example/";
                bariteUrl = "http://docker.brokerage.example:6730/barite/";
                fundUrl = "http://203.0.113.30:9090/";
                bariteMarkRouterUrl = "http://docker.brokerage.example:5050/barite/mark/router/";
                notificationUrl = "http://203.0.113.30:6060/";
                miniAppsUrl = "https://staging.brokerage.example/mini_apps/";
                hkRtpushHost = "testhk.rtpush.brokerage.example";
                usRtpushHost = "testus.rtpush.brokerage.example";
                cdnUrl = "http://cdn2.brokerage.example/";
                securityUrl = "http://docker.brokerage.example:6730/";
                briefCdnUrl = "http://briefdev.brokerage.example/";
                h5Url = "http://staging.brokerage.example:5078/";
                accountUrl = "http://staging.brokerage.example:9080/account/";
                break;
            case 1:
                appConfigUrl = "http://appconfig.brokerage-dev.example:8092";
                fundUrl = "http://staging.brokerage.example:9090/";
                enstatineUrl = "http://test-enstatine.brokerage.example/";
                steinsUrl = "https://test-steins.brokerage.example/";
                spinelUrl = "https://peacock-test.brokerage.example/";
                darktradeUrl = "http://203.0.113.20:8080/";
                mainUrl = "http://staging.brokerage.example/";
                bariteUrl = "http://staging.brokerage.example/barite/";
                bariteMarkRouterUrl = "http://staging.brokerage.example/barite/mark/router/";
                notificationUrl = "http://staging.brokerage.example:6688/";
                miniAppsUrl = "https://staging.brokerage.example/mini_apps/";
                hkRtpushHost = "testhk.rtpush.brokerage.example";
                usRtpushHost = "testus.rtpush.brokerage.example";
                cdnUrl = "http://cdn2.brokerage.example/";
                securityUrl = "http://staging.brokerage.example:6730/";
                briefCdnUrl = "http://briefdev.brokerage.example/";
                h5Url = "http://test-h5.brokerage.example/";
                accountUrl = "http://staging.brokerage.example:9080/account/";
                break;
            case 2:
                appConfigUrl = "http://appconfig.brokerage-dev.example:8092";
                fundUrl = "http://staging2.brokerage.example:9090/";
                enstatineUrl = "http://test2-enstatine.brokerage.example/";
                steinsUrl = "https://test2-steins.brokerage.example/";
                spinelUrl = "http://203.0.113.40:9010/";
                darktradeUrl = "http://203.0.113.20:8080/";
                mainUrl = "http://staging2.brokerage.example/";
                bariteUrl = "http://staging2.brokerage.example/barite/";
                bariteMarkRouterUrl = "http://staging2.brokerage.example/barite/mark/router/";
                notificationUrl = "http://staging2.brokerage.example:6688/";
                miniAppsUrl = "https://staging2.brokerage.example/mini_apps/";
                hkRtpushHost = "testhk.rtpush.brokerage.example";
                usRtpushHost = "testus.rtpush.brokerage.example";
                cdnUrl = "http://cdn2.brokerage.example/";
                securityUrl = "http://staging2.brokerage.example:6730/";
                briefCdnUrl = "http://briefdev.brokerage.example/";
                h5Url = "http://test2-h5.brokerage.example/";
                accountUrl = "http://staging2.brokerage.example:9080/account/";
                break;
            // Same as the default branch except for appConfigUrl and darktradeUrl, and plain http
            // instead of https on cdnUrl and h5Url.
            case 3:
                appConfigUrl = "http://appconfig.brokerage.example:8092/";
                enstatineUrl = "https://enstatine.brokerage.example/";
                steinsUrl = "https://steins.brokerage.example/";
                spinelUrl = "https://spinel-t2.brokerage.example:9010/";
                darktradeUrl = "http://203.0.113.20:8080/";
                mainUrl = "https://www.brokerage.example/";
                bariteUrl = "https://www.brokerage.example/barite/";
                fundUrl = "https://fund.brokerage.example/";
                bariteMarkRouterUrl = "https://www.brokerage.example/barite/mark/router/";
                notificationUrl = "https://notification.brokerage.example/";
                miniAppsUrl = "https://miniapps.brokerage.example/mini_apps/";
                hkRtpushHost = "hk.rtpush.brokerage.example";
                usRtpushHost = "us.rtpush.brokerage.example";
                cdnUrl = "http://cdn2.brokerage.example/";
                securityUrl = "https://security.brokerage.example";
                briefCdnUrl = "https://briefcdn.brokerage.example/";
                h5Url = "http://h5.brokerage.example/";
                accountUrl = "https://account.brokerage.example/account/";
                break;
            // Reached for ENV 4, the preference default, and for any other value outside the cases
            // above, such as -1 or 7.
            default:
                appConfigUrl = "https://security.brokerage.example/";
                enstatineUrl = "https://enstatine.brokerage.example/";
                steinsUrl = "https://steins.brokerage.example/";
                spinelUrl = "https://spinel-t2.brokerage.example:9010/";
                darktradeUrl = "https://darktrade.brokerage.example";
                mainUrl = "https://www.brokerage.example/";
                bariteUrl = "https://www.brokerage.example/barite/";
                fundUrl = "https://fund.brokerage.example/";
                bariteMarkRouterUrl = "https://www.brokerage.example/barite/mark/router/";
                notificationUrl = "https://notification.brokerage.example/";
                miniAppsUrl = "https://miniapps.brokerage.example/mini_apps/";
                hkRtpushHost = "hk.rtpush.brokerage.example";
                usRtpushHost = "us.rtpush.brokerage.example";
                cdnUrl = "https://cdn2.brokerage.example/";
                securityUrl = "https://security.brokerage.example";
                briefCdnUrl = "https://briefcdn.brokerage.example/";
                h5Url = "https://h5.brokerage.example/";
                accountUrl = "https://account.brokerage.example/account/";
                break;
        }
        // Setting "stub_host" (system property, else common pref): a loopback "host:port" that every
        // URL above then uses, keeping its path; services that share the root path get a prefix.
        String stubHost = System.getProperty("stub_host", UserPrefs.getCommonPrefs().getString("stub_host", ""));
        // An empty value disables stubbing. A system property that is set but empty also disables
        // it, because getProperty returns the common pref only when the property is absent.
        if (!stubHost.isEmpty()) {
            appConfigUrl = stub(stubHost, "", appConfigUrl);
            enstatineUrl = stub(stubHost, "/enstatine", enstatineUrl);
            steinsUrl = stub(stubHost, "/steins", steinsUrl);
            spinelUrl = stub(stubHost, "/spinel", spinelUrl);
            darktradeUrl = stub(stubHost, "", darktradeUrl);
            mainUrl = stub(stubHost, "/main", mainUrl);
            bariteUrl = stub(stubHost, "", bariteUrl);
            fundUrl = stub(stubHost, "", fundUrl);
            bariteMarkRouterUrl = stub(stubHost, "", bariteMarkRouterUrl);
            notificationUrl = stub(stubHost, "/notification", notificationUrl);
            miniAppsUrl = stub(stubHost, "", miniAppsUrl);
            // The push hosts take the stub host without its port, cut at the last colon, and both
            // get the same value. stubHost must contain a colon; without one, substring(0, -1)
            // throws and class initialization fails.
            hkRtpushHost = usRtpushHost = stubHost.substring(0, stubHost.lastIndexOf(':'));
            cdnUrl = stub(stubHost, "/cdn", cdnUrl);
            securityUrl = stub(stubHost, "", securityUrl);
            briefCdnUrl = stub(stubHost, "/briefcdn", briefCdnUrl);
            h5Url = stub(stubHost, "/h5", h5Url);
            accountUrl = stub(stubHost, "", accountUrl);
            // Uploads then go to the stub host as the only host of a fixed zone.
            uploadConfig = new Configuration.Builder().zone(new FixedZone(new String[]{stubHost})).build();
        }
    }

    private static String stub(String hostPort, String prefix, String url) {
        return "http://" + hostPort + prefix + url.replaceFirst("^\\w+://[^/]*", "");
    }
}
