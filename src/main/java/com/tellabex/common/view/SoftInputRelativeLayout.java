/*
 * Watches its own height and calls the listener when the height drops by more than a quarter of
 * the previous height. Growing back reports nothing. There is one listener; each set replaces it,
 * and null turns reporting off.
 */
package com.tellabex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that reports when the soft keyboard comes up, seen as the layout losing more
 * than a quarter of its height.
 */
public class SoftInputRelativeLayout extends RelativeLayout {
    private OnSoftInputChangedListener listener;

    public SoftInputRelativeLayout(Context context) {
        super(context);
    }

    public SoftInputRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftInputRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSoftInputChangedListener(OnSoftInputChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh > 0 skips the first sizing, where the old height is 0. For example, 1600 to 900
        // drops 700, more than 400, so it fires; 1600 to 1300 drops only 300, so it doesn't. The
        // quarter uses integer division.
        if (listener != null && oldh > 0 && oldh - h > oldh / 4) {
            listener.onSoftInputShown();
        }
    }

    public interface OnSoftInputChangedListener {
        void onSoftInputShown();
    }
}
