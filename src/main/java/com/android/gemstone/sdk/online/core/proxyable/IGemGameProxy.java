/*
 * The channel's main proxy. It is set up from an activity and reports the result to
 * IInitProxyCallback. It also exposes its parameters as a map and receives the main activity's
 * lifecycle, intents and results.
 */
package com.android.gemstone.sdk.online.core.proxyable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.gemstone.sdk.online.core.callback.IInitProxyCallback;

import java.util.Map;

/**
 * 渠道代理: 初始化, 渠道参数与游戏主 activity 的生命周期
 */
public interface IGemGameProxy {

    void initializeGameProxy(Activity activity, IInitProxyCallback callback);

    /**
     * 渠道参数, 如 P_CHANNEL_NAME, P_FUCTION_PAR
     */
    Map<String, Object> getChannelParams();

    void attachBaseContext(Context base);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Unlike the other callbacks here, this one gets no Activity, only the request code and the
     * parallel permission and grant arrays.
     */
    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
