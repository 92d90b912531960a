/*
 * Builds a home screen with an auto-advancing banner pager above a list menu whose rows open other
 * screens. onCreate binds the views, starts the banner load, sets the top bar title from
 * MainDBManager and fills the ListView from the MainMenuData singleton, storing five default
 * entries when it reports no data. Loaded banner entities become one image page each; a Timer then
 * posts message 0 to mHandler every five seconds, and the handler advances the pager on the main
 * thread, wrapping from the last page to the first. onDestroy cancels the Timer.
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
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.io.CommondDataLoader;
import cn.aldetra.base.io.ImageLoaderManager;
import cn.aldetra.base.topbar.TopBarManager;
import cn.aldetra.base.view.viewpagerindicator.CirclePageIndicator;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.ee.adapter.ListClassifyAdapter;
import cn.aldetra.widget.ee.data.MainMenuData;
import cn.aldetra.widget.ee.entity.CassifyEntity;
import cn.aldetra.widget.ee.entity.MainMenuEntity;
import cn.aldetra.widget.ee.provider.Constants;
import cn.aldetra.widget.template.data.MainDBManager;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainEEListActivity extends Activity {

    ArrayList<MainMenuEntity> list_data;
    public MainDBManager mainDBManager;

    private ListView homepager_main_menu_list;
    private ViewPager homepager_header_news_pager;
    private CirclePageIndicator homepager_header_news_ndicator;

    /**
     * Assigned only in the loader callback; mHandler reads it only after that, since the Timer
     * feeding mHandler is started in the same callback.
     */
    private ArrayList<CassifyEntity> mBannerEntities;

    private ListClassifyAdapter mBannerAdapter;

    private CommondDataLoader mBannerLoader;
    /**
     * Outer scroll view, sent back to the top after the list has been sized.
     */
    ScrollView scro;

    /**
     * Banner entity most recently shown by mHandler.
     */
    private CassifyEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_list);
        mainDBManager=new MainDBManager(this);
        scro=(ScrollView) findViewById(R.id.scro);

        homepager_header_news_pager = (ViewPager) findViewById(R.id.homepager_header_news_pager);
        homepager_main_menu_list=(ListView)findViewById(R.id.homepager_main_menu_list);
        
        homepager_header_news_ndicator = (CirclePageIndicator) findViewById(R.id.homepager_header_news_ndicator);

        initBannerData();
        initTopbar();
        initlist();
    }

    /**
     * The menu is drawn only when MainMenuData holds a non-null, non-empty list. initData fills
     * it with defaults when it is still null.
     */
    private void initlist(){
        // Stores the five default entries before the read below when the singleton reports none.
        initData();
        MainMenuData data=MainMenuData.getInstance();
        list_data=data.getBottomMenuData();
        if(list_data!=null&&list_data.size()>0){
            // Each row map from getData fills img_icon from "item_img" and txt_menu from
            // "item_title"; the rows keep the order of list_data.
            SimpleAdapter listItemAdapter = new SimpleAdapter(MainEEListActivity.this,getData(),//数据源

                    R.layout.list_menu_item,//ListItem的XML实现
                    //动态数组与ImageItem对应的子项
                    new String[] {"item_img", "item_title","item_Description"},
                    //ImageItem的XML文件里面的一个ImageView,TextView ID
                    new int[] {R.id.img_icon,R.id.txt_menu});
            //添加并且显示
            homepager_main_menu_list.setAdapter(listItemAdapter);
            // Runs after setAdapter, so the adapter is in place when the ListView height is set
            // from its rows.
            new Utility().setListViewHeightBasedOnChildren(homepager_main_menu_list);
            Handler handler=new Handler();
            // Posting defers scrollTo(0,0) until the main thread has finished its current work, so
            // it runs after the list height change rather than before it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    scro.scrollTo(0,0);
                }
            });
        }
        // posi can index list_data directly because getData builds the rows in the same order.
        homepager_main_menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int posi, long arg3) {
                Intent intent=new Intent();
                // Opens whatever class the entry holds; the defaults stored by initData all point
                // to MainEEGridActivity.
                Class to_class = list_data.get(posi).getActivityClass();

                intent.setClass(MainEEListActivity.this,to_class);
                MainEEListActivity.this.startActivity(intent);
            }
        });
    }


    /**
     * Converts each menu entity into a row map with the icon resource id under "item_img" and the
     * menu text under "item_title".
     */
    private List<java.util.Map<String, Object>> getData() {
        List<java.util.Map<String, Object>> list = new ArrayList<java.util.Map<String, Object>>();
        for(int i=0; i<list_data.size(); i++) {
            MainMenuEntity myinfo = list_data.get(i);
            java.util.Map<String, Object> map = new HashMap<String, Object>();
            map.put("item_img", myinfo.getIconSelector());
            map.put("item_title", myinfo.getMenuText());
            list.add(map);
        }
        return list;
    }


    private void initData(){
        MainMenuData data=MainMenuData.getInstance();
        // Defaults are created only when the singleton has none, so entries stored earlier are
        // kept.
        if(data.getBottomMenuData()==null){
            ArrayList<MainMenuEntity> menuEntities=new ArrayList<MainMenuEntity>();
            int[] imgs={R.drawable.a_1_news,R.drawable.a_1_pro,
                    R.drawable.a_1_jj,R.drawable.a_1_con,
                    R.drawable.a_1_ly};
            int[] titles={R.string.title_menu_news,R.string.title_menu_product,
                    R.string.title_menu_about,R.string.title_menu_content,
                    R.string.title_menu_message};
            // imgs and titles are parallel arrays of length 5: entry i gets the i-th icon and the
            // i-th title string.
            for(int i=0;i<5;i++){
                MainMenuEntity entity=new MainMenuEntity();
                entity.setIconSelector(imgs[i]);
                entity.setMenuText(getResources().getString(titles[i]));
                entity.setActivityClass(MainEEGridActivity.class);
                menuEntities.add(entity);
            }
            data.setMainMenuData(menuEntities);
        }

    }


    /**
     * 初始化头部导航
     */
    private void initTopbar() {
        View view = findViewById(R.id.main_list_topbar);
        TopBarManager topBarManager=new TopBarManager(view,this);
        topBarManager.setChannelText(mainDBManager.GetTitleByStyle("MoHome"));
        topBarManager.setLeftBtnVisibile(View.INVISIBLE);
        topBarManager.setRightBtnVisibile(View.INVISIBLE);
    }


    /**
     * 初始化banner
     */

    private void initBannerData(){
        // Fetches the banner URL with no progress indicator and parses the response as a list of
        // CassifyEntity.
        mBannerLoader = new CommondDataLoader.Builder(
                MainEEListActivity.this, Constants.getBannerImgsUrl(MainEEListActivity.this))
                .listType(new TypeToken<ArrayList<CassifyEntity>>() {
                }.getType()).setProgressShow(false).builder();
        mBannerLoader.addDataListListener(new CommondDataLoader.GetDataListListener() {

            @Override
            public void getDataList(ArrayList<Object> e) {

                // A new list on every callback replaces the previous banners; a null result leaves
                // it empty, so the pager gets no pages but the carousel still starts.
                mBannerEntities = new ArrayList<CassifyEntity>();
                if (e != null) {
                    for (Object c : e) {
                        mBannerEntities.add((CassifyEntity) c);
                    }
                }
                mBannerAdapter = new ListClassifyAdapter(
                        MainEEListActivity.this, createChildView(mBannerEntities), mBannerEntities);
                homepager_header_news_pager.setAdapter(mBannerAdapter);
                homepager_header_news_ndicator.setViewPager(homepager_header_news_pager, 0);
                // Started only after the pager has its adapter, so every tick finds data to read.
                bannerCarousel();
            }
        });

    }


    private ArrayList<View> createChildView(ArrayList<CassifyEntity> data) {
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < data.size(); i++) {
            View view = LayoutInflater.from(MainEEListActivity.this).inflate(R.layout.banner_item, null);
            ImageView banner_content_img_iv = (ImageView) view
                    .findViewById(R.id.banner_content_img_iv);
            // A page is added even when its image view is missing, keeping page index equal to
            // entity index for mHandler.
            if (banner_content_img_iv != null) {

                CassifyEntity entity = data.get(i);
                ImageLoaderManager manager = new ImageLoaderManager(MainEEListActivity.this);
                // The thumb path is appended to the app base URL as is, with no separator added.
                manager.setViewImage(banner_content_img_iv,
                        AppContext.getURL(MainEEListActivity.this) + entity.getThumb());
            }
            views.add(view);
        }
        return views;
    }


    private void bannerCarousel(){
        // Stops any earlier Timer so repeated callbacks never run two carousels together.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // First tick after 1000 ms, then one every 5000 ms. The task runs on the Timer thread and
        // only sends a message, so the pager is changed by mHandler on the main thread.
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

    private String headerTitle(String title,String prc){
        return title+"  ["+prc+"]";
    }

    private Timer timer;
    /**
     * Built during activity construction on the main thread, so handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int currentItem = homepager_header_news_pager.getCurrentItem();
                    // With 4 banners the pages cycle 0, 1, 2, 3, 0. With none, size()-1 is -1, no
                    // wrap happens, and the size check below keeps get from running.
                    if (currentItem == mBannerEntities.size() - 1) {
                        homepager_header_news_pager.setCurrentItem(0);
                    } else {
                        homepager_header_news_pager.setCurrentItem(currentItem + 1);
                    }
                    if (mBannerEntities.size() > 0) {
                        // Uses the position after the move, so the entity belongs to the page now
                        // on screen.
                        entity = mBannerEntities.get(homepager_header_news_pager.getCurrentItem());
                        showTitle(entity.getTitle(),entity.getDateline());
                    }
                    break;
                default:
                    break;
            }

        };

    };

    private void showTitle(final String title,final String dateline){
        try{
            // The dateline is read as seconds and "000" turns it into milliseconds, e.g. "2"
            // becomes 2000. "hh" gives a 12-hour clock, and a null or non-numeric dateline throws
            // and is swallowed by the catch.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            String res=sdf.format(Long.valueOf(dateline+ "000"));
        }catch(Exception ex){
        }
    }




}
