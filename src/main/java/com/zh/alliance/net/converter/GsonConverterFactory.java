/*
 * Built only through create, with a ready Gson. Only responses are handled: Converter.Factory's
 * default request converter returns null, so request bodies must already be a RequestBody, as
 * toJsonBody makes.
 */
package com.zh.alliance.net.converter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter factory whose replies go through GsonResponseBodyConverter.
 */
public class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Never returns null, so this factory claims every reply type, and factories added after
        // it never see a response.
        return new GsonResponseBodyConverter<>(gson, type);
    }
}
