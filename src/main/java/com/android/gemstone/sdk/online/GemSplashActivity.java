/*
 * Full-screen launcher screen that plays image splashes in sequence and then hands control to the
 * subclass through splashEnd. onCreate tells the channel proxy about the launch, then lists image
 * assets from the portrait or landscape folder and queues them in file-name order. For each queued
 * image, the file is decoded on a new thread and the view is added on the UI thread. The view
 * fades in over 500 ms, stays visible, and fades out from 1500 ms to 2000 ms. The end of each
 * animation starts the next entry, and an empty queue calls splashEnd. New intents are forwarded
 * to the channel proxy.
 */
package com.android.gemstone.sdk.online;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.gemstone.sdk.online.core.ChannelProxyControl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 抽象Splash扩展类
 */
public abstract class GemSplashActivity extends Activity {

    private FrameLayout container;
    private SplashQueue splashQueue;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before any content is set, which is why this precedes
        // setContentView.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        ChannelProxyControl.getProxyControl().onLauncherCreate(this, savedInstanceState);

        // 内容视图
        container = new FrameLayout(this);
        container.setBackgroundColor(Color.WHITE);
        // Each splash image is added to this white FrameLayout on top of the ones before it.
        setContentView(container);
        splashQueue = new SplashQueue();

        try {
            String[] list;
            String folder;
            // Portrait reads splash/portrait; any other orientation reads the splash folder
            // itself, whose listing also contains the portrait subfolder name.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                list = getAssets().list("splash/portrait");
                folder = "splash/portrait/";
            } else {
                list = getAssets().list("splash");
                Log.d("222","length:" + list.length);
                folder = "splash/";
            }
            if (list != null && list.length > 0) {
                // The sort sets the play order by name, so "1.png" plays before "2.png"; string
                // order also puts "10.png" before "2.png".
                Arrays.sort(list);
                for (String file : list) {
                    // Skips the portrait subfolder entry that the landscape listing of splash
                    // returns.
                    if (!"portrait".equals(file)) {
                        Log.d("222",file);
                        splashQueue.addSplash(new Splash(folder + file));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs even when nothing was queued or the listing failed, and in that case it goes
        // straight to splashEnd.
        splashQueue.playSplash();
    }

    /**
     * Builds one animation per image. Fade-in runs from 0 to 500 ms. Before its 1500 ms offset,
     * fade-out holds alpha at 1, so the image stays fully visible; it then fades to 0 by 2000 ms.
     * fillAfter keeps the finished view transparent.
     */
    private AnimationSet buildAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new AccelerateDecelerateInterpolator());

        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(500);

        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setStartOffset(1500);
        fadeOut.setDuration(500);

        set.addAnimation(fadeIn);
        set.addAnimation(fadeOut);

        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each animation's end starts the next splash, so images play one after another
                // and never overlap.
                splashQueue.playSplash();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return set;
    }

    private class SplashQueue {

        private LinkedList<Splash> splashLinkedList = new LinkedList<>();

        private void addSplash(Splash splash) {
            splashLinkedList.add(splash);
        }

        /**
         * Takes the head entry and removes it, so each splash plays once. Loading is asynchronous,
         * so removing the entry right after loadImage is called still plays that image.
         */
        private void playSplash() {
            Iterator<Splash> iterator = splashLinkedList.iterator();
            if (iterator.hasNext()) {
                iterator.next().loadImage(callback);
                iterator.remove();
            } else {
                splashEnd();
            }
        }

        private SplashLoadCallback callback = new SplashLoadCallback() {
            @Override
            public void onLoadDone(final ImageView view) {
                // onLoadDone is called from the loader thread, so adding the view and starting the
                // animation is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        container.addView(view);
                        view.startAnimation(buildAnimation());
                    }
                });
            }
        };

    }

    private class Splash {

        private String path;

        private Splash(String path) {
            this.path = path;
        }
        private void loadImage(final SplashLoadCallback callback) {
            // A separate thread per image keeps asset reading and bitmap decoding off the UI
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream stream = getAssets().open(path);
                        if (stream != null) {
                            Bitmap bitmap = BitmapFactory.decodeStream(stream);
                            stream.close();
                            ImageView view = new ImageView(GemSplashActivity.this);
                            // FIT_XY stretches the bitmap to fill the whole view without keeping
                            // its aspect ratio.
                            view.setScaleType(ImageView.ScaleType.FIT_XY);
                            view.setImageBitmap(bitmap);
                            callback.onLoadDone(view);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }


    }

    private interface SplashLoadCallback {

        public void onLoadDone(ImageView view);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards intents that reach an existing instance to the channel proxy.
        ChannelProxyControl.getProxyControl().onLauncherNewIntent(intent);
    }

    /**
     * 闪屏结束时被调用
     */
    public abstract void splashEnd();


}
