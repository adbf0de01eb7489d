/*
 * Implements ImageLoader2 with Glide: each method builds RequestOptions for placeholder, disk
 * caching and cropping, then starts a request into an ImageView or, for bitmaps, into
 * GlideBitmapTarget, which forwards the outcome to a BitmapCallback. Requests are bound to the
 * passed context or the view's context, except in loadWithAppContext.
 */
package com.tellabex.common.utils.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.tellabex.common.utils.imageloader.callback.BitmapCallback
import com.tellabex.common.utils.imageloader.transform.CircleTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/**
 * 默认图片加载框架
 */
class GlideImageLoader : ImageLoader2 {

    override fun loadWithContext(context: Context, url: String?, placeholder: Int, view: ImageView) {
        // Delegates to loadDataOnly, which caches only the original downloaded data on disk.
        loadDataOnly(context, url, placeholder, view)
    }

    override fun load(url: String?, view: ImageView) {
        // Using the view's current drawable as placeholder keeps the old image visible until the
        // new one cross-fades in.
        val options = RequestOptions().placeholder(view.drawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(view.context).load(url).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(view)
    }


    override fun loadWithCacheFlag(url: String?, view: ImageView, cacheFlag: Boolean) {
        val options = RequestOptions().placeholder(view.drawable)
                .diskCacheStrategy(if (cacheFlag) DiskCacheStrategy.ALL else DiskCacheStrategy.NONE)
        Glide.with(view.context).load(url).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(view)
    }

    override fun loadBitmap(context: Context, url: String?, width: Int, height: Int, callback: BitmapCallback) {
        // The calls inside apply change this new RequestOptions in place, so no chained result is
        // needed.
        val options = RequestOptions().apply {
            diskCacheStrategy(DiskCacheStrategy.NONE)
            centerCrop()
        }
        val request = Glide.with(context).asBitmap().load(url)
        // The size is overridden only when both sides are positive; e.g. width 0 and height 200
        // leave Glide's default target size.
        if (width > 0 && height > 0)
            options.override(width, height)
        request.apply(options).into(GlideBitmapTarget(callback))
    }

    override fun loadPlaceholder(url: String?, placeholder: Int, view: ImageView) {
        // Draws a circle through CircleTransform, with no cross-fade, unlike the other view loads.
        val options = RequestOptions().placeholder(placeholder)
                .centerCrop()
                .transform(CircleTransform(view.context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(view.context).load(url).apply(options).into(view)
    }

    override fun loadWithAppContext(url: String?, view: ImageView) {
        val options = RequestOptions().placeholder(view.drawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        // The application context ties the request to the app's lifecycle, so it is not paused or
        // cleared when the hosting activity or fragment stops.
        Glide.with(view.context.applicationContext).load(url).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(view)
    }

    private fun loadDataOnly(context: Context, url: String?, placeholder: Int, view: ImageView) {
        val options = RequestOptions().placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.DATA)
        Glide.with(context).load(url).apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean = false

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean = false

                }).into(view)
    }

    /**
     * Reports to BitmapCallback; a failed or cleared load is reported as an error with a null cause.
     */
    class GlideBitmapTarget(private val callback: BitmapCallback) : SimpleTarget<Bitmap>() {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            callback.onBitmapLoaded(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            callback.onError(null)
        }

        /**
         * Glide calls this when the request is cleared, such as when the target is released.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            callback.onError(null)
        }
    }
}
