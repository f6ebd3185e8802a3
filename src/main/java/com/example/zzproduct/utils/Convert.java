/*
 * Wraps one shared Gson instance for converting between JSON text and objects, plus two helpers
 * that re-serialize JSON through JsonConvertor for display. Every fromJson and toJson overload
 * delegates to create(), so all conversions use Gson's default settings.
 */
package com.example.zzproduct.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.readystatesoftware.chuck.internal.support.JsonConvertor;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {
    /**
     * 不想每次都New了 用单例模式
     */
    private static class GsonHolder {
        /**
         * The holder class defers creating the Gson until create() first touches GsonHolder. JVM
         * class initialization makes that creation happen once, even across threads, and a Gson
         * instance can be shared between threads.
         */
        private static Gson gson = new Gson();
    }
    private static Gson create() {
        return GsonHolder.gson;
    }

    /**
     * 将json串值转为实体类
     *
     * @param json     json串
     * @param classOfT 类型t
     * @param <T>
     * @return 实体类
     * @throws JsonIOException
     * @throws JsonSyntaxException
     */
    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    /**
     * 获得转为json of t
     **/
    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);

    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    /**
     * 获得json
     **/
    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }

    public static String formatJson(String apiData) {
        String formattedJson = apiData;// JSON原始数据
        try {
            // Parses, then re-serializes through JsonConvertor. Input that does not parse is
            // returned unchanged.
            JsonElement je = new JsonParser().parse(apiData);
            formattedJson = JsonConvertor.getInstance().toJson(je);
        } catch (Exception e) {
            formattedJson = apiData;
        }
        return formattedJson;
    }

    public static String formatJson(Object apiData) {
        String formattedJson = null;
        try {
            // Serializes with the shared Gson first, then reformats. On failure the exception
            // message, not JSON, is returned.
            JsonElement je = new JsonParser().parse(toJson(apiData));
            formattedJson = JsonConvertor.getInstance().toJson(je);
        } catch (Exception e) {
            formattedJson = e.getMessage();
        }
        return formattedJson;
    }
}
