/*
 * Turns game lifecycle, account, payment, economy and mission events into flat string maps and
 * posts each map to one log collection endpoint. Every public method fills the same base keys
 * (gameid, channelid, app version name, an action tag naming the event), adds its own event keys
 * plus deviceId and mac read from PhoneInfoGetter at call time, then passes the map to request.
 * request starts an XLWTaskHandler on that class's shared executor, so each call returns before
 * the upload ends and the reply is only logged. Callers reach the methods through the singleton
 * from getInstance, and no other state is kept between calls.
 */
package com.belrilor.android.gamedata.sdk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.belrilor.android.gamedata.sdk.bean.JSGAAccount;
import com.belrilor.android.gamedata.sdk.bean.JSGAPay;
import com.belrilor.android.gamedata.sdk.net.XLWRequestCallBack;
import com.belrilor.android.gamedata.sdk.net.XLWTaskHandler;
import com.belrilor.android.gamedata.sdk.utils.LogUtils;
import com.belrilor.android.gamedata.sdk.utils.PackageInfoGetter;
import com.belrilor.android.gamedata.sdk.utils.PhoneInfoGetter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no per-event state, so one instance can serve every event method; each call builds a fresh
 * map.
 */
public class OnlineReported {

    /**
     * Null until the first getInstance call, then returned to every later caller.
     */
    private static OnlineReported mOnlineReported ;
    /**
     * Log tag used only by the response callback in request.
     */
    private static final String TAG = "OnlineReported";

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private OnlineReported() {
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check, done while
     * holding the class lock, stops two threads that both saw null from each creating their own
     * instance.
     */
    public static OnlineReported getInstance() {
        if (mOnlineReported == null) {
            synchronized (OnlineReported.class) {
                if (mOnlineReported == null) {
                    mOnlineReported = new OnlineReported();
                }
            }
        }
        return mOnlineReported;
    }
    /**
     * The only event that also sends osVersion, mobileType and networkType, so device and network
     * details reach the collector once per session start rather than with every event.
     */
    public void onGameStart(Context context, String gameId,String channelId) {
        Map<String, String> params = new HashMap<String, String>();
        // HashMap accepts null values, so a null gameId or channelId is not rejected here and
        // travels on to request as a null entry.
        params.put("gameid", gameId);
        params.put("channelid",channelId);
        params.put("version", PackageInfoGetter.getAppVersionName(context));
        // The action literal is what tells events apart at the collector; each of the sixteen
        // event methods uses a different one, so a copied method must get a new value.
        params.put("action", "start");
        params.put("deviceId", PhoneInfoGetter.getIMEI(context));
        params.put("mac", PhoneInfoGetter.getMAC(context));
        params.put("os", "android");
        params.put("ua", PhoneInfoGetter.getUserAgent(context));
        params.put("osVersion", PhoneInfoGetter.getSysVersion());
        params.put("mobileType", PhoneInfoGetter.getManufacture());
        params.put("networkType", PhoneInfoGetter.getCurrentNetType(context));
        request(context, params);
    }
    /**
     * Closes the session started by onGameStart and, unlike it, carries the role identity fields
     * while leaving out os, ua and network details.
     */
    public void onGameEnd(Context context, String gameId,String channelId,String gameUserId,String gameUserName,String gameUserZone,String gameUserNameId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameid", gameId);
        params.put("channelid",channelId);
        params.put("version", PackageInfoGetter.getAppVersionName(context));
        params.put("action", "end");
        params.put("gameUserId", gameUserId);
        params.put("gameUserName", gameUserName);
        params.put("gameUserZone", gameUserZone);
        params.put("gameUserNameId", gameUserNameId);
        params.put("deviceId", PhoneInfoGetter.getIMEI(context));
        params.put("mac", PhoneInfoGetter.getMAC(context));
        request(context, params);
    }


    /**
     * Sent under action "login" with account-level fields (account name and type); the chosen role
     * is reported separately by onLoginRole. Shares os and ua with onGameStart.
     */
    public void onAccountsInfo(Context context,String gameId, String channelId,String gameUserId ,String gameUserAccount,String gameUserType ) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameid", gameId);
        params.put("channelid", channelId);
        params.put("version", PackageInfoGetter.getAppVersionName(context));
        params.put("action", "login");
        params.put("os", "android");
        params.put("ua", PhoneInfoGetter.getUserAgent(context));
        params.put("gameUserId", gameUserId);
        params.put("gameUserAccount", gameUserAccount);
        params.put("gameUserType", gameUserType);
        params.put("deviceId", PhoneInfoGetter.getIMEI(context));
        params.put("mac", PhoneInfoGetter.getMAC(context));
        request(context, params);
    }

    /**
     * Reports which role was entered after the account login; carries the same four role fields as
     * onGameEnd and onLogout, differing only in the action tag.
     */
    public void onLoginRole(Context context,String gameId, String channelId,String gameUserId ,String gameUserName,String gameUserZone,String gameUserNameId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameid", gameId);
        params.put("channelid", channelId);
        params.put("version", PackageInfoGetter.getAppVersionName(context));
        params.put("action", "loginRole");
        params.put("gameUserId", gameUserId);
        params.put("gameUserName", gameUserName);
        params.put("gameUserZone", gameUserZone);
        params.put("gameUserNameId", gameUserNameId);
        params.put("deviceId", PhoneInfoGetter.getIMEI(context));
        params.put("mac", PhoneInfoGetter.getMAC(context));
        request(context,params);
    }
    /**
     * All role fields come from the JSGAAccount, so account must be non-null or the first getter
     * call throws before any request is made.
     */
    public void onCreateLeveRole(Context context,String gameId, String channelId ,JSGAAccount account) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameid", gameId);
        params.put("channelid", channelId);
        params.put("version", PackageInfoGetter.getAppVersionName(context));
        params.put("action", "userInfo");
        params.put("gameUserId", account.getGameUserId());
        params.put("gameUserName", account.getGameUserName());
        params.put("gameUserSex", account.getGameUserSex());
        params.put("gameUserAge", account.getGameUserAge());
        params.put("gameUserZone", account.getGameUserZone());
        // String.valueOf turns the level into its text form, since the map only holds strings.
        params.put("gameUserLevel", String.valueOf(account.getGameUserLevel()));
        params.put("gameUserNameId", account.getGameUserNameId());

        params.put("deviceId", PhoneInfoGetter.getIMEI(context));
        params.put("mac", PhoneInfoGetter.getMAC(context));
        request(context, params);

    }
    /**
     * Action is "loginOut", the value the collector receives for a logout.
     */
    public void onLogout(Context context,String gameId, String channelId,String gameUserId ,String gameUserName,String gameUserZone,String gameUserNameId ) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameid", gameId);
        params.put("channelid", channelId);
        params.put("version", PackageInfoGetter.getAppVersionName(context));
        params.put("action", "loginOut");
        params.put("gameUserId", gameUserId);
        params.put("gameUserName", gameUserName);
        params.put("gameUserZone", gameUserZone);
        params.put("gameUserNameId", gameUserNameId);
        params.put("deviceId", PhoneInfoGetter.getIMEI(context));
        params.put("mac", PhoneInfoGetter.getMAC(context));
        request(context,params);
    }
    /**
     * Reports a payment request before it is confirmed; pay must be non-null because the order,
     * amount and currency are all read from it. paySuccess later reports the same gameOrderId.
     */
    public void doPay(Context context, String gameId, String channelId, String gameUserId, String gameUserName, String gameUserZone, String gameUserNameId, JSGAPay pay) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameid", gameId);
        params.put("channelid", channelId);
        params.put("version", PackageInfoGetter.getAppVersionName(context));
        params.put("action", "payRequest");
        params.put("gameOrderId", pay.getGameOrderId());
        // The iapId key is filled from the product description, not from a separate product id.
        params.put("iapId", pay.getProductDescription());
        // The amount is treated as hundredths of the currency unit. The long cast drops any
        // fractional part first; dividing by 100 is always exact, so no rounding mode is needed.
        // Examples: 1999 gives "19.99", 100 gives "1", 5 gives "0.05".
        BigDecimal bigDecimal = BigDecimal.valueOf((long) pay.getAmount());
        params.put("amount", bigDecimal.divide(new BigDecimal(100)).toString());
        params.put("currencyType", pay.getCurrencyType());
        // String.valueOf turns the virtual amount into text.
        params.put("virturalAmount", String.valueOf(pay.getVirturalAmount()));
        params.put("payType", pay.getPayType());
        params.put("gameUserId", gameUserId);
        params.put("gameUserName", gameUserName);
        params.put("gameUserZone", gameUserZone);
        params.put("gameUserNameId", gameUserNameId);
        // The value under virturalName comes from getVirturalType; the key and getter names
        // differ.
        params.put("virturalName", pay.getVirturalType());
        params.put("deviceId", PhoneInfoGetter.getIMEI(context));
        params.put("mac", PhoneInfoGetter.getMAC(context));
        request(context, params);
    }
    /**
     * Pairs with doPay through gameOrderId, so the same order id must be passed to both for the
     * events to match; no zone or amount is sent here.
     */
    public void paySuccess(Context context,String gameid, String channelid,String gameOrderId,String gameuserid,String gameusername,String gameUserNameId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameid", gameid);
        params.put("channelid", channelid);
        params.put("version", PackageInfoGetter.getAppVersionName(context));
        params.put("action", "paySuccess");
        params.put("gameUserId", gameuserid);
        params.put("gameUserName", gameusername);
        params.put("gameOrderId", gameOrderId);
        params.put("gameUserNameId",gameUserNameId);
        params.put("deviceId", PhoneInfoGetter.getIMEI(context));
        params.put("mac", PhoneInfoGetter.getMAC(context));
        request(context, params);
    }
    /**
     * Virtual amounts arrive already as strings and are sent unchanged, with none of the scaling
     * doPay applies to real money; remainingAmount is the balance after the reward as reported by
     * the caller.
     */
    public void onReward(Context context, String gameId,String channelId,String gameUserId,String gameUserZone, String gameUserName,String reason,String virturalAmount,String virturalName,String remainingAmount,String gameUserNameId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameid", gameId);
        params.put("channelid", channelId);
        params.put("version", PackageInfoGetter.getAppVersionName(context));
        params.put("action", "reward");
        params.put("gameUserId", gameUserId);
        params.put("gameUserZone", gameUserZone);
        params.put("gameUserName", gameUserName);
        params.put("reason", reason);
        params.put("virturalAmount",virturalAmount);
        params.put("virturalName", virturalName);
        params.put("remainingAmount",remainingAmount);
        params.put("gameUserNameId", gameUserNameId);
        params.put("deviceId", PhoneInfoGetter.getIMEI(context));
        params.put("mac",PhoneInfoGetter.getMAC(context));
        request(context, params);
    }

    /**
     * Records spending virtual currency on an item: item and itemNumber name what was bought,
     * virturalAmount and virturalName what was paid, remainingAmount the balance left.
     */
    public void onPurchase(Context context, String gameId,String channelId,String gameUserId,String gameUserName, String gameUserZone,String item, String itemNumber,
                           String virturalAmount,String virturalName,String remainingAmount,String gameUserNameId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameid", gameId);
        params.put("channelid", channelId);
        params.put("version", PackageInfoGetter.getAppVersionName(context));
        params.put("action", "purchase");
        params.put("gameUserId", gameUserId);
        params.put("gameUserZone", gameUserZone);
        params.put("gameUserName", gameUserName);
        params.put("item", item);
        params.put("itemNumber", itemNumber);
        params.put("virturalAmount", virturalAmount);
        params.put("virturalName", virturalName);
        params.put("remainingAmount", remainingAmount);
        params.put("gameUserNameId", gameUserNameId);
        params.put("deviceId", PhoneInfoGetter.getIMEI(context));
        params.put("mac",PhoneInfoGetter.getMAC(context));

        request(context, params);
    }

    /**
     * Records using up an item; unlike onPurchase it has no virtual currency fields, only the
     * reason and the remaining count.
     */
    public void onConsume(Context context, String gameId, String channelId, String gameUserId, String gameUserName, String gameUserZone,String item, String itemNumber, String gameUserNameId,String reason,String remainingAmount) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameid", gameId);
        params.put("channelid", channelId);
        params.put("version", PackageInfoGetter.getAppVersionName(context));
        params.put("action", "consume");
        params.put("gameUserId", gameUserId);
        params.put("gameUserZone", gameUserZone);
        params.put("gameUserName", gameUserName);
        params.put("item", item);
        params.put("itemNumber", itemNumber);
        params.put("gameUserNameId", gameUserNameId);
        params.put("reason",reason);
        params.put("remainingAmount",remainingAmount);
        params.put("deviceId", PhoneInfoGetter.getIMEI(context));
        params.put("mac", PhoneInfoGetter.getMAC(context));
        request(context, params);
    }

    /**
     * Starts a mission; the same missionId is expected in the matching onComplateMission or
     * onFailedMission call so the collector can pair them.
     */
    public void onBeginMission(Context context, String gameId, String channelId, String gameUserId, String gameUserName,String gameUserZone,String missionId,String gameUserNameId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameid", gameId);
        params.put("channelid", channelId);
        params.put("version", PackageInfoGetter.getAppVersionName(context));
        params.put("action", "beginMission");
        params.put("gameUserId", gameUserId);
        params.put("gameUserZone", gameUserZone);
        params.put("gameUserName", gameUserName);
        params.put("missionId", missionId);
        params.put("gameUserNameId", gameUserNameId);
        params.put("deviceId", PhoneInfoGetter.getIMEI(context));
        params.put("mac", PhoneInfoGetter.getMAC(context));
        request(context, params);
    }

    /**
     * Same keys as onBeginMission; only the action tag marks the mission as finished.
     */
    public void onComplateMission(Context context, String gameId,String channelId,String gameUserId,String gameUserName,String gameUserZone,String missionId,String gameUserNameId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameid", gameId);
        params.put("channelid", channelId);
        params.put("version", PackageInfoGetter.getAppVersionName(context));
        params.put("action", "complateMission");
        params.put("gameUserId", gameUserId);
        params.put("gameUserZone", gameUserZone);
        params.put("gameUserName", gameUserName);
        params.put("missionId", missionId);
        params.put("gameUserNameId", gameUserNameId);
        params.put("deviceId", PhoneInfoGetter.getIMEI(context));
        params.put("mac", PhoneInfoGetter.getMAC(context));
        request(context, params);
    }
    /**
     * Adds the failure cause under the key "reson", which is the key the collector receives for
     * this event.
     */
    public void onFailedMission(Context context, String gameId,String channelId,String gameUserId,String gameUserName,String gameUserZone,String missionId,String reson,String gameUserNameId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameid", gameId);
        params.put("channelid", channelId);
        params.put("version", PackageInfoGetter.getAppVersionName(context));
        params.put("action", "failedMission");
        params.put("gameUserId", gameUserId);
        params.put("gameUserZone", gameUserZone);
        params.put("gameUserName", gameUserName);
        params.put("gameUserNameId", gameUserNameId);
        params.put("missionId", missionId);
        params.put("reson", reson);
        params.put("deviceId", PhoneInfoGetter.getIMEI(context));
        params.put("mac", PhoneInfoGetter.getMAC(context));
        request(context, params);
    }
    /**
     * messageData is sent as a single string value; any structure inside it must already be
     * encoded by the caller.
     */
    public void onMessage(Context context, String gameId,String channelId,String gameUserId,String gameUserName,String gameUserZone, String messageData,String gameUserNameId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameid", gameId);
        params.put("channelid", channelId);
        params.put("version", PackageInfoGetter.getAppVersionName(context));
        params.put("action", "message");
        params.put("gameUserId", gameUserId);
        params.put("gameUserZone", gameUserZone);
        params.put("gameUserName", gameUserName);
        params.put("gameUserNameId", gameUserNameId);
        params.put("messageData", messageData);
        params.put("deviceId", PhoneInfoGetter.getIMEI(context));
        params.put("mac", PhoneInfoGetter.getMAC(context));
        request(context, params);
    }
    /**
     * Free-form event under action "custom": customName and customValue carry whatever pair the
     * caller defines, beside the usual role fields.
     */
    public void onEvent(Context context, String gameId,String channelId,String gameUserId,String gameUserName, String gameUserZone, String customName, String customValue,String gameUserNameId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameid", gameId);
        params.put("channelid", channelId);
        params.put("version", PackageInfoGetter.getAppVersionName(context));
        params.put("action", "custom");
        params.put("gameUserId", gameUserId);
        params.put("gameUserZone", gameUserZone);
        params.put("gameUserName", gameUserName);
        params.put("gameUserNameId", gameUserNameId);
        params.put("customName", customName);
        params.put("customValue", customValue);
        params.put("deviceId", PhoneInfoGetter.getIMEI(context));
        params.put("mac",PhoneInfoGetter.getMAC(context));
        request(context, params);
    }

    /**
     * Each call creates a new XLWTaskHandler for the one endpoint and runs it on the executor
     * shared through XLWTaskHandler.FULL_TASK_EXECUTOR, with the params map as the task argument;
     * the caller gets no result back.
     */
    private void request(Context context ,Map<String, String> params){
        new XLWTaskHandler(context, "https://logcollect.example/index/getinfo", new XLWRequestCallBack() {

            @Override
            public void onCallback(String resultData, String errorInfo) {
                // errorInfo is not read, and empty replies produce nothing; only a non-empty reply
                // is written to the debug log.
                if (!TextUtils.isEmpty(resultData)) {
                    LogUtils.d(TAG,"data:"+resultData);
                }
            }
        }).executeOnExecutor(XLWTaskHandler.FULL_TASK_EXECUTOR, params);
    }

}
