package com.android.gemstone.sdk.online.utils;

import android.util.Log;

/**
 * <b>SDK LOG打印类</b>
 * <p>
 * SDK LOG打印类
 * </p>
 */
public class GemLog {

    /**
     * 默认TAG
     */
    private static final String TAG = "GemOnlineSDK";

    /**
     * 是否调试模式(调试模式打印日志)
     */
    private static boolean debug = true;

    private GemLog() {
        // Static-only class; the constructor throws, so even reflective instantiation fails.
        throw new IllegalArgumentException("initialization error");
    }

    /**
     * <b>错误打印</b>
     * <p>
     * 错误打印
     * </p>
     *
     * @param clazz       类
     * @param traceMessage 追踪消息
     */
    public static void e(Class clazz, String traceMessage) {
        // e, w, v and the two-argument d print only while debug is true; i is not gated and always
        // prints.
        if (debug) {
            Log.e(TAG, appendMsg(clazz, traceMessage));
        }
    }

    /**
     * <b>警告打印</b>
     * <p>
     * 警告打印
     * </p>
     *
     * @param clazz       类
     * @param traceMessage 追踪信息
     */
    public static void w(Class clazz, String traceMessage) {
        if (debug) {
            Log.w(TAG, appendMsg(clazz, traceMessage));
        }
    }

    /**
     * <b>调试打印</b>
     * <p>
     * 空实现,不输出任何日志
     * </p>
     *
     * @param traceMessage 追踪信息
     */
    public static void d(String traceMessage){
    }

    /**
     * <b>调试打印</b>
     * <p>
     * 调试打印
     * </p>
     *
     * @param clazz       类
     * @param traceMessage 追踪信息
     */
    public static void d(Class clazz, String traceMessage) {
        if (debug) {
            Log.d(TAG, appendMsg(clazz, traceMessage));
        }
    }


    /**
     * <b>信息打印</b>
     * <p>
     * 信息打印
     * </p>
     *
     * @param message 消息
     */
    public static void i(String message) {
        // Not gated by debug, so info logs are printed whatever the debug flag holds.
        Log.i(TAG, message);
    }

    /**
     * <b>信息打印</b>
     * <p>
     * 信息打印
     * </p>
     *
     * @param tag     TAG
     * @param message 信息
     */
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    /**
     * <b>详细打印</b>
     * <p>
     * 详细打印
     * </p>
     *
     * @param clazz 类
     * @param traceMessage 消息
     */
    public static void v(Class clazz, String traceMessage) {
        if (debug) {
            Log.v(TAG, appendMsg(clazz, traceMessage));
        }
    }

    /**
     * <b>运行调试</b>
     * <p>
     * 运行调试
     * </p>
     */
    public static void runDebug() {
        // Turns on the debug-gated e, w, d and v output.
        debug = true;
    }


    /**
     * <b>消息格式化方法</b>
     * <p>
     * 消息格式化方法
     * </p>
     *
     * @param clazz       类
     * @param traceMessage 追踪信息
     * @return 信息
     */
    private static String appendMsg(Class clazz, String traceMessage) {
        // For class GemLog and message "x" this gives "Class: GemLog, Log: x".
        return String.format("Class: %s, Log: %s", clazz.getSimpleName(), traceMessage);
    }

}
