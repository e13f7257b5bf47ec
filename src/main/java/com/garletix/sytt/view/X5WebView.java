package com.garletix.sytt.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.garletix.sytt.GameWebActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class X5WebView extends WebView implements IWebView{
	
	private static final String TAG = "X5WebView";
	/**
	 * Set only by the three-argument constructor, and initWebViewSettings reads it to find the
	 * app's private directories.
	 */
	private Context context;
	private GameWebActivity gameWebActivity;

	private boolean isLogin = false;
	
	@Override
	public boolean isLogin() {
		return isLogin;
	}

	@Override
	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	/**
	 * Only sets a background colour: unlike the other constructor it keeps no context, adds the
	 * view to no parent and applies no settings or clients.
	 */
	public X5WebView(Context context) {
		super(context);
		setBackgroundColor(85621);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public X5WebView(Context context, AttributeSet attrs,ViewGroup parent) {
		super(context, attrs);
		this.context = context;
		this.getView().setClickable(true);
		
		//将x5webview添加到布局中
		parent.addView(this,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		//初始化webview设置
		initWebViewSettings();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebViewSettings() {
		WebSettings webSetting = this.getSettings();
		webSetting.setAllowFileAccess(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportMultipleWindows(false);

		webSetting.setAppCacheEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setGeolocationEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		// getDir returns private directories of the app, creating them if needed, for the app
		// cache, databases and geolocation data.
		webSetting.setAppCachePath(this.context.getDir("appcache", Context.MODE_PRIVATE).getPath());
		webSetting.setDatabasePath(this.context.getDir("databases", Context.MODE_PRIVATE).getPath());
		webSetting.setGeolocationDatabasePath(this.context.getDir("geolocation", Context.MODE_PRIVATE).getPath());

		webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// createInstance has to run before getInstance can return the sync manager.
		CookieSyncManager.createInstance(this.context);
		CookieSyncManager.getInstance().sync();
	
		//设置WebViewClient
		this.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//WebView拦截调用外部方法
				return callGame(gameWebActivity, url);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				pageLoaded(gameWebActivity);
			}
		});
		
		this.setWebChromeClient(new WebChromeClient() {
			 // Progress updates are received and ignored.
			 public void onProgressChanged(WebView view, int progress) {
			 }
		});
		
	}

	// Hands the page's api:// calls to the game activity; an http or https url (a link or a redirect)
	// is left to the web view to load. SystemWebview takes them the same way.
	static boolean callGame(GameWebActivity gameWebActivity, String url) {
		// A null url is reported as handled, so the web view loads nothing.
		if (url == null) {
			return true;
		}
		if (url.startsWith("api://login")) {
			gameWebActivity.login();
		}
		if (url.startsWith("api://pay?")) {
			Map<String, String> parameters = getParameters(url);
			gameWebActivity.megatronPay(parameters);
		}
		if (url.startsWith("api://setExtData?")) {
			Map<String, String> parameters = getParameters(url);
			gameWebActivity.savePlayerInfo(parameters);
		}
		return !url.startsWith("http://") && !url.startsWith("https://");
	}

	// A second after the page has loaded, its loading background is hidden.
	static void pageLoaded(final GameWebActivity gameWebActivity) {
		// The no-argument Handler posts to the looper of the thread that calls this method.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				gameWebActivity.hideGameBg();
			}
		}, 1000);
		Log.d(TAG, "网页加载完成");
	}

	// Parses the query string of a url into key/value pairs
	public static Map<String, String> getParameters(String url) {
		Map<String,String> map=new HashMap<String, String>();
		// A null or blank url yields an empty map.
		if(url==null||"".equals(url.trim())) return map;
		String[] urlArr = url.split("[?]");
		if(urlArr.length==2&&!"".equals(urlArr[1].trim())){
			String[] param = urlArr[1].split("&");
			if(param==null||param.length==0) return map;
			for (int i = 0; i < param.length; i++) {
				// Pieces without "=" are skipped, so "a=1&flag&b=2" yields {a=1, b=2}.
				if(param[i]==null||!param[i].trim().contains("=")) continue;
				// Split at the first "=" only, then decode, so an encoded "&", "=" or "?" stays in its value
				String[] kv = param[i].split("=", 2);
				try {
					// URLDecoder also turns "+" into a space, so "name=a+b" gives the value "a b".
					kv[0] = URLDecoder.decode(kv[0], "UTF-8");
					kv[1] = URLDecoder.decode(kv[1], "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// An empty key such as "=5" is dropped, and a repeated key keeps its last value.
				if(kv.length==2&&!"".equals(kv[0].trim()))
					map.put(kv[0], kv[1]);
			}
		}
		return map;
	}

	@Override
	public void loadGameUrl(String url) {
		this.loadUrl(url);
	}

	@Override
	public void setGameWebActivity(GameWebActivity gameWebActivity) {
		this.gameWebActivity = gameWebActivity;
	}

	@Override
	public void onDestroy() {
		// A blank page is loaded and the history is cleared before the view is detached, so no
		// game content stays shown.
		this.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		this.clearHistory();

		((ViewGroup) this.getParent()).removeView(this);
		this.stopLoading();
		this.clearHistory();
		this.removeAllViews();
		// Destroy comes last, and the view must not be used afterwards.
		this.destroy();
	}

}
