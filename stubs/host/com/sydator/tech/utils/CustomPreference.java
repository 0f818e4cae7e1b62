// Stand-in for the host app's key-value preferences: kept in SharedPreferences.
package com.sydator.tech.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.plugin.match.context.AppContextHolder;

public class CustomPreference {
    private static CustomPreference instance;

    private final SharedPreferences preferences;

    private CustomPreference(Context context) {
        preferences = context.getSharedPreferences("custom_preference", Context.MODE_PRIVATE);
    }

    public static CustomPreference get() {
        if (instance == null) {
            instance = new CustomPreference(AppContextHolder.getInstance().getContext().getApplicationContext());
        }
        return instance;
    }

    /** The stored value, or def when the key was never put. */
    public Object get(String key, Object def) {
        Object value = preferences.getAll().get(key);
        return value != null ? value : def;
    }

    /** Stores a Boolean, Integer, Long, Float or String (anything else as its String form). */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
