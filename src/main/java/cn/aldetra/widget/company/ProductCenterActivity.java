/*
 * Lists the products of one category, whose id and name arrive as intent extras from the category
 * list. The loader fetches page "1" of that category's products and a ProductAdapter shows them.
 * Tapping a row opens ProductInfoActivity with that product's id, thumbnail path and title. If the
 * request yields nothing, the screen shows a short notice and closes itself.
 */
package cn.aldetra.widget.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.aldetra.base.io.CommondDataLoader;
import cn.aldetra.base.topbar.TopBarManager;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.company.adapter.ProductAdapter;
import cn.aldetra.widget.company.entity.ProductItem;
import cn.aldetra.widget.company.provider.Contants;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ProductCenterActivity extends Activity {
	
	Activity mActivity;
	ListView mListView;
	ArrayList<ProductItem> list_product;
	int cat_id;
	String cat_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_center);
		mActivity=this;
		mListView=(ListView)findViewById(R.id.list_product);
		
		Intent intent=getIntent();
		// A missing extra defaults to category 0.
		cat_id=intent.getIntExtra("cat_id", 0);
		// Read before initTopbar, which shows it as the bar title.
		cat_name=intent.getStringExtra("cat_name");
		initTopbar();
		CommondDataLoader.Builder bd=new CommondDataLoader.Builder(mActivity, Contants.getProductsUrl(mActivity,String.valueOf(cat_id),"1")).listType(new TypeToken<ArrayList<ProductItem>>(){}.getType());						
		CommondDataLoader cd=bd.builder();
		cd.addDataListListener(new CommondDataLoader.GetDataListListener() {
			
			@Override
			public void getDataList(ArrayList<Object> object) {
				// Null and empty results are handled alike: a toast, then finish.
				if(object!=null&&object.size()>0){
					list_product=new ArrayList<ProductItem>();
					for(int i=0;i<object.size();i++){	
						
							ProductItem myinfo=(ProductItem)object.get(i);						
							list_product.add(myinfo);
						}
					
					if(list_product.size()>0){
						ProductAdapter madapter=new ProductAdapter(mActivity,list_product);
						mListView.setAdapter(madapter);
						
						mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {
								// list_product is in adapter order, so the tapped position selects
								// the matching product.
								ProductItem myinfo=list_product.get(arg2);
								Intent mIntent=new Intent();
								// These keys match the three extras ProductInfoActivity reads.
								mIntent.putExtra("id", myinfo.getId());
								mIntent.putExtra("img", myinfo.getThumb());
								mIntent.putExtra("title", myinfo.getTitle());
								mIntent.setClass(mActivity, ProductInfoActivity.class);
								startActivity(mIntent);
							}
						});
					}
				}else{
					Toast.makeText(mActivity, "没有数据", Toast.LENGTH_SHORT).show();
					finish();
				}
					
			}
		});
	}
	private void initTopbar() {
		View view = findViewById(R.id.newstopbar_topbar);
		TopBarManager topBarMager = new TopBarManager(view, ProductCenterActivity.this);
		topBarMager.setChannelText(cat_name);

		topBarMager.setLeftBtnVisibile(View.INVISIBLE);
		topBarMager.setRightBtnVisibile(View.INVISIBLE);
        
	}
	
}
