/*
 * Catches the IllegalArgumentException that ViewFlipper's detach can throw and stops flipping, so
 * removing the flipper does not crash the app.
 */
package com.tellabex.common.ui.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * ViewFlipper that survives the "Receiver not registered" error some devices raise when it is
 * detached from its window.
 */
public class SafeViewFlipper extends ViewFlipper {

    public SafeViewFlipper(Context context) {
        super(context);
    }

    public SafeViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            // Stops the flipping that the failed detach did not stop.
            stopFlipping();
        }
    }
}
