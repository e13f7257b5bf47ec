/*
 * Starts the app from its launcher and checks that the game screen comes up with the channel's
 * init success logged and a SystemWebview as its web view.
 */
package com.garletix.sytt;

import static org.junit.Assert.assertTrue;

import com.garletix.sytt.view.SystemWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherPlaysSplashThenOpensGameScreenWithChannelInitialised() {
        GameScreen screen = GameScreen.launch();

        assertTrue(GameScreen.logged("初始化成功"));
        assertTrue(screen.webView instanceof SystemWebview);
    }
}
