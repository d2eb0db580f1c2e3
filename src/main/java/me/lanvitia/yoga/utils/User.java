/*
 * Stores and reads the user's name, password, time, avatar URL, alert flag and rate in the private
 * "user" SharedPreferences file. Every setter writes with commit. Every getter falls back to a
 * default ("", 0 or false) when its key was never written.
 */
package me.lanvitia.yoga.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class User {

    /**
     * Writes name, pwd, time and avatar in one commit and leaves isAlert and rate untouched. A
     * null time fails on unboxing in putLong, before anything is committed.
     */
    public static void saveUser(Context context,String name,String pwd,Long time,String avatarUrl){
        SharedPreferences sp=context.getSharedPreferences("user",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        
        editor.putString("name", name);
        editor.putString("pwd", pwd);
        editor.putLong("time", time);
        editor.putString("avatar", avatarUrl);
        // commit writes synchronously on the calling thread, so the values are stored once this
        // returns.
        editor.commit();
    }

    public static void setIsAlert(Context context,Boolean isAlert){
        SharedPreferences sp=context.getSharedPreferences("user",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();

        editor.putBoolean("isAlert", isAlert);
        editor.commit();
    }

    /**
     * Changes only the "time" key, leaving the other fields saved by saveUser as they were.
     */
    public static void setTime(Context context,Long time){
        SharedPreferences sp=context.getSharedPreferences("user",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.putLong("time", time);
        editor.commit();
    }

    public static String getPwd(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        return sp.getString("pwd", "");
    }

    public static String getAvatar(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        return sp.getString("avatar", "");
    }

    public static String getName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        return sp.getString("name", "");
    }

    public static Long getTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        // Returns 0 when no time was ever saved. The result is autoboxed, so it is never null.
        return sp.getLong("time", 0);
    }

    public static Boolean isAlert(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        return sp.getBoolean("isAlert", false);
    }

    public static int getRate(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        // "rate" is written only by setRate, so this returns 0 until that has been called.
        return sp.getInt("rate", 0);
    }
    public static void setRate(Context context,int rate) {
        SharedPreferences sp = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.putInt("rate", rate);
        editor.commit();
    }
}
