/*
 * Hands the game one payment's outcome code together with that payment.
 */
package com.android.gemstone.sdk.online;

/**
 * 支付回调
 */
public interface GemPurchaseCallback {

    void payResult(GemResultCode resultCode, GemPayment payment);
}
