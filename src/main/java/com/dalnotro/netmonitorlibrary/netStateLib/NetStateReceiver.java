/*
 * Logs whether the device is connected each time a connectivity-change broadcast arrives. The
 * static register and unregister calls share the one receiver held in mReceiver.
 */
package com.dalnotro.netmonitorlibrary.netStateLib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.galdetix.abase.log.ALog;
import cn.galdetix.abase.utils.NetworkUtils;

/**
 * Watches connectivity changes for the whole app; registered once at start.
 */
public class NetStateReceiver extends BroadcastReceiver {
    private static final String TAG = NetStateReceiver.class.getSimpleName();
    /**
     * Null means nothing is registered, which makes unregister a no-op.
     */
    private static NetStateReceiver mReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ALog.i(TAG, NetworkUtils.isConnected(context) ? "网络已连接" : "网络已断开");
        }
    }

    public static void registerNetworkStateReceiver(Context context) {
        mReceiver = new NetStateReceiver();
        // Registering on the application context keeps the receiver independent of the caller's
        // lifecycle.
        context.getApplicationContext().registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unRegisterNetworkStateReceiver(Context context) {
        if (mReceiver != null) {
            context.getApplicationContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
