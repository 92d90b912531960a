package cn.aldetra.widget.newsee.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.aldetra.medp578.R;
import cn.aldetra.widget.newsee.NewsEEActivity;
import cn.aldetra.widget.newsee.entity.NewsListEntity;

import java.text.SimpleDateFormat;
import java.util.LinkedList;

/**
 * 新闻列表适配器：每行显示标题和日期。列表按引用保存，调用方添加数据后 notifyDataSetChanged 即可
 */
public class NewsListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private LinkedList<NewsListEntity> mEntities;

	public NewsListAdapter(NewsEEActivity activity, LinkedList<NewsListEntity> entities) {
		mInflater = LayoutInflater.from(activity);
		mEntities = entities;
	}

	@Override
	public int getCount() {
		return mEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return mEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.newsee_list_item, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.newsee_item_title);
			holder.date = (TextView) convertView.findViewById(R.id.newsee_item_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewsListEntity entity = mEntities.get(position);
		holder.title.setText(entity.getTitle());
		holder.date.setText(getRealDate(entity.getDateline()));
		return convertView;
	}

	/**
	 * dateline 为秒数，转成 yyyy-MM-dd；无法解析时原样显示
	 */
	private String getRealDate(String dateline) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(dateline) * 1000L);
		} catch (Exception e) {
			return dateline;
		}
	}

	private class ViewHolder {
		private TextView title;
		private TextView date;
	}
}
