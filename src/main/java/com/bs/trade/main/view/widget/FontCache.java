/*
 * Loads typefaces from the app's assets under "fonts/" and keeps them in a static table keyed by
 * file name, so repeated requests for the same name reuse the first loaded Typeface.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * 字体加载
 */
public class FontCache {
    private static Hashtable<String, Typeface> typefaceCache = new Hashtable<>(4);

    /**
     * The cache key is the bare file name; the asset path is derived from it only on a miss.
     */
    public static Typeface loadTypeface(Context context, String fontFileName) {
        Typeface typeface = typefaceCache.get(fontFileName);
        if (typeface == null) {
            String fontPath = "fonts/" + fontFileName;
            typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            typefaceCache.put(fontFileName, typeface);
        }
        return typeface;
    }
}
