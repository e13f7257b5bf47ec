package com.garletix.sytt.standin;

import com.android.gemstone.sdk.online.utils.SignUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the four servers the app talks to, which can't be had here: the game-URL server
 * (game-api.example), the passport (passport.example), the order server (order.example) and the
 * log collector (logcollect.example). One HTTPS server on 127.0.0.1:443 answers all four by path;
 * the test JVM maps those names to 127.0.0.1 (stubs/hosts) and trusts the certificate that the
 * build makes with keytool (target/standin). Each answer is made from what the request sent.
 */
public final class StandInServer {

    public static final String GAME_URL = "/api/server/getGameUrl";
    public static final String PASSPORT = "/user/login";
    public static final String ORDER = "/order/create";
    public static final String LOG_COLLECT = "/index/getinfo";
    /** The key under which received(path) keeps each request's path. */
    private static final String PATH = " path";

    private final HttpsServer server;
    private final AtomicInteger counter = new AtomicInteger();
    private final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Set<String> refused = Collections.synchronizedSet(new HashSet<String>());

    private StandInServer(HttpsServer server) {
        this.server = server;
    }

    /**
     * Starts the server with the key store the build made (target/standin/server.p12).
     */
    public static StandInServer start() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream("target/standin/server.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keys.getKeyManagers(), null, null);
        // The JDK's TLS reads its EC groups once per JVM from the first provider of EC parameters.
        // Under Robolectric that is Conscrypt, which refuses some of them, so the first engine is
        // made with Conscrypt set aside.
        Provider first = Security.getProviders()[0];
        boolean conscrypt = "Conscrypt".equals(first.getName());
        if (conscrypt) {
            Security.removeProvider(first.getName());
        }
        try {
            ssl.createSSLEngine();
        } finally {
            if (conscrypt) {
                Security.insertProviderAt(first, 1);
            }
        }

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        StandInServer standIn = new StandInServer(https);
        https.createContext("/", standIn::handle);
        https.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * From now on the endpoint at this path answers with its error.
     */
    public void refuse(String path) {
        refused.add(path);
    }

    /**
     * The requests to this path so far, each as the parameters it was sent with: for the log
     * collector, the events it accepted.
     */
    public List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        synchronized (received) {
            for (Map<String, String> params : received) {
                if (path.equals(params.get(PATH))) {
                    list.add(params);
                }
            }
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        params.put(PATH, path);
        received.add(params);
        boolean ok = !refused.contains(path);
        String answer;
        if (GAME_URL.equals(path)) {
            answer = ok ? gameUrl(params) : "{\"code\":500,\"data\":null}";
        } else if (PASSPORT.equals(path)) {
            answer = ok ? login(params) : error("passport refused");
        } else if (ORDER.equals(path)) {
            answer = ok ? order(params) : error("order server refused");
        } else if (LOG_COLLECT.equals(path)) {
            answer = "{\"errno\":0,\"errmsg\":\"ok\"}";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The game's page for the asked version ("ver"), with this answer's number as its version.
     */
    private String gameUrl(Map<String, String> params) {
        String ver = params.getOrDefault("ver", "");
        return "{\"code\":200,\"data\":{\"url\":\"https://game.example/" + ver + "/index.html?ver=" + ver
                + "\",\"version\":\"" + counter.incrementAndGet() + "\"}}";
    }

    /**
     * Exchanges the channel's code (token) for a game token for the channel's uid.
     */
    private String login(Map<String, String> params) {
        String code = params.get("code");
        String uid = params.get("uid");
        if (code == null || code.isEmpty() || uid == null || uid.isEmpty()) {
            return error("empty code or uid");
        }
        String token = UUID.nameUUIDFromBytes((params.get("gamegs_key") + ":" + code).getBytes(StandardCharsets.UTF_8)).toString();
        return "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"uid\":\"" + uid + "\",\"gamegs_token\":\"" + token
                + "\",\"nickname\":\"" + uid + "\"}}";
    }

    /**
     * A new order id when the sign matches the key, the game's order id and the user id.
     */
    private String order(Map<String, String> params) {
        String sign = SignUtil.getOrderSign(params.get("gamegs_key"), params.get("gameOrderId"), params.get("gameUserId"));
        if (!sign.equals(params.get("sign"))) {
            return error("bad sign");
        }
        return "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"gemOrderID\":\"GEM" + System.currentTimeMillis() + "-"
                + counter.incrementAndGet() + "\"}}";
    }

    private static String error(String message) {
        return "{\"errno\":1,\"errmsg\":\"" + message + "\",\"data\":{}}";
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
