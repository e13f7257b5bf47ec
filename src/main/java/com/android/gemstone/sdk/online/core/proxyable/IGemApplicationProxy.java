/*
 * Lets a channel follow the Application's lifecycle through base context attach, creation and
 * termination, each handed the Application.
 */
package com.android.gemstone.sdk.online.core.proxyable;

import android.app.Application;

/**
 * Application 生命周期
 */
public interface IGemApplicationProxy {

    void attachBaseContext(Application base);

    void onApplicationCreate(Application application);

    void onTerminate(Application application);
}
