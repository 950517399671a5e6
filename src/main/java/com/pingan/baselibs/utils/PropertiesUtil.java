/*
 * Singleton over the private SharedPreferences file "properties". init must run first (ChatApp
 * calls it), or getInstance returns null. Boolean reads are keyed by an SpKey's name, while string
 * reads and writes take any key; HomeApi uses this to store responses under their request paths.
 */
package com.pingan.baselibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PropertiesUtil {
    private static PropertiesUtil instance;
    private final SharedPreferences preferences;

    public enum SpKey {
        /** Whether the home list first loads from the stored copy. */
        READ_CACHE,
        /** The server's base URL, ending in "/". */
        BASE_URL,
        /** The signed-in user, as JSON. */
        CURRENT_USER
    }

    private PropertiesUtil(Context context) {
        preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new PropertiesUtil(context);
    }

    public static PropertiesUtil getInstance() {
        return instance;
    }

    public boolean getBoolean(SpKey key, boolean defValue) {
        return preferences.getBoolean(key.name(), defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        // apply writes to disk in the background; reads through the same preferences see the value
        // at once.
        preferences.edit().putString(key, value).apply();
    }
}
