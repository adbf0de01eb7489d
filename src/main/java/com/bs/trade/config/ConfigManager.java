/*
 * Keeps the app configuration in a static in-memory field backed by a JSON string stored in user
 * prefs under "app_config". Readers go through getAppConfig, which parses the stored JSON on first
 * use. fetchConfig requests the config list with the held release key, retries with a delay, and
 * passes any result to handleConfigUpdate. That method saves the result when its release key
 * differs from the stored one, and posts a ConfigEvent for each watched setting that changed.
 */
package com.bs.trade.config;

import android.text.TextUtils;

import com.tellabex.common.utils.JsonUtils;
import com.bs.trade.config.bean.AppConfig;
import com.bs.trade.config.bean.AppConfigResult;
import com.bs.trade.config.event.ConfigEvent;
import com.bs.trade.config.net.ConfigRetrofit;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.main.helper.UserPrefs;

import org.greenrobot.eventbus.EventBus;

public class ConfigManager {

    /**
     * Null until getCachedResult reads it from prefs or a fetch result replaces it.
     */
    private static AppConfigResult cachedConfig;

    private static AppConfigResult getCachedResult() {
        if (cachedConfig == null) {
            cachedConfig = JsonUtils.fromJson(UserPrefs.getCommonString("app_config"), AppConfigResult.class);
        }
        // When nothing usable is stored, a new empty result is returned but not cached, so the
        // next call parses prefs again.
        return cachedConfig == null ? new AppConfigResult() : cachedConfig;
    }

    public static AppConfig getAppConfig() {
        return getCachedResult().getConfigurations();
    }

    public static void fetchConfig() {
        // Sends the in-memory release key, or an empty string while no result is held in memory; a
        // stored config only reaches memory after getCachedResult has run.
        ConfigRetrofit.SINGLETON.getApi().fetchAppConfigList(cachedConfig == null ? "" : cachedConfig.getReleaseKey())
                .compose(RxHelper.ioToMainTransformer())
                .retryWhen(new RxHelper.RetryWithDelay())
                .subscribe(new ErrorSubscriber<AppConfigResult>() {
                    @Override
                    public void onSuccess(AppConfigResult result) {
                        if (result == null) {
                            return;
                        }
                        cachedConfig = result;
                        handleConfigUpdate(result);
                    }
                });
    }

    private static void handleConfigUpdate(AppConfigResult newConfig) {
        AppConfigResult oldConfig = JsonUtils.fromJson(UserPrefs.getCommonString("app_config"), AppConfigResult.class);
        // Compares against what prefs hold, not against the in-memory field, because onSuccess has
        // already overwritten that field.
        if (oldConfig != null && TextUtils.equals(oldConfig.getReleaseKey(), newConfig.getReleaseKey())) {
            //无更新
            return;
        }
        //保存新的配置
        UserPrefs.saveCommonString("app_config", JsonUtils.toJson(newConfig));
        // On the first save there is nothing to compare against, so no events are posted.
        if (oldConfig == null) {
            return;
        }
        if (newConfig.getConfigurations().getOpenUsQuotationFilter() != oldConfig.getConfigurations().getOpenUsQuotationFilter()) {
            EventBus.getDefault().post(new ConfigEvent(1301));
        }
        if (!TextUtils.equals(newConfig.getConfigurations().getQuotationTabListStr(), oldConfig.getConfigurations().getQuotationTabListStr())) {
            EventBus.getDefault().post(new ConfigEvent(1302, newConfig.getConfigurations().getQuotationTabListStr()));
        }
        if (!TextUtils.equals(newConfig.getConfigurations().getFundHomePageTabList(), oldConfig.getConfigurations().getFundHomePageTabList())) {
            EventBus.getDefault().post(new ConfigEvent(1303, newConfig.getConfigurations().getFundHomePageTabList()));
        }
    }
}
