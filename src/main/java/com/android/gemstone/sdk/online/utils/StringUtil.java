/*
 * Tells whether a string is non-null and has at least one character.
 */
package com.android.gemstone.sdk.online.utils;

public class StringUtil {

    public static boolean isNotEmpty(String value) {
        if (value != null && value.length() > 0) {
            return true;
        }
        return false;
    }

}
