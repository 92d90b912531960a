/*
 * Builds a home screen with an auto-advancing banner pager above a grid of menu tiles. onCreate
 * binds the views, starts the banner load, sets the top bar title from MainDBManager and fills the
 * grid from the MainMenuGridData singleton, storing five default entries first when that singleton
 * reports no data. Banner entities arrive through a CommondDataLoader listener, which builds one
 * image page per entity and starts a Timer. Each Timer tick posts message 0 to mHandler, which
 * moves the pager on the main thread and wraps from the last page to the first. onDestroy cancels
 * the Timer so the ticks stop once the screen is gone.
 */
package cn.aldetra.widget.ee;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.io.CommondDataLoader;
import cn.aldetra.base.io.ImageLoaderManager;
import cn.aldetra.base.topbar.TopBarManager;
import cn.aldetra.base.util.NetWorkUtil;
import cn.aldetra.base.view.CustomGridView;
import cn.aldetra.base.view.viewpagerindicator.CirclePageIndicator;
import cn.aldetra.medp578.R;
import cn.aldetra.views.ScrollViewExtend;
import cn.aldetra.widget.ee.adapter.GridTwoStyleAdapter;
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

public class MainEEGridTwoActivity extends Activity {

    private  CustomGridView grid_menu;
    ScrollViewExtend scro;

    /**
     * Banner entity most recently shown by mHandler; it is reassigned on every tick that finds at
     * least one banner.
     */
    private CassifyEntity entity;
    ArrayList<MainMenuEntity> list_data;
    public MainDBManager mainDBManager;

    private ViewPager homepager_header_news_pager;
    private CirclePageIndicator homepager_header_news_ndicator;

    /**
     * Assigned only in the loader callback. mHandler reads it only after that point, because the
     * Timer that feeds mHandler is started in the same callback.
     */
    private ArrayList<CassifyEntity> mBannerEntities;

    private ListClassifyAdapter mBannerAdapter;

    private CommondDataLoader mBannerLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_grid_two);
        mainDBManager=new MainDBManager(this);

        scro=(ScrollViewExtend)findViewById(R.id.scro);

        homepager_header_news_pager = (ViewPager) findViewById(R.id.homepager_header_news_pager);
        homepager_header_news_ndicator = (CirclePageIndicator) findViewById(R.id.homepager_header_news_ndicator);
        grid_menu=(CustomGridView)findViewById(R.id.grid_menu);

        NetWorkUtil.IsNetWork(MainEEGridTwoActivity.this.getApplicationContext());
        initBannerData();
        initTopbar();
        initGrid();
    }


    private void initGrid(){
        // initData runs first so that, when the singleton reports no bottom menu data, five
        // default entries are stored before the read below.
        initData();
        MainMenuGridData data=MainMenuGridData.getInstance();
        list_data=data.getBottomMenuData();
        // An empty list leaves grid_menu without an adapter, so no tiles are shown.
        if(list_data.size()>0){
            GridTwoStyleAdapter grid_adapter=new GridTwoStyleAdapter(this, list_data);
            grid_menu.setAdapter(grid_adapter);
        }

    }

    private List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for(int i=0; i<list_data.size(); i++) {
            MainMenuEntity myinfo = list_data.get(i);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("item_img", myinfo.getIconSelector());
            map.put("item_title", myinfo.getMenuText());
            list.add(map);
        }
        return list;
    }


    private void initData(){
        MainMenuGridData data=MainMenuGridData.getInstance();
        // Defaults are built only when the singleton has none; once entries are stored, later
        // calls keep them.
        if(data.getBottomMenuData()==null){
            ArrayList<MainMenuEntity> menuEntities=new ArrayList<MainMenuEntity>();
            int[] grid_imgs={R.drawable.grid_menu_news,R.drawable.grid_menu_product,
                    R.drawable.grid_menu_about,R.drawable.grid_menu_content,
                    R.drawable.grid_menu_message};
            int[] grid_titles={R.string.title_menu_news,R.string.title_menu_product,
                    R.string.title_menu_about,R.string.title_menu_content,
                    R.string.title_menu_message};
            // grid_imgs and grid_titles are parallel arrays: index i pairs the i-th icon with the
            // i-th title, and the bound 5 matches their length.
            for(int i=0;i<5;i++){
                MainMenuEntity entity=new MainMenuEntity();
                entity.setIconSelector(grid_imgs[i]);
                entity.setMenuText(getResources().getString(grid_titles[i]));
                // Every default tile opens MainEEListActivity.
                entity.setActivityClass(MainEEListActivity.class);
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
        // The loader fetches the banner URL, parses the response as a list of CassifyEntity and
        // shows no progress indicator.
        mBannerLoader = new CommondDataLoader.Builder(
                MainEEGridTwoActivity.this, Constants.getBannerImgsUrl(MainEEGridTwoActivity.this))
                .listType(new TypeToken<ArrayList<CassifyEntity>>() {
                }.getType()).setProgressShow(false).builder();
        mBannerLoader.addDataListListener(new CommondDataLoader.GetDataListListener() {

            @Override
            public void getDataList(ArrayList<Object> e) {

                // A fresh list on every callback, so a repeated delivery replaces the banner set;
                // a null result gives an empty list and a pager with no pages.
                mBannerEntities = new ArrayList<CassifyEntity>();
                if (e != null) {
                    for (Object c : e) {
                        mBannerEntities.add((CassifyEntity) c);
                    }
                }
                mBannerAdapter = new ListClassifyAdapter(
                        MainEEGridTwoActivity.this, createChildView(mBannerEntities), mBannerEntities);
                homepager_header_news_pager.setAdapter(mBannerAdapter);
                homepager_header_news_ndicator.setViewPager(homepager_header_news_pager, 0);
                // Started only after the data has arrived, so mHandler never runs before
                // mBannerEntities exists.
                bannerCarousel();
            }
        });

    }


    private ArrayList<View> createChildView(ArrayList<CassifyEntity> data) {
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < data.size(); i++) {
            View view = LayoutInflater.from(MainEEGridTwoActivity.this).inflate(R.layout.banner_item, null);
            ImageView banner_content_img_iv = (ImageView) view
                    .findViewById(R.id.banner_content_img_iv);
            // A page is still added when its image view is missing, so page index i always matches
            // entity index i, which mHandler relies on.
            if (banner_content_img_iv != null) {

                CassifyEntity entity = data.get(i);
                ImageLoaderManager manager = new ImageLoaderManager(MainEEGridTwoActivity.this);
                // The image URL is the app base URL with the thumb path appended as is; no
                // separator is inserted between them.
                manager.setViewImage(banner_content_img_iv,
                        AppContext.getURL(MainEEGridTwoActivity.this) + entity.getThumb());
            }
            views.add(view);
        }
        return views;
    }


    private void bannerCarousel(){
        // Cancelling any earlier Timer keeps a second callback from running two carousels at once.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // First tick after 1000 ms, then one every 5000 ms. The TimerTask runs on the Timer's own
        // thread, so it only sends a message and leaves the pager change to mHandler.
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
     * Created in a field initializer while the activity is constructed on the main thread, so its
     * messages are handled on that thread, where the pager may be touched.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int currentItem = homepager_header_news_pager.getCurrentItem();
                    // Wraps to page 0 after the last page; with 3 banners the pages go 0, 1, 2, 0.
                    // With an empty list size()-1 is -1, so no wrap happens, and the size check
                    // below keeps get from running.
                    if (currentItem == mBannerEntities.size() - 1) {
                        homepager_header_news_pager.setCurrentItem(0);
                    } else {
                        homepager_header_news_pager.setCurrentItem(currentItem + 1);
                    }
                if (mBannerEntities.size() > 0) {
                    // Reads the position after the move, so the entity matches the page now shown.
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
            // dateline is read as seconds: appending "000" turns "1" into 1000 ms. "hh" is the
            // 12-hour clock. A null or non-numeric dateline throws inside the try and is
            // swallowed.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            String res=sdf.format(Long.valueOf(dateline+ "000"));
        }catch(Exception ex){
        }
    }




}
