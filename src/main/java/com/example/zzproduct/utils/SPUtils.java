/*
 * Static key-value store over one SharedPreferences file named by FILE_NAME. sp finds a context
 * without the caller passing one: first the static field on AppApplication, then its instance. put
 * stores a value by its runtime type, getString reads any stored type as text, and get reads a
 * value back by the type of the default it is given.
 */
package com.example.zzproduct.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.zzproduct.app.AppApplication;

/**
 * 应用的 SharedPreferences（经 AppApplication.applictionContext，无需传 Context）
 */
public class SPUtils {

    public static final String FILE_NAME = "zzproduct_sp";

    private SPUtils() {
    }

    private static SharedPreferences sp() {
        Context context = AppApplication.applictionContext;
        // The static context field is tried first, and the instance lookup covers the case where
        // that field has not been set.
        if (context == null && AppApplication.getInstance() != null) {
            context = AppApplication.getInstance().getApplicationContext();
        }
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存；null 删除该键
     */
    public static void put(String key, Object object) {
        SharedPreferences.Editor editor = sp().edit();
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Double) {
            // Doubles are stored as floats because SharedPreferences has no double type, so
            // precision drops: 0.1 reads back as about 0.10000000149.
            editor.putFloat(key, ((Double) object).floatValue());
        } else {
            // Any other type is stored as its toString text and reads back as a String.
            editor.putString(key, object.toString());
        }
        // apply writes to disk in the background and returns at once; reads see the new value
        // immediately.
        editor.apply();
    }

    /**
     * 字符串值，没有时为 ""
     */
    public static String getString(String key) {
        // Reading through getAll turns any stored type into text: a stored int 5 gives "5", and a
        // missing key gives "".
        Object value = sp().getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        // A missing key returns the default itself, whatever its type, including null.
        if (!sp.contains(key)) {
            return defaultObject;
        }
        try {
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Double) {
                return (double) sp.getFloat(key, ((Double) defaultObject).floatValue());
            }
        } catch (ClassCastException e) {
            // A stored value whose type differs from the default's, such as a String read with an
            // Integer default, throws ClassCastException and falls back to the default.
            return defaultObject;
        }
        // Reached when the default is null or of a type not listed above; the raw stored value is
        // returned.
        Object value = sp.getAll().get(key);
        return value == null ? defaultObject : value;
    }
}
