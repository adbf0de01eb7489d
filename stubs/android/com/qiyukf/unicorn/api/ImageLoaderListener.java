// Stand-in for NetEase Qiyu customer-service SDK (not served by Maven Central): only the members this app calls.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
