/*
 * Hosts a registration web page in a WebView under a custom title bar, showing a loading view
 * until the page is mostly loaded. Every way out ends in clearSessionAndFinish, which wipes
 * WebView cookies: the hardware back key, the title-bar back button on the start page, and
 * navigation to a URL containing "register&ac=complete". On any other page the title-bar back
 * button steps back in web history instead.
 */
package com.oblefen.androidclient.UI;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;

public class RegisterActivity extends Activity {

	WebView webView;
	SharedPreferences prefs;
	private RelativeLayout titleBarLeftView;
	LinearLayout loadingView;

	// 清除用户的会话，并finish
	final void clearSessionAndFinish() {
		// 清除cookie
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		finish();
	}

	// 在注册首页时清除会话并关闭，否则网页后退
	private void goBackOrFinish() {
		String url = webView.getUrl();
		// A null or blank URL does nothing, so the button has no effect before the first page
		// reports a URL.
		if (url != null && !"".equals(url.trim())) {
			// Exact match against the URL loaded in onCreate; any other URL goes back in history
			// instead.
			if (url.equals("http://passport.115.com/?ac=register&tpl=m")) {
				clearSessionAndFinish();
			} else {
				webView.goBack();
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.register);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_of_bossactivity);

		prefs = getSharedPreferences(
				"network_disk",
				Context.MODE_PRIVATE);

		webView = (WebView) findViewById(R.id.webview);
		loadingView = (LinearLayout) findViewById(R.id.loading_data);
		titleBarLeftView = (RelativeLayout) findViewById(R.id.bossTitleBar_leftView);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setSaveFormData(true);
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setSupportZoom(true); // 支持缩放
		// This second setCacheMode call replaces the earlier one, so pages load without the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl("http://passport.115.com/?ac=register&tpl=m");

		RelativeLayout titleBarView = (RelativeLayout) LayoutInflater.from(
				RegisterActivity.this).inflate(
				R.layout.commons_titlebar_text, null);

		Button backButton = (Button) titleBarView
				.findViewById(R.id.titlebar_back_btn);
		TextView titleTextView = (TextView) titleBarView
				.findViewById(R.id.titlebar_title);
		titleTextView.setText(R.string.register_title);

		backButton.setOnClickListener(backClickListener);
		titleBarLeftView.addView(titleBarView);

		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// Progress runs from 0 to 100; from 80 on, the web view replaces the loading view,
				// and later calls only repeat the same change.
				if (progress >= 80) {
					loadingView.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
				}
			}
		});
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link loads inside this WebView, and true is returned so no other app
				// handles it; the completion check runs after the load has been started.
				view.loadUrl(url);
				if (url.contains("register&ac=complete")) {
					clearSessionAndFinish();
				}
				return true;
			}
		});
	}

	// 点击返回按钮
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			goBackOrFinish();
		}
	};

	/**
	 * 点击返回键（phone only）
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back always clears the session and finishes, even when the page has history; other keys
		// return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			clearSessionAndFinish();
			ret = true;
		}
		return ret;
	}

	@Override
	protected void onStart() {
		super.onStart();

		// 开启Flurry Session
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	@Override
	protected void onStop() {
		super.onStop();

		com.flurry.android.FlurryAgent.onEndSession(this);
	}
}
