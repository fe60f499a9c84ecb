/*
 * Wraps one shared Gson instance, built once, for JSON conversion, such as logging update query
 * responses in AppUpdateManager. Its exclusion strategy drops buffer-typed fields of ProtoEvent
 * classes, so converting those objects leaves their raw byte buffers out.
 */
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
     * Gson instances are thread-safe to share, and an exclusion strategy set this way applies to
     * both serialisation and deserialisation.
     */
    private static Gson gson = new GsonBuilder()
            .setExclusionStrategies(new ProtoBufferExclusionStrategy())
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
            // Buffer fields declared in ProtoEvent or any of its subclasses are skipped.
            if (ProtoEvent.class.isAssignableFrom(f.getDeclaringClass())) {
                Class<?> fieldClass = f.getDeclaredClass();
                if (ByteBuffer.class.isAssignableFrom(fieldClass) || IMshBuffer.class.isAssignableFrom(fieldClass)) {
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
