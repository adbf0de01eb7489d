/*
 * Writes one info-level log entry under the "config_check" tag. The entry lists fixed build values
 * together with every server host and push socket address read from ServerUrls, one per line, so
 * the active configuration can be checked in logcat.
 */
package com.bs.trade.main.helper;

import android.util.Log;

import com.bs.trade.main.constant.ServerUrls;

/**
 * 打印配置信息类的Log
 */
public class ConfigLogger {
    public static void logConfig() {
        Log.i("config_check",
                "applicationId:com.bs.trade" +
                        "\nisOnline:true" +
                        "\nhost:4" +
                        "\nrealmSchemaVersion:0" +
                        "\nwebViewServerHost:" + ServerUrls.enstatineUrl +
                        "\nsteinsServerHost:" + ServerUrls.steinsUrl +
                        "\ntradeServerHost:" + ServerUrls.spinelUrl +
                        "\nexampleServerHost:" + ServerUrls.mainUrl +
                        "\nbariteServerHost:" + ServerUrls.bariteUrl +
                        "\nquotationServerHost:" + ServerUrls.bariteMarkRouterUrl +
                        "\nhkInfoSocketServerIp:" + ServerUrls.hkRtpushHost +
                        "\nusInfoSocketServerIp:" + ServerUrls.usRtpushHost +
                        "\n");
    }
}
