/*
 * Wraps one private SharedPreferences file, opened once in the constructor, with typed get and put
 * calls.
 */
package com.prilaria.word.catalog;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in the SharedPreferences file of the given name.
 */
public class PermissionRecord {
    private final SharedPreferences prefs;

    public PermissionRecord(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        // apply() queues the write to disk, and a following get sees the value at once.
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        // Removes every key, but only in this one file.
        prefs.edit().clear().apply();
    }
}
