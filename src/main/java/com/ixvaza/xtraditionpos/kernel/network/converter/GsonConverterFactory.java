/*
 * Supplies Retrofit with JSON converters that all share one Gson instance: for each declared body
 * type the factory resolves a Gson TypeAdapter and hands it, with the Gson, to the request
 * converter for outgoing bodies or the response converter for incoming ones.
 */
package com.ixvaza.xtraditionpos.kernel.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson转换器工厂
 */
public final class GsonConverterFactory extends Converter.Factory {

    /**
     * Gson
     */
    private final Gson gson;

    /**
     * 创建Gson转换器
     */
    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * 创建Gson转换器工厂
     */
    public static GsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * 为传递进来的gson创建Gson转换器
     */
    public static GsonConverterFactory create(Gson gson) {
        // Rejecting null here means neither converter has to check gson itself.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Both methods ignore the annotations and never return null, so Retrofit takes this
        // factory's converter for every body type it asks it about.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
