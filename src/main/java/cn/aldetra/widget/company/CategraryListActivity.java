/*
 * Shows a category tree one level at a time. The tree arrives once as a flat list where each row
 * names its parent by id, and parent id 0 marks the top level. initlist loads every category into
 * list_categrory and filters the top level into list_temp. Tapping a row either replaces list_temp
 * with that row's children or, for a leaf, opens ProductCenterActivity; the back key in onKeyDown
 * moves the other way. list_temp is the state all these paths share: GetData turns it into adapter
 * rows, and a row position indexes it directly, so it must be replaced before each new adapter is
 * built.
 */
package cn.aldetra.widget.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.aldetra.base.io.CommondDataLoader;
import cn.aldetra.base.topbar.TopBarManager;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.company.entity.CategroryInfo;
import cn.aldetra.widget.company.provider.Contants;
import cn.aldetra.widget.template.data.MainDBManager;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategraryListActivity extends Activity {
	
	ListView list_categrary;
	Activity mActivity;
	public MainDBManager mainDBManager;
	
	/**
	 * Every category, flat; filled once by the loader callback and only read afterwards.
	 */
	ArrayList<CategroryInfo> list_categrory;
	/**
	 * The level currently displayed, in the same order as the list rows; null until data arrives.
	 */
	ArrayList<CategroryInfo> list_temp;
	int parent_id=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_categrary_list);
		
		mainDBManager=new MainDBManager(this);
		mActivity=this;
		list_categrary=(ListView)findViewById(R.id.list_categrary);
		initTopbar();
		initlist();
	}
	
	private void initTopbar() {
		View view = findViewById(R.id.list_cat_topbar);
		TopBarManager topBarMager = new TopBarManager(view, CategraryListActivity.this);
		topBarMager.setChannelText(mainDBManager.GetTitleByStyle("MoProduct"));
		topBarMager.setLeftBtnVisibile(View.INVISIBLE);
		topBarMager.setRightBtnVisibile(View.INVISIBLE);
        
	}
	
	public void initlist() {
		// Requests categories under id "0" and has the loader parse the response as a list of
		// CategroryInfo.
		CommondDataLoader.Builder bd=new CommondDataLoader.Builder(mActivity, Contants.getCategoryUrl(mActivity,"0")).listType(new TypeToken<ArrayList<CategroryInfo>>(){}.getType());						
		CommondDataLoader cd=bd.builder();
		cd.addDataListListener(new CommondDataLoader.GetDataListListener() {
			
			@Override
			public void getDataList(ArrayList<Object> object) {			 			
				// Replaced on every callback, so a null result leaves an empty list.
				list_categrory=new ArrayList<CategroryInfo>();						 					
				if(object!=null){											
						for(int i=0;i<object.size();i++){
							CategroryInfo myinfo=(CategroryInfo)object.get(i);
							list_categrory.add(myinfo);
							
						}
					}
				// With no categories, no adapter or click listener is set and the list stays
				// empty.
				if(list_categrory.size()>0){
//					#####  初始化list_temp ,得到第一级的目录数
					list_temp=new ArrayList<CategroryInfo>();
					for(int i=0;i<list_categrory.size();i++)
						if(list_categrory.get(i).getParentid()==0)
							list_temp.add(list_categrory.get(i));
//					#####   星码列表的适配器实体类  
					SimpleAdapter madapter=new SimpleAdapter(mActivity, GetData(), R.layout.categrary_item, 
					            new String[] {"item_title"}, 
					            new int[] {R.id.list_item_title});   
//											#####   把适配器设定到listview上
					list_categrary.setAdapter(madapter);	
//											######   设置listview 单项点击监听事件
					list_categrary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
													
							CategroryInfo myinfo=list_temp.get(arg2);						
							// Example: tapping a row with id 5 when two rows have parent id 5
							// shows those two rows; if none do, the product screen opens with
							// cat_id 5 and that row's name.
							if(getChildsCount(myinfo.getId())>0){
								list_temp=new ArrayList<CategroryInfo>();
								for(int i=0;i<list_categrory.size();i++)
									if(list_categrory.get(i).getParentid()==myinfo.getId())
										list_temp.add(list_categrory.get(i));
								SimpleAdapter adapter=new SimpleAdapter(mActivity, GetData(), R.layout.categrary_item, 
						                  new String[] {"item_title"}, 
						                  new int[] {R.id.list_item_title});   
																	   
								// A new adapter is set because each SimpleAdapter holds the row
								// maps GetData built at that moment.
								list_categrary.setAdapter(adapter);	

							}else{
								
								Intent intent=new Intent();
								intent.putExtra("cat_id", myinfo.getId());
								intent.putExtra("cat_name", myinfo.getCname());
								intent.setClass(mActivity, ProductCenterActivity.class);
								startActivity(intent);
							}
						}
					});
				}	
			}
		});
	}
		
	/**
	 * Back moves up one level, using the first row's parent, since all rows in a level share one
	 * parent. If nothing is loaded, or the level is already top level, default back handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK){
				if(list_temp!=null&&list_temp.size()>0){
					 CategroryInfo myinfo=list_temp.get(0);
//					#####  判断是否有父目录 
					if(myinfo.getParentid()>0){
							// Finds the shown level's parent, then shows every row sharing that
							// parent's parent id, which is the level holding the parent. Example:
							// viewing the children of id 5, whose parent id is 0, goes back to the
							// top level.
							for(CategroryInfo c:list_categrory){
//								######找到当前  子目录的父目录		
								if(c.getId()==myinfo.getParentid()){
//									######找到当前  父目录 的父目录路径
									
									list_temp=new ArrayList<CategroryInfo>();
									for(int i=0;i<list_categrory.size();i++)
										if(list_categrory.get(i).getParentid()==c.getParentid())
											list_temp.add(list_categrory.get(i));
									SimpleAdapter adapter=new SimpleAdapter(mActivity, GetData(), R.layout.categrary_item, 
							                  new String[] {"item_title"}, 
							                  new int[] {R.id.list_item_title});   
									list_categrary.setAdapter(adapter);
									
									break;
								}
						} 
							// Returning false here skips super.onKeyDown, so back does not close
							// the activity while a sub-level is shown.
							return false;                                       
					}
				}
	}		
		return super.onKeyDown(keyCode, event);
		 
	}

	
	/**
	 * Scans every category and counts those whose parent id equals par_id; 0 means the row is a
	 * leaf.
	 */
	private int getChildsCount(int par_id){
		int count=0;		
		for(int i=0;i<list_categrory.size();i++)
			if(list_categrory.get(i).getParentid()==par_id)
					count++;		
			return count;
	}
	
	/**
	 * One map per row of list_temp, in the same order so positions match, under "item_title", the
	 * key each SimpleAdapter here binds to list_item_title.
	 */
	private List<Map<String, Object>> GetData() {   
		   List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();   
		    
		   for(int i=0;i<list_temp.size();i++) {
			   CategroryInfo myinfo=list_temp.get(i);
			   Map<String, Object> map = new HashMap<String, Object>();   
		       map.put("item_title", myinfo.getCname()); 
		       list.add(map);  
		   }			    
		   return list;   
	 }
}
