package com.belrilor.android.gamedata.sdk.bean;

/**
 * A game role, as reported on role creation and level-up.
 */
public class JSGAAccount {

    private final String gameUserName;
    private final String gameUserId;
    private final String gameUserZone;
    private final String gameUserSex;
    private final int gameUserLevel;
    private final String gameUserAge;
    private final String gameUserNameId;

    /**
     * @param gameUserName   角色名
     * @param gameUserId     用户id
     * @param gameUserZone   区服
     * @param gameUserSex    性别
     * @param gameUserLevel  等级
     * @param gameUserAge    年龄
     * @param gameUserNameId 角色id
     */
    public JSGAAccount(String gameUserName, String gameUserId, String gameUserZone, String gameUserSex,
                       int gameUserLevel, String gameUserAge, String gameUserNameId) {
        this.gameUserName = gameUserName;
        this.gameUserId = gameUserId;
        this.gameUserZone = gameUserZone;
        this.gameUserSex = gameUserSex;
        this.gameUserLevel = gameUserLevel;
        this.gameUserAge = gameUserAge;
        this.gameUserNameId = gameUserNameId;
    }

    public String getGameUserName() {
        return gameUserName;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public String getGameUserZone() {
        return gameUserZone;
    }

    public String getGameUserSex() {
        return gameUserSex;
    }

    public int getGameUserLevel() {
        return gameUserLevel;
    }

    public String getGameUserAge() {
        return gameUserAge;
    }

    public String getGameUserNameId() {
        return gameUserNameId;
    }
}
