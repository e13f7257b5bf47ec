/*
 * Robolectric tests of the launcher splash. The shown images are told apart by bitmap width: 90 in
 * portrait, then 160 and 120 in landscape. Widths are read from the ImageViews the splash adds to
 * its root layout. Each test ends when the splash starts GameWebActivity, and no further image
 * appears after that.
 */
package com.garletix.sytt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.animation.Animation;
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

    /**
     * The splash's root layout is the first child of the content frame; it holds one ImageView per
     * image shown so far.
     */
    static ViewGroup container(Activity splash) {
        return (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The fade of the splash image at this place. */
    static Animation animation(Activity splash, int index) {
        return container(splash).getChildAt(index).getAnimation();
    }

    /** The splash images shown so far, by width. */
    static int[] shown(Activity splash) {
        ViewGroup container = container(splash);
        int[] widths = new int[container.getChildCount()];
        for (int i = 0; i < widths.length; i++) {
            widths[i] = ((BitmapDrawable) ((ImageView) container.getChildAt(i)).getDrawable()).getBitmap().getWidth();
        }
        return widths;
    }

    static void awaitGameScreen(Activity splash) {
        // Waits until the splash has started an activity, then checks that it is the game screen.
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

        // Waits until the second image is added and its fade has begun; an Animation's start time
        // is -1 until it starts.
        GameScreen.await(() -> shown(splash).length == 2 && animation(splash, 1).getStartTime() > 0);
        assertArrayEquals(new int[] {160, 120}, shown(splash));
        assertTrue(animation(splash, 0).hasEnded());
        // The second fade begins only after the first image's fade in and out, at least 2000 ms
        // later.
        assertTrue(animation(splash, 1).getStartTime() - animation(splash, 0).getStartTime() >= 2000);
        awaitGameScreen(splash);
        assertEquals(2, shown(splash).length);
    }
}
