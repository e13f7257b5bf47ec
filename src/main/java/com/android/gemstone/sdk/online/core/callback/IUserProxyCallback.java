/*
 * Receives a channel's login, logout and real-name results from IGemUserProxy; login carries the
 * channel's own token and user id as strings rather than a GemUser.
 */
package com.android.gemstone.sdk.online.core.callback;

import com.android.gemstone.sdk.online.GemResultCode;

/**
 * 渠道用户结果
 */
public interface IUserProxyCallback {

    /**
     * @param channelToken 渠道登录凭证
     * @param memoInfo     渠道用户id
     */
    void onLogin(GemResultCode resultCode, String channelToken, String memoInfo);

    void onLogout();

    void realNameAuthenticate(GemResultCode resultCode);
}
