/*
 * Stores and reads settings in a preference store named "config", creating a new PrefsHelper on
 * every call. isFirstUse reports true until setFirstUseDone writes false under "isFirstUse".
 */
package com.pelrerex.xyd.utils;

import android.content.Context;

public class ConfigPrefs {

    public static void setConfig(String key, String value, Context context) {
        new PrefsHelper(context, "config").putString2(
                key, value);
    }

    public static String getConfig(String key, Context context) {
        // Passes null as the default, so an absent key yields null.
        return new PrefsHelper(context, "config").getString(key, null);
    }

    public static void setFirstUseDone(Context context){
        new PrefsHelper(context, "config").putBoolean2("isFirstUse", false);
    }

    public static boolean isFirstUse(Context context){
        return new PrefsHelper(context, "config").getBoolean("isFirstUse", true);
    }
}
