/*
 * Builds the home screen: a banner pager filled from the network and a five-entry menu grid that
 * opens list screens. onCreate runs in order: network check, banner request, top bar, grid. The
 * banner request is asynchronous; its listener builds one page per entry, binds the pager and
 * indicator, then starts a timer. The timer runs on a background thread and only posts messages,
 * so a main-thread Handler advances the pager and reads the shown entry's title. onDestroy cancels
 * the timer so ticks stop after the screen closes.
 */
package cn.aldetra.widget.ee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.io.CommondDataLoader;
import cn.aldetra.base.io.ImageLoaderManager;
import cn.aldetra.base.topbar.TopBarManager;
import cn.aldetra.base.util.NetWorkUtil;
import cn.aldetra.base.view.CustomGridView;
import cn.aldetra.base.view.viewpagerindicator.CirclePageIndicator;
import cn.aldetra.medp578.R;
import cn.aldetra.views.ScrollViewExtend;
import cn.aldetra.widget.ee.adapter.ListClassifyAdapter;
import cn.aldetra.widget.ee.data.MainMenuGridData;
import cn.aldetra.widget.ee.entity.CassifyEntity;
import cn.aldetra.widget.ee.entity.MainMenuEntity;
import cn.aldetra.widget.ee.provider.Constants;
import cn.aldetra.widget.template.data.MainDBManager;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 五宫格
 */
public class MainEEGridActivity extends Activity {
	ScrollViewExtend scro;
	private ViewPager homepager_header_news_pager;//轮播图
	private CirclePageIndicator homepager_header_news_ndicator;
	
	/**
	 * Filled only inside the banner listener; the Handler reads it, and the timer that drives the
	 * Handler starts after it is set.
	 */
	private ArrayList<CassifyEntity> mBannerEntities;//轮播图实体类
	private ListClassifyAdapter mBannerAdapter;//轮播图适配器
	private CommondDataLoader mBannerLoader;//数据加载类
	private Timer timer;//计时器
	private CustomGridView grid_menu;
	
	public MainDBManager mainDBManager;
	
	ArrayList<MainMenuEntity> list_data;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_grid);
		
		mainDBManager = new MainDBManager(this);
		scro=(ScrollViewExtend)findViewById(R.id.scro);
		homepager_header_news_pager=(ViewPager)findViewById(R.id.homepager_header_news_pager);
		homepager_header_news_ndicator=(CirclePageIndicator)findViewById(R.id.homepager_header_news_ndicator);
		grid_menu=(CustomGridView)findViewById(R.id.grid_menu);
		
		NetWorkUtil.IsNetWork(getApplicationContext());
		initBannerData();
		initTopbar();
		initGrid();
	}
	private void initGrid(){
		initData();
		MainMenuGridData data=MainMenuGridData.getInstance();
		list_data=data.getBottomMenuData();
		// The adapter is set only when menu data exists, but the click listener is attached either
		// way.
		if(list_data.size()>0){
			// SimpleAdapter pairs keys with view ids by position: item_img goes to img_grid_menu
			// and item_title to txt_grid_menu.
			SimpleAdapter grid_adapter = new SimpleAdapter(this, getData(),
					R.layout.grid_menu_item, new String[] { "item_img",
							"item_title", "item_Description" }, new int[] {
							R.id.img_grid_menu, R.id.txt_grid_menu });
			grid_menu.setAdapter(grid_adapter);
		}
		grid_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				Intent intent = new Intent();
				// The clicked position indexes list_data directly, which works because getData
				// builds its rows in list_data order.
				intent.setClass(MainEEGridActivity.this, list_data.get(arg2).
						getActivityClass());
				startActivity(intent);
			}
		});
	}
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < list_data.size(); i++) {
        	MainMenuEntity myinfo=list_data.get(i);
        	Map<String, Object> map = new HashMap<String, Object>();
        	map.put("item_img", myinfo.getIconSelector());
        	map.put("item_title",myinfo.getMenuText());
        	list.add(map);
        }
        return list;
	}
	/**
	 * Fills the shared menu singleton once, only when it has no bottom menu data yet, so later
	 * screens reuse the same entries.
	 */
	private void initData() {
		MainMenuGridData data=MainMenuGridData.getInstance();
		if(data.getBottomMenuData()==null){
			ArrayList<MainMenuEntity> menuEntities = new ArrayList<MainMenuEntity>();
			int grid_imgs[]= {R.drawable.grid_menu_news,R.drawable.grid_menu_product,
					R.drawable.grid_menu_about,R.drawable.grid_menu_content,R.drawable.grid_menu_message};
			int grid_titles[]= {R.string.title_menu_news,R.string.title_menu_product,
					R.string.title_menu_about,R.string.title_menu_content,R.string.title_menu_message};
	         // The loop walks the two arrays in parallel, so index i pairs image and title; both
	         // arrays hold five entries to match the bound of 5.
	         for (int i = 0; i < 5; i++) {
	        	 MainMenuEntity entity=new MainMenuEntity();
	        	 entity.setIconSelector(grid_imgs[i]);
	        	 entity.setMenuText(getResources().getString(grid_titles[i]));
	        	 // Each of the five entries opens MainEEListActivity.
	        	 entity.setActivityClass(MainEEListActivity.class);
	        	 menuEntities.add(entity);
	         }   
	        data.setMainMenuData(menuEntities);
		}
	}
	/**
	 * 顶部操作方法
	 */
	private void initTopbar(){
		//获取topbar栏
		View view=findViewById(R.id.main_list_topbar);
		// The top bar title comes from the local database entry for style "MoHome"; both side
		// buttons are hidden but still take their space.
		TopBarManager topBarManager=new TopBarManager(view,this);
		topBarManager.setChannelText(mainDBManager.GetTitleByStyle("MoHome"));
		topBarManager.setLeftBtnVisibile(View.INVISIBLE);
		topBarManager.setRightBtnVisibile(View.INVISIBLE);
	}
	/**
	 * 初始化轮播图样式
	 */
	private void initBannerData(){
		//直接从后台取数据，不显示加载框
		mBannerLoader=new CommondDataLoader.Builder(this, Constants.
					getBannerImgsUrl(this)).listType(new TypeToken<ArrayList<CassifyEntity>>(){}.
								getType()).setProgressShow(false).builder();
		// The Gson TypeToken lets the loader parse the response into CassifyEntity objects, which
		// arrive here as a list of Object and are cast back.
		mBannerLoader.addDataListListener(new CommondDataLoader.GetDataListListener() {
			@Override
			public void getDataList(ArrayList<Object> list) {
				MainEEGridActivity.this.mBannerEntities=new ArrayList<CassifyEntity>();
				// A null list leaves an empty banner list, so the adapter and Handler always get a
				// non-null list.
				if(list!=null){
					for(Object c:list){
						MainEEGridActivity.this.mBannerEntities.add((CassifyEntity) c);
					}
				}
				mBannerAdapter=new ListClassifyAdapter(MainEEGridActivity.this,
							createChildView(mBannerEntities),mBannerEntities);
				homepager_header_news_pager.setAdapter(mBannerAdapter);
				homepager_header_news_ndicator.setViewPager(homepager_header_news_pager, 0);
				bannerCarousel();
			}
		});
	}
	private ArrayList<View> createChildView(ArrayList<CassifyEntity> entitys){
		ArrayList<View> views = new ArrayList<View>();
		for (int i = 0; i < entitys.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.banner_item, null);
			ImageView banner_content_img_iv = (ImageView) view.findViewById(R.id.banner_content_img_iv);
			// If the layout has no image view the page is still added blank, keeping pages aligned
			// with entities.
			if (banner_content_img_iv != null) {
				CassifyEntity entity = entitys.get(i);
				ImageLoaderManager manager = new ImageLoaderManager(this);
				manager.setViewImage(banner_content_img_iv, AppContext.getURL(this)+entity.getThumb());
			}
			views.add(view);
		}
		return views;
	}
	/**
	 * 开始轮播
	 */
	private void bannerCarousel(){
		// Any earlier timer is cancelled first so a repeated load does not run two carousels at
		// once.
		if (timer != null) {
			timer.cancel();
		}
		timer=new Timer();
		// The first tick comes after 1000 ms, then one every 5000 ms.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(0);
			}
		}, 1000, 5000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 离开页面时停止轮播计时器
		if (timer != null) {
			timer.cancel();
		}
	}
	/**
	 * Created on the main thread during field setup, so its messages run there, where the pager
	 * may be touched.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://实现轮播图滚动
				int current = homepager_header_news_pager.getCurrentItem();
				// At the last page the carousel wraps: with 3 banners, index 2 moves to 0, while
				// index 1 moves to 2.
				if(current == MainEEGridActivity.this.mBannerEntities.size()-1){
					homepager_header_news_pager.setCurrentItem(0);
				}else{
					homepager_header_news_pager.setCurrentItem(current+1);
				}
				if (MainEEGridActivity.this.mBannerEntities.size() > 0) {
					entity=MainEEGridActivity.this.mBannerEntities.get(homepager_header_news_pager.getCurrentItem());
					showTitle(entity.getTitle(), entity.getDateline());
				}
				break;

			default:
				break;
			}
		};
	};
	/**
	 * 获取轮播时上部标题信息
	 * @param title
	 * @param date
	 * @return
	 */
	private String headerTitle(String title,String date){
		title=title+"  ["+date+"]";
		return title;
	}
	/**
	 * Holds the banner entry last shown by the Handler.
	 */
	private CassifyEntity entity;
	private void showTitle(String str,String date) {
		try {
			// The pattern uses hh, a 12-hour hour, so afternoon times print without a marker.
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");   
			// Appending "000" turns a seconds value into milliseconds, e.g. "1400000000" becomes
			// 1400000000000; a non-numeric date throws and the exception is ignored.
			sdf.format(Long.valueOf(date+"000"));
		} catch (Exception e) {
		}
	}
}
