/*
 * Drives a channel's floating window on an activity: creating it, showing it and removing it.
 */
package com.android.gemstone.sdk.online.core.proxyable;

import android.app.Activity;

/**
 * 渠道悬浮窗
 */
public interface IGemSuspendWindowProxy {

    void createSuspendWindow(Activity activity);

    void showSuspendWindow(Activity activity);

    void destorySuspendWindows(Activity activity);
}
