/*
 * Tells the game whether SDK setup succeeded, with no further detail.
 */
package com.android.gemstone.sdk.online;

/**
 * 初始化回调
 */
public interface GemInitCallback {

    void initSuccess();

    void initFailed();
}
