/*
 * Serializable holder whose getters and setters read and write the static fields UrlConfig.url and
 * AppConfig.appId, so every instance shares the same two values and a set through one is seen
 * through all the others.
 */
package com.calmevex.certificateandroid_lib.pojo;

import com.calmevex.certificateandroid_lib.utils.AppConfig;
import com.calmevex.certificateandroid_lib.utils.UrlConfig;

import java.io.Serializable;

/**
 * Config info POJO
 */
public class GDCAConfigInfo implements Serializable{
    private static final long serialVersionUID = 3939337168540880011L;
    public String getUrl(){
        return UrlConfig.url;
    }
    public void setUrl(String url){
        UrlConfig.url = url;
    }
    public String getAppId(){
        return AppConfig.appId;
    }
    public void setAppId(String appId){
        AppConfig.appId = appId;
    }
}
