/*
 * Dialog whose Builder assembles content from a style and layout looked up by name through
 * GDCAMResource when create runs. Builder collects a message, button texts and listeners, a custom
 * view, layout params and cancel flags; create inflates the alert layout, fills or hides each
 * part, routes button clicks back to the stored DialogInterface listeners together with the
 * dialog, then applies the cancel flags. Once shown, the dialog closes the soft keyboard on any
 * touch-down that lands outside a focused EditText.
 */
package com.calmevex.certificateandroid_lib.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Custom dialog
 */
public class GDCACustomDialog extends Dialog {
    private Context context;

    public GDCACustomDialog(Context context) {
        super(context);
        this.context = context;
    }

    public GDCACustomDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden once per touch rather than on
        // every move, and the event is still passed to super so views receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when view is an EditText and the touch lies outside its bounds; a null or
     * any other view gives false, leaving the keyboard as it is.
     */
    private static boolean isTouchOutsideEditText(View view, MotionEvent ev) {
        if (view != null && (view instanceof EditText)) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // Bounds from the view's window position plus its size: an EditText at (40, 100) sized
            // 200 by 50 gives left 40, top 100, right 240, bottom 150.
            int left = location[0], top = location[1], right = left + view.getWidth(), bottom = top + view.getHeight();

            // Strict comparisons count a touch exactly on an edge as outside: with the box above,
            // x 40 or y 150 returns true and hides the keyboard, while x 41, y 101 returns false.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A view not attached to a window has a null token, and then the input method call is
        // skipped.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Collects settings for one dialog; nothing is checked until create, and the message, view and
     * button setters return this for chaining while the layout and cancel setters return nothing.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private View customView;
        private RelativeLayout.LayoutParams contentLayoutParams;
        private ViewGroup.LayoutParams customLayoutParams;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Defaults give a dialog that Back can close but a tap outside cannot.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * These params size the whole inflated layout in create; if never set, addContentView
         * receives null.
         */
        public void setContentLayoutParams(RelativeLayout.LayoutParams layoutParams) {
            this.contentLayoutParams = layoutParams;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        private Builder setMessageRes(int messageRes) {
            this.message = (String) context.getText(messageRes);
            return this;
        }

        public Builder setCustomView(View contentView, ViewGroup.LayoutParams layoutParams) {
            this.customView = contentView;
            this.customLayoutParams = layoutParams;
            return this;
        }

        private Builder setPositiveButtonRes(int textId, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(textId);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        private Builder setNegativeButtonRes(int textId, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(textId);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
        }

        public GDCACustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The style and layout are found by name, so gdca_certDialogTheme and
            // gdca_cert_alert_view must exist as resources for create to use them.
            final GDCACustomDialog dialog = new GDCACustomDialog(context, GDCAMResource.getIdByName(context,"style", "gdca_certDialogTheme"));
            View layout = inflater.inflate(GDCAMResource.getIdByName(context,"layout", "gdca_cert_alert_view"), null);
            // Added with contentLayoutParams instead of setContentView, so the content size comes
            // from whatever the caller set.
            dialog.addContentView(layout, contentLayoutParams);
            // 积极按钮
            if (positiveText != null) {
                ((Button) layout.findViewById(getViewId("positive_btn"))).setText(positiveText);
                if (positiveListener != null) {
                    ((Button) layout.findViewById(getViewId("positive_btn"))).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener gets this dialog and BUTTON_POSITIVE so it can dismiss
                            // the dialog itself; nothing here dismisses it on a click.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(getViewId("positive_btn")).setVisibility(View.GONE);
            }
            // 消极按钮
            if (negativeText != null) {
                ((Button) layout.findViewById(getViewId("negative_btn"))).setText(negativeText);
                if (negativeListener != null) {
                    ((Button) layout.findViewById(getViewId("negative_btn"))).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(getViewId("negative_btn")).setVisibility(View.GONE);
            }
            // 文本框
            if (this.message != null) {
                ((TextView) layout.findViewById(getViewId("alert_txt"))).setText(this.message);
            } else {
                // A null message hides the text view as GONE, so it takes no space above the
                // buttons.
                layout.findViewById(getViewId("alert_txt")).setVisibility(View.GONE);
            }
            // 自定义VIEW
            if (customView != null) {
                layout.findViewById(getViewId("view_layout")).setVisibility(View.VISIBLE);
                // 自定义VIEW容器
                ((LinearLayout) layout.findViewById(getViewId("view_layout"))).addView(customView, customLayoutParams);
            }else {
                layout.findViewById(getViewId("view_layout")).setVisibility(View.GONE);
            }

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            return dialog;
        }

        /**
         * Resolves a view id by name in the id resource type, so every findViewById above relies
         * on these names existing in the layout.
         */
        private int getViewId(String viewName) {
            return GDCAMResource.getIdByName(context,"id", viewName);
        }
    }
}
