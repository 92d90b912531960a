/*
 * Shows a server-hosted about-us page, chosen by the app's fid, in a zoomable WebView under a top
 * bar with the left button removed.
 */
package cn.aldetra.widget.assist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.topbar.TopBarManager;
import cn.aldetra.medp578.R;

/**
 * 关于我们
 */
public class AboutUSActivity extends Activity implements OnClickListener {

	private WebView webView;
	private TopBarManager topBarManager;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content has been
		// added throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aboutus);

		// initUI
		initTopbar();
		initWebView();

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Every id reaches the default branch, so a click here does nothing.
		switch (v.getId()) {
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@SuppressWarnings({ "ResultOfMethodCallIgnored", "unused" })
	private void initTopbar() {
		View topbatView = findViewById(R.id.moreTopbar);
		topBarManager = new TopBarManager(topbatView, AboutUSActivity.this, true);
		topBarManager.setChannelText(R.string.about);
		// GONE takes the button out of the layout entirely, unlike INVISIBLE, which keeps its
		// space.
		topBarManager.setLeftBtnVisibile(View.GONE);
	}

	@SuppressLint("NewApi")
	private void initWebView() {
		webView = (WebView) findViewById(R.id.wvAboutus);
		WebSettings webSettings = webView.getSettings();
		webSettings
				.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true); // show zoom button
		webSettings.setSupportZoom(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// The address is the ABOUTUS_URL string resource plus "aboutus/" plus the fid plus
		// ".html". For example, fid 12 gives base + "aboutus/12.html", so the base must end with a
		// slash for the path to join.
		webView.loadUrl(getString(R.string.ABOUTUS_URL) + "aboutus/"
				+ AppContext.getFid(getApplicationContext()) + ".html");
	}
}
