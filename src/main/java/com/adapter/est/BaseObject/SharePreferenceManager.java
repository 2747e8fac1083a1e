/*
 * Reads and writes single typed values in the app's private preferences file, which is named after
 * the package name. Every method first fetches the context from BaseApplication.getContext().
 * While that is null, writes are silently dropped and reads return their default value. Each call
 * opens the preferences again rather than holding a handle. A key must be read with the getter
 * that matches the overload that stored it, because Android preferences throw ClassCastException
 * on a type mismatch.
 */
package com.adapter.est.BaseObject;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceManager {

    /**
     * Package-private, so code outside this package reaches the class only through its static
     * methods.
     */
    SharePreferenceManager() {

    }

    private static SharedPreferences sharePreference;

    /**
     * The overload is chosen by the argument's static type: save("k", 1.5f) stores a float, which
     * only getDataFloat can read back.
     */
    public static void save(String key, float data) {
        Context context = BaseApplication.getContext();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat(key, data);
            // commit() writes to disk synchronously before returning. Its boolean result is
            // ignored, so a failed write goes unreported.
            editor.commit();
        }
    }

    /**
     * save("k", 5L) lands here, but save("k", 5) picks the int overload, and a later
     * getDataLong("k") would then throw ClassCastException.
     */
    public static void save(String key, long data) {
        Context context = BaseApplication.getContext();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, data);
            editor.commit();
        }
    }

    public static void save(String key, int data) {
        Context context = BaseApplication.getContext();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, data);
            editor.commit();
        }
    }


    public static void save(String key, String data) {
        Context context = BaseApplication.getContext();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, data);
            editor.commit();
        }
    }

    /**
     * Returns "" for a missing key and for a missing context alike, so callers cannot tell either
     * case from a stored empty string.
     */
    public static String getData(String key) {
        String data = "";
        Context context = BaseApplication.getContext();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            data = prefs.getString(key, "");
        }
        return data;
    }

    /**
     * Defaults to 0L for a missing key or a null context, the same as a stored zero.
     */
    public static long getDataLong(String key) {
        long data = 0L;
        Context context = BaseApplication.getContext();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            data = prefs.getLong(key, 0L);
        }
        return data;
    }

    public static int getDataInt(String key) {
        int data = 0;
        Context context = BaseApplication.getContext();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            data = prefs.getInt(key, 0);
        }
        return data;
    }

    /**
     * Returns false for an absent key, so a stored false and a never-written key read the same.
     */
    public static boolean getDataBoolean(String key) {
        boolean data = false;
        Context context = BaseApplication.getContext();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            data = prefs.getBoolean(key, false);
        }
        return data;
    }

    public static float getDataFloat(String key) {
        float data = 0;
        Context context = BaseApplication.getContext();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            data = prefs.getFloat(key, 0);
        }
        return data;
    }

    public static void save(String key, boolean data) {
        Context context = BaseApplication.getContext();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, data);
            editor.commit();
        }
    }
}
