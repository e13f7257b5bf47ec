/*
 * Routes a game's lifecycle, login, payment, exit and role events to one channel proxy object
 * obtained from ChannelProxyFactory, held by a lazily created singleton. Each public method either
 * checks which proxyable interface the proxy implements or casts it to IGemGameProxy, then
 * forwards the call with the shared ProxyCallbackImpl so channel results flow back here. Game
 * callbacks are stored in fields and fired from ProxyCallbackImpl; a login is completed by a
 * server token exchange that yields the GemUser kept in loginUser, which pay later needs to
 * request a server order ID. initialize(Context) must run before initialize(Activity, ...) and the
 * lifecycle methods, because they read mChannelProxy. Several steps also report game start,
 * payments, roles and logins to JSDataOnlineGame.
 */
package com.android.gemstone.sdk.online.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.gemstone.sdk.online.GemGameEvent;
import com.android.gemstone.sdk.online.GemGameExitCallback;
import com.android.gemstone.sdk.online.GemGameRole;
import com.android.gemstone.sdk.online.GemInitCallback;
import com.android.gemstone.sdk.online.GemPayment;
import com.android.gemstone.sdk.online.GemPurchaseCallback;
import com.android.gemstone.sdk.online.GemResultCode;
import com.android.gemstone.sdk.online.GemUser;
import com.android.gemstone.sdk.online.GemUserStateCallback;
import com.android.gemstone.sdk.online.core.callback.IExitProxyCallback;
import com.android.gemstone.sdk.online.core.callback.IInitProxyCallback;
import com.android.gemstone.sdk.online.core.callback.IPurchaseProxyCallback;
import com.android.gemstone.sdk.online.core.callback.IUserProxyCallback;
import com.android.gemstone.sdk.online.core.proxyable.IGemApplicationProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemConfigurationProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemCreateProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemExitProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemGameProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemLauncherProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemPurchaseProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemSuspendWindowProxy;
import com.android.gemstone.sdk.online.core.proxyable.IGemUserProxy;
import com.android.gemstone.sdk.online.utils.BaseJsonParse;
import com.android.gemstone.sdk.online.utils.ConfigReader;
import com.android.gemstone.sdk.online.utils.GemLog;
import com.android.gemstone.sdk.online.utils.HttpConnectionHelper;
import com.android.gemstone.sdk.online.utils.OrderExtraJsonParse;
import com.android.gemstone.sdk.online.utils.OrderJsonParse;
import com.android.gemstone.sdk.online.utils.PhoneInfoGetter;
import com.android.gemstone.sdk.online.utils.SignUtil;
import com.android.gemstone.sdk.online.utils.StringUtil;
import com.android.gemstone.sdk.online.utils.UserJsonParse;
import com.android.gemstone.sdk.online.utils.WebAccessThread;
import com.belrilor.android.gamedata.sdk.JSDataOnlineGame;
import com.belrilor.android.gamedata.sdk.bean.JSGAAccount;
import com.belrilor.android.gamedata.sdk.bean.JSGAPay;
import com.belrilor.android.gamedata.sdk.constant.GemTypeCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 整个sdk的控制类
 */
public final class ChannelProxyControl {

    /**
     * Channel user id taken from memoInfo on a login that goes through the token exchange;
     * requestOrderID adds a site-specific signed field only when this is non-empty.
     */
    private String mChannelUid;

    /**
     * The holder is initialised by the JVM only on the first getProxyControl call, which gives
     * lazy creation without explicit locking.
     */
    private static class GemChannelApiControlHolder {
        private static ChannelProxyControl MANAGER = new ChannelProxyControl();
    }

    public static ChannelProxyControl getProxyControl() {
        return GemChannelApiControlHolder.MANAGER;
    }

    private Context        mAppContext;
    private Activity       mActivity;
    /**
     * Typed as Object because the proxy may implement any mix of the proxyable interfaces; each
     * caller tests for or casts to the one it needs.
     */
    private Object         mChannelProxy;
    private String         mGemKey;
    /**
     * Each of these game callbacks is replaced by the next call that supplies one (initialize,
     * login, pay, quitGame), so only the latest registered callback is notified.
     */
    private GemInitCallback   mInitCallback;
    private GemUserStateCallback mUserStateCallback;
    private GemPurchaseCallback mPurchaseCallback;
    private GemGameExitCallback mExitCallback;
    public Context getAppContext() {
        return mAppContext;
    }

    /**
     * Created once in the constructor and passed to every proxy call, so all channel results
     * arrive in the inner class and can reach the outer fields.
     */
    private ProxyCallbackImpl proxyCallback = null;
    /**
     * Set when a login succeeds and cleared on logout; pay reads it and, outside the test channel,
     * refuses to pay while it is null.
     */
    private GemUser loginUser = null;

    /**
     * Taken from SITE_NAME in config or, failing that, from the channel params; it picks the
     * branch taken in pay, onLogin, requestOrderID and the token exchange.
     */
    private String siteName;

    private ChannelProxyControl() {
        proxyCallback = new ProxyCallbackImpl();
    }

    /**
     * Stores the context and proxy only while either is still null; later calls just log, so the
     * first context and proxy stay in place.
     */
    public synchronized void initialize(Context context) {
        GemLog.d(getClass(), "ChannelProxyControl initialized");
        if(!isInitialized()) {
            mAppContext = context;
            mChannelProxy = ChannelProxyFactory.getChannelProxy();
        }
    }
    private String mChannelID;
    /**
     * Reads CHANNEL_ID and SITE_NAME from config and replaces mAppContext with the application
     * context. mChannelProxy must already be set by initialize(Context), since the site name
     * fallback and initializeGameProxy both cast it.
     */
    public synchronized void initialize(Activity activity, String gameKey, GemInitCallback initCallback) {
        mActivity = activity;
        GemLog.d(getClass(), "ChannelProxyControl initialized with activity");
        mGemKey = gameKey;
        mChannelID = ConfigReader.getString(activity, "CHANNEL_ID");
        mAppContext = activity.getApplicationContext();
        siteName = ConfigReader.getString(activity, "SITE_NAME");
        // When config gives no SITE_NAME, the proxy's "P_CHANNEL_NAME" channel param is used
        // instead.
        if (TextUtils.isEmpty(siteName)){
            siteName = (String) ((IGemGameProxy)mChannelProxy).getChannelParams().get("P_CHANNEL_NAME");
        }
        Log.d("222", "siteName:"+siteName);
        initializeGameProxy(activity, initCallback);
    }

    /**
     * The init callback is stored before the proxy starts, so sdkInitializedSuccess or
     * sdkInitializedFailed, which come back through proxyCallback, can find it.
     */
    private void initializeGameProxy(Activity activity, GemInitCallback initCallback) {
        GemLog.d(getClass(), "initializeGameProxy");
        mInitCallback = initCallback;
        ((IGemGameProxy)mChannelProxy).initializeGameProxy(activity, proxyCallback);
    }

    /**
     * Only a proxy implementing IGemCreateProxy receives onCreate, and the game start is reported
     * only on that path.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        GemLog.d(getClass(), "onCreate");
        if (mChannelProxy instanceof IGemCreateProxy){
            ((IGemCreateProxy)mChannelProxy).onCreate(activity, savedInstanceState);
            //belrilor:游戏主activity onCreate中调用该函数
            JSDataOnlineGame.getInstance().onGameStart();
        }else {
            GemLog.i("mChannelProxy is not IGemCreateProxy");
        }
    }

    /**
     * This and the lifecycle methods below cast without a type check, so they assume the proxy
     * implements IGemGameProxy.
     */
    public void onStart(Activity activity) {
        GemLog.d(getClass(), "onStart");
        ((IGemGameProxy)mChannelProxy).onStart(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode,
                                 Intent data) {
        GemLog.d(getClass(), "onActivityResult");
        ((IGemGameProxy)mChannelProxy).onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * The factory is released first, but the local mChannelProxy reference is still used
     * afterwards to tear down suspend windows and forward onDestroy.
     */
    public void onDestroy(Activity activity) {
        GemLog.d(getClass(), "onDestroy");
        ChannelProxyFactory.releaseFactory();
        if(mChannelProxy instanceof IGemSuspendWindowProxy){
            ((IGemSuspendWindowProxy) mChannelProxy).destorySuspendWindows(activity);
        }
        ((IGemGameProxy)mChannelProxy).onDestroy(activity);
    }

    public void onStop(Activity activity) {
        GemLog.d(getClass(), "onStop");
        ((IGemGameProxy)mChannelProxy).onStop(activity);
    }

    public void onRestart(Activity activity) {
        GemLog.d(getClass(), "onRestart");
        ((IGemGameProxy)mChannelProxy).onRestart(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        GemLog.d(getClass(), "onNewIntent");
        ((IGemGameProxy)mChannelProxy).onNewIntent(activity, intent);
    }

    public void onResume(Activity activity) {
        GemLog.d(getClass(), "onResume");
        ((IGemGameProxy)mChannelProxy).onResume(activity);
    }

    public void onPause(Activity activity) {
        GemLog.d(getClass(), "onPause");
        ((IGemGameProxy)mChannelProxy).onPause(activity);
    }

    /**
     * This Context overload goes to IGemGameProxy unchecked; the Application overload below goes
     * to IGemApplicationProxy only after a type check.
     */
    public void attachBaseContext(Context base) {
        GemLog.d(getClass(), "attachBaseContext");
        ((IGemGameProxy)mChannelProxy).attachBaseContext(base);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        GemLog.d(getClass(), "onRequestPermissionResult");
        ((IGemGameProxy)mChannelProxy).onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Does nothing, not even a log line, when the proxy lacks IGemConfigurationProxy.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig){
        if(mChannelProxy instanceof IGemConfigurationProxy){
            ((IGemConfigurationProxy)mChannelProxy).onConfigurationChanged(activity, newConfig);
        }
    }

    public void onLauncherCreate(Activity activity, Bundle bundle){
        if(mChannelProxy instanceof IGemLauncherProxy){
            GemLog.d(getClass(), "onLauncherCreate");
            ((IGemLauncherProxy)mChannelProxy).onLauncherCreate(activity, bundle);
        }else{
            GemLog.d(getClass(), "mChannelProxy is not IGemLauncherProxy");
        }
    }

    public void onLauncherNewIntent(Intent intent){
        if(mChannelProxy instanceof IGemLauncherProxy){
            GemLog.i("onLauncherNewIntent");
            ((IGemLauncherProxy)mChannelProxy).onLauncherNewIntent(intent);
        }else{
            GemLog.i("mChannelProxy is not IGemLauncherProxy");
        }
    }

    public void attachBaseContext(Application base){
        if(mChannelProxy instanceof IGemApplicationProxy){
            GemLog.d(getClass(), "attachBaseContext");
            ((IGemApplicationProxy)mChannelProxy).attachBaseContext(base);
        }else{
            GemLog.d(getClass(), "mChannelProxy is not IGemApplicationProxy");
        }
    }

    /**
     * The application-create report to JSDataOnlineGame is made only when the proxy implements
     * IGemApplicationProxy.
     */
    public void createGemApplication(Application gemApplication){
        if(mChannelProxy instanceof IGemApplicationProxy){
            GemLog.d(getClass(), "onApplicationCreate");
            ((IGemApplicationProxy)mChannelProxy).onApplicationCreate(gemApplication);
            //app 中的oncreate 中调用该函数
            JSDataOnlineGame.getInstance().onApplicationCreate(gemApplication);

        }else{
            GemLog.d(getClass(), "mChannelProxy is not IGemApplicationProxy");
        }
    }

    public void terminateGemApplication(Application gemApplication){
        if(mChannelProxy instanceof IGemApplicationProxy){
            GemLog.d(getClass(), "onTerminate");
            ((IGemApplicationProxy)mChannelProxy).onTerminate(gemApplication);
        }else{
            GemLog.d(getClass(), "mChannelProxy is not IGemApplicationProxy");
        }
    }

    /**
     * The callback is stored even when the proxy lacks IGemUserProxy; in that case no login starts
     * and the callback is not called from here.
     */
    public void login(Activity activity, GemUserStateCallback userCallback) {
        GemLog.d(getClass(), "login");
        mUserStateCallback = userCallback;
        if(mChannelProxy instanceof IGemUserProxy){
            ((IGemUserProxy)mChannelProxy).login(activity, proxyCallback);
        }
    }

    /**
     * With IGemExitProxy, game end is reported and the proxy answers later through onGameExit or
     * onChannelExit; without it, onGameExit fires at once and no game end is reported.
     */
    public void quitGame(Activity activity, GemGameExitCallback exitCallback) {
        GemLog.d(getClass(), "quitGame");
        mExitCallback = exitCallback;
        if(mChannelProxy instanceof IGemExitProxy){
            //belrilor:退出游戏时调用
            JSDataOnlineGame.getInstance().onGameEnd();
            ((IGemExitProxy)mChannelProxy).quitGame(activity, proxyCallback);
        }else{
            mExitCallback.onGameExit();
        }
    }

    /**
     * Takes one of three paths: with CHANNEL_ID "test" the payment is recorded and handed to the
     * proxy with no login check; otherwise a logged-in user is required, a "jsgw" site pays
     * directly, and any other site first requests a server order ID and pays in the response
     * callback. Results reach purchaseCallback through onPurchaseResult or callbackPayResult.
     */
    public void pay(final Activity activity, final GemPayment payment, GemGameRole role, GemPurchaseCallback purchaseCallback) {
        // The current user, possibly null, is attached before any branch, so the test and direct
        // paths pass whatever loginUser holds.
        payment.setLoginUser(loginUser);
        Log.d("222", payment.payMentInfo()+"&"+role.gameRoleInfo());
        mPurchaseCallback = purchaseCallback;
        if (ConfigReader.getString(mAppContext, "CHANNEL_ID").equals("test")){
            if (mChannelProxy instanceof IGemPurchaseProxy){
                //渠道为test时对充值进行记录
                doPay(payment);
                ((IGemPurchaseProxy)mChannelProxy).pay(activity, payment, role, proxyCallback);
            }
            return;
        }
        // Fails at once through the purchase callback with PAY_ERROR_INVALID_USER; nothing is
        // recorded and no request is made.
        if (loginUser == null){
            Log.d("222"," User is not logged in, payment failure~~~");
            callbackPayResult(GemResultCode.PAY_ERROR_INVALID_USER, payment);
            return;
        }
        if ("jsgw".equals(siteName)){
            if (mChannelProxy instanceof IGemPurchaseProxy){
                doPay(payment);
                ((IGemPurchaseProxy)mChannelProxy).pay(activity, payment, role, proxyCallback);
            }
            return;
        }
        // Recorded before the order request, so a payment record exists even when getting the
        // order ID fails afterwards.
        doPay(payment);
        requestOrderID(new WebAccessThread.WebAccessResponse(){
            @Override
            public void onResponse(HttpConnectionHelper.ConnectResult responseResult){
                // Set when the response is empty, the bean is missing or the order ID is empty;
                // one PAY_ERROR_GET_ORDERID callback at the end covers all three cases.
                boolean requestError = false;
                if(responseResult != null && StringUtil.isNotEmpty(responseResult.getResult())) {
                    BaseJsonParse.JsonBean<OrderJsonParse.OrderBean> bean = new OrderJsonParse().parseJson(responseResult.getResult());
                    GemLog.i("Result:"+responseResult.getResult());
                    if(bean != null && bean.getBean() != null) {
                        OrderJsonParse.OrderBean result = bean.getBean();
                        String orderId = result.getGemOrderID();
                        if(StringUtil.isNotEmpty(orderId)) {
                            payment.setServerOrderID(orderId);
                            // The same response text is parsed a second time for optional extras;
                            // a null result only skips setting them and the payment still goes
                            // ahead.
                            BaseJsonParse.JsonBean<OrderExtraJsonParse.OrderExtraBean> orderExtraJsonBean = new OrderExtraJsonParse().parseJson(responseResult.getResult());
                            if(orderExtraJsonBean != null) {
                                payment.setServerOrderExtra(orderExtraJsonBean.getBean());
                            }
                            //purchase here
                            if(mChannelProxy instanceof IGemPurchaseProxy) {
                                Log.d("222", payment.toString());
                                Log.d("222", ChannelProxyControl.this.loginUser.toString());
                                ((IGemPurchaseProxy)mChannelProxy).pay(activity, payment, role, proxyCallback);
                            }
                        } else {
                            requestError = true;
                        }
                    } else {
                        requestError = true;
                    }
                } else {
                    requestError = true;
                }
                if(requestError) {
                    callbackPayResult(GemResultCode.PAY_ERROR_GET_ORDERID, payment);
                }
            }
        }, payment, role);
    }

    /**
     * belrilor:游戏充值,支付数据统计
     * @param payment 支付
     * */
    private void doPay(GemPayment payment){
        // The cent amount is passed as a double and the currency and payment-type strings are
        // fixed, whatever the payment actually used.
        JSGAPay jspay = new JSGAPay(payment.getGameOrderID(), payment.getDescription(), payment.getAmountsByCent().doubleValue(), "CNY",
                payment.getGameMoney(), "alipay", payment.getGameMoneyName());
        JSDataOnlineGame.getInstance().doPay(jspay);
    }

    /**
     * Builds the order request form from the game key, channel ID, payment, role and logged-in
     * user, then posts it to ORDER_URL from config; the listener gets the response. loginUser must
     * be non-null here, which pay checks beforehand.
     */
    private void requestOrderID(WebAccessThread.WebAccessResponse listener, GemPayment payment, GemGameRole role) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("gamegs_key", mGemKey);
        data.put("channelId",mChannelID);
        data.put("quantity",payment.getCount());//道具数量
        data.put("totalfee",payment.getAmountsByYuan());//总金额
        data.put("feeway","");//支付方式
        data.put("imei",PhoneInfoGetter.getIMEI(mAppContext));//手机唯一标识（IMEI）
        data.put("idfa","");
        data.put("platform","android");//客户端平台(android or ios)
        data.put("gameUserId",loginUser.getUid());//用戶Id
        data.put("cpDefineInfo",payment.getDescription());//CP商品说明
        data.put("gameOrderId",payment.getGameOrderID());//游戏订单号
        data.put("name",payment.getProductName());//道具名称
        data.put("ver",PhoneInfoGetter.getAppVersionName(mActivity));//游戏版本号
        // The signature covers only the game key, game order ID and user uid, so the server checks
        // those three fields against it.
        data.put("sign",SignUtil.getOrderSign(mGemKey,payment.getGameOrderID(),loginUser.getUid()));
        data.put("cp_order_info",payment.payMentInfo()+"&"+role.gameRoleInfo());//玩家信息（等级，等级名等等）

        //"meizu"
        if ("meizu".equals(siteName) && !TextUtils.isEmpty(mChannelUid))
        {
            // Added only for this site name and once a login has stored mChannelUid. Prices are
            // whole yuan via intValue, so an amount of 6.5 yuan is sent as 6 in both price fields.
            data.put("meizuSign","app_id="+ConfigReader.getString(mAppContext, "MEIZU_GAME_ID")+
                    "&buy_amount="+payment.getCount()+//道具数量
                    "&cp_order_id="+"orderId"+// 游戏订单id
                    "&create_time="+0+ // 订单提交时间 0表示立即支付
                    "&pay_type="+0+ // 支付方式 0 是使用缺省
                    "&product_body="+payment.getDescription()+ // 商品描述
                    "&product_id="+payment.getProductID()+ // 商品在商店的编码
                    "&product_per_price="+String.valueOf(payment.getAmountsByYuan().intValue())+// 商品单价
                    "&product_subject="+"购买"+payment.getProductName()+// 商品标题
                    "&product_unit="+""+     // 商品计量单位
                    "&total_price="+String.valueOf(payment.getAmountsByYuan().intValue())+ // 总计金额
                    "&uid="+mChannelUid+ // 魅族平台Id
                    "&user_info="+"orderId"); // 透传信息
        }

        // A second site-specific "signkey" string built from the yuan amount, CALLBACK_URL from
        // config and the user's nickname.
        if ("uc".equals(siteName)){
            //uc签名
            data.put("signkey","callbackInfo="+"orderId"+
                    "&amount="+payment.getAmountsByYuan()+""+
                    "&notifyUrl="+ConfigReader.getString(mAppContext,"CALLBACK_URL")+
                    "&cpOrderId="+"orderId"+
                    "&accountId="+loginUser.getNickname());
        }

        WebAccessThread thread = new WebAccessThread(ConfigReader.getString(mAppContext, "ORDER_URL"), true, listener);
        thread.executeSafe(data);
    }

    /**
     * The outcome comes back through proxyCallback.onLogout, which clears loginUser and tells the
     * game.
     */
    public void logout(Activity activity) {
        GemLog.d(getClass(), "logout");
        if(mChannelProxy instanceof IGemUserProxy){
            ((IGemUserProxy)mChannelProxy).logout(activity, proxyCallback);
        }
    }

    /**
     * Returns the proxy's answer, or false when the proxy does not implement IGemUserProxy.
     */
    public boolean intoUserCenter(Activity activity) {
        GemLog.d(getClass(), "intoUserCenter");
        if(mChannelProxy instanceof IGemUserProxy){
            return ((IGemUserProxy) mChannelProxy).intoUserCenter(activity);
        }
        return false;
    }

    public boolean isShowGameCenter(){
        if(mChannelProxy instanceof IGemUserProxy){
            return ((IGemUserProxy) mChannelProxy).isShowGameCenter();
        }
        return false;
    }

    /**
     * Forwards the event to the proxy, then reports it to JSDataOnlineGame by type; both steps
     * happen only when the proxy implements IGemUserProxy. ROLE_CREATE and LEVEL_UP build the same
     * account record and differ only in type code; other events are forwarded but not reported.
     * The role records read loginUser's uid.
     */
    public void updateExtendData(Activity activity, GemGameEvent event, GemGameRole role) {
        GemLog.i("updateExtendData:event->" + event);
        GemLog.i(role.toString());
        if(mChannelProxy instanceof IGemUserProxy){
            ((IGemUserProxy)mChannelProxy).updateExtendData(activity, event, role);
            switch (event){
                case ROLE_CREATE:
                    JSGAAccount jsga = new JSGAAccount(role.getRoleName(), String.valueOf(loginUser.getUid()), String.valueOf(role.getZoneID()),
                            "", role.getRoleLevel(), "", String.valueOf(role.getRoleID()));
                    JSDataOnlineGame.getInstance().onCreateLeveRole(jsga, GemTypeCode.CREATEROLE);
                    break;
                case LEVEL_UP:
                    JSGAAccount jsgaLevelUp = new JSGAAccount(role.getRoleName(), String.valueOf(loginUser.getUid()), String.valueOf(role.getZoneID()),
                            "", role.getRoleLevel(), "", String.valueOf(role.getRoleID()));
                    JSDataOnlineGame.getInstance().onCreateLeveRole(jsgaLevelUp, GemTypeCode.LEVELUP);
                    break;
                case ENTER_SERVER:
                    JSDataOnlineGame.getInstance().loginRole(role.getRoleName(), String.valueOf(role.getZoneID()),String.valueOf(role.getRoleID()));
                    break;
                case EXIT_SERVER:
                    JSDataOnlineGame.getInstance().onLogout();
                    break;
            }
        }
    }

    /**
     * True only after initialize(Context) has stored both the context and the proxy.
     */
    private boolean isInitialized() {
        return mAppContext != null && mChannelProxy != null;
    }

    /**
     * Passes the user on only when both its token and uid are non-empty; otherwise null is passed
     * with the same result code, so a success code can arrive with a null user. Login is reported
     * to JSDataOnlineGame only on the non-null path.
     */
    private void callbackUserLogin(GemUser user, GemResultCode resultCode) {
        Log.d("222", "callbackUserLogin-----resultCode ="+resultCode+", LoginUser= "+user);
        if(mUserStateCallback != null) {
            if(user != null && StringUtil.isNotEmpty(user.getGamegs_token()) && StringUtil.isNotEmpty(user.getUid())) {
                Log.d("222","t:***");
                //belrilor:用户登录玩家统计
                JSDataOnlineGame.getInstance().loginInfo(user.getUid(), "", "");
                mUserStateCallback.onUserLogin(user, resultCode);
            } else {
                mUserStateCallback.onUserLogin(null, resultCode);
            }
        }
    }

    /**
     * Does nothing when no purchase callback has been registered.
     */
    private void callbackPayResult(GemResultCode resultCode, GemPayment payment){
        if(mPurchaseCallback != null)
        {
            mPurchaseCallback.payResult(resultCode, payment);
        }
    }
    /**
     * 获取认证信息
     * */
    public void getRealNameAuthenticate(Activity activity){
        if (mChannelProxy instanceof IGemUserProxy){
            ((IGemUserProxy)mChannelProxy).getRealNameAuthenticate(activity,proxyCallback);
        }
    }

    /**
     * One object implements all four proxy callback interfaces and reads and writes the outer
     * fields, so every channel result, including the loginUser updates, passes through here.
     */
    private class ProxyCallbackImpl implements IExitProxyCallback, IPurchaseProxyCallback,
            IUserProxyCallback, IInitProxyCallback {

        @Override
        public void onGameExit() {
            if(mExitCallback != null) {
                mExitCallback.onGameExit();
            }
        }

        @Override
        public void onChannelExit() {
            if(mExitCallback != null) {
                mExitCallback.onChannelExit();
            }
        }

        /**
         * A successful payment is reported, with its cent amount as an int, only when a purchase
         * callback is registered.
         */
        @Override
        public void onPurchaseResult(GemResultCode resultCode, GemPayment payment) {
            if(mPurchaseCallback != null)
            {
                mPurchaseCallback.payResult(resultCode, payment);
                if (GemResultCode.PAY_SUCCESS.equals(resultCode)){
                    JSDataOnlineGame.getInstance().paySuccess(payment.getGameOrderID(), payment.getAmountsByCent().intValue());
                }
            }
        }

        @Override
        public void onLogin(GemResultCode resultCode, String channelToken, String memoInfo) {
            Log.d("222","resultCode:"+resultCode+",channelUid:"+memoInfo);
            switch (resultCode) {
                case LOG_ERROR_CHANNEL_CANNEL:
                case LOG_ERROR_EXCHANGE_TOKEN:
                case LOG_ERROR_CHANNEL_LOG_FAILED:
                case SWIICH_FAILED:
                    callbackUserLogin(null, resultCode);
                    break;
                case LOG_SUCCESS:
                case SWITCH_SUCCESS:
                    // Rejects only when both are empty: an empty token with memoInfo "42" still
                    // proceeds, and on "jsgw" the user then has an empty token, so
                    // callbackUserLogin hands the game a null user.
                    if (!StringUtil.isNotEmpty(channelToken) && !StringUtil.isNotEmpty(memoInfo)) {
                        Log.d("222","失败");
                        callbackUserLogin(null, GemResultCode.LOG_ERROR_CHANNEL_LOG_FAILED);
                    }else {
                        if ("jsgw".equals(siteName)){
                            loginUser = new GemUser();
                            loginUser.setGamegs_token(channelToken);
                            loginUser.setUid(memoInfo);
                            callbackUserLogin(loginUser, resultCode);
                            // Leaves the switch, so a "jsgw" login never reaches the token
                            // exchange.
                            break;
                        }
                        // Stored before the exchange so that a later requestOrderID can use it for
                        // the site-specific signed field.
                        mChannelUid = memoInfo;
                        exchangeToken(channelToken, memoInfo, new WebAccessThread.WebAccessResponse() {
                            @Override
                            public void onResponse(HttpConnectionHelper.ConnectResult responseResult) {
                                Log.d("222", "onResponse");
                                if(responseResult != null && StringUtil.isNotEmpty(responseResult.getResult())) {
                                    BaseJsonParse.JsonBean<GemUser> parseJsonBean = new UserJsonParse().parseJson(responseResult.getResult());
                                    if(parseJsonBean != null) {
                                        // loginUser is overwritten with the parsed user even when
                                        // the check below fails; every path that does not return
                                        // ends with LOG_ERROR_EXCHANGE_TOKEN.
                                        loginUser = parseJsonBean.getBean();
                                        if (loginUser != null && StringUtil.isNotEmpty(loginUser.getGamegs_token())
                                                && StringUtil.isNotEmpty(loginUser.getUid())) {
                                            // The suspend window is shown on the activity from
                                            // initialize, and only after the server has returned a
                                            // user with both token and uid.
                                            if(mChannelProxy instanceof IGemSuspendWindowProxy){
                                                ((IGemSuspendWindowProxy)mChannelProxy).showSuspendWindow(mActivity);
                                            }
                                            callbackUserLogin(loginUser, resultCode);
                                            return;
                                        }
                                    } else {
                                        GemLog.d(ChannelProxyControl.class, "parseJsonBean is null");
                                    }
                                }

                                GemLog.d(ChannelProxyControl.class, "exchange token response error");
                                callbackUserLogin(null, GemResultCode.LOG_ERROR_EXCHANGE_TOKEN);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onLogout() {
            // Cleared before the game is told, so a pay call made from onUserLogout already sees
            // no user.
            loginUser = null;
            if(mUserStateCallback != null) {
                mUserStateCallback.onUserLogout();
            }
        }

        @Override
        public void realNameAuthenticate(GemResultCode resultCode){
            if (mUserStateCallback != null){
                mUserStateCallback.realNameAuthenticate(resultCode);
            }
        }

        /**
         * "fun" is added only when the channel supplies a non-empty value for it.
         */
        private void exchangeToken(String channelToken, String channelUid, WebAccessThread.WebAccessResponse listener) {
            // Posts the game key, site name, channel token and channel uid to a fixed login
            // endpoint; the listener parses the reply into a GemUser.
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("gamegs_key", mGemKey);
            data.put("platform", siteName);
            data.put("code",channelToken);
            data.put("uid",channelUid);
            String functionParam = (String)((IGemGameProxy) mChannelProxy).getChannelParams().get("P_FUCTION_PAR");
            if(StringUtil.isNotEmpty(functionParam)) {
                data.put("fun",functionParam);
            }
            WebAccessThread thread = new WebAccessThread("https://passport.example/user/login", true, listener);
            thread.executeSafe(data);
        }

        @Override
        public void sdkInitializedSuccess() {
            if(mInitCallback != null) {
                mInitCallback.initSuccess();
            }
            if(mChannelProxy instanceof IGemSuspendWindowProxy){
                // create channelProxy suspend window
                ((IGemSuspendWindowProxy)mChannelProxy).createSuspendWindow(mActivity);
            }
        }

        @Override
        public void sdkInitializedFailed(String errorMessage) {
            // On failure no suspend window is created and the error message is only logged, not
            // passed to the game.
            GemLog.d(getClass(), "sdk init failed " + errorMessage);
            if(mInitCallback != null) {
                mInitCallback.initFailed();
            }
        }
    }
}
