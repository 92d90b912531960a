/*
 * Builds a home screen with an image banner that advances on its own, shown above a menu list.
 * onCreate finds the views, starts the banner load, sets the top bar title from MainDBManager, and
 * fills the list from the MainMenuData singleton, first seeding five default entries when it holds
 * none. The loader callback turns the returned objects into CassifyEntity items, inflates one page
 * per item, attaches the pager and indicator, and starts a Timer. Each tick sends message 0 to
 * mHandler, which moves the pager one page forward on the main thread and wraps from the last page
 * to the first. onDestroy cancels the Timer.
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
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 列表样式首页：顶部轮播图加菜单列表
 */
public class MainEEListThreeActivity extends Activity {

    /**
     * Pager page i shows mBannerEntities index i, and mHandler relies on this match when it reads
     * the entity for the current page.
     */
    private ViewPager homepager_header_news_pager;
    private ListView homepager_main_menu_list;
    private CirclePageIndicator homepager_header_news_ndicator;

    private CommondDataLoader mBannerLoader; //轮播数据加载器
    private ArrayList<CassifyEntity> mBannerEntities; //轮播数据
    private ListClassifyAdapter mBannerAdapter; //轮播Adapter
    /**
     * Drives the carousel; it is replaced on each loader callback and cancelled in onDestroy.
     */
    private Timer timer;

    ScrollView scro;
    /**
     * Copy of the singleton's menu reference taken in initlist; the click listener indexes it by
     * row position.
     */
    ArrayList<MainMenuEntity> list_data;
    public MainDBManager mainDBManager ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_list);
        mainDBManager = new MainDBManager(this);
        scro=(ScrollView)findViewById(R.id.scro);
        homepager_header_news_pager = (ViewPager) findViewById(R.id.homepager_header_news_pager);
        homepager_main_menu_list = (ListView) findViewById(R.id.homepager_main_menu_list);
        homepager_header_news_ndicator = (CirclePageIndicator) findViewById(R.id.homepager_header_news_ndicator);
        // mBannerEntities stays null until the loader callback fires, and nothing reads it before
        // then, because the Timer that feeds mHandler is started inside that callback.
        initBannerData();
        initTopbar();
        initlist();
    }
    private void initlist(){
        // Seeds the singleton first, so the read just below finds entries on a fresh start.
        initData();
        MainMenuData data=MainMenuData.getInstance();
        list_data=data.getBottomMenuData();

        // With a null or empty list the adapter is left unset and the list shows no rows.
        if(list_data!=null &&list_data.size()>0){
            // SimpleAdapter pairs from-keys with view ids by position, so item_img fills img_icon
            // and item_title fills txt_menu; getData supplies just those two keys.
            SimpleAdapter adapter = new SimpleAdapter(this,
                    getData(), R.layout.list_3_menu_item,
                    new String[] {"item_img","item_title","item_Description"},
                    new int[] {R.id.img_icon,R.id.txt_menu});
            homepager_main_menu_list.setAdapter(adapter);
            Utility u=new Utility();
            u.setListViewHeightBasedOnChildren(homepager_main_menu_list);
            int h=homepager_main_menu_list.getLayoutParams().height;
        }
        homepager_main_menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent=new Intent();
                // arg2 is the clicked row position, and rows are built from list_data in order, so
                // position n opens the Activity class stored on entry n, which is
                // MainEEGridActivity for the seeded defaults.
                intent.setClass(MainEEListThreeActivity.this,list_data.get(arg2).getActivityClass());
                startActivity(intent);
            }
        });
    }
    /**
     * Turns each menu entity into a row map keyed by the names the SimpleAdapter binds, keeping
     * list_data order; an empty list gives an empty result.
     */
    private List<Map<String, Object>> getData() {//获取数据集合
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for(int i=0;i<list_data.size();i++){
            MainMenuEntity myinfo=list_data.get(i);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("item_img", myinfo.getIconSelector());
            map.put("item_title", myinfo.getMenuText());
            list.add(map);
        }
        return list;
    }
    /**
     * 模拟菜单数据
     */
    private void initData() {
        // Defaults are built only when getBottomMenuData returns null; an empty but non-null list
        // is left as it is.
        MainMenuData data=MainMenuData.getInstance();
        if(data.getBottomMenuData()==null){
            ArrayList<MainMenuEntity> menuEntities = new ArrayList<MainMenuEntity>();
            // The two arrays are read in parallel: index 0 pairs a_1_news with title_menu_news,
            // and index 4 pairs a_1_ly with title_menu_message. The loop bound of 5 matches their
            // length.
            int []imgs=new int[]{R.drawable.a_1_news,R.drawable.a_1_pro,R.drawable.a_1_jj,R.drawable.a_1_con,R.drawable.a_1_ly};
            int []titles=new int[]{R.string.title_menu_news,R.string.title_menu_product,R.string.title_menu_about,R.string.title_menu_content,R.string.title_menu_message};
            for (int i = 0; i < 5; i++) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(imgs[i]);
                entity.setMenuText(getResources().getString(titles[i]));
                entity.setActivityClass(MainEEGridActivity.class);// 测试跳到其它页面
                menuEntities.add(entity);
            }
            data.setMainMenuData(menuEntities);
        }

    }
    private void initTopbar() {
        View view = findViewById(R.id.main_list_topbar);
        TopBarManager topBarManager = new TopBarManager(view,this);
        topBarManager.setChannelText(mainDBManager.GetTitleByStyle("MoHome"));
        // INVISIBLE hides both side buttons but keeps their space in the bar, unlike GONE.
        topBarManager.setLeftBtnVisibile(View.INVISIBLE);
        topBarManager.setRightBtnVisibile(View.INVISIBLE);
    }
    /**
     * 轮播数据
     */
    private void initBannerData() {
        //异步加载数据及配置
        mBannerLoader = new CommondDataLoader.Builder(this,Constants.getBannerImgsUrl(this))
            .listType(new TypeToken<ArrayList<CassifyEntity>>(){}.getType())
            .setProgressShow(false)
            .builder();
        //数据回调
        mBannerLoader.addDataListListener(new CommondDataLoader.GetDataListListener() {
            @Override
            public void getDataList(ArrayList<Object> objects) {

                //转换成 CassifyEntity
                mBannerEntities = new ArrayList<CassifyEntity>();
                // A null result is handled as an empty list, so the code below still runs and
                // builds no pages.
                if(objects!=null) {
                    for (Object c : objects) {
                        // Each element is cast to CassifyEntity, the element type named by the
                        // TypeToken given to the loader.
                        mBannerEntities.add((CassifyEntity) c);
                    }
                }
                //显示轮播图片
                ArrayList<View> bannerViews = createChildView(mBannerEntities);
                // The adapter receives the views and the entities in matching order.
                mBannerAdapter = new ListClassifyAdapter(MainEEListThreeActivity.this,bannerViews,mBannerEntities);
                homepager_header_news_pager.setAdapter(mBannerAdapter);
                // The indicator starts at page 0, the same page the carousel counts from.
                homepager_header_news_ndicator.setViewPager(homepager_header_news_pager, 0);
                // The carousel starts only after the adapter is set, so each tick works on a
                // filled pager.
                bannerCarousel();
            }
        });
    }

    /**
     * 创建轮播List Item数据
     */
    private ArrayList<View> createChildView(ArrayList<CassifyEntity> data) {

        // Builds one page per entity, in the same order. The image URL is the AppContext base URL
        // joined to the entity's thumb path by plain concatenation, so base "B" and thumb "t.jpg"
        // give "Bt.jpg".
        ArrayList<View> views = new ArrayList<View>();

        for (int i=0;i<data.size();i++) {
            //组装图片轮播每一项的数据
            View view = LayoutInflater.from(this).inflate(R.layout.banner_item,null);
            ImageView banner_content_img_iv = (ImageView) view.findViewById(R.id.banner_content_img_iv);
            // A layout without that ImageView still adds a page, just with no image, so the page
            // count stays equal to the entity count.
            if(banner_content_img_iv!=null) {
                //异步设置网络图片
                CassifyEntity entity = data.get(i);
                ImageLoaderManager imgLoader = new ImageLoaderManager(this);
                imgLoader.setViewImage(banner_content_img_iv, AppContext.getURL(this) + entity.getThumb());
            }
            views.add(view);
        }
        return views;
    }
    /**
     * 轮播图片状态监听
     */
    private Handler mHandler = new Handler() {
        // Created during field initialisation on the thread that constructs the Activity. Messages
        // sent from the Timer thread are therefore handled there, and only that thread touches the
        // pager.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int currentItem = homepager_header_news_pager.getCurrentItem();// 获取当前位置的下标
                    // With three entities, page 2 equals size minus 1 and goes back to 0, while
                    // pages 0 and 1 move to 1 and 2.
                    if (currentItem == mBannerEntities.size() - 1) {
                        // 当ViewPager到了最后一个的时候,重置ViewPager的位置到第一个
                        homepager_header_news_pager.setCurrentItem(0);
                    } else {
                        // 如果没有到达最后一个，就到达下一个
                        homepager_header_news_pager.setCurrentItem(currentItem + 1);
                    }
                    // 此维护是用于在循环播放的时候，对当前页进行记录
                    if(mBannerEntities.size()>0) {
                        // Reads the page index after the move, so the title belongs to the page
                        // now displayed.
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
     * Entity of the current banner page, rewritten by mHandler on each tick.
     */
    private CassifyEntity entity;
    /**
     * 轮播每隔预定时间进行下一个跳转
     */
    private void bannerCarousel() {
        // Cancelling the old Timer first stops repeated loader callbacks from leaving several
        // Timers sending ticks at once.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first tick comes 1000 ms after scheduling, then one every 5000 ms. The TimerTask
        // runs on the Timer's own thread, so it only sends a message and leaves the view work to
        // mHandler.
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
            // Stops further ticks; otherwise the Timer thread would keep sending messages to
            // mHandler after the Activity is gone.
            timer.cancel();
        }
    }

    /**
     * 广告新闻头部标题
     */
    private String headerTitle(String name,String time){
        // Joins name and time with two spaces and brackets, so "A" and "t" give "A  [t]".
        return name + "  [" + time + "]";
    }
    private void showTitle(String name,String time){
        try {
            // hh is the 12-hour clock field, and this pattern has no AM/PM marker.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

            // Appending "000" turns a seconds value into milliseconds, so "1500000000" becomes
            // 1500000000000. A null time becomes "null000", and that or any other non-numeric text
            // makes parseLong throw, which the catch absorbs.
            String date = formatter.format(Long.parseLong(time + "000"));
        }catch(Exception e){
        }
    }

}
