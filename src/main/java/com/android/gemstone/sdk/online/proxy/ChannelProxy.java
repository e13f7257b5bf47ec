package com.android.gemstone.sdk.online.proxy;

import com.android.gemstone.sdk.online.utils.GemLog;

/**
 * 渠道枚举: each constant names the class of its channel's proxy. ChannelProxyFactory uses the
 * first one.
 */
public enum ChannelProxy {

    STORE("com.android.gemstone.sdk.channel.StoreChannelProxy");

    private final String proxyClassName;

    ChannelProxy(String proxyClassName) {
        this.proxyClassName = proxyClassName;
    }

    /**
     * @return a new instance of the channel's proxy class, or null when it cannot be made
     */
    public Object getChannelProxy() {
        try {
            return Class.forName(proxyClassName).newInstance();
        } catch (Exception e) {
            GemLog.e(ChannelProxy.class, "no channel proxy " + proxyClassName + ": " + e);
            return null;
        }
    }
}
