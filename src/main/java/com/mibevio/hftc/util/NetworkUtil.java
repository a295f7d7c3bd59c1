package com.mibevio.hftc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.mibevio.hftc.F;

/**
 * 网络相关帮助类
 *
 */
public class NetworkUtil {
    /**
     * 网络状态
     */
    public enum NetState {
        WIFI, MOBILE,
        NONE;
    }

    /**
     * 获取当前网络状态
     *
     * @return
     */
    public static NetState CheckNetworkState() {
        NetState stateCode = NetState.NONE;
        try {
            ConnectivityManager cm = (ConnectivityManager) F.AppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A missing interface counts as disconnected instead of being dereferenced.
            State gprsState = NetworkInfo.State.DISCONNECTED;
            if (gprs != null) {
                gprsState = gprs.getState();
            }
            State wifiState = NetworkInfo.State.DISCONNECTED;
            if (wifi != null) {
                wifiState = wifi.getState();
            }

            // Mobile is checked first, so the result is MOBILE when mobile and wifi are both up.
            // CONNECTING counts the same as CONNECTED.
            if (null != gprsState && (gprsState == State.CONNECTED || gprsState == State.CONNECTING)) {
                stateCode = NetState.MOBILE;
            } else if (null != wifiState
                    && (wifiState == State.CONNECTED || wifiState == State.CONNECTING)) {
                stateCode = NetState.WIFI;
            } else {
                stateCode = NetState.NONE;
            }

        } catch (Exception e) {
            // Any failure here yields NONE rather than an exception.
            e.printStackTrace();
            stateCode = NetState.NONE;
        }
        return stateCode;
    }
}
