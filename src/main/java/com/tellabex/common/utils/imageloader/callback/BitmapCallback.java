/*
 * Callback pair reporting either a loaded Bitmap or the failure instead.
 */
package com.tellabex.common.utils.imageloader.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
    void onError(Throwable e);
}
