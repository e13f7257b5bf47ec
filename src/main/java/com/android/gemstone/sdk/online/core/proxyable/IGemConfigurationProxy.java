/*
 * Hands a channel an activity together with its new Configuration.
 */
package com.android.gemstone.sdk.online.core.proxyable;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * 配置变化
 */
public interface IGemConfigurationProxy {

    void onConfigurationChanged(Activity activity, Configuration newConfig);
}
