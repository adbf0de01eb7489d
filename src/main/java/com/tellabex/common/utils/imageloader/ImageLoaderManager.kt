/*
 * Singleton entry point for image loading; every call is forwarded unchanged to the private
 * imageLoader, a GlideImageLoader that this object never replaces.
 */
package com.tellabex.common.utils.imageloader

import android.content.Context
import android.widget.ImageView
import com.tellabex.common.utils.imageloader.callback.BitmapCallback

object ImageLoaderManager {

    private var imageLoader: ImageLoader2 = GlideImageLoader()

    /**
     * 加载图片
     */
    fun load(url: String?, view: ImageView) {
        imageLoader.load(url, view)
    }

    fun loadWithCacheFlag(url: String?, view: ImageView,cacheFlag:Boolean){
        imageLoader.loadWithCacheFlag(url,view,cacheFlag)
    }

    /**
     * 加载图片，上下文使用ImageView的上下文
     *
     * @param placeholder 占位图
     */
    fun loadWithContext(url: String?, placeholder: Int, view: ImageView) {
        // The view's own context is used, so the request follows that view's screen lifecycle.
        imageLoader.loadWithContext(view.context, url, placeholder, view)
    }


    /**
     * 加载图片-不缓存图片
     */
    fun loadBitmap(context: Context, url: String?, width: Int, height: Int, callback: BitmapCallback) {
        // A width or height of zero or below leaves the bitmap size unchanged.
        imageLoader.loadBitmap(context, url, width, height, callback)
    }

    /**
     * 加载圆形图片，使用传入的占位图
     */
    fun loadPlaceholder(url: String?, placeholder: Int, view: ImageView) {
        imageLoader.loadPlaceholder(url, placeholder, view)
    }

    /**
     * 加载图片，上下文使用 application context
     */
    fun loadWithAppContext(url: String?, view: ImageView) {
        imageLoader.loadWithAppContext(url, view)
    }
}
