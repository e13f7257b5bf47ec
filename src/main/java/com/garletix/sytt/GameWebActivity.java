/*
 * Hosts a web game full screen and connects it to the GemOnlineApi SDK for login, role reports,
 * payment and exit. onCreate starts the SDK and checks the network. On KitKat and later it builds
 * a SystemWebview; below that it waits for the X5 core. getGameUrl then fetches the game address
 * on a worker thread, and loadHandler loads it on the main thread. Login results reach the page as
 * a loginResult script. savePlayerInfo fills the shared userInfo, which getRoleInfo reads for
 * every report and payment. Each lifecycle callback is passed on to the SDK, after the web view is
 * paused, resumed or told of the change.
 */
package com.garletix.sytt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.gemstone.sdk.online.GemGameEvent;
import com.android.gemstone.sdk.online.GemGameExitCallback;
import com.android.gemstone.sdk.online.GemGameRole;
import com.android.gemstone.sdk.online.GemInitCallback;
import com.android.gemstone.sdk.online.GemOnlineApi;
import com.android.gemstone.sdk.online.GemPayment;
import com.android.gemstone.sdk.online.GemPurchaseCallback;
import com.android.gemstone.sdk.online.GemResultCode;
import com.android.gemstone.sdk.online.GemUser;
import com.android.gemstone.sdk.online.GemUserStateCallback;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.QbSdk;
import com.garletix.sytt.utils.AdressBean;
import com.garletix.sytt.utils.UserInfo;
import com.garletix.sytt.view.IWebView;
import com.garletix.sytt.view.SystemWebview;
import com.garletix.sytt.view.X5WebView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class GameWebActivity extends Activity
{
    private final static String TAG = "GAMEWEBACTIVITY";
    private static final int REQUEST_READ_PHONE_STATE = 1;
    /**
     * 游戏ID
     */
    public static final int appId = 801376;

    /**
     * Requested by request as a POST with an empty body; the JSON reply is parsed into AdressBean
     * by getGameUrl.
     */
    private String path = "https://game-api.example/api/server/getGameUrl?ver=bsymx_baoyu_ppl_android";

    /**
     * 用户状态回调
     */
    private GemUserStateCallback userStateCallback;


    /**
     * Stays null until a view is built; on the X5 path that happens only in onViewInitFinished, so
     * every use checks for null first.
     */
    private IWebView webView;

    private ConnectivityManager manager;

    private ViewGroup mViewParent;

    private Handler handler;
    private UserInfo userInfo;

    /**
     * Holds the last parsed address reply, even one whose code is not 200; while it is non-null,
     * getGameUrl returns at once and asks no more.
     */
    private AdressBean bean = null;
    private boolean isSwitch = false;
    /**
     * Set by the check in onCreate; onRestart checks the network again only while this is false.
     */
    private boolean isNet = false;
    private AlertDialog netDialog;
    /**
     * Written on the worker thread in getGameUrl and read on the main thread when message 1
     * arrives.
     */
    private String gameUrl = "";
    /**
     * Built by the field initialiser with the no-argument Handler constructor, so it is bound to
     * the looper of the thread creating the activity, the main thread. Message 1 loads gameUrl and
     * message 2 calls the empty play.
     */
    private Handler loadHandler = new Handler(){
        public void handleMessage(Message msg){
            Log.d(TAG,"执行 "+ msg);
            super.handleMessage(msg);
            if (msg.what == 1){
                if (webView != null && gameUrl != "")
                    webView.loadGameUrl(gameUrl);
            }else if(msg.what == 2){
                play();
            }
        }
    };

    public void play(){
    }
    @SuppressLint("NewApi") @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // Runs before the SDK's onCreate, and also builds userStateCallback, which login passes to
        // the SDK.
        initSdk();
        userInfo = new UserInfo();

        GemOnlineApi.getInstance().onCreate(this, savedInstanceState);


        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        //记录联网状态
        isNet = checkNetworkState();


        //隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Layouts and ids are looked up by name at runtime through getID rather than through R
        // constants.
        setContentView(getID("activity_game_web","layout"));

        mViewParent = findViewById(getID("web_view","id"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            webView = new SystemWebview(this,mViewParent);
            webView.setGameWebActivity(this);

            //请求服务器游戏地址
            if (isNet){
                // With no network at start, no request is made here; onRestart makes it once the
                // network is back.
                getGameUrl();
                Log.v(TAG,"版本号"+Build.VERSION.SDK_INT);
            }
        }else{
            // Below KitKat, the web view is created only once the X5 environment reports back in
            // onViewInitFinished.
            initX5();
        }


        handler = new Handler(Looper.getMainLooper());

    }

    /**
     * Resolves a resource name in this package; getIdentifier returns 0 when no resource of that
     * name and type exists.
     */
    private int getID(String name,String type){

        Log.v(TAG,"findID"+getApplicationContext().getResources().getIdentifier(name,type,getPackageName()));
        return getApplicationContext().getResources().getIdentifier(name,type,getPackageName());

    }

    private void initSdk(){
        // Both init callbacks only log; nothing waits for success before login or payment is
        // called.
        GemOnlineApi.getInstance().initializeGemOnlineApi(this, new GemInitCallback() {
            @Override
            public void initSuccess()
            {
                Log.v(TAG,"初始化成功");

            }

            @Override
            public void initFailed()
            {
                Log.v(TAG,"初始化失败");
            }
        });

        // On LOG_SUCCESS the user object is turned into JSON with Gson and handed to the page.
        // SWITCH_SUCCESS, any other failure, and logout all reload the game through onRefresh.
        // SWIICH_FAILED only logs.
        userStateCallback = new GemUserStateCallback()
        {

            @Override
            public void onUserLogin(GemUser user, GemResultCode resultCode){
                if (resultCode.equals(GemResultCode.LOG_SUCCESS)){
                    String userJson = toJson(user);
                    Log.d(TAG,userJson);
                    javaInvokeJs(userJson);
                    Log.v(TAG,"登录成功"+userJson);

                }else if (resultCode.equals(GemResultCode.SWITCH_SUCCESS)){
                    Log.v(TAG,"切换账号成功");
                    onRefresh();
                }else if(GemResultCode.SWIICH_FAILED.equals(resultCode)){
                    Log.v(TAG,"切换账号失败");
                }else {
                    Log.v(TAG, "登录失败");
                    onRefresh();
                }

            }
            @Override
            public void realNameAuthenticate(GemResultCode resultCode)
            {

            }
            @Override
            public void onUserLogout()
            {
                Log.v(TAG,"退出登录");
                onRefresh();

            }

        };
    }

    private void initX5(){
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                Log.e("onViewInitFinished", b + "");
                webView = new X5WebView(GameWebActivity.this, null, mViewParent);
                webView.setGameWebActivity(GameWebActivity.this);
                if (isNet)
                    getGameUrl();
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        // X5内核初始化接口
        HashMap<String, Object> settings = new HashMap<>();
        // These settings are applied before initX5Environment so that they are in force when the
        // core loads.
        settings.put("use_speedy_classloader",true);
        QbSdk.initTbsSettings(settings);
        QbSdk.initX5Environment(GameWebActivity.this, cb);
    }

    public void getGameUrl(){

        if (bean != null)
            return;
        // The request runs on its own thread because Android forbids network I/O on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // request returns null on any exception, and then nothing is loaded.
                String result = request(path,"");
                if (result != null){
                    Gson gson = new Gson();
                    bean = gson.fromJson(result,AdressBean.class);
                    Log.d(TAG,"Liangpath="+path);
                    // Only a reply with code 200 yields a URL; getData() must then be non-null.
                    if (bean != null && bean.getCode() == 200) {
                        gameUrl = bean.getData().getUrl();
                        Log.d(TAG,"gameUrl="+gameUrl);
                        // A delay of 0 still hands the URL to the main thread, where the web view
                        // may be used.
                        loadHandler.sendEmptyMessageDelayed(1,0);

                    }
                }
            }
        }).start();

    }

    /**
     * Keys are read with the spellings the page sends ("blance", "roleCtiem"). Missing numeric
     * keys stay 0, non-numeric values throw NumberFormatException, and scene_Id has no null check,
     * so it must always be present.
     */
    public void savePlayerInfo(Map<String, String> map){
        Log.d(TAG,"信息上报"+map);
        long balance = 0;
        long createRoleTime = 0;
        long roleId = 0;
        int roleLevel = 0;
        int vip = 0;
        long zoneId = 0;

        if (map.get("blance") != null)
            balance = Long.parseLong(map.get("blance"));
        if (map.get("roleCtiem") != null)
            createRoleTime = Long.parseLong(map.get("roleCtiem"));
        if (map.get("roleId") != null)
            roleId = Long.parseLong(map.get("roleId"));
        if (map.get("roleLevel") != null)
            roleLevel = Integer.parseInt(map.get("roleLevel"));
        if (map.get("vip") != null)
            vip = Integer.parseInt(map.get("vip"));
        if (map.get("zoneId") != null)
            zoneId = Long.parseLong(map.get("zoneId"));

        userInfo.setBalance(balance);
        userInfo.setCoinNum(map.get("coinNum"));
        userInfo.setPartyName(map.get("partyName"));
        userInfo.setRoleCtiem(createRoleTime);
        userInfo.setRoleId(roleId);
        userInfo.setRoleName(map.get("roleName"));
        userInfo.setRoleLevel(roleLevel);
        userInfo.setRoleLeveMTimE(map.get("roleLeveMTimE"));
        userInfo.setScene_Id(Integer.parseInt(map.get("scene_Id")));
        userInfo.setVip(vip);
        userInfo.setZoneId(zoneId);
        userInfo.setZoneName(map.get("zoneName"));

        // scene_Id picks the SDK event: 2 is ROLE_CREATE, 1 is ENTER_SERVER and 3 is LEVEL_UP. Any
        // other value only updates userInfo.
        if (userInfo.getScene_Id() == 2) {
            /**
             * 更新角色扩展信息，提供该接口给开发者进行扩展信息的更新。
             */
            GemOnlineApi.getInstance().updateExtendData(this,GemGameEvent.ROLE_CREATE, getRoleInfo());
        }
        if (userInfo.getScene_Id() == 1){
            GemOnlineApi.getInstance().updateExtendData(this,GemGameEvent.ENTER_SERVER,getRoleInfo());
        }
        if (userInfo.getScene_Id() == 3){
            GemOnlineApi.getInstance().updateExtendData(this,GemGameEvent.LEVEL_UP,getRoleInfo());
        }
    }

    /**
     * amount arrives in whole yuan and is turned into cents, so "6" becomes 600. A missing or
     * non-numeric amount throws before any payment is built.
     */
    public void megatronPay(Map<String, String> map){


        long amount = Long.parseLong(map.get("amount")) * 100;
        GemPayment payment = new GemPayment();
        payment.setProductName(map.get("subject"));
        payment.setCount(1);
        payment.setDescription(map.get("productDesc"));
        payment.setExtendsData(map.get("extraInfo"));
        payment.setGameOrderID(map.get("billno"));
        payment.setAmountByCent(amount);
        payment.setGameMoneyName("元宝");
        // One item at a rate of 1 with no game money: the amount alone is charged.
        payment.setRate(1);
        payment.setGameMoney(0);
        payment.setProductID(map.get("productId"));

        Log.v(TAG,"支付"+ toJson(payment));
        // The result is only logged; the page is not told of success or failure here.
        GemOnlineApi.getInstance().pay(this, payment, getRoleInfo(), new GemPurchaseCallback() {
            @Override
            public void payResult(GemResultCode resultCode, GemPayment payment) {
                Log.v(TAG,"支付"+resultCode);
            }
        });
    }

    /**
     * Built anew on each call from userInfo, so a report made before savePlayerInfo carries
     * whatever a fresh UserInfo holds. Guild, party and profession are fixed to 0 or "无".
     */
    private GemGameRole getRoleInfo(){
        GemGameRole gemRole = new GemGameRole("泡泡龙", userInfo.getRoleId(), userInfo.getRoleName(), userInfo.getRoleCtiem(), "无");
        gemRole.setZoneInfo(userInfo.getZoneId(), userInfo.getZoneName());
        gemRole.setRoleDynamicInfo(userInfo.getRoleLevel(), 0L, userInfo.getBalance(), userInfo.getVip(), 0);
        gemRole.setGuildDynamicInfo(0, 0L);
        gemRole.setGuildInfo(0L, "无", 0L, "无");
        gemRole.setProfession(0L, "无");
        return gemRole;
    }
    /**
     * Results arrive through userStateCallback, which initSdk must already have built.
     */
    public void login(){
        //API - 用户登录。使用SDK的用户系统登录帐号
        GemOnlineApi.getInstance().login(this, userStateCallback);
    }

    public String toJson(Object object) {
        return new Gson().toJson(object);
    }

    public void hideGameBg(){
        // getID returns 0 if the layout lacks game_bg, and then findViewById finds no view.
        findViewById(getID("game_bg","id")).setVisibility(View.GONE);
    }

    public void javaInvokeJs(final String utoken){

        // The script is run on the UI thread because web view calls must happen there.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String script = "javascript:loginResult('"+utoken+"')";
                Log.v(TAG,script);
                webView.loadGameUrl(script);
                // Runs after the loginResult script has been handed to the view.
                webView.setLogin(false);
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        super.onActivityResult(requestCode, resultCode, data);
        // Each lifecycle override below calls super and then the matching GemOnlineApi hook, so
        // the SDK sees every event of the activity.
        GemOnlineApi.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
    @Override
    public void onStart()
    {

        super.onStart();
        GemOnlineApi.getInstance().onStart(this);
    }
    @Override
    protected void attachBaseContext(Context newBase)
    {

        // The SDK receives the base context before super attaches it.
        GemOnlineApi.getInstance().attachBaseContext(newBase);
        super.attachBaseContext(newBase);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {

        super.onConfigurationChanged(newConfig);
        GemOnlineApi.getInstance().onConfigurationChanged(this, newConfig);
    }
    @Override
    public void onPause()
    {

        // The page is paused before the activity and the SDK.
        if (webView!=null)
            webView.onPause();
        
        super.onPause();
        GemOnlineApi.getInstance().onPause(this);
    }
    @Override
    public void onResume()
    {

        // The web view resumes before super.onResume and the SDK call.
        if (webView!=null)
            webView.onResume();

        super.onResume();
        GemOnlineApi.getInstance().onResume(this);
    }

    @Override
    public void onNewIntent(Intent intent)
    {

        super.onNewIntent(intent);
        GemOnlineApi.getInstance().onNewIntent(this, intent);
    }


    @Override
    public void onStop()
    {

        System.out.println("输出屏幕灭了"+ false);
        if (webView!=null)
        webView.loadGameUrl(String.format("javascript:lockResult('%s')", false));

        super.onStop();
        GemOnlineApi.getInstance().onStop(this);
    }
    @Override
    public void onDestroy()
    {
        // The view is destroyed and cleared, and pending loadHandler messages are removed, so a
        // late message 1 cannot reach a destroyed view. After the SDK's onDestroy, System.exit(0)
        // ends the whole process.
        if (webView!=null){
            webView.onDestroy();
            webView = null;
        }
        if (loadHandler != null){
            loadHandler.removeCallbacksAndMessages(null);
            loadHandler = null;
        }

        super.onDestroy();
        GemOnlineApi.getInstance().onDestroy(this);
        System.exit(0);

    }
    @Override
    public void onRestart()
    {

        System.out.println("输出屏幕亮了" + true);
        if (webView != null)
            webView.loadGameUrl(String.format("javascript:lockResult('%s')", true));
        // Back from the network settings, the network is checked again: its dialog is shown anew
        // while it is down, and once it is up the game URL is asked for.
        if (!isNet) {
            // isNet being false means checkNetworkState showed the settings dialog, so netDialog
            // is set here. A new check may show it again.
            netDialog.dismiss();
            isNet = checkNetworkState();
            if (isNet)
                getGameUrl();
        }

        super.onRestart();
        GemOnlineApi.getInstance().onRestart(this);
    }

    public void exitGame() {
        // The SDK decides who confirms. onGameExit lets the game ask: the positive button only
        // closes the dialog and play goes on, while the neutral button finishes and ends the
        // process. onChannelExit quits at once.
        GemOnlineApi.getInstance().quitGame(this,new GemGameExitCallback() {

            @Override
            public void onGameExit() {
                new AlertDialog.Builder(GameWebActivity.this).setTitle("退出确认")//
                        .setMessage("主公，现在还早，要不要再玩一会？")//
                        .setCancelable(true)//
                        .setPositiveButton("好吧", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {


                            }
                        })//
                        .setNeutralButton("一会再玩", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                finish();
                                System.exit(0);
                            }
                        })//
                        .show();
            }

            @Override
            public void onChannelExit() {
                finish();
                System.exit(0);

            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and sent to exitGame instead of closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitGame();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Reloads the fetched address with its version added: a url "…?a=1" with version 3 becomes
     * "…?a=1&version=3". It does nothing until bean has been fetched.
     */
    public void onRefresh(){
        if (webView!=null && bean != null)
        webView.loadGameUrl(bean.getData().getUrl()+"&version="+bean.getData().getVersion());
    }

    /**
     * The network counts as available only when an active NetworkInfo exists and reports
     * isAvailable. Otherwise the settings dialog is shown as a side effect. manager is reassigned
     * on each call.
     */
    private boolean checkNetworkState() {
        boolean available = false;
        //得到网络连接服务
        manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        //getActiveNetworkInfo()可以得到NetworkInfo对象,对象为空则代表无网络
            if (manager.getActiveNetworkInfo() != null) {
                available = manager.getActiveNetworkInfo().isAvailable();
            }
            if (available == false){
                setNetwork();
            }
        return available;
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. "设置" opens Wi-Fi settings
     * (the legacy WirelessSettings component on API 10 and below) and shows this dialog again, so
     * it stays up on return until onRestart finds the network up. "取消" ends the process.
     */
    private void setNetwork() {
        Toast.makeText(this, "wifi is closed!", Toast.LENGTH_SHORT).show();

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("网络提示信息");
        b.setMessage("网络不可用，如果继续，请先设置网络！");
        b.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                //先判断当前系统版本
                if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1){  //3.0以上
                    intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                }else{
                    intent = new Intent();
                    ComponentName component = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
                    intent.setComponent(component);
                    intent.setAction("android.intent.action.VIEW");
                }
                startActivity(intent);

                // Shows the dialog again at once, so the prompt is already up when the user comes
                // back from settings.
                setNetwork();
            }
        });

        b.setNegativeButton("取消", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which){
                System.exit(0);
                finish();
            }
        });
        b.setCancelable(false);
        netDialog = b.show();
    }

    @SuppressLint("NewApi")
    public String request(String httpUrl, String httpArg) {
        // Sends a POST and joins the response lines, decoded as UTF-8, into one string. A body is
        // written only when httpArg is not empty, and getGameUrl passes none. Any exception,
        // including the IOException getInputStream throws for an HTTP error status, makes it
        // return null.
        BufferedReader reader = null;
        StringBuffer sbf = new StringBuffer();

        try {
            URL url = new URL(httpUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.connect();

            if(httpArg != ""){
                OutputStream out =connection.getOutputStream();
                BufferedWriter writer=new BufferedWriter(new OutputStreamWriter(out));
                writer.write(httpArg);
                writer.flush();
                out.close();
            }
            InputStream is = connection.getInputStream();

            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String strRead = null;
            while ((strRead = reader.readLine()) != null) {
                // readLine drops line breaks, so a multi-line reply is joined into one line; this
                // does not matter for the JSON parsed by getGameUrl.
                sbf.append(strRead);
            }
            reader.close();
            return sbf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
