/*
 * Builds a home screen with a self-advancing banner pager, a titled top bar and a row of bottom
 * menu buttons. onCreate creates the MainDBManager and finds the views, then runs the three setup
 * steps. Banner entries arrive through the CommondDataLoader listener, which builds one page per
 * entry, attaches the pager indicator and starts a Timer. Every five seconds the Timer posts
 * message 0 to mHandler, which moves the pager forward on the UI thread and wraps back to page 0
 * after the last entry. onDestroy cancels the Timer so no more messages are posted once the screen
 * is gone.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.io.CommondDataLoader;
import cn.aldetra.base.io.ImageLoaderManager;
import cn.aldetra.base.topbar.TopBarManager;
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
import java.util.Timer;
import java.util.TimerTask;

public class MainEEWPActivity extends Activity {

	private ViewPager homepager_header_news_pager;
	private CirclePageIndicator homepager_header_news_ndicator;
	private ArrayList<CassifyEntity> mBannerEntities;
	private CommondDataLoader mBannerLoader;	
	ArrayList<MainMenuEntity> list_data;
	ScrollViewExtend scro;
	private ListClassifyAdapter mBannerAdapter;
	/**
	 * Banner entry shown by the latest carousel tick; the handler replaces it on every step.
	 */
	private CassifyEntity entity;
	/**
	 * At most one carousel timer is kept here; bannerCarousel replaces it and onDestroy cancels
	 * it.
	 */
	private Timer timer;
 
 	public MainDBManager mainDBManager;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_wp);
		mainDBManager =new MainDBManager(MainEEWPActivity.this);
		scro=(ScrollViewExtend)findViewById(R.id.scro);

		homepager_header_news_pager=(ViewPager)findViewById(R.id.homepager_header_news_pager);
		homepager_header_news_ndicator=(CirclePageIndicator) findViewById(R.id.homepager_header_news_ndicator);
		
		// initTopbar reads the title through mainDBManager, so the manager must be created before
		// these calls.
		initBannerData();
		initTopbar();
		initGrid();
	}


	private void initGrid() {
		MainMenuGridData mainMenuGridData=MainMenuGridData.getInstance();
		list_data=mainMenuGridData.getBottomMenuData();
		if(list_data.size()>0){
			for(int i = 0; i < list_data.size(); i++){
				// Declared final so each click listener keeps the menu entry from its own pass of
				// the loop.
				final MainMenuEntity myinfo=list_data.get(i);
				// Menu slots are looked up by name: btn_1, img_1, txt_1, ...
				LinearLayout layout=(LinearLayout)findViewById(getResources().getIdentifier("btn_" + (i+1), "id", getPackageName()));
				ImageView img=(ImageView)findViewById(getResources().getIdentifier("img_" + (i+1), "id", getPackageName()));
				TextView txt=(TextView)findViewById(getResources().getIdentifier("txt_" + (i+1), "id", getPackageName()));
				
				img.setImageResource(myinfo.getIconSelector());
				txt.setText(myinfo.getMenuText());
				
				layout.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						Intent intent=new Intent();					
						intent.setClass(MainEEWPActivity.this, myinfo.getActivityClass());
						MainEEWPActivity.this.startActivity(intent);
					}
				});
			}
		}
		
	}
	
	private void initTopbar() {

		View view = findViewById(R.id.main_list_topbar);
		TopBarManager manager = new TopBarManager(view, this);
		// The top bar title is read from the database under the style key "MoHome".
		manager.setChannelText(mainDBManager.GetTitleByStyle("MoHome"));
		manager.setLeftBtnVisibile(View.INVISIBLE);
		manager.setRightBtnVisibile(View.INVISIBLE);
	}

	private void initBannerData() {
		mBannerLoader = new CommondDataLoader.Builder(MainEEWPActivity.this,
				(Constants.getBannerImgsUrl(MainEEWPActivity.this)))
				.listType(new TypeToken<ArrayList<CassifyEntity>>() {
				}.getType()).setProgressShow(false).builder();
		// Runs whenever the loader delivers data; a null result gives an empty entity list, and
		// the adapter and carousel are still set up.
		mBannerLoader.addDataListListener(new CommondDataLoader.GetDataListListener() {

			@Override
			public void getDataList(ArrayList<Object> objects) {
				mBannerEntities = new ArrayList<CassifyEntity>();
				if (null != objects) {
					for (Object c : objects) {
						mBannerEntities.add((CassifyEntity) c);
					}
				}

				mBannerAdapter = new ListClassifyAdapter(MainEEWPActivity.this,
						createChildView(mBannerEntities), mBannerEntities);
				homepager_header_news_pager.setAdapter(mBannerAdapter);
				homepager_header_news_ndicator.setViewPager(
						homepager_header_news_pager, 0);
				bannerCarousel();

			}
		});
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so its messages run
	 * on the UI thread, where the pager may be changed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				// Advance the banner, wrapping around after the last page
				int currentItem = homepager_header_news_pager.getCurrentItem();
				// With 3 entries, page 2 goes back to 0, and page 0 or 1 moves to the next page.
				if (currentItem == mBannerEntities.size() - 1) {
					homepager_header_news_pager.setCurrentItem(0);
				} else {
					homepager_header_news_pager.setCurrentItem(currentItem + 1);
				}

				// Guards the get below so an empty list is never indexed.
				if (mBannerEntities.size() > 0) {
					entity = mBannerEntities.get(homepager_header_news_pager
							.getCurrentItem());
					showTitle(entity.getTitle(),entity.getDateline());
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds one banner_item view for each entity, in list order, so page i in ListClassifyAdapter
	 * matches entity i when it is clicked.
	 */
	private ArrayList<View> createChildView(
			ArrayList<CassifyEntity> entityList) {
		ArrayList<View> list = new ArrayList<View>();
		for (int i = 0; i < entityList.size(); i++) {
			View child = LayoutInflater.from(MainEEWPActivity.this).inflate(
					R.layout.banner_item, null);
			ImageView banner_content_img_iv = (ImageView) child
					.findViewById(R.id.banner_content_img_iv);
			// When the image view is absent the page is still added, so the view count stays equal
			// to the entity count.
			if (null != banner_content_img_iv) {
				CassifyEntity classifyEntity = entityList.get(i);
				ImageLoaderManager imageLoderManager = new ImageLoaderManager(
						MainEEWPActivity.this);
				// The image URL is the app base URL from AppContext followed by the entity's thumb
				// path.
				imageLoderManager.setViewImage(banner_content_img_iv,
						AppContext.getURL(MainEEWPActivity.this)
								+ classifyEntity.getThumb());
			}
			
			
			list.add(child);
		}
		return list;
	}

	private void bannerCarousel() {
		// Cancels the previous timer so a second data delivery does not leave two timers advancing
		// the pager.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// First tick after 1000 ms, then one every 5000 ms.
		timer.schedule(new TimerTask() {
			public void run() {
				// TimerTask runs on the timer's own thread, so it only posts a message and leaves
				// the view change to mHandler.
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
	 * Joins the title and the dateline with two spaces and square brackets, e.g. "A" and "B" give
	 * "A  [B]".
	 */
	private String headerTitle(String title,String dateline){
		 
		return title+"  ["+dateline+"]";
	}
	/**
	 * The pattern uses hh, a 12-hour clock; a dateline that is not a number makes Long.valueOf
	 * throw, and the empty catch ignores it.
	 */
	private void showTitle(String title,String dateline) {

		try {
			SimpleDateFormat formatterFull = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm:ss");
			// dateline is in seconds; append "000" for milliseconds
			formatterFull.format(Long.valueOf(dateline + "000"));
		} catch (Exception e) {
		}

	}

}
