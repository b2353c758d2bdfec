/*
 * Rewraps each HTTP response so that its body becomes a ProgressResponseBody holding the listener,
 * while status and headers stay as received.
 */
package com.ixvaza.xtraditionpos.component.util.downdialog.interceptor;

import com.ixvaza.xtraditionpos.component.util.downdialog.ProgressResponseBody;
import com.ixvaza.xtraditionpos.component.util.downdialog.listener.DownloadListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

//完成下载进度的回调，跟踪下载进度
public class DownloadInterceptor  implements Interceptor {
    //跟踪下载进度的回调
    private DownloadListener listener;


    public DownloadInterceptor(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The request passes through unchanged; only the response is altered, after the server has
        // answered.
        Response response = chain.proceed(chain.request());
        //返回经过处理的ResponseBody
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
    }
}
