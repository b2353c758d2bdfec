/*
 * Turns a value into a JSON request body: the Gson adapter writes it through a JsonWriter that
 * carries this Gson's settings into an in-memory UTF-8 buffer, and the buffer's bytes become the
 * body, sent with a matching JSON content type.
 */
package com.ixvaza.xtraditionpos.kernel.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * Gson请求主体转换器
 */
final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * 媒体类型
     */
    private static final MediaType mediaType =
            MediaType.parse("application/json; charset=UTF-8");

    /**
     * 默认字符集
     */
    private static final Charset charset = Charset.forName("UTF-8");

    /**
     * Gson
     */
    private final Gson gson;

    /**
     * 类型适配器
     */
    private final TypeAdapter<T> adapter;

    /**
     * 创建请求主体转换器
     */
    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter streamWriter = new OutputStreamWriter(buffer.outputStream(), charset);
        JsonWriter jsonWriter = gson.newJsonWriter(streamWriter);
        adapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter's pending characters into the buffer; reading the
        // bytes before this could give a truncated body.
        jsonWriter.close();
        // readByteString drains the buffer into an immutable ByteString that backs the body.
        return RequestBody.create(mediaType, buffer.readByteString());
    }
}
