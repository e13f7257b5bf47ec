/*
 * Shows the GemOnlineApi splash screen; when splashEnd is called, it starts GameWebActivity and
 * finishes itself so that Back does not return here.
 */
package com.garletix.sytt;

import android.content.Intent;
import android.os.Bundle;

import com.android.gemstone.sdk.online.GemSplashActivity;

public class Splash extends GemSplashActivity {
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void splashEnd() {
        startActivity(new Intent(Splash.this, GameWebActivity.class));
        this.finish();
    }
}
