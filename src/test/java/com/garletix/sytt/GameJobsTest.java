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
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The page's jobs end to end, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    /**
     * Starts and stops the test servers around every test method.
     */
    @Rule
    public final GameScreen.Servers servers = new GameScreen.Servers();

    @Test
    public void startLoadsTheServersGameUrlThenHidesTheLoadingBackground() {
        GameScreen screen = GameScreen.started();
        System.out.println("Loaded game URL: " + screen.lastLoadedUrl());
        // The loading background is still shown until the engine reports the page finished.
        assertEquals(View.VISIBLE, screen.view("game_bg").getVisibility());

        screen.pageFinished();
        // Lets main-looper work queued by pageFinished run for a second before the check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(View.GONE, screen.view("game_bg").getVisibility());
    }

    @Test
    public void loginExchangesTheChannelTokenAndHandsTheUserToThePage() throws Exception {
        GameScreen screen = GameScreen.started();

        JSONObject user = screen.login();

        // The uid and token are read from the JSON the page got through loginResult.
        assertTrue(user.getString("uid").startsWith("guest-"));
        assertTrue(user.getString("gamegs_token").length() > 0);
        // The first passport request is the token exchange; it carries the store platform and the
        // same uid the page got.
        Map<String, String> exchange = servers.server.received(StandInServer.PASSPORT).get(0);
        assertEquals("store", exchange.get("platform"));
        assertEquals(user.getString("uid"), exchange.get("uid"));
        // Waits for the analytics login event with this uid and checks its gameid field.
        assertEquals("801376", servers.event("login", "gameUserId", user.getString("uid")).get("gameid"));
    }

    @Test
    public void payNeedsALoginThenGetsAServerOrderAndTheChannelAnswersUnpaid() throws Exception {
        GameScreen screen = GameScreen.started();
        // Logs out first so the first pay finds no user.
        GemOnlineApi.getInstance().logout(screen.activity);
        GameScreen.idle();
        String pay = "api://pay?subject=Gems&amount=6&billno=BILL-7&productId=gem60&productDesc=60 gems&extraInfo=x";

        screen.navigate(pay);
        // Without a login, pay stops with PAY_ERROR_INVALID_USER.
        assertTrue(GameScreen.logged("支付PAY_ERROR_INVALID_USER"));

        screen.login();
        // Sets a role before paying again.
        screen.navigate("api://setExtData?roleId=77&roleName=Ann&roleLevel=3&zoneId=5&zoneName=S5&scene_Id=1");
        screen.navigate(pay);
        // The channel in these tests answers unpaid, so the flow ends in PAY_FAILED after getting
        // a server order.
        GameScreen.await(() -> GameScreen.logged("支付PAY_FAILED"));

        GemPayment payment = StoreChannelProxy.lastPayment();
        // The page's amount=6 becomes 600 cents: 6 × 100.
        assertEquals(600, payment.getAmountsByCent().intValue());
        List<Map<String, String>> orders = servers.server.received(StandInServer.ORDER);
        // Takes the last order request, the one this pay made.
        Map<String, String> order = orders.get(orders.size() - 1);
        assertEquals("BILL-7", order.get("gameOrderId"));
        assertTrue(order.get("cp_order_info").contains("amountByCent=600"));
        assertNotNull(payment.getServerOrderID());
        // The server order id from the order reply is kept on the payment; the ids in these tests
        // start with GEM.
        assertTrue(payment.getServerOrderID().startsWith("GEM"));
        // The analytics payRequest event keeps the page's amount, 6, not the cents.
        assertEquals("6", servers.event("payRequest", "gameOrderId", "BILL-7").get("amount"));
    }

    @Test
    public void playerInfoEntersServerCreatesRoleAndLevelsUp() throws Exception {
        GameScreen screen = GameScreen.started();
        String uid = screen.login().getString("uid");
        String role = "api://setExtData?roleId=91&roleName=Bo&zoneId=12&zoneName=S12&roleCtiem=1700000000";

        // scene_Id 1 gives a loginRole event, while 2 and 3 below give userInfo events, the latter
        // with the new level.
        screen.navigate(role + "&roleLevel=1&scene_Id=1");
        Map<String, String> entered = servers.event("loginRole", "gameUserNameId", "91");
        // The role event carries loginInfo's uid along with the role's name and zone.
        assertEquals(uid, entered.get("gameUserId"));
        assertEquals("Bo", entered.get("gameUserName"));
        assertEquals("12", entered.get("gameUserZone"));

        screen.navigate(role + "&roleLevel=1&scene_Id=2");
        assertEquals("1", servers.event("userInfo", "gameUserNameId", "91").get("gameUserLevel"));

        screen.navigate(role + "&roleLevel=2&scene_Id=3");
        // Found by the new level 2; the zone is still the role's.
        assertEquals("12", servers.event("userInfo", "gameUserLevel", "2").get("gameUserZone"));
    }
}
