package com.garletix.sytt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Splash rules: which folder plays for the orientation, in file-name order, each image fading in
 * and out before the next, and then the game screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** The splash images shown so far, by width. */
    static ViewGroup container(Activity splash) {
        return (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
    }

    static int[] shown(Activity splash) {
        ViewGroup container = container(splash);
        int[] widths = new int[container.getChildCount()];
        for (int i = 0; i < widths.length; i++) {
            widths[i] = ((BitmapDrawable) ((ImageView) container.getChildAt(i)).getDrawable()).getBitmap().getWidth();
        }
        return widths;
    }

    static void awaitGameScreen(Activity splash) {
        GameScreen.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(GameWebActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void portraitPlaysThePortraitFolder() {
        Activity splash = GameScreen.startLauncher();

        GameScreen.await(() -> shown(splash).length == 1);
        assertEquals(90, shown(splash)[0]);
        awaitGameScreen(splash);
        assertEquals(1, shown(splash).length);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapePlaysTheSplashFolderInNameOrderOneAfterTheOther() {
        Activity splash = GameScreen.startLauncher();

        GameScreen.await(() -> shown(splash).length == 1);
        long first = SystemClock.uptimeMillis();
        assertEquals(160, shown(splash)[0]);

        GameScreen.await(() -> shown(splash).length == 2);
        assertTrue(SystemClock.uptimeMillis() - first >= 1900);
        assertTrue(container(splash).getChildAt(0).getAnimation().hasEnded());
        assertEquals(120, shown(splash)[1]);
        awaitGameScreen(splash);
        assertEquals(2, shown(splash).length);
    }
}
