/*
 * Parses a response body into one value of the target type with the Gson adapter, reading
 * characters from the body's char stream, and requires the JSON to end right after that value.
 */
package com.ixvaza.xtraditionpos.kernel.network.converter;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Gson响应主体转换器
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    /**
     * Gson
     */
    private final Gson gson;

    /**
     * Gson类型适配器
     */
    private final TypeAdapter<T> adapter;

    /**
     * 创建响应转换器
     */
    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            JsonReader jsonReader = gson.newJsonReader(value.charStream());
            T result = adapter.read(jsonReader);
            // Content left over after the first value makes the call fail instead of being
            // silently dropped.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // Runs on success and on every failure, so the body is released either way.
            value.close();
        }
    }
}
