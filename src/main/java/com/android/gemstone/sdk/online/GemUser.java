package com.android.gemstone.sdk.online;

/**
 * 登录用户. The fields are filled by name from the passport's "data" object (BaseJsonParse).
 */
public class GemUser {

    private String uid;
    private String gamegs_token;
    private String nickname;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGamegs_token() {
        return gamegs_token;
    }

    public void setGamegs_token(String gamegs_token) {
        this.gamegs_token = gamegs_token;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * key=value pairs for the order's cp_order_info, in the style of GemPayment.payMentInfo.
     */
    public String loginInfo() {
        return "uid=" + uid + "&nickname=" + nickname;
    }
}
