/*
 * Lists the runtime permissions the SDK needs and reports whether a given permission is currently
 * denied.
 */
package com.belrilor.android.gamedata.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 权限工具类
 */
public class PermissionUtils {

    /**
     * 所需的全部权限
     */
    public static String[] PERMISSION = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * 判断缺少权限
     */
    public static boolean isLacksOfPermission(Context mContexts, String permission) {
        // Below API 23, permissions are granted at install time, so this method reports nothing as
        // lacking on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContexts.getApplicationContext(), permission)
                    == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
