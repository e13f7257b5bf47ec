/*
 * Holds one shared analytics session and sends each report through OnlineReported using the ids
 * read at application start. onApplicationCreate must run first, since every report uses its
 * context and ids. loginInfo then sets the user id and TDGAAccount, and loginRole or
 * onCreateLeveRole set the current role. Later reports such as onGameEnd, onLogout, doPay and
 * paySuccess read those stored fields instead of taking them as arguments.
 */
package com.belrilor.android.gamedata.sdk;

import android.content.Context;

import com.android.gemstone.sdk.online.utils.ConfigReader;
import com.belrilor.android.gamedata.sdk.bean.JSGAAccount;
import com.belrilor.android.gamedata.sdk.bean.JSGAPay;
import com.belrilor.android.gamedata.sdk.constant.GemTypeCode;
import com.belrilor.android.gamedata.sdk.operation.OnlineReported;
import com.belrilor.android.gamedata.sdk.utils.IsEmptyUtils;
import com.tendcloud.tenddata.TDGAAccount;

/**
 * The analytics facade. The game and channel ids come from channel.properties (JS_DT_GAME_ID,
 * CHANNEL_ID); the user comes from loginInfo and the role from loginRole or onCreateLeveRole. A
 * report whose IsEmptyUtils check returns true is skipped. Reports go out through OnlineReported.
 */
public class JSDataOnlineGame {

    /**
     * Eager singleton: every caller shares the fields below, so the order of calls decides what
     * each report carries.
     */
    private static final JSDataOnlineGame INSTANCE = new JSDataOnlineGame();

    private Context context;
    private String gameId;
    private String channelId;
    /**
     * Result of CheckOnlineGameData.init; check forwards report names to
     * CheckOnlineGameData.onChecked only when this is true.
     */
    private boolean motherPackage;
    /**
     * Set only by loginInfo; onCreateLeveRole hands it to IsEmptyUtils and then calls setLevel on
     * it.
     */
    private TDGAAccount tdgaAccount;
    /**
     * Set only by loginInfo, while the three role fields below are set by loginRole and
     * onCreateLeveRole.
     */
    private String gameUserId;
    private String gameUserName;
    private String gameUserZone;
    private String gameUserNameId;

    private JSDataOnlineGame() {
    }

    public static JSDataOnlineGame getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context and the ids that every later report uses.
     */
    public void onApplicationCreate(Context application) {
        // Keeps the application context, which lives as long as the process, instead of the object
        // passed in.
        context = application.getApplicationContext();
        gameId = ConfigReader.getString(context, "JS_DT_GAME_ID");
        channelId = ConfigReader.getString(context, "CHANNEL_ID");
        motherPackage = CheckOnlineGameData.init(context);
    }

    public void onGameStart() {
        // Only the two ids are checked, so this report needs no user or role.
        if (IsEmptyUtils.onGameStartIsEmpty(gameId, channelId)) {
            return;
        }
        OnlineReported.getInstance().onGameStart(context, gameId, channelId);
        check("onGameStart");
    }

    public void onGameEnd() {
        // Checks the user and role but not the ids, which are sent as stored.
        if (IsEmptyUtils.isEmpty(gameUserId, gameUserName, gameUserZone, gameUserNameId, "【onGameEnd】")) {
            return;
        }
        OnlineReported.getInstance().onGameEnd(context, gameId, channelId, gameUserId, gameUserName, gameUserZone, gameUserNameId);
        check("onGameEnd");
    }

    /**
     * The user's login: later reports carry this user id.
     */
    public void loginInfo(String gameUserId, String gameUserAccount, String gameUserType) {
        this.gameUserId = gameUserId;
        // Nothing is checked here: the id is stored and the account made before the report is
        // sent.
        tdgaAccount = TDGAAccount.setAccount(gameUserId);
        OnlineReported.getInstance().onAccountsInfo(context, gameId, channelId, gameUserId, gameUserAccount, gameUserType);
        check("loginInfo");
    }

    /**
     * The role entering a zone: later reports carry this role.
     */
    public void loginRole(String gameUserName, String gameUserZone, String gameUserNameId) {
        // The role is stored before the check, so even a skipped report changes what later reports
        // send.
        this.gameUserName = gameUserName;
        this.gameUserZone = gameUserZone;
        this.gameUserNameId = gameUserNameId;
        if (IsEmptyUtils.isEmpty(gameUserId, gameUserName, gameUserZone, gameUserNameId, "【loginRole】")) {
            return;
        }
        OnlineReported.getInstance().onLoginRole(context, gameId, channelId, gameUserId, gameUserName, gameUserZone, gameUserNameId);
        check("loginRole");
    }

    /**
     * A created role (CREATEROLE) or a level-up (LEVELUP); the role becomes the current one.
     */
    public void onCreateLeveRole(JSGAAccount account, GemTypeCode typeCode) {
        if (IsEmptyUtils.isEmpty(account, tdgaAccount)) {
            return;
        }
        // The account's own gameUserId is not taken; later reports keep the id from loginInfo.
        gameUserName = account.getGameUserName();
        gameUserZone = account.getGameUserZone();
        gameUserNameId = account.getGameUserNameId();
        tdgaAccount.setLevel(account.getGameUserLevel());
        OnlineReported.getInstance().onCreateLeveRole(context, gameId, channelId, account);
        check("onCreateLeveRole");
    }

    public void onLogout() {
        if (IsEmptyUtils.isEmpty(gameUserId, gameUserName, gameUserZone, gameUserNameId, "【onLogout】")) {
            return;
        }
        OnlineReported.getInstance().onLogout(context, gameId, channelId, gameUserId, gameUserName, gameUserZone, gameUserNameId);
        check("onLogout");
    }

    public void doPay(JSGAPay pay) {
        // The role id is sent but not checked, unlike the user, name and zone.
        if (IsEmptyUtils.isEmpty(pay) || IsEmptyUtils.isEmpty(context, gameUserId, gameUserName, gameUserZone)) {
            return;
        }
        OnlineReported.getInstance().doPay(context, gameId, channelId, gameUserId, gameUserName, gameUserZone, gameUserNameId, pay);
        check("doPay");
    }

    /**
     * @param amount 金额, 单位分
     */
    public void paySuccess(String gameOrderId, int amount) {
        // The zone is neither checked nor sent here.
        if (IsEmptyUtils.paySuccessIsEmpty(gameOrderId, gameUserId, gameUserName, gameUserNameId)) {
            return;
        }
        OnlineReported.getInstance().paySuccess(context, gameId, channelId, gameOrderId, gameUserId, gameUserName, gameUserNameId);
        check("paySuccess");
    }

    /**
     * Called after each report is sent; it forwards the name only for the mother package.
     */
    private void check(String key) {
        if (motherPackage) {
            CheckOnlineGameData.onChecked(key);
        }
    }
}
