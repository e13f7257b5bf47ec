/*
 * All state here is static and shared by every instance and every test in one JVM: the call list,
 * the paid flag and the last payment. Nothing in this class resets them, so tests clear calls()
 * and restore the paid flag themselves. The guest id persists in the store_channel preferences
 * between logins, but the token is random each time.
 */
package com.android.gemstone.sdk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import com.android.gemstone.sdk.online.GemGameEvent;
import com.android.gemstone.sdk.online.GemGameRole;
import com.android.gemstone.sdk.online.GemPayment;
import com.android.gemstone.sdk.online.GemResultCode;
import com.android.gemstone.sdk.online.core.callback.IExitProxyCallback;
import com.android.gemstone.sdk.online.core.callback.IInitProxyCallback;
import com.android.gemstone.sdk.online.core.callback.IPurchaseProxyCallback;
import com.android.gemstone.sdk.online.core.callback.IUserProxyCallback;
import com.android.gemstone.sdk.online.core.proxyable.IGemApplicationProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemConfigurationProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemCreateProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemExitProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemGameProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemPurchaseProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemUserProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the store channel's sign-in and billing SDK, which can't be had here. Init
 * succeeds; login signs in this device's guest (an id kept in preferences) with a new channel
 * token; logout is reported; pay answers unpaid (PAY_FAILED) unless a test has called
 * setPurchasesPaid(true); quitGame leaves the exit to the game. Other calls do nothing. Every
 * call is recorded by name (calls()).
 */
public class StoreChannelProxy implements IGemGameProxy, IGemUserProxy, IGemPurchaseProxy, IGemExitProxy,
        IGemCreateProxy, IGemApplicationProxy, IGemConfigurationProxy {

    private static final List<String> CALLS = new CopyOnWriteArrayList<String>();
    private static boolean purchasesPaid = false;
    private static GemPayment lastPayment;

    /**
     * The names of the proxy methods called so far, in order.
     */
    public static List<String> calls() {
        return CALLS;
    }

    /**
     * For tests only: whether pay answers PAY_SUCCESS.
     */
    public static void setPurchasesPaid(boolean paid) {
        purchasesPaid = paid;
    }

    /**
     * The payment this channel was last asked to bill, as it was handed over.
     */
    public static GemPayment lastPayment() {
        return lastPayment;
    }

    @Override
    public void initializeGameProxy(Activity activity, IInitProxyCallback callback) {
        CALLS.add("initializeGameProxy");
        callback.sdkInitializedSuccess();
    }

    @Override
    public Map<String, Object> getChannelParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("P_CHANNEL_NAME", "store");
        return params;
    }

    @Override
    public void login(Activity activity, IUserProxyCallback callback) {
        CALLS.add("login");
        SharedPreferences preferences = activity.getSharedPreferences("store_channel", Context.MODE_PRIVATE);
        String guestId = preferences.getString("guest_id", null);
        if (guestId == null) {
            guestId = "guest-" + UUID.randomUUID();
            preferences.edit().putString("guest_id", guestId).apply();
        }
        callback.onLogin(GemResultCode.LOG_SUCCESS, UUID.randomUUID().toString(), guestId);
    }

    @Override
    public void logout(Activity activity, IUserProxyCallback callback) {
        CALLS.add("logout");
        callback.onLogout();
    }

    @Override
    public void pay(Activity activity, GemPayment payment, GemGameRole role, IPurchaseProxyCallback callback) {
        CALLS.add("pay");
        lastPayment = payment;
        callback.onPurchaseResult(purchasesPaid ? GemResultCode.PAY_SUCCESS : GemResultCode.PAY_FAILED, payment);
    }

    @Override
    public void quitGame(Activity activity, IExitProxyCallback callback) {
        CALLS.add("quitGame");
        callback.onGameExit();
    }

    @Override
    public boolean intoUserCenter(Activity activity) {
        CALLS.add("intoUserCenter");
        return false;
    }

    @Override
    public boolean isShowGameCenter() {
        CALLS.add("isShowGameCenter");
        return false;
    }

    @Override
    public void updateExtendData(Activity activity, GemGameEvent event, GemGameRole role) {
        CALLS.add("updateExtendData");
    }

    @Override
    public void getRealNameAuthenticate(Activity activity, IUserProxyCallback callback) {
        CALLS.add("getRealNameAuthenticate");
    }

    @Override
    public void attachBaseContext(Context base) {
        CALLS.add("attachBaseContext");
    }

    @Override
    public void onStart(Activity activity) {
        CALLS.add("onStart");
    }

    @Override
    public void onResume(Activity activity) {
        CALLS.add("onResume");
    }

    @Override
    public void onPause(Activity activity) {
        CALLS.add("onPause");
    }

    @Override
    public void onStop(Activity activity) {
        CALLS.add("onStop");
    }

    @Override
    public void onRestart(Activity activity) {
        CALLS.add("onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        CALLS.add("onDestroy");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        CALLS.add("onNewIntent");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        CALLS.add("onActivityResult");
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        CALLS.add("onRequestPermissionResult");
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        CALLS.add("onCreate");
    }

    @Override
    public void attachBaseContext(Application base) {
        CALLS.add("attachBaseContext");
    }

    @Override
    public void onApplicationCreate(Application application) {
        CALLS.add("onApplicationCreate");
    }

    @Override
    public void onTerminate(Application application) {
        CALLS.add("onTerminate");
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        CALLS.add("onConfigurationChanged");
    }
}
