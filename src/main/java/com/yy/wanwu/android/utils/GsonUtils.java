package com.yy.wanwu.android.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.bratevik.base.IMshBuffer;
import com.bratevik.base.ProtoEvent;

import java.lang.reflect.Type;
import java.nio.ByteBuffer;

/**
 * Gson相关工具
 */
public class GsonUtils {
    /**
     * One shared Gson instance, built with the buffer exclusion strategy below.
     */
    private static Gson gson = new GsonBuilder()
            .a(new ProtoBufferExclusionStrategy())
            .create();

    public static <T> T fromJson(String json, Class<T> typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    public static <T> T fromJson(JsonElement json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /**
     * gson转换Protobuf中的ByteBuffer需要忽略掉
     */
    private static class ProtoBufferExclusionStrategy implements ExclusionStrategy {

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // isAssignableFrom tests the reverse direction. A match means the class is the named
            // type or one of its supertypes, so a field declared as Object also matches.
            if (f.a().isAssignableFrom(ProtoEvent.class)) {
                Class<?> fieldClass = f.b();
                if (fieldClass.isAssignableFrom(ByteBuffer.class) || fieldClass.isAssignableFrom(IMshBuffer.class)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }
}
