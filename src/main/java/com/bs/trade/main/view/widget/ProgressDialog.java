/*
 * Modal message dialog using the auto_size_dialog style and the dialog_my_progress layout; message
 * and cancelability are applied once in the constructor.
 */
package com.bs.trade.main.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.bs.trade.R;

public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context, CharSequence message) {
        this(context, message, false);
    }

    public ProgressDialog(Context context, CharSequence message, boolean cancelable) {
        super(context, R.style.auto_size_dialog);
        setContentView(R.layout.dialog_my_progress);
        setMessage(message, cancelable);
    }

    /**
     * Shows the message; the dialog is cancelled by back or an outside touch only when cancelable.
     */
    private void setMessage(CharSequence message, boolean cancelable) {
        TextView textView = (TextView) findViewById(R.id.tv_transfer_progress);
        textView.setText(message);
        setCancelable(cancelable);
    }

    /**
     * Creates a dialog that back and outside touches cannot cancel; the caller still shows and
     * dismisses it.
     */
    public static ProgressDialog createWithMessage(Context context, String message) {
        return new ProgressDialog(context, message);
    }
}
