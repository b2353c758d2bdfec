/*
 * Holds one process-wide Retrofit instance, created on first getInstance through the holder class.
 * Its OkHttp client uses 30-second timeouts, no retry on connection failure, and the common-header
 * interceptor, and Retrofit adds the RxJava call adapter and the project's Gson converter.
 * createService turns an API interface into a proxy backed by that shared client.
 */
package com.ixvaza.xtraditionpos.kernel.network;

import com.ixvaza.xtraditionpos.component.common.NetConfig;
import com.ixvaza.xtraditionpos.kernel.network.converter.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitServiceManager {

    private Retrofit retrofit;

    /**
     * Holder idiom: the class loader creates the instance once, thread-safely, on first access to
     * getInstance.
     */
    public static class InstanceHolder {
        private static RetrofitServiceManager instance = new RetrofitServiceManager();
    }

    public static RetrofitServiceManager getInstance() {
        return InstanceHolder.instance;
    }

    public RetrofitServiceManager() {
        final String mediaType = "application/json";
        //定制OkHttp
        final int connectTimeout = 30, readTimeout = 30;
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        // A failed connection is reported to the caller at once instead of being retried by
        // OkHttp.
        httpClientBuilder.retryOnConnectionFailure(false);
        httpClientBuilder.writeTimeout(connectTimeout, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);

        //添加公共参数拦截器
        CommonParamsInterceptor.CommonParamsBuilder commonParamsBuilder = new CommonParamsInterceptor.CommonParamsBuilder();
        // Accept and Content-Type are both set to application/json as headers on every request
        // passing through the interceptor.
        commonParamsBuilder.addParam("Accept", mediaType);
        commonParamsBuilder.addParam("Content-Type", mediaType);
        httpClientBuilder.addInterceptor(commonParamsBuilder.build());

        OkHttpClient httpClient = httpClientBuilder.build();
        //创建Retrofit
        retrofit = new Retrofit.Builder()
                //定制的okHttp
                .client(httpClient)
                //Rx适配器
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                //转换器
                .addConverterFactory(GsonConverterFactory.create())
                //BaseUrl
                .baseUrl(NetConfig.BASE_URL)
                .build();
    }

    /**
     * 根据传入的Class动态生成Service
     */
    public <T> T createService(Class<T> service) {
        // Retrofit builds a new proxy on each call, while the client, adapter and converter stay
        // shared.
        return retrofit.create(service);
    }
}
