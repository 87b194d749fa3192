/*
 * Forwards error and info messages unchanged to android.util.Log under the caller's tag.
 */
package cn.galdetix.abase.log;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class ALog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
