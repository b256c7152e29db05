/*
 * Parses a JSON string into cls with a plain Gson that lacks RetrofitManager's Int adapters.
 */
package com.zh.alliance.net.converter;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson gson = new Gson();

    /**
     * 转成 bean
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }
}
