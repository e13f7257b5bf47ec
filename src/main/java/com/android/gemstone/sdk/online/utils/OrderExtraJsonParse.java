package com.android.gemstone.sdk.online.utils;

/**
 * Parses the order server's answer for the channel's extra order data.
 */
public class OrderExtraJsonParse extends BaseJsonParse<OrderExtraJsonParse.OrderExtraBean> {

    public static class OrderExtraBean {
    }
}
