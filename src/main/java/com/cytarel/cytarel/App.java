/*
 * The application class, which sets up one-shot AMap location, Bugly crash reporting and
 * network-state monitoring at startup. initAMAP only configures the client; a fix is requested
 * only when startLocation is called later. A successful fix reaches subscribers through EventBus
 * as a LocationEvent, and a failure is toasted and logged. The network receiver is registered in
 * onCreate and unregistered in onLowMemory.
 */
package com.cytarel.cytarel;

import android.util.Log;

import cn.galdetix.abase.BaseApp;
import cn.galdetix.abase.log.ALog;
import cn.galdetix.abase.utils.NetworkUtils;
import cn.galdetix.abase.utils.ToastUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalnotro.netmonitorlibrary.netStateLib.NetStateReceiver;
import com.cytarel.cytarel.event.LocationEvent;
import com.tencent.bugly.Bugly;

import org.greenrobot.eventbus.EventBus;

public class App extends BaseApp {
    private static final String TAG = "App";
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * A null location is ignored, and an error code of 0 is treated as success. The whole
     * AMapLocation goes to subscribers inside the event, and this class keeps no copy.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    ALog.e(TAG, "amapLocation.getAdCode():" + amapLocation.getAdCode());
                    EventBus.getDefault().post(new LocationEvent(amapLocation));
                } else {
                    //定位失败
                    ToastUtils.showToast(mContext, amapLocation.getErrorCode() + amapLocation.getErrorInfo());
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // This only builds the client and its options; nothing is located until startLocation is
        // called.
        initAMAP();
        initBugly();
        //初始化网络监听
        NetStateReceiver.registerNetworkStateReceiver(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Lets the network receiver go; the app itself keeps running.
        NetStateReceiver.unRegisterNetworkStateReceiver(this);
    }

    private void initBugly() {
        //初始化Bugly
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void initAMAP() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        if (NetworkUtils.isConnectedOrConnecting(mContext)) {
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            ALog.i(TAG, "高精度定位");
        } else {
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
            mLocationOption.setHttpTimeOut(20000);
            ALog.i(TAG, "设备模式定位");
        }

        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        // With once-location set, each startLocation call delivers a single result, so a fresh
        // location needs another startLocation call.
        mLocationOption.setOnceLocationLatest(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    public void startLocation() {
        // The client is null only if this runs before onCreate has called initAMAP.
        if (null != mLocationClient) {
            mLocationClient.startLocation();
        }
    }

    /**
     * 当检测到程序终止时调用，仅用于模拟程序，实际联机中不会调用;
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
        mLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
    }
}
