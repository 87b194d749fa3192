package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the Bugly crash-report and upgrade service client: its servers can't be
 * reached here, so init only records that it was called and sends nothing.
 */
public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
        Log.i("Bugly", "crash reporting stand-in, appId " + appId + ", nothing is sent");
    }
}
