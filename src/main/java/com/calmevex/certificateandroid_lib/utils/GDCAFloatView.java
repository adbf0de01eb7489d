/*
 * Dialog styled with gdca_certDialogTheme, looked up by name, that applies fixed cancel behaviour
 * when created and hides the soft keyboard on a touch-down outside a focused EditText. Its touch
 * handling works the same way as in GDCACustomDialog, and the class, onCreate and
 * dispatchTouchEvent are all final, so the behaviour cannot be changed by a subclass.
 */
package com.calmevex.certificateandroid_lib.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Floating dialog
 */
public final class GDCAFloatView extends Dialog {
    private Context context;
    /**
     * Both flags are set only in the constructor, to true and false, and nothing here changes
     * them, so onCreate always lets Back close the dialog and never closes it on an outside tap.
     */
    private boolean cancelable;
    private boolean canceledOnTouchOutside;

    public GDCAFloatView(Context context) {
        super(context, GDCAMResource.getIdByName(context, "style", "gdca_certDialogTheme"));
        this.context = context;
        cancelable = true;
        canceledOnTouchOutside = false;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        // The event always reaches super, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

    private static boolean isTouchOutsideEditText(View view, MotionEvent ev) {
        if (view != null && (view instanceof EditText)) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], right = left + view.getWidth(), bottom = top + view.getHeight();

            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
