/*
 * OkHttp interceptor that sets a fixed group of headers on every outgoing request and then
 * inspects the response before passing it on. Headers are first collected through the nested
 * builder, and build() hands over the configured instance for OkHttpClient. On the way back, the
 * body is buffered and read from a clone, so the caller still receives every byte. Its data field
 * is decrypted to look for a logout code, and the exchange is logged.
 */
package com.ixvaza.xtraditionpos.kernel.network;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ixvaza.xtraditionpos.component.AppContext;
import com.ixvaza.xtraditionpos.component.util.JsonUtils;
import com.ixvaza.xtraditionpos.component.util.LogUtils;
import com.ixvaza.xtraditionpos.component.util.crypto.CryptoUtils;
import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult;
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

public class CommonParamsInterceptor implements Interceptor {

    private final Charset utf8Charset = Charset.forName("UTF-8");

    /**
     * Maps header name to value. It is filled only through CommonParamsBuilder.addParam and read
     * in intercept, and it is a HashMap, so header order follows no fixed sequence.
     */
    private Map<String, String> commonParams = new HashMap<>();

    public static class CommonParamsBuilder implements Interceptor {

        CommonParamsInterceptor interceptor = new CommonParamsInterceptor();

        /**
         * Each call writes into the one interceptor instance this builder holds, and a repeated
         * key overwrites the earlier value.
         */
        public CommonParamsBuilder addParam(String key, String value) {
            interceptor.commonParams.put(key, value);
            return this;
        }

        public CommonParamsInterceptor build() {
            return interceptor;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            return null;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //add common params
        Log.d("interceptor", "add common params");
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        // Reusing the original method and body means only the headers of the rebuilt request
        // differ.
        requestBuilder.method(request.method(), request.body());
        if (commonParams.size() > 0) {
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                // header() replaces any existing value of that name, so a per-request value for
                // the same header is discarded.
                requestBuilder.header(entry.getKey(), entry.getValue());
            }
        }
        final Request realRequest = requestBuilder.build();
        // The timing covers only chain.proceed, that is, the network exchange plus any later
        // interceptors.
        long startNs = System.nanoTime();
        Response response = chain.proceed(realRequest);

        //print response
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        ResponseBody responseBody = response.body();
        // OkHttp reports no body for responses such as HEAD, 204 or 304, and in that case nothing
        // is read or logged.
        if (HttpHeaders.hasBody(response)) {
            BufferedSource source = responseBody.source();
            // Pulls the whole body into the source's buffer, and the clone read below leaves that
            // buffer intact for the converter downstream.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset charset = utf8Charset;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // Falls back to UTF-8 when the content type names no charset.
                    charset = contentType.charset(utf8Charset);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            String bodyString = buffer.clone().readString(charset);
            String decryptResult = "";
            try {
                JSONObject jsonObject = new JSONObject(bodyString);
                // getString throws when data is missing or invalid JSON is returned; the catch
                // below then swallows the error and leaves decryptResult empty.
                String result = jsonObject.getString("data");
                if (!TextUtils.isEmpty(result)) {
                    decryptResult = CryptoUtils.decrypt(result);
                    // result code 999: clear the stored login and open the login screen
                    if (decryptResult != null & !"".equals(decryptResult)
                            && 999 == JsonUtils.fromJson(decryptResult, BaseResult.class).getCode()) {
                        UserStorage.clearUser();
                        Intent intent = new Intent();
                        // NEW_TASK is required because the activity is started from an application
                        // context, and CLEAR_TASK drops the screens already in that task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setAction("com.ixvaza.xtraditionpos.intent.action.LoginActivity");
                        AppContext.getContext().startActivity(intent);
                    }
                }
            } catch (Exception e) {
            }

            LogUtils.log("interceptor", "\ncode:\n" + response.code() + "\nurl:\n" + response.request().url()
                    + "\nmessage:\n" + response.message() + "\ntookMs:\n" + tookMs + "\nbody:\n" + bodyString
                    + "\ndecryptResult:\n" + decryptResult);
        }
        // The original response is returned unchanged, and its body has not been consumed.
        return response;
    }

}
