package com.android.gemstone.sdk.online;

import android.app.Application;
import android.content.Context;

import com.android.gemstone.sdk.online.core.ChannelProxyControl;

/**
 * The SDK's Application: sets up ChannelProxyControl with the channel proxy before any activity
 * starts, and hands the application lifecycle on to it.
 */
public class GemApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ChannelProxyControl.getProxyControl().initialize(this);
        ChannelProxyControl.getProxyControl().attachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ChannelProxyControl.getProxyControl().createGemApplication(this);
    }

    @Override
    public void onTerminate() {
        ChannelProxyControl.getProxyControl().terminateGemApplication(this);
        super.onTerminate();
    }
}
