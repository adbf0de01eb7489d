/*
 * Subscriber base for account-server calls. It passes the context and the loading-dialog flag to
 * ApiSubscriber and reports the account base URL as its tag.
 */
package com.bs.trade.a.a;

import android.content.Context;

import com.bs.trade.main.ApiSubscriber;
import com.bs.trade.main.constant.ServerUrls;

public abstract class AccountCallback<T> extends ApiSubscriber<T>{

    public AccountCallback(Context context, boolean needShowLoadDialog) {
        super(context, needShowLoadDialog);
    }

    @Override
    public String getTag() {
        return ServerUrls.accountUrl;
    }
}
