/*
 * Shows product thumbnails in a grid through StaggeredAdapter. initlist fetches page 1 of one
 * fixed category directly from the server's app/index.php product endpoint and turns each
 * product's thumbnail path into a full URL in urls. Only after that does it call InitGridView,
 * which binds the adapter. urls is the only data the grid receives.
 */
package cn.aldetra.widget.company;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.io.CommondDataLoader;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.company.adapter.StaggeredAdapter;
import cn.aldetra.widget.company.entity.ProductItem;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ProductCenterStaggerdActivity extends Activity{

	List<ProductItem> mlist_pro;
	// 瀑布流 
	private String[] urls;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_center_staggerd);
		
		
		
		initlist();
	}
	
	public void initlist() {
		CommondDataLoader.Builder bd=new CommondDataLoader.Builder(this, AppContext.getURL(this)+"app/index.php?m=product&a=index&catid=6&page="+"1").listType(new TypeToken<ArrayList<ProductItem>>(){}.getType());						
		CommondDataLoader cd=bd.builder();
		cd.addDataListListener(new CommondDataLoader.GetDataListListener() {
			
			@Override
			public void getDataList(ArrayList<Object> object) {			 			
				// Replaced on each callback; a null result gives an empty list and so an empty url
				// array.
				mlist_pro=new ArrayList<ProductItem>();						 					
				if(object!=null){											
						for(Object obj:object){
							ProductItem myinfo=(ProductItem)obj;
							mlist_pro.add(myinfo);
							
						}
					}	
				urls=new String[mlist_pro.size()];
				for(int i=0;i<mlist_pro.size();i++){
					// Each thumbnail path is appended to the server base URL, so it is expected to
					// be relative.
					urls[i]=AppContext.getURL(ProductCenterStaggerdActivity.this)+mlist_pro.get(i).getThumb();
				}
				InitGridView();
			}
		});
	}

	// 瀑布流  
	public void InitGridView(){
		// A no-argument Handler is bound to the calling thread's looper, so the adapter is built
		// there on a later pass of that looper.
		Handler hd=new Handler(); 
		hd.post(new Runnable() {
			public void run() {
				 // The grid is looked up by id here rather than kept in a field.
				 StaggeredAdapter adapter = new StaggeredAdapter(ProductCenterStaggerdActivity.this,R.id.imageView1, urls);
				 ((GridView) findViewById(R.id.product_staggered_grid)).setAdapter(adapter);
		            adapter.notifyDataSetChanged();
				
			}
		});
        		
	}
	
}
