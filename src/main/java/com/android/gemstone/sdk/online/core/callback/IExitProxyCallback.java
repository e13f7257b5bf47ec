/*
 * A channel's answer to quitGame: the game confirms exit itself, or the channel already did.
 */
package com.android.gemstone.sdk.online.core.callback;

/**
 * 渠道退出结果
 */
public interface IExitProxyCallback {

    void onGameExit();

    void onChannelExit();
}
