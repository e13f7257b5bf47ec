package com.garletix.sytt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garletix.sytt.standin.StandInServer;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helper: starts the app from its manifest's launcher as Android would, through the splash,
 * and drives the game screen as its page and the browser engine would.
 */
final class GameScreen {

    static final String GAME_URL = "https://game.example/bsymx_baoyu_ppl_android/index.html?ver=bsymx_baoyu_ppl_android";

    /** Runs the stand-in servers around each test. */
    static final class Servers extends ExternalResource {

        StandInServer server;

        @Override
        protected void before() throws Exception {
            server = StandInServer.start();
        }

        @Override
        protected void after() {
            server.stop();
        }

        /** The last event with this action that the log collector got for this value of key. */
        Map<String, String> event(String action, String key, String value) {
            Map<String, String>[] found = new Map[1];
            await(() -> {
                for (Map<String, String> e : server.received(StandInServer.LOG_COLLECT)) {
                    if (action.equals(e.get("action")) && value.equals(e.get(key))) {
                        found[0] = e;
                    }
                }
                return found[0] != null;
            });
            return found[0];
        }
    }

    final ActivityController<? extends Activity> controller;
    final GameWebActivity activity;
    final WebView webView;

    private GameScreen(ActivityController<? extends Activity> controller) {
        this.controller = controller;
        this.activity = (GameWebActivity) controller.get();
        ViewGroup parent = activity.findViewById(id("web_view"));
        this.webView = (WebView) parent.getChildAt(0);
    }

    /**
     * Launches the launcher activity, lets its splash play to the end and starts the activity it
     * opens.
     */
    static GameScreen launch() {
        Activity splash = startLauncher();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertTrue(splash.isFinishing());
        assertNotNull(next[0]);
        Class<? extends Activity> opened;
        try {
            opened = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        GameScreen screen = new GameScreen(Robolectric.buildActivity(opened, next[0]).setup());
        idle();
        return screen;
    }

    /** Launches the app and waits until the game's page is loaded. */
    static GameScreen started() {
        GameScreen screen = launch();
        await(() -> GAME_URL.equals(screen.lastLoadedUrl()));
        return screen;
    }

    /** Logs in through the page and returns the user the page got. */
    JSONObject login() throws Exception {
        navigate("api://login");
        await(() -> lastLoadedUrl().startsWith("javascript:loginResult('"));
        String url = lastLoadedUrl();
        return new JSONObject(url.substring("javascript:loginResult('".length(), url.length() - 2));
    }

    /** Starts the manifest's launcher activity as Android would. */
    static Activity startLauncher() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Idles the main looper and waits on real threads (network, splash loading) until the
     * condition holds, for at most thirty seconds of wall time.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page navigates to url; the engine hands it to the web view's client. */
    void navigate(String url) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        idle();
    }

    /** The engine reports that the page finished loading. */
    void pageFinished() {
        shadowOf(webView).getWebViewClient().onPageFinished(webView, lastLoadedUrl());
    }

    String lastLoadedUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    View view(String name) {
        return activity.findViewById(id(name));
    }

    /** Whether the game screen has logged this message. */
    static boolean logged(String message) {
        return ShadowLog.getLogsForTag("GAMEWEBACTIVITY").stream().anyMatch(l -> message.equals(l.msg));
    }

    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
