/*
 * Asks a channel to handle quitting from an activity, answering through IExitProxyCallback.
 */
package com.android.gemstone.sdk.online.core.proxyable;

import android.app.Activity;

import com.android.gemstone.sdk.online.core.callback.IExitProxyCallback;

/**
 * 渠道退出
 */
public interface IGemExitProxy {

    void quitGame(Activity activity, IExitProxyCallback callback);
}
