/*
 * Static helpers over one SharedPreferences file, fetched afresh on each call. config reads a
 * value in the type of its default, and save writes a value by its runtime type. store parses a
 * saved JSON string back into an object with Gson, and del removes a key. A key has to be read
 * with the same type it was saved with, or SharedPreferences throws ClassCastException.
 */
package com.ixvaza.xtraditionpos.component.common.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixvaza.xtraditionpos.component.AppContext;
import com.ixvaza.xtraditionpos.component.common.base.bean.BaseParcelable;

import java.nio.charset.Charset;

/**
 * Key/value store on SharedPreferences. A value is read with the type of its default; a
 * BaseParcelable is kept as the JSON its encode() gives.
 */
public abstract class BaseStorage {

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("xtraditionpos", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T config(String key, T defaultValue) {
        SharedPreferences sp = prefs();
        // The default's runtime type picks the getter: config("k", 0) reads an int and config("k",
        // 0L) reads a long. A null default, or one of any other type, falls through to getString,
        // so it must be a String.
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, (Long) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(sp.getFloat(key, (Float) defaultValue));
        }
        return (T) sp.getString(key, (String) defaultValue);
    }

    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof BaseParcelable) {
            // A BaseParcelable becomes the UTF-8 text of encode(), which store later parses with
            // Gson.
            editor.putString(key, new String(((BaseParcelable) value).encode(), Charset.forName("UTF-8")));
        } else {
            // Other objects keep only their toString() text. A null value stores null, which
            // SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but later reads in this process already see the
        // new value.
        editor.apply();
    }

    /**
     * Reads back an object saved from a BaseParcelable; null when nothing is stored.
     */
    public static <T> T store(String key, Class<T> cls) {
        return new Gson().fromJson(prefs().getString(key, null), cls);
    }

    public static void del(String key) {
        prefs().edit().remove(key).apply();
    }
}
