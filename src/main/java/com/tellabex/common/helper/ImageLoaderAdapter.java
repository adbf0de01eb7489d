/*
 * Bridges the UnicornImageLoader interface to ImageLoaderManager. loadImage forwards the uri and
 * target size to loadBitmap with the stored context, and a BitmapCallback relays the loaded bitmap
 * or the error to the caller's listener.
 */
package com.tellabex.common.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.tellabex.common.utils.imageloader.ImageLoaderManager;
import com.tellabex.common.utils.imageloader.callback.BitmapCallback;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class ImageLoaderAdapter implements UnicornImageLoader {

    /**
     * Context used for every loadBitmap call; it is held for the adapter's whole lifetime.
     */
    private final Context context;

    public ImageLoaderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        ImageLoaderManager.INSTANCE.loadBitmap(context, uri, width, height, new BitmapCallback() {
            @Override
            public void onBitmapLoaded(@Nullable Bitmap bitmap) {
                // A null listener is allowed, and the result or error is then dropped.
                if (listener != null) {
                    listener.onLoadComplete(bitmap);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (listener != null) {
                    listener.onLoadFailed(throwable);
                }
            }
        });
    }

    @Override
    @Nullable
    public Bitmap loadImageSync(String uri, int width, int height) {
        return null;
    }
}
