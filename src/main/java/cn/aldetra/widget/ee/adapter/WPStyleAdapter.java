/*
 * Adapter that reports zero items, so a list bound to it asks for no rows. Its getView inflates
 * product_item and finds the image and title views, but binds no data to them.
 */
package cn.aldetra.widget.ee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldetra.medp578.R;

public class WPStyleAdapter extends BaseAdapter {
	Context mcontext;

	public WPStyleAdapter(Context context) {
		mcontext = context;
	}

	@Override
	public int getCount() {

		return 0;

	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder listViewHolder;
		listViewHolder = new ListViewHolder();
		LayoutInflater layoutInflator = LayoutInflater.from(mcontext);
		View view = null;
		// The view is inflated with a null parent, so the layout parameters on the root of
		// product_item are not applied.
		view = layoutInflator.inflate(R.layout.product_item, null);
		// The image is found by id img and the title by id txt_title.
		listViewHolder.pic=(ImageView) view.findViewById(R.id.img);
	    listViewHolder.title=(TextView) view.findViewById(R.id.txt_title);

		return view;
	}

	private class ListViewHolder {
		private ImageView pic;
		private TextView title;

	}

}
