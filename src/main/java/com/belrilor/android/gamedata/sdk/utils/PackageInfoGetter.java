package com.belrilor.android.gamedata.sdk.utils;

/**
 * The app's package info (getAppVersionName), as the online SDK's PhoneInfoGetter reads it.
 */
public class PackageInfoGetter extends com.android.gemstone.sdk.online.utils.PhoneInfoGetter {
}
