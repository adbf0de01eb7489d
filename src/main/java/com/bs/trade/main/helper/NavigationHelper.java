/*
 * Routes links and push messages to app screens. handleUrl takes tel: links to the dialer and
 * app-scheme links to JsBridge commands, and falls back to AppUrlHelper when JsBridge declines a
 * command. openWebLink sends any other link to AdvancedWebActivity. handlePushMessage chooses a
 * web page or a message list for a push payload, and it uses unwrapActivity and getActivityOrTop
 * to find an Activity to start from. The class also builds trade request ids from a counter kept
 * in common prefs, and reads a text file into one string.
 */
package com.bs.trade.main.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bs.trade.main.BaseApplication;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.PushMsgBean;
import com.bs.trade.main.navigation.JsBridge;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.mine.view.activity.MsgListActivity;
import com.bs.trade.mine.view.activity.MsgTypeListActivity;
import com.bs.trade.mine.view.activity.TradeMsgListActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 导航助手类
 */
public class NavigationHelper {
    /**
     * 处理指定的 url
     *
     * @param context 执行该方法的上下文
     * @param url     待处理的链接
     * @return true: 已处理该URL, false: 未处理该URL
     */
    public static boolean handleUrl(final Context context, final WebView webView, final String url) {
        if (url != null && url.startsWith("tel:")) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            final Intent callPhone = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            context.startActivity(callPhone);
            return true;
        }

        // For app-scheme links, the URI host is the command name and the text after "host/" is its
        // parameter string.
        if (url != null && url.startsWith("bluestone://")) {
            final Uri uri = Uri.parse(url);
            final String host = uri.getHost();
            String data = "{}";
            try {
                // Splits the decoded URL on host + "/". For a URL whose host is openPage and whose
                // path is /{"a":1}, the second piece is {"a":1}. A URL with no path yields one
                // piece, so data stays "{}".
                final String[] splitUrl = URLDecoder.decode(url, "UTF-8").split(host + "/");
                if (splitUrl.length >= 2) {
                    data = splitUrl[1];
                }
            } catch (Exception e) {
                // A decoding failure is reported to CrashReport, and the command still runs with
                // the default "{}".
                CrashReport.postCatchedException(e);
            }
            final String paramStr = data;
            // A single leading slash is removed from the parameters. observeOn makes JsBridge run
            // on the main thread even when handleUrl is called from another thread.
            Observable.just(!TextUtils.isEmpty(paramStr) && paramStr.startsWith("/") ? paramStr.substring(1) : paramStr)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<String>() {
                @Override
                public void onNext(String params) {
                    if (!JsBridge.handleCommand(webView, context, host, params)) {
                        AppUrlHelper.openAppSchemeUrl(context, url);
                    }
                }
            });
            // Returns true at once, before the command runs asynchronously, so callers treat the
            // link as consumed whatever JsBridge later decides.
            return true;
        }

        return false;
    }

    public static void openWebLink(Context context, WebView webView, String url, String webTitle) {
        // The web page opens only for a non-empty URL that handleUrl did not claim.
        if (! TextUtils.isEmpty(url) && ! handleUrl(context, webView, url)) {
            AdvancedWebActivity.startActivity(context, webTitle, url);
        }
    }

    /**
     * 检测所传的 context 是否已被销毁
     *
     * @return true: 已被销毁, false: 未被销毁
     */
    public static boolean isContextInvalid(Context context) {
        // Treated as invalid when the context is null, when no Activity can be found by unwrapping
        // it, or when that Activity is finishing.
        return context == null || unwrapActivity(context) == null || unwrapActivity(context).isFinishing();
    }

    public static Activity unwrapActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            // Walks ContextWrapper base contexts until it reaches an Activity; an application or
            // service context ends with null.
            return unwrapActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * 处理推送的消息
     */
    public static void handlePushMessage(Context context, PushMsgBean pushMsg) {
        if (pushMsg == null) {
            return;
        }

        // Checks run in priority order: a web URL first, then action 5, then a message type, and
        // finally the general message-type list.
        if (! TextUtils.isEmpty(pushMsg.getWebUrl())) {
            // 处理带web链接的消息
            NavigationHelper.openWebLink(context, null, pushMsg.getWebUrl(), pushMsg.getWebTitle());
        } else if (pushMsg.getAction() == 5) {
            // 处理是交易类的消息
            Activity act = getActivityOrTop(context);
            if (act != null) {
                TradeMsgListActivity.startActivity(act);
            }
        } else if (! TextUtils.isEmpty(pushMsg.getMsg_type())) {
            // 处理是消息类的消息
            Activity act = getActivityOrTop(context);
            if (act != null) {
                MsgListActivity.startActivity(act, pushMsg.getMsg_type());
            }
        } else {
            // 其他消息
            Activity act = getActivityOrTop(context);
            if (act != null) {
                MsgTypeListActivity.startActivity(act);
            }
        }
    }

    public static Activity getActivityOrTop(Context context) {
        Activity act = unwrapActivity(context);
        if (act == null) {
            // Falls back to the application's current Activity when the context does not wrap one;
            // this can still be null, so callers check before starting screens.
            act = BaseApplication.getApp().getCurrentActivity();
        }
        return act;
    }

    /**
     * 产生一个交易请求号
     *
     * @return 请求号
     */
    public static String generateRequestId() {
        final long milliTs = System.currentTimeMillis();
        // The counter lives in common prefs and runs from 1 to 999999, then wraps back to 1.
        long counter = UserPrefs.getCommonPrefs().getLong("REQ-ID", 0L) + 1;
        if (counter > 999999L) {
            counter = 1L;
        }
        UserPrefs.getCommonPrefs().edit().putLong("REQ-ID", counter).apply();
        // The format is the millisecond time followed by the counter padded to six digits. With
        // time 12345 and counter 42, the id is 12345000042.
        return String.format(Locale.getDefault(), "%1s%06d", milliTs, counter);
    }

    /**
     * 读取指定路径文件的全部内容（不含换行符）
     */
    public static String readFileContent(String path) {
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            try {
                FileInputStream input = new FileInputStream(file);
                InputStreamReader inputReader = new InputStreamReader(input);
                BufferedReader bufReader = new BufferedReader(inputReader);
                StringBuffer everything = new StringBuffer();
                String line;
                while ((line = bufReader.readLine()) != null) {
                    // Lines are joined with no separator, because readLine strips line endings.
                    everything.append(line);
                }
                return everything.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns null when the path is not an existing regular file or when reading throws.
        return null;
    }
}
