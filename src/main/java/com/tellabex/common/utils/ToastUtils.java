/*
 * Shows toasts. showToast displays a long toast on the calling thread. showToastOnMainThread moves
 * to the Android main thread through RxJava and reuses one shared Toast. showToastRes resolves a
 * string resource before taking that main-thread path. Empty text is ignored in every path.
 */
package com.tellabex.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String text) {
        if (!TextUtils.isEmpty(text))
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showToastOnMainThread(final Context context, final String text) {
        if (TextUtils.isEmpty(text) || context == null)
            return;
        // 切到主线程后显示，复用同一个Toast
        rx.Observable.just(text)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object s) {
                        showToastText((String) s);
                    }

                    private void showToastText(final String s) {
                        // The shared toast is created once, with the first caller's context, and
                        // afterwards only has its text replaced, so a new message replaces the one
                        // on screen instead of stacking another Toast.
                        if (toast == null)
                            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                        else
                            toast.setText(text);
                        toast.show();
                    }
                });
    }

    private static Toast toast = null;

    public static void showToastRes(Context context, int resId) {
        if (context != null) {
            String s = context.getResources().getString(resId);
            ToastUtils.showToastOnMainThread(context, s);
        }
    }
}
