/* Stand-in for the ad SDK's utilities: class lookup and logging. */
package com.ec.union.ad.sdk;

import android.util.Log;

public class Ut {
    private static final String TAG = "ECUnion";

    /** The class, or null when the loader can't load it. */
    public static Class<?> getCls(ClassLoader loader, String name) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    public static void logE(String msg) {
        Log.e(TAG, msg);
    }
}
