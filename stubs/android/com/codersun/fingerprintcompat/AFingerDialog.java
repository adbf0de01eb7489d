// Stand-in for FingerprintCompat, com.codersun (not served by Maven Central): only the members this app calls.
package com.codersun.fingerprintcompat;

import android.support.v4.app.DialogFragment;

/** The dialog shown while a finger is awaited. Its negative button should call cancelAuth(). */
public abstract class AFingerDialog extends DialogFragment {
    protected String titleText;
    protected String desText;
    protected String negativeText;
    private Runnable onCancelAuth;

    void setup(String title, String des, String negative, Runnable onCancel) {
        titleText = title;
        desText = des;
        negativeText = negative;
        onCancelAuth = onCancel;
    }

    /** The user gave up: stops listening and reports onCancel. */
    protected void cancelAuth() {
        if (onCancelAuth != null) {
            onCancelAuth.run();
        }
        dismissAllowingStateLoss();
    }

    public abstract void onSucceed();

    public abstract void onFailed();

    public abstract void onHelp(String help);

    public abstract void onError(String error);
}
