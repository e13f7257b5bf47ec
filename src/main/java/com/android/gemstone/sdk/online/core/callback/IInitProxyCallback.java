/*
 * A channel's setup outcome from initializeGameProxy; a failure carries a message.
 */
package com.android.gemstone.sdk.online.core.callback;

/**
 * 渠道初始化结果
 */
public interface IInitProxyCallback {

    void sdkInitializedSuccess();

    void sdkInitializedFailed(String errorMessage);
}
