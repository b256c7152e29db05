/*
 * Gson adapter for Integer that never yields null: a JSON null or any string token, even "12", is
 * skipped and read as 0, and a null Integer is written as 0.
 */
package com.zh.alliance.net.converter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 自定义int的typeAdapter，将null处理为0
 */
public class IntNullAdapter extends TypeAdapter<Integer> {
    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        if(value == null) {
            out.value(0);
            return;
        }
        out.value(value);
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL || in.peek() == JsonToken.STRING) {
            in.skipValue();
            return 0;
        }
        return in.nextInt();
    }
}
