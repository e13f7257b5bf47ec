/*
 * Receives the outcome code and payment from IGemPurchaseProxy.pay, in the same shape as
 * GemPurchaseCallback.
 */
package com.android.gemstone.sdk.online.core.callback;

import com.android.gemstone.sdk.online.GemPayment;
import com.android.gemstone.sdk.online.GemResultCode;

/**
 * 渠道支付结果
 */
public interface IPurchaseProxyCallback {

    void onPurchaseResult(GemResultCode resultCode, GemPayment payment);
}
