/*
 * Wraps one private preferences file named by FILE_NAME. put picks the typed setter from the
 * value's runtime class and writes at once. Each getter has to be used with the type the value was
 * put with, because SharedPreferences throws ClassCastException for a key stored with another
 * type.
 */
package cn.raldatro.agriculture.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and cached values, all in one private SharedPreferences file.
 */
public class PrefsUtil {
    private static final String FILE_NAME = "agriculture";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a Boolean, Integer, Long or String under its own type; any other value is stored as
     * its text.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // This branch also takes Float and null. A null is stored as the string "null", and a
            // float can then only be read back with getString.
            editor.putString(key, String.valueOf(value));
        }
        // commit writes synchronously and blocks the calling thread until the file is written.
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPrefs(context).getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void remove(Context context, String key) {
        getPrefs(context).edit().remove(key).commit();
    }
}
