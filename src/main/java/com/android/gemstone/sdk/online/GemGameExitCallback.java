package com.android.gemstone.sdk.online;

/**
 * 退出游戏回调
 */
public interface GemGameExitCallback {

    /**
     * 渠道不提供退出界面，由游戏自己确认退出
     */
    void onGameExit();

    /**
     * 渠道已确认退出
     */
    void onChannelExit();
}
