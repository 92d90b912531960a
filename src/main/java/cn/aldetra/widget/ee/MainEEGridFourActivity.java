/*
 * Builds a home screen with a timed banner carousel above a grid menu, and also shows a rounded
 * logo through the global ImageLoader. onCreate binds the views, sets up ImageLoader, registers
 * the banner loader listener, fills the top bar and builds the grid. When banner data arrives, the
 * listener creates one page per entry, attaches the indicator and starts a Timer. The Timer posts
 * a message to mHandler every tick to advance the ViewPager. The grid menu is read from the
 * MainMenuGridData singleton, which initData seeds with five default entries if it has none yet.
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
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Home screen with a grid menu filled from the shared MainMenuGridData, plus a timed banner
 * carousel.
 */
public class MainEEGridFourActivity extends Activity  {

    /**
     * Holds the loader for the banner list; its listener does all of the banner setup.
     */
    private CommondDataLoader mBannerLoader;
    private CirclePageIndicator homepager_header_news_ndicator;
    private ViewPager homepager_header_news_pager;

    /**
     * Drives the carousel; bannerCarousel cancels any earlier Timer first, so only the newest one
     * posts ticks.
     */
    private Timer timer;
    /**
     * Assigned inside the loader callback before the Timer starts there, so it is set by the time
     * mHandler gets its first message.
     */
    private ArrayList<CassifyEntity> mBannerEntities;
    private ListClassifyAdapter mBannerAdapter;
    private CassifyEntity entity;

    private CustomGridView grid_menu;
    /**
     * Menu entries in the same order as the rows from getData, so a grid position indexes straight
     * into this list.
     */
    ArrayList<MainMenuEntity> list_data;

    ScrollViewExtend scro;

    private ImageView grid_4_img_logo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_grid_4);

        // Must be created before initTopbar, which reads the channel title through it.
        mainDBManager = new MainDBManager(this);

        scro=(ScrollViewExtend)findViewById(R.id.scro);

        // 初始化ImageLoader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        // The singleton has to be initialised before the displayImage call below; LIFO makes the
        // most recently queued image load first.
        ImageLoader.getInstance().init(config);
        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(100)) // 设置成圆角图片
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片缩放
                .build();
        homepager_header_news_pager=(ViewPager)findViewById(R.id.homepager_header_news_pager);
        homepager_header_news_ndicator=(CirclePageIndicator)findViewById(R.id.homepager_header_news_ndicator);
        grid_menu = (CustomGridView) findViewById(R.id.grid_menu);

        NetWorkUtil.IsNetWork(getApplicationContext());

        grid_4_img_logo=(ImageView)findViewById(R.id.grid_4_img_logo);
        String imageUri = "drawable://" + R.drawable.grid_4_logo;
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(imageUri, grid_4_img_logo, options);
        // 初始化数据
        initBannerData();
        initTopbar();
        initGrid();
    }


    public MainDBManager mainDBManager;

    /**
     * Makes sure the shared menu is seeded, then binds it to the grid. When the list is empty no
     * adapter is set, but the click listener is still attached.
     */
    private void initGrid() {
        //初始化数据
        initData();
        MainMenuGridData data = MainMenuGridData.getInstance();
        list_data = data.getBottomMenuData();
        if (list_data.size() > 0) {
            // Each row map holds only item_img and item_title, paired in order with the two view
            // ids.
            SimpleAdapter grid_adapter = new SimpleAdapter(this, getData(),
                    R.layout.grid_4_menu_item, new String[]{
                    "item_img", "item_title",
                    "item_Description"}, new int[]{
                    R.id.img_grid_menu, R.id.txt_grid_menu});

            grid_menu.setAdapter(grid_adapter);
        }
        grid_menu
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        // arg2 is the clicked position, which selects the activity class of the
                        // matching entry.
                        Intent intent = new Intent();
                        intent.setClass(MainEEGridFourActivity.this,
                                list_data.get(arg2).getActivityClass());
                        startActivity(intent);
                    }
                });
    }

    /**
     * Turns each menu entry into a map keyed by the names the SimpleAdapter expects, keeping list
     * order.
     */
    private List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0, j = list_data.size(); i < j; i++) {
            MainMenuEntity myinfo = list_data.get(i);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("item_img", myinfo.getIconSelector());
            map.put("item_title", myinfo.getMenuText());
            list.add(map);
        }
        return list;
    }

    /**
     * Seeds the singleton only when it has no menu data, so later screens reuse whatever was
     * stored first. The five defaults pair icon i with title i, and all of them open
     * MainEEListActivity.
     */
    private void initData() {
        MainMenuGridData data = MainMenuGridData.getInstance();
        if (data.getBottomMenuData() == null) {
            ArrayList<MainMenuEntity> menuEntities = new ArrayList<MainMenuEntity>();
            int[] grid_imgs = {R.drawable.grid_menu_news,
                    R.drawable.grid_menu_product, R.drawable.grid_menu_about,
                    R.drawable.grid_menu_content, R.drawable.grid_menu_message};
            int[] grid_titles = {R.string.title_menu_news,
                    R.string.title_menu_product, R.string.title_menu_about,
                    R.string.title_menu_content, R.string.title_menu_message};
            for (int i = 0; i < 5; i++) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(grid_imgs[i]);
                entity.setMenuText(getResources().getString(grid_titles[i]));
                entity.setActivityClass(MainEEListActivity.class);
                menuEntities.add(entity);
            }
            data.setMainMenuData(menuEntities);
        }
    }


    /**
     * Sets the channel text from the title stored for style "MoHome" and hides both top-bar
     * buttons.
     */
    private void initTopbar() {
        View view = findViewById(R.id.main_list_topbar);
        TopBarManager topBarManager = new TopBarManager(view, this);
        topBarManager.setChannelText(mainDBManager
                .GetTitleByStyle("MoHome"));
        // 设置是否显示有返回键和搜索键
        topBarManager.setLeftBtnVisibile(View.INVISIBLE);
        topBarManager.setRightBtnVisibile(View.INVISIBLE);
    }

    // 轮播数据：取到后建页、绑定指示器并开始轮播
    private void initBannerData() {
        // The TypeToken tells the loader to parse the response as a list of CassifyEntity, which
        // is why each object can be cast below.
        mBannerLoader = new CommondDataLoader.Builder(this, Constants.getBannerImgsUrl(this))
                .listType(new TypeToken<ArrayList<CassifyEntity>>() {
                }.getType()).setProgressShow(false).builder();
        mBannerLoader.addDataListListener(new CommondDataLoader.GetDataListListener() {
            @Override
            public void getDataList(ArrayList<Object> list) {
                // A null list leaves this empty, so the pager gets an adapter with no pages.
                mBannerEntities = new ArrayList<CassifyEntity>();
                if (list != null) {
                    for (Object c : list) {
                        mBannerEntities.add((CassifyEntity) c);
                    }
                }
                mBannerAdapter = new ListClassifyAdapter(MainEEGridFourActivity.this,
                        createChildView(mBannerEntities), mBannerEntities);
                homepager_header_news_pager.setAdapter(mBannerAdapter);
                homepager_header_news_ndicator.setViewPager(homepager_header_news_pager, 0);
                // Restarting here means a second delivery replaces the running Timer instead of
                // adding another.
                bannerCarousel();
            }
        });
    }

    // 创建ViewPagers 对应的 view
    private ArrayList<View> createChildView(ArrayList<CassifyEntity> data) {
        // Inflates one banner page per entity, in list order, so page i shows entity i. The image
        // URL is AppContext.getURL plus the entity's thumb path. A layout without the image view
        // still adds a page, just with no image.
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < data.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.banner_item,
                    null);
            ImageView banner_content_img_iv = (ImageView) view
                    .findViewById(R.id.banner_content_img_iv);
            if (null != banner_content_img_iv) {
                CassifyEntity entity = data.get(i);
                ImageLoaderManager manager = new ImageLoaderManager(this);
                manager.setViewImage(banner_content_img_iv,
                        AppContext.getURL(this) + entity.getThumb());
            }
            views.add(view);
        }

        return views;
    }
    /**
     * 轮播
     */

    private void bannerCarousel() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first tick comes after 1000 ms and then one comes every 5000 ms. The task runs on
        // the Timer thread, so it only posts to mHandler and leaves the pager to be moved on the
        // main thread.
        timer.schedule(new TimerTask() {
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
     * Created with the activity on the main thread, so handleMessage runs there and may touch the
     * ViewPager.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int i = homepager_header_news_pager.getCurrentItem();
                    // Wraps around at the last page: with 3 banners, index 2 goes to 0, and 0 or 1
                    // step to the next page.
                    if (i == mBannerEntities.size() - 1) {
                        homepager_header_news_pager.setCurrentItem(0);
                    } else {
                        homepager_header_news_pager.setCurrentItem(i + 1);
                    }
                    // Skips the entity lookup when there are no banners.
                    if (mBannerEntities.size() > 0){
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


    /*** 显示标题+时间 */
    private String headerTitle(String title, String pubtime) {
        // Joins title and time as title, two spaces, then the time in brackets; for example "A"
        // and "B" give "A  [B]".
        return title + "  [" + pubtime + "]";
    }

    private void showTitle(String title, String pubtime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            // Appends three zeros to turn a seconds value into milliseconds, e.g. "1500000000"
            // becomes 1500000000000, then formats it with a 12-hour pattern. A non-numeric or null
            // dateline throws, and the catch below swallows the exception.
            String d=pubtime+"000";
            sdf.format(Long.valueOf(d));
        } catch (Exception e) {

        }
    }


}
