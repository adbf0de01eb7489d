/*
 * Turns a push payload into a PushMsgBean and acts on it. dispatchPushMsg fills a missing title or
 * body from its arguments. It then shows an in-app popup when the app is in the foreground, or a
 * system notification that opens PushUrlActivity when the app is in the background, and finally
 * runs a follow-up chosen by the message action. showNotification and createNotificationChannel
 * build the notification with its own per-ID channel. trackPushClick reports a click event through
 * the TCAgent analytics library.
 */
package com.bs.trade.main.helper;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tellabex.common.utils.JsonUtils;
import com.bs.trade.R;
import com.bs.trade.main.BaseApplication;
import com.bs.trade.main.bean.PushMsgBean;
import com.bs.trade.main.view.activity.PushUrlActivity;
import com.bs.trade.main.view.widget.MsgPopup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PushMsgHelper {

    /**
     * Converts by serializing the map to JSON and deserializing that as a PushMsgBean, so the
     * mapping of keys onto bean fields follows JsonUtils' JSON rules.
     */
    public static PushMsgBean parsePushMsg(Map<String, String> data) {
        String jsonData = JsonUtils.toJson(data);
        return JsonUtils.fromJson(jsonData, PushMsgBean.class);
    }


    /**
     * A null msg does nothing; values already in the bean win, and the title and body arguments
     * only fill empty fields.
     */
    public static void dispatchPushMsg(Context context, String title, String body, PushMsgBean msg) {
        if(msg == null) {
            return;
        }
        if(TextUtils.isEmpty(msg.getBody())) {
            msg.setBody(body);
        }
        if(TextUtils.isEmpty(msg.getTitle())) {
            msg.setTitle(title);
        }
        // The foreground and background checks exclude each other, so a message is displayed at
        // most one way even if it allows both.
        if(msg.showInsideApp() && !BaseApplication.getApp().isAppInBackground()){
            MsgPopup.SINGLETON.show(new WeakReference<>(BaseApplication.getApp().getCurrentActivity()), msg);
        }
        if(msg.showOutsideApp() && BaseApplication.getApp().isAppInBackground()) {
            Intent intent = new Intent(context, PushUrlActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("push_msg", msg);
            // The notification ID is the current thread's CPU time in milliseconds cast to int;
            // the title serves as both ticker and title, and the notification is never silent.
            showNotification(context, (int) SystemClock.currentThreadTimeMillis(), false, title, title, msg.getBody(), intent);
        }
        // The action switch runs whether or not the message was displayed; actions 1, 2, 3 and 5
        // refresh data only for a logged-in user, and unlisted actions do nothing here.
        switch (msg.getAction()) {
            case 1:
            case 5:
                if (AccountHelper.isLoggedIn()) {
                    UnreadHelper.refreshUnreadCount(context);
                }
                break;
            case 2:
                if (AccountHelper.isLoggedIn()) {
                    AccountHelper.refreshUserInfo();
                }
                break;
            case 3:
                if (AccountHelper.isLoggedIn()) {
                    AccountHelper.refreshMarketLevels();
                }
                break;
            case 4:
                // A pushed session that is empty is ignored; any mismatch with the local login
                // session logs the user out, and the login tip dialog is shown only when called on
                // the main thread, because it touches the UI.
                if (TextUtils.isEmpty(msg.getQUARTZ_SESSION())) {
                    break;
                }
                if (!TextUtils.equals(AccountHelper.getLoginSession(), msg.getQUARTZ_SESSION())) {
                    LogoutHelper.logoutUser(0);
                    if (context != null && Looper.myLooper() == Looper.getMainLooper()) {
                        DialogHelper.showLoginTipDialog(BaseApplication.getApp().getCurrentActivity(), msg.getBody());
                    }
                }
                break;
        }
    }


    /**
     * 显示通知栏消息
     */
    public static void showNotification(Context context, int notiId, boolean isSilent, String ticker, String title, String content, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // A random request code from 0 to 19998 usually gives each notification its own
        // PendingIntent, so FLAG_UPDATE_CURRENT does not overwrite another notification's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, new Random().nextInt(19999), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // A large icon is set only when the launcher mipmap resolves to a BitmapDrawable;
        // otherwise null is passed.
        Drawable drawable = ResUtils.getDrawable2(R.mipmap.ic_launcher);
        int smallIconRes = context.getApplicationInfo().icon;
        Bitmap largeIcon = null;
        if (drawable instanceof BitmapDrawable) {
            largeIcon = ((BitmapDrawable) drawable).getBitmap();
        }


        // Channel creation and posting both sit inside this check, so below API 26 the method
        // builds the intent and icons and then returns without showing anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each notification ID gets its own channel named after the title; from API 26 the
            // channel's sound setting is what counts, so createNotificationChannel mirrors the
            // silent flag.
            manager.createNotificationChannel(createNotificationChannel(context,
                    "" + notiId,
                    title,
                    NotificationManager.IMPORTANCE_DEFAULT,
                    isSilent));
            Notification.Builder builder = new Notification.Builder(context, "" + notiId)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(smallIconRes)
                    .setLargeIcon(largeIcon)
                    .setTicker(ticker)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(contentIntent)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setStyle(new Notification.BigTextStyle().bigText(content).setBigContentTitle(title));

            if (isSilent) {
                builder.setSound(null, new AudioAttributes.Builder().build());
            } else {
                builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131230720"))
                        .setDefaults(20);
            }

            manager.notify(notiId, builder.build());
        }

    }

    @TargetApi(Build.VERSION_CODES.O)
    private static NotificationChannel createNotificationChannel(Context context, String channelId, String channelName, int importance, boolean isSilent) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        if (isSilent) {
            channel.setSound(null, null);
        } else {
            channel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131230720"), new AudioAttributes.Builder().build());
        }
        return channel;
    }

    /**
     * Event attributes are built only from a non-empty message ID and URL, and the event is sent
     * only when the common "PRIVITE_PROXY" preference is true; otherwise nothing is reported.
     */
    public static void trackPushClick(Context context, PushMsgBean msg, String title) {
        if (msg == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        if(!TextUtils.isEmpty(msg.getMsgId())) {
            data.put("消息ID", msg.getMsgId());
        }
        if(!TextUtils.isEmpty(msg.getWebUrl())) {
            data.put("消息URL", msg.getWebUrl());
        }

        if(UserPrefs.getCommonBoolean("PRIVITE_PROXY", false)) {
            com.tendcloud.tenddata.TCAgent.onEvent(context, "消息点击", data);
        }
    }



}
