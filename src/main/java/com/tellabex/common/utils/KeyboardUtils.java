/*
 * Hides the soft keyboard through InputMethodManager. with() attaches a global layout listener to
 * the activity's decor view that compares the visible frame with the view's height. The shown flag
 * keeps the last state, so the listener given to setOnKeyboardStateListener hears only changes,
 * not every layout pass.
 */
package com.tellabex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard and reports when it shows or hides in an activity.
 */
public class KeyboardUtils {

    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies the window token that the keyboard
        // is hidden from.
        hideSoftInput(view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static KeyboardUtils with(Activity activity) {
        return new KeyboardUtils(activity);
    }

    private final View rootView;
    private boolean shown;
    private OnKeyboardStateListener listener;

    private KeyboardUtils(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = rootView.getHeight();
                // More than a quarter of the window covered means the keyboard is up.
                boolean nowShown = height - r.bottom > height / 4;
                if (nowShown == shown) return;
                shown = nowShown;
                // shown is updated even when no listener is set, so a listener set later fires
                // only on the next opposite change.
                if (listener == null) return;
                if (shown) listener.onKeyboardShow();
                else listener.onKeyboardHide();
            }
        });
    }

    public void setOnKeyboardStateListener(OnKeyboardStateListener listener) {
        this.listener = listener;
    }

    public interface OnKeyboardStateListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }
}
