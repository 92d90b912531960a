/*
 * Shows news categories as swipeable pages. The ViewPager gets a BasePagetAdapter and the
 * TitlePageIndicator is bound to it. A CommondDataLoader then fetches the category list and hands
 * it to the adapter as NewsCatgoryEntity tabs. The indicator's footer color comes from the first
 * entry of the bundled config.json. onCreate order matters: views are looked up first, initData
 * attaches the adapter, and only then does initCategoryData start the loader, whose callback uses
 * mAdapter and the pager.
 */
package cn.aldetra.widget.newsee;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.aldetra.base.io.CommondDataLoader;
import cn.aldetra.base.parse.GsonUtil;
import cn.aldetra.base.topbar.TopBarManager;
import cn.aldetra.base.view.viewpagerindicator.TitlePageIndicator;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.newsee.adapter.BasePagetAdapter;
import cn.aldetra.widget.newsee.entity.NewsCatgoryEntity;
import cn.aldetra.widget.newsee.provider.Constant;
import cn.aldetra.widget.template.data.MainDBManager;
import cn.aldetra.widget.template.entity.ConfigEntity;
import cn.aldetra.widget.template.thread.GetAssetTool;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class NewsEEActivity extends FragmentActivity {

    private View ee_news_topbar;
    private TitlePageIndicator ee_news_classify_indicator;
    private ViewPager ee_news_pager;

    private TopBarManager mTopBarManager;
    private BasePagetAdapter mAdapter;
    private CommondDataLoader mDataLoader;
    public MainDBManager mainDBManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eenews);
        mainDBManager = new MainDBManager(this);
        initView();
        initTopbar();

        initData();

        initCategoryData();
    }

    private void initTopbar() {
        // Uses the MoNews key, the same title key the detail screen uses.
        mTopBarManager = new TopBarManager(ee_news_topbar, this, true);
       String titlestr = mainDBManager.GetTitleByStyle("MoNews");
       mTopBarManager.setChannelText(titlestr);
       
        mTopBarManager.setLeftBtnVisibile(View.INVISIBLE);
        mTopBarManager.setRightBtnVisibile(View.INVISIBLE);
    }

    private void initView() {
        ee_news_topbar = findViewById(R.id.ee_news_topbar);
        ee_news_classify_indicator = (TitlePageIndicator) findViewById(R.id.ee_news_classify_indicator);
        // config.json is read and parsed as a list of ConfigEntity, and only the first entry is
        // used. If the list is null or empty, the indicator keeps its own default footer color.
        String json = GetAssetTool.GetJsonFile(this, "config.json");
        ArrayList<Object> mconfig = GsonUtil.fromJsonArray(json, new TypeToken<ArrayList<ConfigEntity>>() {}.getType());
        if(mconfig != null && mconfig.size()>0){
        	ConfigEntity myconfig = (ConfigEntity) mconfig.get(0);
        	if(myconfig != null){
        		ee_news_classify_indicator.setFooterColor(parseToColor(myconfig.getFontselect()));
        	}
        }   	
        ee_news_pager = (ViewPager) findViewById(R.id.ee_news_pager);
    }
    /**
     * Returns Color.WHITE for null input (trim throws and the general catch takes it) or for any
     * string Color.parseColor rejects. For example, "#12" gives white and " #ff0000 " gives opaque
     * red after trimming.
     */
    public static int parseToColor(String c) {
		int convertedColor = Color.WHITE;
		try {
			convertedColor = Color.parseColor(c.trim());
		} catch (NumberFormatException e) {
		} catch (Exception e) {
		}

		return convertedColor;

	}
    private void initData() {
        mAdapter = new BasePagetAdapter(this);
        ee_news_pager.setAdapter(mAdapter);
        // Zero is below the ViewPager minimum, so the pager uses its default of one off-screen
        // page on each side.
        ee_news_pager.setOffscreenPageLimit(0);
        ee_news_classify_indicator.setViewPager(ee_news_pager);

        // All three callbacks are empty, so page changes do no extra work here.
        ee_news_classify_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initCategoryData() {
        mDataLoader = new CommondDataLoader.Builder(this, Constant.getCategoryUrl(this))
                .listType(new TypeToken<ArrayList<NewsCatgoryEntity>>() {}.getType())
                .builder();

        mDataLoader.addDataListListener(new CommondDataLoader.GetDataListListener() {

            @Override
            public void getDataList(ArrayList<Object> list) {
                // A non-null list replaces the old tabs: the adapter is cleared, the pager's child
                // views are removed, and each element is cast to NewsCatgoryEntity. Any other
                // element type would throw ClassCastException.
                if (list != null) {
                    mAdapter.Clear();
                    ee_news_pager.removeAllViews();

                    ArrayList<NewsCatgoryEntity> tabs = new ArrayList<NewsCatgoryEntity>();
                    for (Object o : list) {
                        NewsCatgoryEntity entity = (NewsCatgoryEntity) o;
                        tabs.add(entity);
                    }
                    mAdapter.addFragment(tabs);
                    // Returns to the first tab after each reload.
                    ee_news_pager.setCurrentItem(0);
                    ee_news_classify_indicator.notifyDataSetChanged();
                } else {
                    // When the list is null, the adapter gets a placeholder fragment and is
                    // notified directly, followed by the indicator.
                    mAdapter.addNullFragment();
                    mAdapter.notifyDataSetChanged();
                    ee_news_classify_indicator.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // mDataLoader is still null only if onCreate did not reach initCategoryData.
        if (mDataLoader != null) {
            mDataLoader.cancel();
        }
        super.onDestroy();
    }

}
