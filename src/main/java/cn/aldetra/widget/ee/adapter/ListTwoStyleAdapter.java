/*
 * List adapter for menu entries that builds a new row for each position. Rows alternate between
 * two layouts so the large image switches sides. Each row gets the entry's image, icon and text,
 * and a background colour chosen by position. Rows have no click handling here.
 */
package cn.aldetra.widget.ee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aldetra.medp578.R;
import cn.aldetra.widget.ee.entity.MainMenuEntity;

import java.util.ArrayList;

/**
 * @description <p>
 *              列表数据adapter
 *              </p>
 */
public class ListTwoStyleAdapter extends BaseAdapter {
	Context mcontext;
	ArrayList<MainMenuEntity> list_data;
	/**
	 * Indexed directly by position, so the list can hold at most six entries.
	 */
	int[] bgs = { R.color.list_2_bg_1, R.color.list_2_bg_2,
			R.color.list_2_bg_3, R.color.list_2_bg_4, R.color.list_2_bg_5,R.color.list_2_bg_6 };
	public ListTwoStyleAdapter(Context context,
			ArrayList<MainMenuEntity> mlist_data) {
		mcontext = context;
		list_data = mlist_data;
	}

	@Override
	public int getCount() {

		return list_data.size();

	}

	@Override
	public Object getItem(int position) {
		// No entity is exposed through getItem; it returns null for every position.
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

		// Alternate image side: even rows on the right, odd rows on the left
		if (0 == position % 2) {
			view = layoutInflator.inflate(R.layout.list_menu_img_right_item,
					null);

		} else {
			view = layoutInflator.inflate(R.layout.list_menu_img_left_item,
					null);
		}

		// Both row layouts must define the same four ids, because the lookups below do not depend
		// on which layout was inflated.
		listViewHolder.list_item_img = (ImageView) view
				.findViewById(R.id.list_item_img);
		listViewHolder.list_item_layout=(LinearLayout) view.findViewById(R.id.list_item_layout);
		listViewHolder.list_item_ico=(ImageView) view
				.findViewById(R.id.list_item_ico);
		listViewHolder.list_item_txt = (TextView) view
				.findViewById(R.id.list_item_txt);

		MainMenuEntity myinfo = list_data.get(position);
		// getImgsrc supplies the large image resource, and getIconSelector supplies the small
		// icon.
		listViewHolder.list_item_img.setImageResource(myinfo.getImgsrc());
		// Row 0 gets list_2_bg_1 and row 5 gets list_2_bg_6.
		listViewHolder.list_item_layout.setBackgroundResource(bgs[position]);
		listViewHolder.list_item_ico.setImageResource(myinfo.getIconSelector());
		listViewHolder.list_item_txt.setText(myinfo.getMenuText());
		 
		return view;
	}

	private class ListViewHolder {
		private LinearLayout list_item_layout;
		private ImageView list_item_img;
		private ImageView list_item_ico;
		private TextView list_item_txt;
	}

}
