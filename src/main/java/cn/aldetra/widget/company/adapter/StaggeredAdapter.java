package cn.aldetra.widget.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cn.aldetra.base.io.ImageLoaderManager;
import cn.aldetra.medp578.R;

/**
 * 瀑布流图片适配器：每个格子显示一张从 urls 加载的图片，imageViewId 是格子里 ImageView 的 id
 */
public class StaggeredAdapter extends ArrayAdapter<String> {

	private LayoutInflater mLayoutInflater;
	private ImageLoaderManager mImageLoaderManager;
	private int mImageViewId;

	public StaggeredAdapter(Context context, int imageViewId, String[] urls) {
		super(context, imageViewId, urls);
		mImageViewId = imageViewId;
		mLayoutInflater = LayoutInflater.from(context);
		mImageLoaderManager = new ImageLoaderManager(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.company_staggered_item, parent, false);
		}
		// 图片加载器用 ImageView 的 tag 记录 url，所以这里不用 tag 保存 holder
		ImageView imageView = (ImageView) convertView.findViewById(mImageViewId);
		// 复用的格子先显示默认图，再异步加载本格的图片
		imageView.setImageResource(R.drawable.img_default);
		mImageLoaderManager.setViewImage(imageView, getItem(position));
		return convertView;
	}
}
