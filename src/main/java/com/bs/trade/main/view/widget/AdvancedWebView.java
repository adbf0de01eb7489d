/*
 * A WebView that turns on JavaScript and DOM storage from every constructor, so views built from
 * XML or from code start with the same settings; cookie acceptance is switched separately.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * WebView with JavaScript, DOM storage and a cookie switch.
 */
public class AdvancedWebView extends WebView {
    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs last in each constructor, once the base WebView exists, because getSettings() needs it.
     */
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /**
     * CookieManager.getInstance() is shared by the whole app, so this switches cookies for every
     * WebView, not just this one.
     */
    public void setCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptCookie(enabled);
    }
}
