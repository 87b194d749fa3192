package cn.galdetix.abase;

import android.app.Application;
import android.content.Context;

/**
 * Base application: keeps the application context where the whole app can reach it.
 */
public class BaseApp extends Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until Application.onCreate has run.
        mContext = this;
    }
}
