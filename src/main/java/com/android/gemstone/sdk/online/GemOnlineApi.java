/*
 * Gives the whole process one entry point that passes game calls (initialization, login, payment,
 * role updates, quitting) and Activity lifecycle events on to the ChannelProxyControl fetched when
 * the instance is built. Most methods wrap the forwarded call in Activity.runOnUiThread. That runs
 * the call at once when already on the UI thread and otherwise queues it, so the call may not have
 * happened yet when the method returns. attachBaseContext, onRequestPermissionResult and
 * isShowGameCenter instead act on the caller's thread. initializeGemOnlineApi reads the game key
 * from configuration and hands it, with the callback, to the proxy's initialize.
 */
package com.android.gemstone.sdk.online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.android.gemstone.sdk.online.core.ChannelProxyControl;
import com.android.gemstone.sdk.online.utils.ConfigReader;

public class GemOnlineApi {

    /**
     * Assigned once in the constructor. Each forwarding method except initializeGemOnlineApi
     * checks it for null, so those calls do nothing if getProxyControl returned null.
     */
    private ChannelProxyControl control = null;

    private GemOnlineApi() {
        control = ChannelProxyControl.getProxyControl();
    }

    /**
     * The JVM initializes ApiHolder, and so builds INSTANCE, the first time getInstance reads it.
     * Class initialization guarantees that happens once even when several threads call getInstance
     * together.
     */
    private static class ApiHolder {
        private static GemOnlineApi INSTANCE = new GemOnlineApi();
    }

    public static GemOnlineApi getInstance() {
        return ApiHolder.INSTANCE;
    }

    /**
     * 初始化GemOnlineApi
     *
     * @param activity
     * @param initCallback 初始化接口回调
     */
    public void initializeGemOnlineApi(final Activity activity, final GemInitCallback initCallback) {
        // Both the key lookup and initialize run on the UI thread; from another thread, this
        // method can return before initialization has started.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The key is looked up again from the Activity's configuration on every call to
                // this method.
                String gameKey = ConfigReader.getString(activity,"JS_GAME_KEY");
                control.initialize(activity, gameKey, initCallback);
            }
        });
    }

    /**
     * 登录接口
     *
     * @param activity
     * @param userStateCallback 登录接口回调
     */
    public synchronized void login(final Activity activity, final GemUserStateCallback userStateCallback) {
        // The lock covers only scheduling the Runnable. When called off the UI thread it is
        // released before control.login runs, so it does not serialize the logins themselves.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (control != null)
                    control.login(activity, userStateCallback);
            }
        });
    }

    /**
     * 如果有游戏中心，提供进入游戏中心的入口
     *
     * @param activity
     */
    public void intoUserCenter(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (control != null)
                    control.intoUserCenter(activity);
            }
        });
    }

    /**
     * 判断是否有游戏中心
     *
     * @return 是否有游戏中心
     */
    public boolean isShowGameCenter() {
        // Answers at once on the calling thread, and returns false when no proxy exists.
        return control != null && control.isShowGameCenter();
    }

    /**
     * 登出接口
     *
     * @param activity
     */
    public synchronized void logout(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (control != null)
                    control.logout(activity);
            }
        });
    }

    public void onCreate(final Activity activity, final Bundle savedInstanceState) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (control != null)
                    control.onCreate(activity, savedInstanceState);
            }
        });
    }

    public void onStart(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (control != null)
                    control.onStart(activity);
            }
        });
    }

    /**
     * Forwarded directly, with no runOnUiThread, since only a Context is given and there is no
     * Activity to post to.
     */
    public void attachBaseContext(Context context) {
        if (control != null)
            control.attachBaseContext(context);
    }

    /**
     * Also forwarded straight away on the caller's thread, because no Activity is passed in.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (control != null)
            control.onRequestPermissionResult(requestCode, permissions,grantResults);
    }

    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (control != null)
                control.onActivityResult(activity, requestCode, resultCode, data);
            }
        });
    }

    public void onDestroy(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (control != null)
                   control.onDestroy(activity);
            }
        });
    }

    public void onResume(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (control != null)
               control.onResume(activity);
            }
        });
    }

    public void onPause(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (control != null)
                   control.onPause(activity);
            }
        });
    }

    public void onStop(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (control != null)
                    control.onStop(activity);
            }
        });
    }


    public void onRestart(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (control != null)
                    control.onRestart(activity);
            }
        });
    }


    public void onNewIntent(final Activity activity, final Intent intent) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (control != null)
                    control.onNewIntent(activity, intent);
            }
        });
    }

    public void onConfigurationChanged(final Activity activity, final Configuration newConfig) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (control != null)
                    control.onConfigurationChanged(activity, newConfig);
            }
        });
    }

    /**
     * 玩家付费时触发
     *
     * @param activity
     * @param payment          支付参数
     * @param gameRole         角色参数
     * @param purchaseCallback 支付接口回调
     */
    public void pay(final Activity activity, final GemPayment payment, final GemGameRole gameRole, final GemPurchaseCallback purchaseCallback) {
        // payment and gameRole are captured by reference and only read when the Runnable runs.
        // Changing them after pay returns, but before the queued call executes, changes what the
        // proxy receives.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (control != null)
                control.pay(activity, payment, gameRole, purchaseCallback);
            }
        });

    }

    /**
     * 更新角色扩展数据
     *
     * @param activity
     * @param type     事件类型
     * @param record   角色扩展数据
     */
    public void updateExtendData(final Activity activity, final GemGameEvent type, final GemGameRole record) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (control != null) {
                    // type tells the proxy which game event this role snapshot belongs to. record
                    // is the caller's own object, not a copy made here.
                    control.updateExtendData(activity, type, record);
                }
            }
        });
    }


    /**
     * 退出游戏
     *
     * @param activity
     * @param callback 退出接口回调
     */
    public synchronized void quitGame(final Activity activity, final GemGameExitCallback callback) {
        // As with login and logout, synchronized guards only the scheduling step and not the quit
        // flow itself.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (control != null) {
                    control.quitGame(activity, callback);
                }
            }
        });
    }

    /**
     * 实名认证
     *
     * @param activity
     */
    public void getRealNameAuthenticate(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (control != null) {
                    // Like the other UI-thread calls, the request is skipped without notice when
                    // no proxy exists.
                    control.getRealNameAuthenticate(activity);
                }
            }
        });
    }
}
