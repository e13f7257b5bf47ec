/*
 * Robolectric tests of the game screen's lifecycle jobs: the no-network dialog and the round trip
 * to Wi-Fi settings, the back key's quit flow and process exit, the screen-off and screen-on
 * notices, and the other GemOnlineApi calls. The channel side is checked through
 * StoreChannelProxy.calls(), which is static, so tests clear it before the calls they check. The
 * network side is checked through the server's received requests and reported events. The latest
 * dialog and toast come from Robolectric's ShadowAlertDialog and ShadowToast.
 */
package com.garletix.sytt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.KeyEvent;

import com.android.gemstone.sdk.channel.StoreChannelProxy;
import com.android.gemstone.sdk.online.GemOnlineApi;
import com.garletix.sytt.standin.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.List;

/**
 * The game screen's other jobs: no network, back and exit, screen off and on, the SDK's other
 * calls.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {

    @Rule
    public final GameScreen.Servers servers = new GameScreen.Servers();

    /** Thrown instead of ending the JVM when the app calls System.exit. */
    static class ExitTrapped extends SecurityException {
    }

    @Test
    public void withoutNetworkTheScreenAsksToSetItUpAndLoadsTheGameOnceItIsBack() {
        // The current network is saved before it is cleared so it can be put back after the
        // restart; with no active network info the launch shows the toast and dialog checked
        // below.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        GameScreen screen = GameScreen.launch();

        assertEquals("wifi is closed!", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络提示信息", shadowOf(dialog).getTitle().toString());
        // A dialog that is not cancelable cannot be dismissed with back or an outside touch, so
        // the user has to choose a button.
        assertFalse(((ShadowDialog) shadowOf(dialog)).isCancelable());

        // The positive button opens Wi-Fi settings and puts up a new dialog: a different instance,
        // still showing. No game-URL request has been sent yet.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameScreen.idle();

        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen.activity).getNextStartedActivity().getAction());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        assertTrue(servers.server.received(StandInServer.GAME_URL).isEmpty());

        // The network comes back while the activity is stopped, so the restart and resume are
        // where the screen sees it; it then loads exactly GAME_URL and hides the dialog.
        screen.controller.pause().stop();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        screen.controller.restart().resume();
        GameScreen.await(() -> GameScreen.GAME_URL.equals(screen.lastLoadedUrl()));
        assertFalse(again.isShowing());
    }

    @Test
    public void backAsksBeforeLeavingAndEndsTheGameForTheRole() throws Exception {
        GameScreen screen = GameScreen.started();
        screen.login();
        screen.navigate("api://setExtData?roleId=808&roleName=Di&roleLevel=4&zoneId=9&scene_Id=1");

        // Back is consumed (true). The channel's quitGame runs, and this channel answers
        // onGameExit at once. An end event is reported for role 808 with zone 9 as gameUserZone,
        // then the confirm dialog 退出确认 opens.
        assertTrue(screen.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        GameScreen.idle();

        assertTrue(StoreChannelProxy.calls().contains("quitGame"));
        assertEquals("9", servers.event("end", "gameUserNameId", "808").get("gameUserZone"));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出确认", shadowOf(confirm).getTitle().toString());
        // The positive button only closes the confirmation; the activity keeps running.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameScreen.idle();
        assertFalse(confirm.isShowing());
        assertFalse(screen.activity.isFinishing());

        screen.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        GameScreen.idle();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // System.exit would end the test JVM, so checkExit throws ExitTrapped instead. The empty
        // checkPermission allows every other check, including the one when the finally block puts
        // the old manager back.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitTrapped();
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // The neutral button of the second dialog is the one that ends the process; reaching
            // fail means it returned without calling System.exit.
            second.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            GameScreen.idle();
            fail("the process was not ended");
        } catch (ExitTrapped expected) {
            // The activity is already finishing when the exit is trapped, so finish is called
            // before System.exit.
            assertTrue(screen.activity.isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void screenOffAndOnTellThePageAndTheChannel() {
        GameScreen screen = GameScreen.started();
        // Clearing drops the calls made at launch, so the order check below sees only this stop
        // and restart.
        StoreChannelProxy.calls().clear();

        screen.controller.pause().stop();
        // Stopping tells the page lockResult('false') and restarting tells it lockResult('true'),
        // each as the last URL loaded.
        assertEquals("javascript:lockResult('false')", screen.lastLoadedUrl());

        screen.controller.restart();
        assertEquals("javascript:lockResult('true')", screen.lastLoadedUrl());
        List<String> calls = StoreChannelProxy.calls();
        // onStop has to appear, and onRestart has to come after it in the call list.
        assertTrue(calls.indexOf("onStop") >= 0 && calls.indexOf("onRestart") > calls.indexOf("onStop"));
    }

    @Test
    public void theSdksOtherCallsReachTheChannel() throws Exception {
        GameScreen screen = GameScreen.started();
        screen.login();
        StoreChannelProxy.calls().clear();
        GemOnlineApi api = GemOnlineApi.getInstance();

        api.logout(screen.activity);
        GameScreen.idle();
        // Logout reloads the game page, a GAME_URL with a &version= suffix.
        assertTrue(screen.lastLoadedUrl().startsWith(GameScreen.GAME_URL + "&version="));

        api.intoUserCenter(screen.activity);
        assertFalse(api.isShowGameCenter());
        api.getRealNameAuthenticate(screen.activity);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED.
        api.onRequestPermissionResult(1, new String[] {"android.permission.READ_PHONE_STATE"}, new int[] {0});
        screen.activity.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent());
        screen.controller.newIntent(new Intent("again"));
        // The current configuration is copied and switched to landscape, so configurationChange
        // delivers a real change.
        Configuration landscape = new Configuration(screen.activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        screen.controller.configurationChange(landscape);
        GameScreen.idle();

        // Checks presence only (containsAll), not order or count.
        assertTrue(StoreChannelProxy.calls().containsAll(List.of("logout", "intoUserCenter", "isShowGameCenter",
                "getRealNameAuthenticate", "onRequestPermissionResult", "onActivityResult", "onNewIntent",
                "onConfigurationChanged")));
    }
}
