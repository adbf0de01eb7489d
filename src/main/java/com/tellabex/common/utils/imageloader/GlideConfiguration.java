/*
 * Configures Glide for the app: applyOptions shrinks the memory cache and bitmap pool below their
 * computed sizes, and registerComponents sends every GlideUrl load through an OkHttp client built
 * by createClient. That client uses a freshly initialised SSL context and checks host names with
 * the platform's default verifier. If building the context throws, a default OkHttpClient is used
 * instead, so image loading still works.
 */
package com.tellabex.common.utils.imageloader;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        /**
         * 设置内存缓存大小跟图片池大小
         */
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(2.0F)
                .build();

        // setMemoryCacheScreens(2.0F) makes the calculator size the memory cache for about two
        // screens of pixels before the fractions below are applied.
        int customMemoryCacheSize = calculator.getMemoryCacheSize();
        int customBitmapPoolSize = calculator.getBitmapPoolSize();

        // Only 60% of the computed cache and 40% of the computed pool are used; a computed 20 MB
        // cache becomes (int)(0.6 * 20 MB) = 12 MB.
        builder.setMemoryCache(new LruResourceCache((int) (0.6 * customMemoryCacheSize)));

        builder.setBitmapPool(new LruBitmapPool((int) (0.4 * customBitmapPoolSize)));

    }

    private static OkHttpClient createClient() {
        try {
            SSLContext ssl_context = SSLContext.getInstance("SSL");
            // null selects the platform's default trust managers
            ssl_context.init(null, null, new SecureRandom());
            SSLSocketFactory factory = ssl_context.getSocketFactory();
            return new OkHttpClient.Builder().sslSocketFactory(factory).hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                    return hv.verify(hostname, session);
                }
            }).build();
        } catch (Exception e) {
            // Any failure while building the SSL context falls back to a plain OkHttpClient with
            // OkHttp's defaults.
            return new OkHttpClient();
        }
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        // replace drops Glide's built-in GlideUrl-to-InputStream loaders, so network images go
        // only through the OkHttp factory.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(createClient()));
    }
}
