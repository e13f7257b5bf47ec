/*
 * Records which SDK entry points a game has called, but only when the IS_MOTHER_PACKAGE config
 * value is "true". init creates the shared map and seeds it with the application-create entry.
 * initParam adds the four setup values, and onChecked adds one entry per recognised call name. The
 * map is created only by init returning true, so initParam and onChecked must not be called before
 * that. Being a LinkedHashMap, it keeps the order in which entries were first added.
 */
package com.belrilor.android.gamedata.sdk;

import android.content.Context;

import com.android.gemstone.sdk.online.utils.ConfigReader;

import java.util.LinkedHashMap;

/**
 * 母包校验工具
 */

public class CheckOnlineGameData {
    /**
     * Static state shared by every caller. It stays null until init sees the flag set.
     */
    private static LinkedHashMap mLinkedHashMap;
    public static final String SUCCESS = "调用成功";
    public static final String ERRO = "调用失败";

    public static boolean init(Context context) {
        String motherPackage = ConfigReader.getString(context, "IS_MOTHER_PACKAGE");
        // Comparing from the literal side means a missing config value simply returns false.
        if ("true".equals(motherPackage)) {
            mLinkedHashMap = new LinkedHashMap<String, String>();
            mLinkedHashMap.put("onApplicationCreate", "onApplicationCreate【必接】");
            return true;
        }
        return false;
    }

    /**
     * Each key has a "_parm" suffix so it cannot clash with the call-name keys that onChecked
     * writes. Calling this again replaces the values but keeps the entries in their original
     * positions.
     */
    public static void initParam(String mAdtrackingId, String mSecretKey, String channelId, String mGameId) {
        mLinkedHashMap.put("AdtrackingId_parm", "AdtrackingId参数:" + mAdtrackingId);
        mLinkedHashMap.put("TDAppID_parm", "TDAppID参数:" + mSecretKey);
        mLinkedHashMap.put("ChannelId_parm", "ChannelId参数:" + channelId);
        mLinkedHashMap.put("GameId_parm", "GameId参数:" + mGameId);
    }

    /**
     * The key is switched on directly, so a null key throws NullPointerException, and unknown
     * names are ignored. Repeating a call rewrites the same entry, so the map holds at most one
     * entry per name.
     */
    public static void  onChecked(String key) {

        switch (key) {
            case "onGameStart":
                mLinkedHashMap.put("onGameStart", "onGameStart【必接】");
                break;
            case "onGameEnd":
                mLinkedHashMap.put("onGameEnd", "onGameEnd【必接】");
                break;
            case "loginInfo":
                mLinkedHashMap.put("loginInfo", "loginInfo【必接】");
                break;
            case "loginRole":
                mLinkedHashMap.put("loginRole", "loginRole【必接】");
                break;
            case "onCreateLeveRole":
                mLinkedHashMap.put("onCreateLeveRole", "onCreateLeveRole【必接】");
                break;
            case "onLogout":
                mLinkedHashMap.put("onLogout", "onLogout");
                break;
            case "doPay":
                mLinkedHashMap.put("doPay", "doPay【必接】");
                break;

            case "paySuccess":
                mLinkedHashMap.put("paySuccess", "paySuccess【必接】");
                break;

            case "onReward":
                mLinkedHashMap.put("onReward", "onReward");
                break;
            case "onPurchase":
                mLinkedHashMap.put("onPurchase", "onPurchase");
                break;
            case "onConsume":
                mLinkedHashMap.put("onConsume", "onConsume");
                break;
            case "onBeginMission":
                mLinkedHashMap.put("onBeginMission", "onBeginMission");
                break;
            case "onFailedMission":
                mLinkedHashMap.put("onFailedMission", "onFailedMission");
                break;
            case "onMessage":
                mLinkedHashMap.put("onMessage", "onMessage");
                break;
            case "onRegister":
                mLinkedHashMap.put("onRegister", "onRegister");
                break;
        }

    }
}
