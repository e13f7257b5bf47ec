/*
 * Lets a channel act in an activity's onCreate, with its saved-state Bundle.
 */
package com.android.gemstone.sdk.online.core.proxyable;

import android.app.Activity;
import android.os.Bundle;

/**
 * 游戏主 activity 的 onCreate
 */
public interface IGemCreateProxy {

    void onCreate(Activity activity, Bundle savedInstanceState);
}
