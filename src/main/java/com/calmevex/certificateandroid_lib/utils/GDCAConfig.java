/*
 * Lazily created shared instance whose setters pass the url and app id on to a GDCAConfigInfo,
 * which writes them into static fields, so values set here are seen by every GDCAConfigInfo.
 */
package com.calmevex.certificateandroid_lib.utils;

import com.calmevex.certificateandroid_lib.pojo.GDCAConfigInfo;

/**
 * Configure global variables
 */
public class GDCAConfig {

    private GDCAConfigInfo mConfigInfo;

    private static GDCAConfig instance;

    public GDCAConfig() {
        mConfigInfo = new GDCAConfigInfo();
    }

    public static GDCAConfig getConfig() {
        if (instance == null) {
            instance = new GDCAConfig();
        }
        return instance;
    }

    public void setUrl(String url) {
        mConfigInfo.setUrl(url);
    }

    public void setAppId(String appId) {
        mConfigInfo.setAppId(appId);
    }
}
