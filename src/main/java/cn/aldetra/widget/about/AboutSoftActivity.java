/*
 * Shows the about page bundled in the app's assets in a WebView, under a top bar whose title comes
 * from the local database.
 */
package cn.aldetra.widget.about;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.aldetra.base.topbar.TopBarManager;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.template.data.MainDBManager;

/**
 * 关于本版本资料的详情
 */
public class AboutSoftActivity extends Activity {

	/**
	 * Opened per activity instance; in this class it serves only the top bar title lookup.
	 */
	public MainDBManager mainDBManager;

	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_soft);
		// Must be built before initTopbar runs, since the title for the style key "Moabout" is
		// read from it.
		mainDBManager = new MainDBManager(this);
		initTopbar();
		webview = (WebView) findViewById(R.id.webview);
		// Loads from the app's assets folder, so no network is needed; the settings below are
		// applied after this load has been requested.
		webview.loadUrl("file:///android_asset/about_soft.html");
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setDefaultTextEncodingName("UTF-8");
		// The page is never served from cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Single-column layout fits content to the screen width, which pairs with zoom being
		// turned off above.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDefaultTextEncodingName("utf-8");
	}

	@SuppressWarnings({ "ResultOfMethodCallIgnored", "unused", "ConstantConditions" })
	private void initTopbar() {
		View topbatView = findViewById(R.id.about_soft_Topbar);
		TopBarManager topbar = new TopBarManager(topbatView, this);
		topbar.setChannelText(mainDBManager.GetTitleByStyle("Moabout"));
		// Both side buttons use INVISIBLE, so they keep their space and the title stays in the
		// same place.
		topbar.setLeftBtnVisibile(View.INVISIBLE);
		topbar.setRightBtnVisibile(View.INVISIBLE);
	}

}
