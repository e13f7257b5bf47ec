package com.garletix.sytt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.gemstone.sdk.channel.StoreChannelProxy;
import com.android.gemstone.sdk.online.utils.UserJsonParse;
import com.belrilor.android.gamedata.sdk.net.XLWHttpUtils;
import com.garletix.sytt.standin.StandInServer;
import com.garletix.sytt.view.X5WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The rules the page's jobs rest on, where they can break.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * A JUnit rule: the tests make its server field refuse paths and look up reported events by
     * one field through its event method.
     */
    @Rule
    public final GameScreen.Servers servers = new GameScreen.Servers();

    @Test
    public void orderServerErrorGivesGetOrderIdError() throws Exception {
        GameScreen screen = GameScreen.started();
        screen.login();
        screen.navigate("api://setExtData?roleId=5&roleName=Cy&roleLevel=1&zoneId=2&scene_Id=1");
        // The order endpoint is refused only after login and setExtData have gone through, so from
        // here on only /order/create answers errno 1 ("order server refused").
        servers.server.refuse(StandInServer.ORDER);

        screen.navigate("api://pay?subject=Gems&amount=1&billno=B-9&productId=p&productDesc=d&extraInfo=e");

        GameScreen.await(() -> GameScreen.logged("支付PAY_ERROR_GET_ORDERID"));
    }

    @Test
    public void onlyAPaidPurchaseIsReportedAsPaySuccess() throws Exception {
        GameScreen screen = GameScreen.started();
        screen.login();
        screen.navigate("api://setExtData?roleId=6&roleName=Ed&roleLevel=1&zoneId=2&scene_Id=1");
        // The paid flag is static and outlives this test, so the finally below puts it back;
        // otherwise later tests in the same JVM would get PAY_SUCCESS.
        StoreChannelProxy.setPurchasesPaid(true);
        try {
            screen.navigate("api://pay?subject=Gems&amount=3&billno=B-PAID&productId=p&productDesc=d&extraInfo=e");
            GameScreen.await(() -> GameScreen.logged("支付PAY_SUCCESS"));
        } finally {
            StoreChannelProxy.setPurchasesPaid(false);
        }
        // The paySuccess event for billno B-PAID carries roleId 6 from the setExtData call as its
        // gameUserNameId.
        assertEquals("6", servers.event("paySuccess", "gameOrderId", "B-PAID").get("gameUserNameId"));
    }

    @Test
    public void passportErrorFailsTheLoginAndReloadsTheGame() {
        GameScreen screen = GameScreen.started();
        servers.server.refuse(StandInServer.PASSPORT);

        screen.navigate("api://login");

        // A failed login reloads the game page; its URL has a &version= suffix, so the test
        // matches the prefix, not an exact URL.
        GameScreen.await(() -> screen.lastLoadedUrl().startsWith(GameScreen.GAME_URL + "&version="));
        assertTrue(GameScreen.logged("登录失败"));
    }

    @Test
    public void pageParametersAreReadFromTheQueryOnly() {
        // Values come back percent-decoded as UTF-8, so the encoded subject is 元宝, and "empty="
        // gives an empty string rather than a missing key.
        Map<String, String> parameters = X5WebView.getParameters("api://pay?subject=%E5%85%83%E5%AE%9D&amount=6&empty=");
        assertEquals("元宝", parameters.get("subject"));
        assertEquals("6", parameters.get("amount"));
        assertEquals("", parameters.get("empty"));
        assertEquals(3, parameters.size());

        // A URL with no query gives an empty map, not null.
        assertTrue(X5WebView.getParameters("api://login").isEmpty());

        // Pairs are split before they are decoded, so %26, %3D and %3F stay inside roleName, and
        // the '=' characters at the end of extraInfo stay in its value.
        Map<String, String> values = X5WebView.getParameters("api://pay?extraInfo=c2lnbg==&roleName=A%26B%3Dc%3F&zoneId=5");
        assertEquals("c2lnbg==", values.get("extraInfo"));
        assertEquals("A&B=c?", values.get("roleName"));
        assertEquals(3, values.size());
    }

    @Test
    public void jsonParseGivesNullForABodyThatIsNotItsJson() {
        // A body that is not JSON and JSON without errno both give null; a numeric uid gives a
        // result with a null bean; only a string uid fills the bean.
        assertNull(new UserJsonParse().parseJson("<html>502 Bad Gateway</html>"));
        assertNull(new UserJsonParse().parseJson("{\"errmsg\":\"no errno\",\"data\":{\"uid\":\"u\"}}"));
        assertNull(new UserJsonParse().parseJson("{\"errno\":0,\"errmsg\":\"\",\"data\":{\"uid\":5}}").getBean());
        assertEquals("u", new UserJsonParse().parseJson("{\"errno\":0,\"errmsg\":\"\",\"data\":{\"uid\":\"u\"}}").getBean().getUid());
    }

    @Test
    public void aReportAnswerCutOffMidwayIsAnError() throws Exception {
        // Backlog 1 on port 0: one loopback connection on a free port, served by the thread below.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket client = listener.accept()) {
                    InputStream in = client.getInputStream();
                    String head = "";
                    // Reads the request head one byte at a time up to the blank line, then reads
                    // the body by its Content-Length (0 when there is none), so the whole request
                    // is consumed before the reply goes out.
                    while (!head.endsWith("\r\n\r\n")) {
                        head += (char) in.read();
                    }
                    Matcher length = Pattern.compile("(?i)content-length: *(\\d+)").matcher(head);
                    in.readNBytes(length.find() ? Integer.parseInt(length.group(1)) : 0);
                    // Declares chunked encoding and sends one 6-byte chunk ({"errn) with no
                    // closing zero-size chunk, then the socket closes, so the body stops midway.
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n6\r\n{\"errn\r\n".getBytes());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }).start();
            String url = "http://" + listener.getInetAddress().getHostAddress() + ":" + listener.getLocalPort() + "/index/getinfo";

            XLWHttpUtils.ResultObject result = XLWHttpUtils.doPost(RuntimeEnvironment.getApplication(), url, Map.of("action", "login"));

            // The truncated answer must come back as HTTP_ERROR, not as a result parsed from the
            // partial body.
            assertEquals(XLWHttpUtils.ResultCode.HTTP_ERROR, result.getStatus());
        }
    }
}
