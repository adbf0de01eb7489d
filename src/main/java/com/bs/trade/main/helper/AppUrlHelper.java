/*
 * Builds and opens in-app URLs. For http(s) pages on the app's own hosts it adds the bs_session,
 * cust_no and trade_token query parameters from stored user data, as selected by an `_appAdd`
 * query flag. It can strip those parameters again, and it turns "bluestone" scheme URLs into
 * explicit Activity intents whose typed extras come from prefixed query keys. openUrlWithSession
 * drives the web path: parseUrlParams, the isOwnUrl gate, the TradeLoginHelper login steps, then
 * the appends in the order session, cust_no, token, and finally the callback. The callback may run
 * later from inside a login callback, or never if the user is not logged in.
 */
package com.bs.trade.main.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.main.bean.UrlParamBean;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.constant.ServerUrls;

import java.util.Set;

/**
 * Url Helper
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class AppUrlHelper {

    /**
     * 给地址拼接上bs_session登录信息参数
     */
    public static String appendSessionParam(String originUrl) {
        if (isOwnUrl(originUrl)) {
            if (originUrl.contains("bs_session")) {
                return originUrl;
            }

            String sessionId = UserPrefs.getUserString("login_session");

            if (originUrl.contains("?")) {
                originUrl = originUrl + "&bs_session=" + sessionId;
            } else {
                originUrl = originUrl + "?bs_session=" + sessionId;
            }
        }

        return originUrl;
    }

    /**
     * 给地址拼接上cust_no 参数
     */
    public static String appendCustNoParam(String originUrl) {
        // Same pattern as appendSessionParam, using the stored "stock_account" value under the
        // cust_no key.
        if (isOwnUrl(originUrl)) {
            if (originUrl.contains("cust_no")) {
                return originUrl;
            }

            String custNo = UserPrefs.getUserString("stock_account");

            if (originUrl.contains("?")) {
                originUrl = originUrl + "&cust_no=" + custNo;
            } else {
                originUrl = originUrl + "?cust_no=" + custNo;
            }
        }

        return originUrl;
    }

    /**
     * 给地址拼接上trade_token 参数
     */
    public static String appendTradeTokenParam(String originUrl) {
        // Same pattern again; the token comes from AccountHelper.getTradeToken at the moment of
        // the call.
        if (isOwnUrl(originUrl)) {
            if (originUrl.contains("trade_token")) {
                return originUrl;
            }

            String token = AccountHelper.getTradeToken();

            if (originUrl.contains("?")) {
                originUrl = originUrl + "&trade_token=" + token;
            } else {
                originUrl = originUrl + "?trade_token=" + token;
            }
        }
        return originUrl;
    }

    private static boolean isHttpUrl(String url) {
        // The prefix test matches both "http" and "https" schemes.
        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }

    /**
     * 是否为应用自己的地址: ServerUrls 中的网页 host 且协议与其配置相同, 或 exampletrade 域名下的 https 地址。
     * 登录信息只拼接给这些地址。
     */
    private static boolean isOwnUrl(String url) {
        if (!isHttpUrl(url)) {
            return false;
        }
        // A configured entry counts only when both host (case-insensitive) and scheme (exact)
        // match, so an http URL on an https-configured host is rejected. Null entries in
        // ServerUrls are skipped.
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        for (String own : new String[]{ServerUrls.h5Url, ServerUrls.mainUrl, ServerUrls.accountUrl, ServerUrls.miniAppsUrl, ServerUrls.enstatineUrl, ServerUrls.steinsUrl}) {
            Uri ownUri = own == null ? null : Uri.parse(own);
            if (ownUri != null && host.equalsIgnoreCase(ownUri.getHost()) && TextUtils.equals(uri.getScheme(), ownUri.getScheme())) {
                return true;
            }
        }
        // Fallback for https only: the second-to-last host label must be "exampletrade". For
        // example, "m.exampletrade.com" splits into [m, exampletrade, com] and passes, while a
        // single-label host fails the length check.
        String[] labels = host.split("\\.");
        return "https".equals(uri.getScheme()) && labels.length >= 2 && "exampletrade".equals(labels[labels.length - 2]);
    }

    /**
     * 解析跳转连接的地址的参数
     */
    public static UrlParamBean parseUrlParams(String originUrl) {
        UrlParamBean params = new UrlParamBean();
        // Non-http input returns a freshly constructed bean, so callers see its default flags.
        if (!isHttpUrl(originUrl)) {
            return params;
        }

        Uri uri = Uri.parse(originUrl);
        if (uri == null) {
            return params;
        }

        Set<String> paramSet = null;
        try {
            // getQueryParameterNames throws UnsupportedOperationException for opaque URIs. The log
            // line passes the URL through removeAuthParams so credentials are not printed.
            paramSet = uri.getQueryParameterNames();
        } catch (UnsupportedOperationException e) {
            LogUtils.printError(e, "error url:" + removeAuthParams(originUrl));
        }

        if (!CollectionUtils.isNullOrEmpty(paramSet)) {

            for (String param : paramSet) {

                if (TextUtils.equals(param, "_appAdd")) {
                    String _appAdd = uri.getQueryParameter(param);

                    if (!TextUtils.isEmpty(_appAdd)) {
                        int length = _appAdd.length();
                        // Each character of `_appAdd` is one flag, and a missing position counts
                        // as off. Example: "101" sets session and token but not custNo; "1" sets
                        // session only.
                        params.setNeedSession(TextUtils.equals(String.valueOf(_appAdd.charAt(0)), "1")); //是否需要session
                        params.setNeedCustNo(length > 1 && TextUtils.equals(String.valueOf(_appAdd.charAt(1)), "1")); //是否需要custNo
                        params.setNeedToken(length > 2 && TextUtils.equals(String.valueOf(_appAdd.charAt(2)), "1")); //是否需要交易token
                    }
                } else if (TextUtils.equals(param, "share")) {
                    String shared = uri.getQueryParameter(param);
                    // Any share value other than "0", including an empty one, turns sharing on.
                    // Without a share parameter, the bean's default stays.
                    params.setShare(!TextUtils.equals(shared, "0"));
                }
            }
        }

        return params;
    }


    /**
     * 打开的URL地址封装器
     */
    public interface UrlOpenCallback {
        /**
         * Receives the final URL, with whatever auth parameters were added, plus the share flag
         * from parseUrlParams.
         */
        void onUrlReady(String url, boolean shared);
    }


    /**
     * 给对应的URL添加上session等信息
     */
    @SuppressWarnings("JavadocReference")
    public static void openUrlWithSession(final Context context, final String originUrl, final UrlOpenCallback callback) {

        final UrlParamBean params = parseUrlParams(originUrl);
        final TradeLoginHelper loginHelper = TradeLoginHelper.create(context);

        // Both the `_appAdd` session flag and an own host are required; otherwise the original URL
        // is passed through untouched.
        if (params.isNeedSession() && isOwnUrl(originUrl)) {

            // When not logged in the method simply returns, and the callback is never invoked.
            if (!loginHelper.isLoggedIn()) return;

            final String sessionUrl = appendSessionParam(originUrl);

            // The token flag is only honoured inside this custNo branch. So `_appAdd=101` yields a
            // URL with only bs_session, because the cust_no step is skipped.
            if (params.isNeedCustNo()) {

                loginHelper.requireLogin(new LoadCallback() {
                    @Override
                    public void onLoad() {

                        // Runs after requireLogin reports success, so the cust_no value is read
                        // only once login has completed.
                        final String custNoUrl = appendCustNoParam(sessionUrl);

                        if (params.isNeedToken()) {
                            loginHelper.loginWithTradeToken(new LoadCallback() {
                                @Override
                                public void onLoad() {
                                    String tokenUrl = appendTradeTokenParam(custNoUrl);
                                    callback.onUrlReady(tokenUrl, params.isShare());
                                }
                            }, false);
                        } else {
                            callback.onUrlReady(custNoUrl, params.isShare());
                        }
                    }
                });
            } else {
                callback.onUrlReady(sessionUrl, params.isShare());
            }
        } else {
            callback.onUrlReady(originUrl, params.isShare());
        }

    }

    /**
     * 抹掉验证信息
     * 需严格注意, 不能过度去除参数。
     */
    public static String cleanUrlParams(String uri) {
        // If parsing yields null, the input is returned as is.
        final Uri uri_ = Uri.parse(uri);

        if (uri_ == null) {
            return uri;
        }

        uri = removeAuthParams(uri);

        if (uri.endsWith("?") || uri.endsWith("&")) {
            uri = uri.substring(0, uri.length() - 1);
        }

        return uri;
    }

    public static String removeAuthParams(String uri) {
        // The lookbehind keeps the preceding '?' or '&' and swallows the following '&'. So
        // "?bs_session=x&a=1" becomes "?a=1". A key only matches when it directly follows a
        // separator and is directly followed by '=', so "xbs_session=" or "bs_session_id=" are
        // left alone.
        return uri.replaceAll("(?<=[\\?&])bs_session=[^&]*&?", "")
                .replaceAll("(?<=[\\?&])cust_no=[^&]*&?", "")
                .replaceAll("(?<=[\\?&])trade_token=[^&]*&?", "");
    }

    /**
     * 通过应用scheme URL获取对应的Intent
     */
    public static Intent buildIntentFromUrl(Context context, String uri) {
        if (context == null || uri == null) {
            LogUtils.printLog("context or uri is null!!!");
            return null;
        }

        Uri parsedUri = Uri.parse(uri);

        // Only the exact scheme "bluestone" is accepted; any other scheme yields null.
        if (!"bluestone".equals(parsedUri.getScheme())) {
            return null;
        }

        String host = parsedUri.getHost();
        if (TextUtils.isEmpty(host)) {
            return null;
        }

        Intent intent = new Intent();
        // 跳转路径
        if (!host.startsWith(".")) {
            // The host is the target class path, and it is normalised to start with a dot before
            // ActivityClassResolver combines it with the "com.bs.trade" package.
            host = "." + host;
        }
        String className = ActivityClassResolver.resolveClassName("com.bs.trade", host);
        intent.setComponent(new ComponentName(context, className));

        // Returns null when no installed Activity matches the component, so callers can fall back
        // instead of crashing on startActivity.
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            LogUtils.printLog("Specific intent not found");
            return null;
        }

        // 设置跳转携带的数据
        Set<String> params = parsedUri.getQueryParameterNames();
        if (params != null && params.size() > 0) {
            Bundle extras = parseUriToBundle(parsedUri);
            intent.putExtras(extras);
        }

        return intent;
    }

    public static Bundle parseUriToBundle(Uri uri) {
        Bundle extras = new Bundle();
        if (uri == null) {
            LogUtils.printLog("uri cannot be null!!!");
            return extras;
        }

        Set<String> keySet = uri.getQueryParameterNames();
        if (keySet == null || keySet.size() <= 0) {
            return extras;
        }

        String value;

        // Each key's prefix selects the extra type and is stripped from the extra name. Example:
        // "i_count=3" gives putInt("count", 3), and "l_id=abc" fails to parse, is logged and
        // skipped. Keys with no known prefix are ignored. Empty keys or values are skipped, and
        // for repeated keys only the first value is used.
        for (String key : keySet) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            value = uri.getQueryParameter(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }

            if (key.startsWith("ll_")) {
                try {
                    extras.putLong(key.substring(3), Long.parseLong(value));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (key.startsWith("l_")) {
                try {
                    extras.putLong(key.substring(2), Long.parseLong(value));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (key.startsWith("f_")) {
                try {
                    extras.putFloat(key.substring(2), Float.parseFloat(value));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (key.startsWith("d_")) {
                try {
                    extras.putDouble(key.substring(2), Double.parseDouble(value));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (key.startsWith("i_")) {
                try {
                    extras.putInt(key.substring(2), Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (key.startsWith("s_")) {
                extras.putString(key.substring(2), value);
            } else if (key.startsWith("b_")) {
                // getBooleanQueryParameter treats "false" or "0" (case-insensitive) as false and
                // any other value as true.
                extras.putBoolean(key.substring(2), uri.getBooleanQueryParameter(key, false));
            } else if (key.startsWith("m_")) {
                // Only the exact lowercase values "hk" and "us" map to MarketType; other values
                // add nothing.
                if (TextUtils.equals(value, "hk")) {
                    extras.putSerializable(key.substring(2), MarketType.HK);
                } else if (TextUtils.equals(value, "us")) {
                    extras.putSerializable(key.substring(2), MarketType.US);
                }
            }
        }
        return extras;
    }


    /**
     * 打开应用内scheme URL
     */
    public static boolean openAppSchemeUrl(Context context, String url) {
        // A cheap prefix check comes before parsing; buildIntentFromUrl still verifies the exact
        // scheme.
        if (TextUtils.isEmpty(url) || !url.startsWith("bluestone")) {
            return false;
        }
        final Intent intent = buildIntentFromUrl(context, url);
        if (intent != null) {
            if (NavigationHelper.unwrapActivity(context) == null) {
                // Starting an Activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, so the flag is set when no Activity can be unwrapped
                // from the context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        return false;
    }


}
