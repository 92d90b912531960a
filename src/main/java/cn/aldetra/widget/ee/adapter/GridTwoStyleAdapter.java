/*
 * Grid adapter for menu entries: each cell shows the entry's icon and text on a background colour
 * picked by position, and a click starts the entry's activity class. parseToColor is a separate
 * static helper that turns a colour string into a colour int and falls back to white on any
 * failure.
 */
package cn.aldetra.widget.ee.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
 *              grid列表数据adapter
 *              </p>
 */
public class GridTwoStyleAdapter extends BaseAdapter {
	Context mcontext;
	ArrayList<MainMenuEntity> list_data;
	/**
	 * Indexed directly by position, so the grid can hold at most six entries; a seventh cell would
	 * index past the end.
	 */
	int[] colors = {R.color.grid_2_bg_1, R.color.grid_2_bg_2, R.color.grid_2_bg_3, R.color.grid_2_bg_4, R.color.grid_2_bg_5, R.color.grid_2_bg_6 };
	public GridTwoStyleAdapter(Context context,ArrayList<MainMenuEntity> mlist_data) {
		mcontext = context;
		list_data=mlist_data;
	}

	@Override
	public int getCount() {

		return list_data.size();

	}

	@Override
	public Object getItem(int position) {
		return list_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a new cell and does not use convertView; the holder only groups the
		// view lookups made in this call.
		ListViewHolder listViewHolder;
		listViewHolder = new ListViewHolder();
		LayoutInflater layoutInflator = LayoutInflater.from(mcontext);
		View view = layoutInflator.inflate(R.layout.grid_two_menu_item, null);
		listViewHolder.layout = (LinearLayout) view.findViewById(R.id.layout);
		listViewHolder.img_grid_menu=(ImageView) view.findViewById(R.id.img_grid_menu);
		listViewHolder.txt_grid_menu = (TextView) view.findViewById(R.id.txt_grid_menu);
		final MainMenuEntity myinfo=list_data.get(position);
		
		listViewHolder.img_grid_menu.setImageResource(myinfo.getIconSelector());
		listViewHolder.txt_grid_menu.setText(myinfo.getMenuText());
		// Cell 0 gets grid_2_bg_1, cell 5 gets grid_2_bg_6.
		listViewHolder.layout.setBackgroundResource(colors[position]);
		
		listViewHolder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mcontext,myinfo.getActivityClass());
				mcontext.startActivity(intent);
			}
		});
		
		return view;
	}

	private class ListViewHolder {
		private LinearLayout layout;
		private ImageView img_grid_menu;
		private TextView txt_grid_menu;
	}
	
	
	/**
	 * Trims the string before parsing, so " #FF0000 " gives red; a null string or an unknown
	 * colour is caught, and white is returned.
	 */
	public static int parseToColor(String c) {
		int convertedColor = Color.WHITE;
		try {
			convertedColor = Color.parseColor(c.trim());
		} catch (NumberFormatException e) {
		} catch (Exception e) {
			// Ignore any other exception, and fall back to white.
		}
		return convertedColor;
	}
}
