/*
 * Wraps android.util.Log and forwards each call only while the static DebugMode flag is true, so
 * setting it to false silences every level at once. The overloads that take an Exception prefix
 * the message with the exception's toString and put the message in brackets. The error and warning
 * forms also log each stack frame as its own line.
 */
package com.belrilor.android.gamedata.sdk.utils;

import android.util.Log;

public class LogUtils
{
    /**
     * 是否开启日志输出
     * 
     */
    public static boolean DebugMode = true;

    public static void i(String tag, String msg)
    {
        if(DebugMode){
            Log.i(tag, msg);
        }

    }

    /**
     * e must not be null, because e.toString() runs whenever DebugMode is on. For example, an
     * IOException with message "x" and msg "read" is logged as "java.io.IOException: x:  [read]".
     */
    public static void i(String tag, String msg, Exception e)
    {
        if (DebugMode)
        {
            Log.i(tag, e.toString() + ":  [" + msg + "]");
        }
    }

    public static void e(String tag, String msg)
    {
        if (DebugMode)
        {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Exception e)
    {
        if (DebugMode)
        {
            Log.e(tag, e.toString() + ":  [" + msg + "]");
            // Each frame gets its own Log call, so a long trace becomes many separate lines under
            // the same tag.
            for (StackTraceElement stack : e.getStackTrace())
            {
                Log.e(tag, "        at\t " + stack.toString());
            }
        }
    }

    public static void d(String tag, String msg)
    {
        if (DebugMode)
        {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Exception e)
    {
        if (DebugMode)
        {
            Log.d(tag, e.toString() + ":  [" + msg + "]");
        }
    }

    public static void v(String tag, String msg)
    {
        if (DebugMode)
        {
            Log.v(tag, msg);
        }
    }

    public static void v(String tag, String msg, Exception e)
    {
        if (DebugMode)
        {
            Log.v(tag, e.toString() + ":  [" + msg + "]");
        }
    }

    public static void w(String tag, String msg)
    {
        if (DebugMode)
        {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Exception e)
    {
        if (DebugMode)
        {
            Log.w(tag, e.toString() + ":  [" + msg + "]");
            for (StackTraceElement stack : e.getStackTrace())
            {
                Log.w(tag, "        at\t " + stack.toString());
            }
        }
    }

}
