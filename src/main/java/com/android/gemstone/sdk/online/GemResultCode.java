/*
 * Outcome codes shared by login, account switch and payment callbacks, grouped by their LOG_,
 * SWITCH_ and PAY_ prefixes.
 */
package com.android.gemstone.sdk.online;

/**
 * SDK 回调结果码
 */
public enum GemResultCode {
    LOG_SUCCESS,
    LOG_ERROR_CHANNEL_CANNEL,
    LOG_ERROR_CHANNEL_LOG_FAILED,
    LOG_ERROR_EXCHANGE_TOKEN,
    SWITCH_SUCCESS,
    SWIICH_FAILED,
    PAY_SUCCESS,
    PAY_FAILED,
    PAY_ERROR_INVALID_USER,
    PAY_ERROR_GET_ORDERID
}
