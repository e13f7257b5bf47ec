/*
 * Resolves the channel proxy from the first constant of the ChannelProxy enum and caches it in a
 * static field. Both methods are synchronized, so concurrent first calls resolve it only once.
 * releaseFactory clears the cache, so the next call resolves it again. The result is null when the
 * enum has no constants.
 */
package com.android.gemstone.sdk.online.core;

import com.android.gemstone.sdk.online.proxy.ChannelProxy;
import com.android.gemstone.sdk.online.utils.GemLog;

/**
 * <b>渠道代理工厂类</b>
 * <p>
 * 从渠道枚举中取第一个渠道定义的渠道代理
 * </p>
 */
public final class ChannelProxyFactory {

    /**
     * Channel代理
     */
    static Object channelProxy;

    /**
     * <b>获取渠道代理</b>
     * <p>
     * 获取渠道代理
     * </p>
     *
     * @return 获取渠道代理, 当未获取渠道代理时返回 null.
     */
    static synchronized Object getChannelProxy() {
        // When a proxy is already cached, it is returned without consulting the enum again.
        if (channelProxy != null) {
            return channelProxy;
        }
        GemLog.d(ChannelProxyFactory.class, "Reflect Channel Proxy from channel enum");
        ChannelProxy[] channels = ChannelProxy.values();
        if (channels != null && channels.length > 0) {
            channelProxy = channels[0].getChannelProxy();
        }
        return channelProxy;
    }

    /**
     * 释放已缓存的渠道代理
     */
    static synchronized void releaseFactory() {
        channelProxy = null;
    }
}
