/*
 * Fetches splash and dialog ads from AdModel, downloads their images into local storage, and
 * caches the ad JSON in common preferences so later screens can read it without a network call.
 * The load methods write preferences and image files from an io-thread subscriber; the getters
 * only read them back, returning null when nothing is cached. Splash JSON is saved only once its
 * image has downloaded or its URL matches the cached one. The dialog list is saved immediately,
 * and a sticky DialogAdEvent tells listeners to read it again.
 */
package com.bs.trade.main.helper;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tellabex.common.helper.StorageHelper;
import com.tellabex.common.net.download.Downloader;
import com.tellabex.common.net.download.ProgressListener;
import com.tellabex.common.utils.CodecUtils;
import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.JsonUtils;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.constant.ServerUrls;
import com.bs.trade.main.event.DialogAdEvent;
import com.bs.trade.main.model.AdModel;
import com.bs.trade.main.model.bean.Ad;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdManager {
    /**
     * A fixed path, so each newly downloaded splash image overwrites the previous one.
     */
    private static String splashAdPath = StorageHelper.getImagePath("bluestone_ad.png");
    private static String dialogAdPath = StorageHelper.getImagePath("dialog_ad.png");
    interface DownloadCallback{
        void onDownloaded();
    }
    /**
     * Returns null when no JSON is stored, when it parses to null, or when the splash image file
     * is missing or empty; the empty if-branch just keeps the parsed result.
     */
    @Nullable
    public static Ad getSplashAd() {
        Ad result = null;
        String json = UserPrefs.getCommonString("SPLASH_AD");
        if (!TextUtils.isEmpty(json)) {
            result = JsonUtils.fromJson(json, Ad.class);
            if (result != null && isFileValid(splashAdPath)) {
            } else {
                return null;
            }
        }
        return result;
    }

    /**
     * Same pattern as getSplashAd, but for a list parsed with a Gson TypeToken, and it does not
     * check that any image file exists.
     */
    public static ArrayList<Ad> getDialogAds() {
        ArrayList<Ad> result = null;
        String json = UserPrefs.getCommonString("APP_DIALOG_AD");
        if (!TextUtils.isEmpty(json)) {
            result = new com.google.gson.Gson().fromJson(json,new com.google.gson.reflect.TypeToken<ArrayList<Ad>>() {
            }.getType());
            if (result != null) {

            } else {
                return null;
            }
        }
        return result;
    }

    /**
     * A zero-length file counts as invalid, so an empty download is treated the same as no file.
     */
    private static boolean isFileValid(String path) {
        File file = new File(path);
        return file.exists() && file.length() > 0;
    }

    public static File getSplashAdFile() {
        return new File(splashAdPath);
    }

    /**
     * Starts both fetches without waiting; each completes on its own subscription.
     */
    public static void refreshAds(Context context) {
        loadSplashAd();
        loadDialogAds(context);
    }

    /**
     * Only the first ad of the list is used; an empty list, or an ad without imgUrl, clears the
     * cached splash. If the new imgUrl equals the cached one, the JSON is refreshed without
     * downloading again. Otherwise the JSON is written only after the download emits a file, so a
     * failed download leaves the old entry.
     */
    public static void loadSplashAd() {
        AdModel adModel = new AdModel();
        adModel.getAd02("1012").map(new rx.functions.Func1<List<Ad>, Ad>() {
            @Override
            public Ad call(List<Ad> ads) {
                return firstAd(ads);
            }

            public Ad firstAd(List<Ad> adList) {
                if (!CollectionUtils.isNullOrEmpty(adList)) {
                    return adList.get(0);
                }
                return null;
            }
        }).observeOn(rx.schedulers.Schedulers.io()).subscribe(new ApiCallback<Ad>(null, true) {
            // Errors are dropped, so a failed fetch leaves the cached splash ad as it was.
            @Override
            public void onError(Throwable e) {
                // Ignore
            }

            @Override
            public void onNext(Ad ad) {
                if (ad == null || TextUtils.isEmpty(ad.imgUrl)) {
                    UserPrefs.saveCommonString("SPLASH_AD", "");
                } else {
                    Ad oldAd = null;
                    // 1. 检查本地是否已经保存了同url的ad
                    String json = UserPrefs.getCommonString("SPLASH_AD");
                    if (!TextUtils.isEmpty(json)) {
                        oldAd = JsonUtils.fromJson(json, Ad.class);
                    }

                    if (oldAd != null && ad.imgUrl.equals(oldAd.imgUrl)) {
                        UserPrefs.saveCommonString("SPLASH_AD", JsonUtils.toJson(ad));
                    } else {
                        downloadImage(ad.imgUrl, splashAdPath, new DownloadCallback() {
                            @Override
                            public void onDownloaded() {
                                // save to shared preference
                                UserPrefs.saveCommonString("SPLASH_AD", JsonUtils.toJson(ad));
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Unlike the splash flow, the whole returned list is saved, including ads that are not
     * dialogs, and it is saved before any image download finishes. Images are fetched only for ads
     * whose sub-position code is "0" and whose imgUrl is non-empty. Both branches post a sticky
     * event, so a subscriber that registers later still receives it.
     */
    public static void loadDialogAds(final Context context) {
        AdModel adModel = new AdModel();
        adModel.getAd02("1008").observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new ApiCallback<ArrayList<Ad>>(context,true) {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(final ArrayList<Ad> ad) {
                if (ad==null||ad.size()==0){
                    UserPrefs.saveCommonString("APP_DIALOG_AD", "");
                    EventBus.getDefault().postSticky(new DialogAdEvent());
                }else{
                    ArrayList<String> list = new ArrayList<>();
                    for (int j=0;j<ad.size();j++){
                        boolean isDialog = ad.get(j).getSubPositionCode().equals("0");
                        if (isDialog&&!ad.get(j).getImgUrl().isEmpty()){
                            list.add(ad.get(j).getImgUrl());
                        }
                    }
                    if (list.size()>0){
                        for (int i=0;i<list.size();i++){
                            // The file name is the hex MD5 of the whole URL plus ".png", so each
                            // image URL has its own file; AdDialog reads it back by the same name.
                            final String imgPath = StorageHelper.getImagePath(CodecUtils.encrypt(list.get(i))+".png");
                            downloadImage(list.get(i), imgPath, new DownloadCallback() {
                                @Override
                                public void onDownloaded() {
                                }
                            });
                        }
                    }

                    UserPrefs.saveCommonString("APP_DIALOG_AD", JsonUtils.toJson(ad));
                    EventBus.getDefault().postSticky(new DialogAdEvent());
                }

            }
        });
    }
    /**
     * The Downloader is created with cdnUrl as its base. Failures go to ErrorSubscriber, and the
     * callback runs only when a File is emitted.
     */
    private static void downloadImage(String url, String savePath, final DownloadCallback callback) {
        Downloader.create((ProgressListener) null,ServerUrls.cdnUrl).download(url, savePath).observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new ErrorSubscriber<File>() {
                    @Override
                    public void onNext(File s) {
                        if (callback != null) {
                            callback.onDownloaded();
                        }
                    }
                });
    }
}
