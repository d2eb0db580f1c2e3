package me.lanvitia.yoga.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the app's default preferences file. init must run before the other calls.
 */
public class PreferencesUtil {

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void commitInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    public static long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    /**
     * Returns defValue, which may be null, when the key was never written.
     */
    public static Long getLong(String key, Long defValue) {
        return sp.contains(key) ? (Long) sp.getLong(key, 0) : defValue;
    }

    public static void commitLong(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }
}
