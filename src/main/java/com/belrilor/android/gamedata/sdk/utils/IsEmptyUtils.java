/*
 * Validates the arguments of analytics reports before they are sent. Each method returns true when
 * a required value is null or empty, so the caller can skip the report, and returns false when
 * everything is present. Checks run in a fixed order and stop at the first failure, so at most one
 * message is logged per call, and it names the first missing field. Every message goes through
 * showLog, which writes to android.util.Log directly and is therefore not silenced by
 * LogUtils.DebugMode.
 */
package com.belrilor.android.gamedata.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belrilor.android.gamedata.sdk.bean.JSGAAccount;
import com.belrilor.android.gamedata.sdk.bean.JSGAPay;
import com.tendcloud.tenddata.TDGAAccount;

public class IsEmptyUtils {

    /**
     * appKey is checked before channelID, so when both are missing only the appKey message is
     * logged. TextUtils.isEmpty treats null and "" alike, but a string of spaces passes.
     */
    public static boolean onGameStartIsEmpty(String appKey, String channelID) {
        if (TextUtils.isEmpty(appKey)) {
            showLog("【onGameStart】上报失败, 云杉【JS_DT_GAME_ID】不能为空");
            return true;
        }
        if (TextUtils.isEmpty(channelID)) {
            showLog(" 【onGameStart】上报失败, 云杉【CHANNEL_ID】不能为空");
            return true;
        }
        return false;
    }

    /**
     * eventName is prepended to every message, so the log lines say which report failed.
     */
    public static boolean isEmpty(String gameUserId, String gameUserName, String gameUserZone, String gameUserNameId, String eventName) {
        // The user id is checked first. A caller passing all five values empty therefore sees only
        // the id message, prefixed with eventName.
        if (TextUtils.isEmpty(gameUserId)) {
            showLog( eventName + "上报失败, 云杉id不能为空请先调用【loginInfo】接口");
            return true;
        }
        if (TextUtils.isEmpty(gameUserName)) {
            showLog( eventName + "上报失败, GameUserName 不能为空");
            return true;
        }
        if (TextUtils.isEmpty(gameUserZone)) {
            showLog( eventName + "上报失败, 角色所在区服不能为空");
            return true;
        }

        if (TextUtils.isEmpty(gameUserNameId)) {
            showLog( eventName + "上报失败, 角色id不能为空");
            return true;
        }
        return false;
    }

    /**
     * Follows the same pattern as the account check but without the zone, and the order id is
     * checked first. These messages carry no event name, so the log does not show which report
     * failed.
     */
    public static boolean paySuccessIsEmpty(String orderID, String gameUserId, String gameUserName,  String gameUserNameId) {
        if (TextUtils.isEmpty(orderID)) {
            showLog( "上报失败, 订单id不能为空");
            return true;
        }

        if (TextUtils.isEmpty(gameUserId)) {
            showLog( "上报失败, 云杉id不能为空请先调用【loginInfo】接口");
            return true;
        }
        if (TextUtils.isEmpty(gameUserName)) {
            showLog( "上报失败, GameUserName 不能为空");
            return true;
        }
        if (TextUtils.isEmpty(gameUserNameId)) {
            showLog( "上报失败, 角色id不能为空");
            return true;
        }
        return false;
    }

    /**
     * Checks id, name and zone in that order. Unlike the five-string overload, it does not require
     * the role id.
     */
    public static boolean isEmpty(Context context, String gameUserId, String gameUserName, String gameUserZone) {

        if (TextUtils.isEmpty(gameUserId)) {
            showLog( "上报失败, 云杉id不能为空请先调用【loginInfo】接口");
            return true;
        }
        if (TextUtils.isEmpty(gameUserName)) {
            showLog( "上报失败, GameUserName 不能为空");
            return true;
        }
        if (TextUtils.isEmpty(gameUserZone)) {
            showLog( "上报失败, 角色所在区服不能为空");
            return true;
        }
        return false;
    }

    /**
     * Both objects are tested for null before any getter runs, so no getter is called on null.
     * Within the account, the name is checked before the id, which is the reverse of the string
     * overloads.
     */
    public static boolean isEmpty(JSGAAccount account, TDGAAccount tdgaAccount) {
        if (account == null) {
            showLog( "上报失败, 角色信息对象不能为空");
            return true;
        }
        if (tdgaAccount == null) {
            showLog( "上报失败, TD Account对象不能为空请先调用【loginInfo】接口");
            return true;
        }
        if (TextUtils.isEmpty(account.getGameUserName())) {
            showLog( "上报失败, 角色名称不能为空");
            return true;
        }
        if (TextUtils.isEmpty(account.getGameUserId())) {
            showLog( "上报失败, 云杉id不能为空请先调用【loginInfo】接口");
            return true;
        }

        if (TextUtils.isEmpty(account.getGameUserZone())) {
            showLog( "上报失败, 角色所在区服不能为空");
            return true;
        }
        if (TextUtils.isEmpty(account.getGameUserNameId())) {
            showLog( "上报失败, 角色id不能为空");
            return true;
        }

        return false;
    }

    /**
     * A null pay object is reported before any getter runs. After that, the first missing field in
     * the order below decides the message.
     */
    public static boolean isEmpty(JSGAPay pay) {
        if (pay == null) {
            showLog("上报失败, 游戏订单对象不能为空");
            return true;
        }
        if (TextUtils.isEmpty(pay.getGameOrderId())) {
            showLog("上报失败, 游戏订单号不能为空");
            return true;
        }
        if (TextUtils.isEmpty(pay.getProductDescription())) {
            showLog("上报失败, 订单描述不能为空");
            return true;
        }

        if (TextUtils.isEmpty(String.valueOf(pay.getAmount()))) {
            showLog("上报失败, 订单金额不能为空");
            return true;
        }
        if (TextUtils.isEmpty(pay.getCurrencyType())) {
            showLog("上报失败, 货币类型不能为空");
            return true;
        }

        if (TextUtils.isEmpty(String.valueOf(pay.getVirturalAmount()))) {
            showLog("上报失败, 虚拟货币金额不能为空");
            return true;
        }
        if (TextUtils.isEmpty(pay.getVirturalType())) {
            showLog("上报失败, 虚拟货币类型不能为空");
            return true;
        }
        return false;
    }

    /**
     * Logs at debug level under the fixed tag JSDataOnlineGame, whatever LogUtils.DebugMode holds.
     */
    private static void showLog(String msg) {
        Log.d("JSDataOnlineGame", msg);
    }
}
