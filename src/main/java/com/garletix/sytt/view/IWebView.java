package com.garletix.sytt.view;

import com.garletix.sytt.GameWebActivity;

/**
 * The game's web view, whichever engine shows it.
 */
public interface IWebView {

    void loadGameUrl(String url);

    void setGameWebActivity(GameWebActivity gameWebActivity);

    boolean isLogin();

    void setLogin(boolean isLogin);

    void onPause();

    void onResume();

    void onDestroy();
}
