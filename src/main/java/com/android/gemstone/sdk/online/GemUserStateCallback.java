package com.android.gemstone.sdk.online;

/**
 * 用户状态回调
 */
public interface GemUserStateCallback {

    /**
     * @param user 登录成功时的用户, 失败时为 null
     */
    void onUserLogin(GemUser user, GemResultCode resultCode);

    void realNameAuthenticate(GemResultCode resultCode);

    void onUserLogout();
}
