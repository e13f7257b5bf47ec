/*
 * Asks ConnectivityManager for the active network and answers true only when one exists and
 * reports itself available.
 */
package com.belrilor.android.gamedata.sdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatusHandler {

    /**
     * Whether the active network is available.
     */
    public static boolean isNetWorkAvaliable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as unavailable instead of
        // throwing.
        return info != null && info.isAvailable();
    }
}
