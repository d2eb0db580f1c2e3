/*
 * Wraps android.util.Log so every tag gets the "yoga_" prefix. Each call is dropped unless LEVEL
 * is at or below that call's level, on a scale from VERBOSE (1) to NOLOG (6).
 */
package me.lanvitia.yoga.utils;

import android.util.Log;

/**
 * Logger utils class
 */

public class LogUtil {
    public static final String LOG_PREFIX = "yoga_";
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;
    public static final int NOLOG = 6;
    /**
     * LEVEL is a compile-time constant. Setting it to NOLOG (6) silences all five methods, and
     * WARN (4) keeps only w and e.
     */
    public static final int LEVEL=VERBOSE;

    public static void v(String tag,String msg){
        if(LEVEL<=VERBOSE)
            Log.v(LOG_PREFIX + tag, msg);
    }
    public static void d(String tag,String msg){

        if(LEVEL<=DEBUG)
            Log.d(LOG_PREFIX + tag, msg);
    }
    public static void i(String tag,String msg){
        if(LEVEL<=INFO)
            Log.i(LOG_PREFIX + tag, msg);
    }
    public static void w(String tag,String msg){
        if(LEVEL<=WARN)
            Log.w(LOG_PREFIX + tag, msg);
    }
    public static void e(String tag,String msg){
        if(LEVEL<=ERROR)
            Log.e(LOG_PREFIX + tag, msg);
    }


    /**
     * Don't use this when obfuscating class names!
     */
    public static String makeLogTag(Class cls) {
        // The result already carries the prefix, so passing it as the tag to v, d, i, w or e gives
        // a doubled tag such as "yoga_yoga_MainActivity".
        return LOG_PREFIX + cls.getSimpleName();
    }

}
