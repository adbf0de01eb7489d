/*
 * Builds the prompt as a plain AlertDialog and keeps a reference to it so that AFingerDialog's
 * callbacks can rewrite its message. A failed match restores the description and help text
 * replaces it, while success or an error closes the prompt.
 */
package com.bs.trade.mine.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.codersun.fingerprintcompat.AFingerDialog;

/**
 * The fingerprint prompt shown while the reader listens: title, description and a cancel button;
 * the reader's help and error texts replace the description.
 */
public class MyFingerprintDialog extends AFingerDialog {
    private AlertDialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(titleText)
                .setMessage(desText)
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        cancelAuth();
                    }
                })
                .create();
        // Back presses and outside taps do not close it, so before the reader finishes the cancel
        // button, which calls cancelAuth, is the user's only way out.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onSucceed() {
        // dismissAllowingStateLoss still closes the dialog when the host activity has already
        // saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onFailed() {
        // Puts the description back, undoing any help text shown earlier.
        showText(desText);
    }

    @Override
    public void onHelp(String help) {
        showText(help);
    }

    @Override
    public void onError(String error) {
        dismissAllowingStateLoss();
    }

    private void showText(String text) {
        // Null until onCreateDialog has run; a text arriving before that is dropped.
        if (dialog != null) {
            dialog.setMessage(text);
        }
    }
}
