/*
 * Shows one product's details. The product id, thumbnail path and title come as intent extras. The
 * title goes on the top bar and the id selects the content request. The first item of the response
 * supplies HTML content, which getHtmlString wraps in a full page that is loaded into the WebView
 * from a string rather than a URL.
 */
package cn.aldetra.widget.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.io.CommondDataLoader;
import cn.aldetra.base.topbar.TopBarManager;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.company.entity.ProductItem;
import cn.aldetra.widget.company.provider.Contants;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ProductInfoActivity extends Activity {
	
	Activity mActivity;
	WebView product_webView;
	String id,img,title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_info);	
		mActivity=this;
		
		product_webView=(WebView)findViewById(R.id.product_webView);
		
		Intent mIntent=getIntent();
		// All three are read as strings; a missing extra leaves null.
		id=mIntent.getStringExtra("id");
		img=mIntent.getStringExtra("img");
		title=mIntent.getStringExtra("title");
		
		initTopbar();
		
		String href=AppContext.getURL(mActivity)+img;
		
		CommondDataLoader.Builder bd=new CommondDataLoader.Builder(mActivity, Contants.getProductsContentURL(mActivity,id)).listType(new TypeToken<ArrayList<ProductItem>>(){}.getType());						
		CommondDataLoader cd=bd.builder();
		cd.addDataListListener(new CommondDataLoader.GetDataListListener() {					
			@Override
			public void getDataList(ArrayList<Object> object) {
				// Only the first returned item is used; a null or empty result leaves the WebView
				// blank.
				if(object!=null&&object.size()>0){
					ProductItem myinfo=(ProductItem)object.get(0);
					
					
					WebSettings webSettings=product_webView.getSettings();
				       webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				       // The markup is passed directly as UTF-8 text, with about:blank as the base
				       // URL and no history URL.
				       product_webView.loadDataWithBaseURL("about:blank", getHtmlString(myinfo),"text/html", "UTF-8",null);
				}
				
			}
		});
		
		
		
	}
	
	/**
	 * @decription 获取产品信息html string	 
	 * */
	private String getHtmlString(ProductItem entity) {
		// Capacity is the content length plus 200 characters for the surrounding markup;
		// getContent must be non-null, since its length is read first.
		StringBuilder html = new StringBuilder(entity.getContent().length()+200);
		// The viewport meta fixes the scale at 1 and disables zoom; the content is inserted as raw
		// HTML inside a padded div.
		html.append("<!DOCTYPE HTML><html><head>").append("<meta charset=\"utf-8\">")
		.append("<meta name=\"viewport\" content=\"width=100%; initial-scale=1;maximum-scale=1;minimum-scale=1;user-scalable=no\" />")
		.append("<title>").append("dfd").append("</title>\n")
		.append("</head><body style=\"padding:0; margin:0\">")
		.append("<h1 style=\"color:#497FA1; padding:.6em 1em; font-size:20px;margin:0; line-height:1.2em; text-align:center\">")
		.append("</h1>")
		.append("<div style=\"padding:.5em; line-height:1.4em; font-size:16px\">")
		.append(entity.getContent()).append("</div></body></html>");
		
		return html.toString();
	}
	
	/**
	 * The bar title is the title extra read in onCreate; both buttons are hidden.
	 */
	private void initTopbar() {
		View view = findViewById(R.id.product_info_topbar);

		TopBarManager topBarMager = new TopBarManager(view, ProductInfoActivity.this);		
				
		topBarMager.setChannelText(title);

		topBarMager.setLeftBtnVisibile(View.INVISIBLE);
		topBarMager.setRightBtnVisibile(View.INVISIBLE);
        
	}
	
}
