/*
 * Adapter for the banner library's ImageLoader: displayImage casts the view to ImageView, and
 * loadPicture casts the path to String and hands both to ImageLoaderManager's application-context
 * loader.
 */
package com.tellabex.common.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tellabex.common.utils.imageloader.ImageLoaderManager;
import com.youth.banner.loader.ImageLoader;

public class GlidePictureLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        loadPicture(context, path, (ImageView) imageView);
    }

    public void loadPicture(Context context, Object path, ImageView imageView) {
        ImageLoaderManager.INSTANCE.loadWithAppContext((String) path, imageView);
    }
}
