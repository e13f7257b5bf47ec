/*
 * Static helpers that read facts from a Context: the telephony device id, whether the current
 * configuration is landscape, and the version name of the calling app's own package.
 */
package com.android.gemstone.sdk.online.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

public class PhoneInfoGetter {

    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Below Android M the phone-state permission is granted at install, so the id is read
        // directly. From M on it is checked at run time, and an empty string is returned when it
        // is denied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return tm.getDeviceId();
        } else {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                return "";
            }
            return tm.getDeviceId();
        }
    }

    public static boolean isLandspace(Context context) {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }

    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
