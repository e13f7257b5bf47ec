package com.garletix.sytt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.gemstone.sdk.channel.StoreChannelProxy;
import com.android.gemstone.sdk.online.GemOnlineApi;
import com.android.gemstone.sdk.online.GemPayment;
import com.garletix.sytt.standin.StandInServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * The page's jobs end to end, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static final String GAME_URL = "https://game.example/bsymx_baoyu_ppl_android/index.html?ver=bsymx_baoyu_ppl_android";

    /** Launches the app and waits until the game's page is loaded. */
    static GameScreen started() {
        GameScreen screen = GameScreen.launch();
        GameScreen.await(() -> GAME_URL.equals(screen.lastLoadedUrl()));
        return screen;
    }

    /** Logs in through the page and returns the user the page got. */
    static JSONObject login(GameScreen screen) throws Exception {
        screen.navigate("api://login");
        GameScreen.await(() -> screen.lastLoadedUrl().startsWith("javascript:loginResult('"));
        String url = screen.lastLoadedUrl();
        return new JSONObject(url.substring("javascript:loginResult('".length(), url.length() - 2));
    }

    /** The last event with this action that the log collector got for this value of key. */
    static Map<String, String> event(String action, String key, String value) {
        return event(server, action, key, value);
    }

    static Map<String, String> event(StandInServer server, String action, String key, String value) {
        Map<String, String>[] found = new Map[1];
        GameScreen.await(() -> {
            for (Map<String, String> e : server.received(StandInServer.LOG_COLLECT)) {
                if (action.equals(e.get("action")) && value.equals(e.get(key))) {
                    found[0] = e;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void startLoadsTheServersGameUrlThenHidesTheLoadingBackground() {
        GameScreen screen = started();
        System.out.println("Loaded game URL: " + screen.lastLoadedUrl());
        assertEquals(View.VISIBLE, screen.view("game_bg").getVisibility());

        screen.pageFinished();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals(View.GONE, screen.view("game_bg").getVisibility());
    }

    @Test
    public void loginExchangesTheChannelTokenAndHandsTheUserToThePage() throws Exception {
        GameScreen screen = started();

        JSONObject user = login(screen);

        assertTrue(user.getString("uid").startsWith("guest-"));
        assertTrue(user.getString("gamegs_token").length() > 0);
        Map<String, String> exchange = server.received(StandInServer.PASSPORT).get(0);
        assertEquals("store", exchange.get("platform"));
        assertEquals(user.getString("uid"), exchange.get("uid"));
        assertEquals("801376", event("login", "gameUserId", user.getString("uid")).get("gameid"));
    }

    @Test
    public void payNeedsALoginThenGetsAServerOrderAndTheChannelAnswersUnpaid() throws Exception {
        GameScreen screen = started();
        GemOnlineApi.getInstance().logout(screen.activity);
        GameScreen.idle();
        String pay = "api://pay?subject=Gems&amount=6&billno=BILL-7&productId=gem60&productDesc=60 gems&extraInfo=x";

        screen.navigate(pay);
        assertTrue(GameScreen.logged("支付PAY_ERROR_INVALID_USER"));

        login(screen);
        screen.navigate("api://setExtData?roleId=77&roleName=Ann&roleLevel=3&zoneId=5&zoneName=S5&scene_Id=1");
        screen.navigate(pay);
        GameScreen.await(() -> GameScreen.logged("支付PAY_FAILED"));

        GemPayment payment = StoreChannelProxy.lastPayment();
        assertEquals(600, payment.getAmountsByCent().intValue());
        List<Map<String, String>> orders = server.received(StandInServer.ORDER);
        Map<String, String> order = orders.get(orders.size() - 1);
        assertEquals("BILL-7", order.get("gameOrderId"));
        assertTrue(order.get("cp_order_info").contains("amountByCent=600"));
        assertNotNull(payment.getServerOrderID());
        assertTrue(payment.getServerOrderID().startsWith("GEM"));
        assertEquals("6", event("payRequest", "gameOrderId", "BILL-7").get("amount"));
    }

    @Test
    public void playerInfoEntersServerCreatesRoleAndLevelsUp() throws Exception {
        GameScreen screen = started();
        String uid = login(screen).getString("uid");
        String role = "api://setExtData?roleId=91&roleName=Bo&zoneId=12&zoneName=S12&roleCtiem=1700000000";

        screen.navigate(role + "&roleLevel=1&scene_Id=1");
        Map<String, String> entered = event("loginRole", "gameUserNameId", "91");
        assertEquals(uid, entered.get("gameUserId"));
        assertEquals("Bo", entered.get("gameUserName"));
        assertEquals("12", entered.get("gameUserZone"));

        screen.navigate(role + "&roleLevel=1&scene_Id=2");
        assertEquals("1", event("userInfo", "gameUserNameId", "91").get("gameUserLevel"));

        screen.navigate(role + "&roleLevel=2&scene_Id=3");
        assertEquals("12", event("userInfo", "gameUserLevel", "2").get("gameUserZone"));
    }
}
