/*
 * Shows the contact page the same way as the profile screen. The HTML file named by the stored
 * contact id is loaded from the server's "/Uploads/aboutus/" folder into a WebView, and the top
 * bar title comes from the local database under the "MoContact" style.
 */
package cn.aldetra.widget.company;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.context.UserInfoContext;
import cn.aldetra.base.topbar.TopBarManager;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.template.data.MainDBManager;

public class ContactUsActivity extends Activity {
	
	 WebView mView;
	 String id,title;
	 public MainDBManager mainDBManager;	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
		
		mainDBManager=new MainDBManager(this);
		mView = (WebView) findViewById(R.id.webView);
		id=UserInfoContext.getContactusID(getApplicationContext());
		// Must be set before initTopbar runs, since the bar reads this field.
		title=mainDBManager.GetTitleByStyle("MoContact");
		initTopbar();
		String url=AppContext.getURL(getApplicationContext())+"/Uploads/aboutus/"+id+".html";
		mView.loadUrl(url);
		
		 
	       // Set after loadUrl is called: single-column layout, no caching, and UTF-8 as the
	       // default text encoding.
	       WebSettings webSettings=mView.getSettings();
	       webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	       //设置是否使用缓存
           webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);    
           webSettings.setDefaultTextEncodingName("utf-8");        
      }  
	
	/**
	 * Both top bar buttons are hidden, leaving only the title.
	 */
	private void initTopbar() {
		View view = findViewById(R.id.newstopbar_topbar);

		TopBarManager topBarMager = new TopBarManager(view, ContactUsActivity.this);
		
 
		topBarMager.setChannelText(title);

		topBarMager.setLeftBtnVisibile(View.INVISIBLE);
		topBarMager.setRightBtnVisibile(View.INVISIBLE);
        
	}
}
