package com.belrilor.android.gamedata.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.webkit.WebSettings;

/**
 * Device facts for the reports. getIMEI comes from the online SDK's PhoneInfoGetter.
 */
public class PhoneInfoGetter extends com.android.gemstone.sdk.online.utils.PhoneInfoGetter {

    public static String getMAC(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null || wifi.getConnectionInfo() == null ? "" : wifi.getConnectionInfo().getMacAddress();
    }

    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacture() {
        return Build.MANUFACTURER;
    }

    /**
     * The active network's type name, such as "WIFI" or "MOBILE", or "" with no network.
     */
    public static String getCurrentNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }
}
