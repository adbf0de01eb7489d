/*
 * Downloads a URL to a local file on an I/O thread and emits the resulting File. The constructor
 * builds an HTTP client whose interceptor reports read progress to the given listener, then
 * creates the Retrofit API from it. download streams the response body to disk inside a map step,
 * so progress callbacks fire while the bytes are copied.
 */
package com.tellabex.common.net.download;

import com.tellabex.common.net.BaseService;
import com.bs.trade.AppHttpConfig;
import com.tellabex.common.utils.FileUtils;
import com.tellabex.common.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Downloader extends BaseService {

    private final DownloadApi api;

    /**
     * Same as the constructor; each call builds a new client and API.
     */
    public static Downloader create(ProgressListener listener, String baseUrl) {
        return new Downloader(listener, baseUrl);
    }

    public Downloader(ProgressListener listener, String baseUrl) {

        // The progress interceptor sees every response this client returns, so each download made
        // through this instance reports to the same listener.
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(AppHttpConfig.createSslSocketFactory())
                .hostnameVerifier(new AppHttpConfig.DefaultHostnameVerifier())
                .connectTimeout(Integer.MAX_VALUE, TimeUnit.MILLISECONDS)
                .addInterceptor(new ProgressInterceptor(listener))
                .retryOnConnectionFailure(true)
                .build();

        // createRetrofit is inherited; any relative url later passed to download is resolved
        // against this base URL.
        Retrofit retrofit = createRetrofit(client, baseUrl);

        api = retrofit.create(DownloadApi.class);
    }

    public Observable<File> download(final String url, final String path) {

        // Nothing runs until subscription. Subscribe, unsubscribe and observe all use the I/O
        // scheduler, so the blocking write in map never runs on the caller's thread.
        return api.fetchFile(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()) // 指定线程
                .map(new Func1<ResponseBody, File>() {
                    @Override
                    public File call(ResponseBody response) {
                        return saveFile(response);
                    }

                    public File saveFile(final ResponseBody body) {
                        FileOutputStream fos = null;
                        File file = null;
                        try {
                            // Copies the body to the file in chunks, so file size is not
                            // bounded by available heap; progress is reported during this read.
                            InputStream is = body.byteStream();
                            file = new File(path);
                            fos = FileUtils.openOutputStream(file);
                            byte[] buffer = new byte[8192];
                            int len;
                            while ((len = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }
                        } catch (IOException e) {
                            LogUtils.error(e, e.getMessage());
                            e.printStackTrace();
                            // propagate wraps the checked exception in a runtime one, so the
                            // Observable ends with onError instead of emitting a File.
                            throw Exceptions.propagate(e);
                        } finally {
                            // Runs on success and failure alike. A failure while closing the file
                            // is only logged, so a download that already completed still returns
                            // its File.
                            body.close();
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    LogUtils.error(e, e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }
                        return file;
                    }
                });
    }
}
