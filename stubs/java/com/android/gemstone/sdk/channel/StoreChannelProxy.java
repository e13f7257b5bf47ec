package com.android.gemstone.sdk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.android.gemstone.sdk.online.core.proxyable.IGemCreateProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemExitProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemGameProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemPurchaseProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemUserProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the store channel's sign-in and billing SDK, which can't be had here. Init
 * succeeds; login signs in this device's guest (an id kept in preferences) with a new channel
 * token; logout is reported; pay answers unpaid (PAY_FAILED) unless a test has called
 * setPurchasesPaid(true); quitGame leaves the exit to the game. Other calls do nothing.
 */
public class StoreChannelProxy implements IGemGameProxy, IGemUserProxy, IGemPurchaseProxy, IGemExitProxy,
        IGemCreateProxy, IGemApplicationProxy {

    private static boolean purchasesPaid = false;
    private static GemPayment lastPayment;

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
        callback.onLogout();
    }

    @Override
    public void pay(Activity activity, GemPayment payment, GemGameRole role, IPurchaseProxyCallback callback) {
        lastPayment = payment;
        callback.onPurchaseResult(purchasesPaid ? GemResultCode.PAY_SUCCESS : GemResultCode.PAY_FAILED, payment);
    }

    @Override
    public void quitGame(Activity activity, IExitProxyCallback callback) {
        callback.onGameExit();
    }

    @Override
    public boolean intoUserCenter(Activity activity) {
        return false;
    }

    @Override
    public boolean isShowGameCenter() {
        return false;
    }

    @Override
    public void updateExtendData(Activity activity, GemGameEvent event, GemGameRole role) {
    }

    @Override
    public void getRealNameAuthenticate(Activity activity, IUserProxyCallback callback) {
    }

    @Override
    public void attachBaseContext(Context base) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void attachBaseContext(Application base) {
    }

    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    public void onTerminate(Application application) {
    }
}
