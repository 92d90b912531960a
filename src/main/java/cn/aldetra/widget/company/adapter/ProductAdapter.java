/*
 * Binds product items to list rows, showing each item's thumbnail and title. getView reuses
 * recycled rows through a holder kept in the view tag, and loads each thumbnail from the app's
 * base URL joined with the item's relative thumb path. The adapter keeps the caller's list rather
 * than a copy, so count, items and ids always reflect that list as it is when the list view asks.
 */
package cn.aldetra.widget.company.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.io.AsyImageLoader;
import cn.aldetra.base.io.ImageLoaderManager;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.company.entity.ProductItem;

import java.util.ArrayList;

/**
 * 产品适配器
 */
public class ProductAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private ArrayList<ProductItem> mData;
	private AsyImageLoader imageLoader;
	private Activity activity;
	private boolean isMoreChannel = false;

	public ProductAdapter(Activity ac, ArrayList<ProductItem> list) {
		this.activity = ac;
		this.mData = list;
		mLayoutInflater = LayoutInflater.from(ac);
		// 图片
		imageLoader = new AsyImageLoader();
	}

	public void setMoreChannel(boolean isMoreChannel) {
		this.isMoreChannel = isMoreChannel;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is run through Long.valueOf, so it must convert to a long for the list view
		// to get a stable row id.
		return Long.valueOf(mData.get(position).getId());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListViewHolder listViewHolder;
		// A new row is inflated and its two child views looked up once; the holder is stored as
		// the tag so recycled rows skip findViewById.
		if (convertView == null) {
			listViewHolder = new ListViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.product_item, null);
			listViewHolder.pic = (ImageView) convertView.findViewById(R.id.img);
			listViewHolder.title = (TextView) convertView.findViewById(R.id.txt_title);

			convertView.setTag(listViewHolder);
		} else {
			listViewHolder = (ListViewHolder) convertView.getTag();
		}
		ProductItem item = mData.get(position);
		String pic = item.getThumb();
		// A null or empty thumb shows the bundled default image; otherwise a path such as
		// "upload/p1.jpg" is appended to the base URL before loading.
		if (pic == null || pic.equals("")) {
			listViewHolder.pic.setImageResource(R.drawable.img_default);
		} else {
			String imgstr = AppContext.getURL(activity) + pic;
			ImageLoaderManager manager = new ImageLoaderManager(activity);
			manager.setViewImage(listViewHolder.pic, imgstr);
		}
		listViewHolder.title.setText(item.getTitle());

		return convertView;
	}

	private class ListViewHolder {
		private ImageView pic;
		private TextView title;
	}

}
