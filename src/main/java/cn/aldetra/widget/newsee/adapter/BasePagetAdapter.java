package cn.aldetra.widget.newsee.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import cn.aldetra.widget.newsee.entity.NewsCatgoryEntity;
import cn.aldetra.widget.newsee.ui.NewsEEFragment;

import java.util.ArrayList;

/**
 * 新闻分类页适配器：每个分类一页 NewsEEFragment，页标题为分类名
 */
public class BasePagetAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	private ArrayList<String> mTitles = new ArrayList<String>();

	public BasePagetAdapter(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
	}

	/**
	 * 每个分类加一页，页面按分类 id 加载新闻列表
	 */
	public void addFragment(ArrayList<NewsCatgoryEntity> list) {
		for (NewsCatgoryEntity entity : list) {
			mFragments.add(new NewsEEFragment(entity.getId()));
			mTitles.add(entity.getName());
		}
		notifyDataSetChanged();
	}

	/**
	 * 没有分类时加一个空页（分类 id 为空，不加载数据）
	 */
	public void addNullFragment() {
		mFragments.add(new NewsEEFragment());
		mTitles.add("");
	}

	public void Clear() {
		mFragments.clear();
		mTitles.clear();
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles.get(position);
	}
}
