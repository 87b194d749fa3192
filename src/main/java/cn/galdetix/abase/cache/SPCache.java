package cn.galdetix.abase.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value cache in the app's SharedPreferences; the value's type picks how it is stored and read.
 */
public class SPCache {
    private static final String FILE_NAME = "sp_cache";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only Integer keeps its type. Every other value, Boolean and Long included, is stored as
     * String.valueOf text, and null becomes "null". apply writes asynchronously.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Reads a value of the default value's type; the default comes back when the key is missing.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        // The default picks the getter. A non-Integer default is cast to String, so it must be a
        // String or null. A key stored under the other type throws ClassCastException.
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(sp(context).getInt(key, (Integer) defaultValue));
        }
        return (T) sp(context).getString(key, (String) defaultValue);
    }
}
