/*
 * Base subscriber for API calls, passing context and the progress flag to ApiSubscriber.
 */
package com.bs.trade.mine.login.api;

import android.content.Context;

import com.bs.trade.main.ApiSubscriber;
import com.bs.trade.main.constant.ServerUrls;

public abstract class BaseApi<T> extends ApiSubscriber<T> {

    public BaseApi(Context context) {
        super(context);
    }

    public BaseApi(Context context, boolean showProgress) {
        super(context, showProgress);
    }

    /**
     * Uses the main server URL as the subscriber tag.
     */
    @Override
    public String getTag() {
        return ServerUrls.mainUrl;
    }

}
