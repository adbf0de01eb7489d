// Stand-in for FingerprintCompat, com.codersun (not served by Maven Central): only the members this app calls.
package com.codersun.fingerprintcompat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

/** Listens for a fingerprint through the platform fingerprint service and reports the result to the callback. */
public class FingerManager {
    public enum SupportResult {
        DEVICE_UNSUPPORTED, SUPPORT_WITHOUT_DATA, SUPPORT
    }

    private final FingerManagerBuilder builder;

    private FingerManager(FingerManagerBuilder builder) {
        this.builder = builder;
    }

    public static SupportResult checkSupport(Context context) {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
        if (!manager.isHardwareDetected()) {
            return SupportResult.DEVICE_UNSUPPORTED;
        }
        return manager.hasEnrolledFingerprints() ? SupportResult.SUPPORT : SupportResult.SUPPORT_WITHOUT_DATA;
    }

    /** Takes the enrolled fingerprints as the known ones; enrolment is not tracked by this stand-in. */
    public static void updateFingerData(Context context) {
    }

    public static FingerManagerBuilder build() {
        return new FingerManagerBuilder();
    }

    public void startListener(Activity activity) {
        final IFingerCallback callback = builder.fingerCallback;
        if (checkSupport(builder.application) != SupportResult.SUPPORT) {
            callback.onFailed("fingerprint not available");
            return;
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final AFingerDialog dialog = builder.dialog;
        if (dialog != null && activity instanceof FragmentActivity) {
            dialog.setup(builder.title, builder.des, builder.negativeText, new Runnable() {
                @Override
                public void run() {
                    cancellationSignal.cancel();
                    callback.onCancel();
                }
            });
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "AFingerDialog");
        }
        FingerprintManagerCompat.from(builder.application).authenticate(null, 0, cancellationSignal,
                new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        if (dialog != null) {
                            dialog.onSucceed();
                            dialog.dismissAllowingStateLoss();
                        }
                        callback.onSucceed();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        if (dialog != null) {
                            dialog.onFailed();
                        }
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        if (dialog != null) {
                            dialog.onHelp(String.valueOf(helpString));
                        }
                    }

                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        if (cancellationSignal.isCanceled()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.onError(String.valueOf(errString));
                        }
                        callback.onFailed(String.valueOf(errString));
                    }
                }, null);
    }

    public static class FingerManagerBuilder {
        private Application application;
        private String title;
        private String des;
        private String negativeText;
        private AFingerDialog dialog;
        private IFingerCallback fingerCallback;
        /**
         * Kept but never invoked anywhere in this stub. The public library calls it when the
         * enrolled fingerprints have changed since updateFingerData.
         */
        private AFingerChangeCallback fingerChangeCallback;

        public FingerManagerBuilder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public FingerManagerBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public FingerManagerBuilder setDes(String des) {
            this.des = des;
            return this;
        }

        public FingerManagerBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public FingerManagerBuilder setFingerDialogApi23(AFingerDialog dialog) {
            this.dialog = dialog;
            return this;
        }

        public FingerManagerBuilder setFingerCallback(IFingerCallback fingerCallback) {
            this.fingerCallback = fingerCallback;
            return this;
        }

        public FingerManagerBuilder setFingerChangeCallback(AFingerChangeCallback fingerChangeCallback) {
            this.fingerChangeCallback = fingerChangeCallback;
            return this;
        }

        public FingerManager create() {
            return new FingerManager(this);
        }
    }
}
