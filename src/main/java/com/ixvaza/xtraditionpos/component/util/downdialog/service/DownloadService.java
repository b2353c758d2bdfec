/*
 * Retrofit interface that fetches any absolute URL as a raw ResponseBody wrapped in an RxJava
 * Observable.
 */
package com.ixvaza.xtraditionpos.component.util.downdialog.service;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

//接口类
public interface DownloadService {
    @Streaming //大文件时要加不然会OOM
    @GET
    Observable<ResponseBody> download(@Url String url);
}
