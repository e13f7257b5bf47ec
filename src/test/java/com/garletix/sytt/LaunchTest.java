package com.garletix.sytt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.garletix.sytt.view.SystemWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherPlaysSplashThenOpensGameScreenWithChannelInitialised() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("splash never opened the game screen", next);
        assertTrue(splash.isFinishing());
        assertEquals(GameWebActivity.class.getName(), next.getComponent().getClassName());

        GameWebActivity game = Robolectric.buildActivity(GameWebActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowLog.getLogsForTag("GAMEWEBACTIVITY").stream().anyMatch(l -> "初始化成功".equals(l.msg)));
        ViewGroup webViewParent = game.findViewById(game.getResources().getIdentifier("web_view", "id", game.getPackageName()));
        assertTrue(webViewParent.getChildAt(0) instanceof SystemWebview);
    }
}
