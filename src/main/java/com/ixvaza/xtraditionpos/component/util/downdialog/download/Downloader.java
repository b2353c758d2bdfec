/*
 * Downloads a URL to a file path through Retrofit and RxJava, reporting to a DownloadListener. The
 * constructor builds an OkHttp client whose DownloadInterceptor rewraps every response body
 * together with the listener, and binds a Retrofit instance to that client. download calls
 * listener.onStart, fetches on the io scheduler and turns the body into a byte stream. It then
 * writes the stream to disk with saveStream on the computation scheduler, and finally hands the
 * stream to the caller's Subscriber on the main thread.
 */
package com.ixvaza.xtraditionpos.component.util.downdialog.download;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import com.ixvaza.xtraditionpos.component.util.downdialog.interceptor.DownloadInterceptor;
import com.ixvaza.xtraditionpos.component.util.downdialog.listener.DownloadListener;
import com.ixvaza.xtraditionpos.component.util.downdialog.service.DownloadService;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Downloader {
    //retrofit实现
    private Retrofit retrofit;
    /**
     * Kept from the constructor; download takes its own url argument for each request.
     */
    private String url;
    /**
     * Shared by the interceptor and saveStream, so progress and save errors reach the same
     * listener.
     */
    private DownloadListener listener;

    public Downloader(String url, DownloadListener listener) {
        this.url = url;
        this.listener = listener;
        DownloadInterceptor interceptor = new DownloadInterceptor(listener);

        // retryOnConnectionFailure lets OkHttp retry on connection problems; only the connect
        // phase is set to 15 seconds, and reads keep OkHttp's default timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(15L, TimeUnit.SECONDS)
                .build();

        // Retrofit rejects a base URL whose path does not end in a slash, so the constructor
        // throws for such a url.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Copies the stream into path in 1 KB chunks until read returns -1, then closes both streams.
     * Failures go to listener.onError with the exception's class name as text and are not
     * rethrown, so the Rx chain carries on to onNext.
     */
    private void saveStream(InputStream ins, String path) {
        File file = new File(path);
        //优先删除同名文件
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = ins.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            ins.close();
            fos.close();
        } catch (FileNotFoundException e) {
            listener.onError("FileNotFoundException");
        } catch (IOException e) {
            listener.onError("IOException");
        }
    }

    public void download(@NonNull String url, final String path, Subscriber subscriber) {
        // Runs on the calling thread before the request is made.
        listener.onStart();
        retrofit.create(DownloadService.class).download(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1() {
                    @Override
                    public Object call(Object responseBody) {
                        return ((ResponseBody) responseBody).byteStream();
                    }
                })
                .observeOn(Schedulers.computation())
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object inputStream) {
                        saveStream((InputStream) inputStream, path);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
