/*
 * Adds itself to the given parent at full size and turns on JavaScript and DOM storage with
 * caching off. Every navigation and page finish goes to X5WebView's static helpers, along with the
 * activity from setGameWebActivity. onDestroy detaches the view and tears it down.
 */
package com.garletix.sytt.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.garletix.sytt.GameWebActivity;

/**
 * The game's web view on the system android.webkit.WebView (API 19+). It takes the page's
 * api:// calls as X5WebView does.
 */
public class SystemWebview extends WebView implements IWebView {

	/**
	 * Null until setGameWebActivity runs, and the client passes it unchanged to X5WebView, so set
	 * it before loading a page.
	 */
	private GameWebActivity gameWebActivity;

	private boolean isLogin = false;

	@SuppressLint("SetJavaScriptEnabled")
	public SystemWebview(Context context, ViewGroup parent) {
		super(context);
		// Attached here, so onDestroy can cast getParent to ViewGroup.
		parent.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		WebSettings webSetting = getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setUseWideViewPort(true);
		// Each load goes to the network instead of using stored copies.
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// X5WebView.callGame's answer is returned unchanged: true means the web view does
				// not load the URL itself.
				return X5WebView.callGame(gameWebActivity, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				X5WebView.pageLoaded(gameWebActivity);
			}
		});
	}

	@Override
	public boolean isLogin() {
		return isLogin;
	}

	@Override
	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	@Override
	public void loadGameUrl(String url) {
		loadUrl(url);
	}

	@Override
	public void setGameWebActivity(GameWebActivity gameWebActivity) {
		this.gameWebActivity = gameWebActivity;
	}

	@Override
	public void onDestroy() {
		((ViewGroup) getParent()).removeView(this);
		stopLoading();
		clearHistory();
		removeAllViews();
		destroy();
	}
}
