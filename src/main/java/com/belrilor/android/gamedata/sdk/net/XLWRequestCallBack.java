package com.belrilor.android.gamedata.sdk.net;

/**
 * Result of an XLWTaskHandler request.
 */
public interface XLWRequestCallBack {

    /**
     * @param resultData the server's answer, empty or null on failure
     * @param errorInfo  a description of the outcome
     */
    void onCallback(String resultData, String errorInfo);
}
