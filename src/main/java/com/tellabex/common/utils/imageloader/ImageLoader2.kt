/*
 * Abstraction that ImageLoaderManager delegates to, so callers do not depend on Glide;
 * GlideImageLoader implements it. The methods differ in context source, placeholder and disk-cache
 * policy.
 */
package com.tellabex.common.utils.imageloader

import android.content.Context
import android.widget.ImageView
import com.tellabex.common.utils.imageloader.callback.BitmapCallback

/**
 * 图片加载抽离接口
 */
interface ImageLoader2 {

    /**
     * 加载 Bitmap，通过 BitmapCallback 回调
     */
    fun loadBitmap(context: Context, url: String?, width: Int, height: Int, callback: BitmapCallback)

    fun loadWithContext(context: Context, url: String?, placeholder: Int, view: ImageView)

    fun loadPlaceholder(url: String?, placeholder: Int, view: ImageView)

    fun load(url: String?, view: ImageView)

    fun loadWithCacheFlag(url: String?, view: ImageView, cacheFlag: Boolean)

    fun loadWithAppContext(url: String?, view: ImageView)
}
