/*
 * Binds the order reply to OrderBean, whose only value is gemOrderID.
 */
package com.android.gemstone.sdk.online.utils;

/**
 * Parses the order server's answer.
 */
public class OrderJsonParse extends BaseJsonParse<OrderJsonParse.OrderBean> {

    public static class OrderBean {

        private String gemOrderID;

        public String getGemOrderID() {
            return gemOrderID;
        }
    }
}
