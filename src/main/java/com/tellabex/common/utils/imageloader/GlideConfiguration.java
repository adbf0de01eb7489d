package com.tellabex.common.utils.imageloader;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.b;
import com.bumptech.glide.load.engine.a.k;
import com.bumptech.glide.load.engine.b.g;
import com.bumptech.glide.load.engine.b.i;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.x;

/**
 * Glide module that sizes the memory caches and routes network image loads through an OkHttp
 * client.
 */
public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        /**
         * 设置内存缓存大小跟图片池大小
         */
        i calculator = new i.a(context)
                .a(2.0F)
                .a();

        // Both sizes come from the calculator above, which is built with a factor of 2.0.
        int customMemoryCacheSize = calculator.a();
        int customBitmapPoolSize = calculator.b();

        // The memory cache gets 60% of the computed size. For example, a computed 20,000,000 bytes
        // becomes 12,000,000.
        builder.a(new g((int) (0.6 * customMemoryCacheSize)));

        // The bitmap pool gets 40% of its computed size. For example, 10,000,000 becomes
        // 4,000,000.
        builder.a(new k((int) (0.4 * customBitmapPoolSize)));

    }

    /**
     * Builds the client with a fresh SSL context and the platform's default hostname check. If
     * setup throws anything, it falls back to a client with default settings.
     */
    private static x createClient() {
        try {
            SSLContext ssl_context = SSLContext.getInstance("SSL");
            // null selects the platform's default trust managers
            ssl_context.init(null, null, new SecureRandom());
            SSLSocketFactory factory = ssl_context.getSocketFactory();
            return new x.a().a(factory).a(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                    return hv.verify(hostname, session);
                }
            }).b();
        } catch (Exception e) {
            return new x();
        }
    }

    /**
     * Replaces Glide's default handler for the URL model with one that returns InputStreams
     * through the client above.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        registry.b(com.bumptech.glide.load.b.g.class, InputStream.class,
                new b.a(createClient()));
    }
}
