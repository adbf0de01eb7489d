/*
 * A WebView subclass that appends a marker word and the app's version name to the browser's user
 * agent and turns cookies on, whichever constructor is used.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.utils.DensityUtils;

/**
 * AdvancedWebView with a custom user-agent
 */
public class MyAdvancedWebView extends AdvancedWebView {
    public MyAdvancedWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public MyAdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public MyAdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    private void initWebView(Context context) {
        // Every constructor runs this, so each instance gets the suffix.
        setUserAgent(this);
        setCookiesEnabled(true);
    }

    public static void setUserAgent(WebView webView) {
        // Appends to the current string, so calling this twice on one view adds the suffix twice.
        // An agent A with version name V becomes "A acmetrade V".
        String ua = webView.getSettings().getUserAgentString() + " acmetrade "
                + DensityUtils.getVersionName(ApplicationHolder.getApplication());
        webView.getSettings().setUserAgentString(ua);
    }
}
