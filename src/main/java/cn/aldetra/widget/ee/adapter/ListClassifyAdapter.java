/*
 * Pager adapter over views built ahead of time, one per banner entity at the same index. A page is
 * added to the pager when it is instantiated and removed when it is destroyed. Clicking a page
 * opens NewsEEDetailActivity with the matching entity's id.
 */
package cn.aldetra.widget.ee.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.aldetra.widget.ee.entity.CassifyEntity;
import cn.aldetra.widget.newsee.NewsEEDetailActivity;

import java.util.ArrayList;

public class ListClassifyAdapter extends PagerAdapter {

	private ArrayList<View> mViews;
	private LayoutInflater mInflater;
	private Context mContext;
	private boolean isFirst;
	private ArrayList<CassifyEntity> bannerEntities;

	public ListClassifyAdapter(Context context, ArrayList<View> data,
			ArrayList<CassifyEntity> mbannerEntities) {
		mContext = context;
		mViews = data;
		mInflater = LayoutInflater.from(mContext);
		bannerEntities = mbannerEntities;
		isFirst = true;
	}

	@Override
	public int getCount() {
		// The page count comes from the views list, so it must be the same length as
		// bannerEntities.
		return mViews.size();
	}

	@Override
	public Object instantiateItem(View container, final int position) {

		((ViewPager) container).addView(mViews.get(position), 0);
		
		// The listener keeps this position and looks up the entity only at click time.
		mViews.get(position).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CassifyEntity myinfo = bannerEntities.get(position);
				Intent intent = new Intent();
				// The id is passed as a string extra under the key "nid".
				intent.putExtra("nid", String.valueOf(myinfo.getId()));
				intent.setClass(mContext, NewsEEDetailActivity.class);
				mContext.startActivity(intent);
			}
		});
		return mViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so a page matches its key only by
		// identity.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mViews.get(position));
	}

}
