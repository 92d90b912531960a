/*
 * Builds the bottom bar buttons: each of the first five menu entries is inflated into a button
 * with its icon and title and added to the parent view group. Title color follows the selected
 * state, so the setSelected calls made by BottomBarManager recolor the titles.
 */
package cn.aldetra.widget.groupframe.control;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aldetra.base.util.RotiaUtil;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.groupframe.entity.BottomMenuEntity;

import java.util.ArrayList;

public class CustomBottomBar {

	private ArrayList<BottomMenuEntity> mData;
	private Context mContext;
	private ViewGroup mParentView;
	private int mColor;
	private int mSelectColor;
	private ColorStateList mStateList;

	// 解析失败时返回-1
	public static int parseToColor(String c) {
		// Any exception from trimming or parsing, a null string included, leaves -1, which callers
		// then use as a color int like any other.
		int res = -1;

		try {
			res = Color.parseColor(c.trim());
		} catch (NumberFormatException e) {

		} catch (Exception e) {

		}

		return res;
	}

	/**
	 * Description:构造函数
	 * 
	 * @param data
	 *            底部按钮传入值
	 */
	public CustomBottomBar(Context context, ViewGroup parent,
			ArrayList<BottomMenuEntity> data) {
		this(context, parent, data, "");
	}

	/**
	 * Description:构造函数
	 * 
	 * @param data
	 *            底部按钮传入值
	 * @param color
	 *            按钮名字的颜色
	 */
	public CustomBottomBar(Context context, ViewGroup parent,
			ArrayList<BottomMenuEntity> data, String color) {
		// Passing the same string twice gives selected and unselected titles the same color.
		this(context, parent, data, color, color);
	}

	/**
	 * Description:构造函数
	 * 
	 * @param data
	 *            底部按钮资源
	 * @param color
	 *            未选中按钮名字颜色
	 * @param selectColor
	 *            选中按钮名字颜色
	 */
	public CustomBottomBar(Context context, ViewGroup parent,
			ArrayList<BottomMenuEntity> data, String color, String selectColor) {
		mContext = context;
		mParentView = parent;
		mColor = parseToColor(color);
		mSelectColor = parseToColor(selectColor);
		// The list is copied, so later changes to the caller's list do not change the bar; the
		// entities themselves are shared.
		mData = new ArrayList<BottomMenuEntity>();
		mData.addAll(data);

		initColor();
		createBottombar();
	}

	/**
	 * Description:初始化未选中和选中的两种状态
	 */
	private void initColor() {
		// A ColorStateList picks the first state set that matches, and the empty set matches every
		// state, so the selected entry must come first: a selected button gets mSelectColor, any
		// other gets mColor.
		int[] color = { mSelectColor, mColor };
		int[][] states = new int[2][];
		states[0] = new int[] { android.R.attr.state_selected };
		states[1] = new int[] {};
		mStateList = new ColorStateList(states, color);
	}

	/**
	 * Description:控制底部按钮创建
	 */
	private void createBottombar() {
		int size = 5;
		// At most five buttons are made; 7 entries give 5 buttons, 3 entries give 3.
		if (mData.size() <= 5) {
			size = mData.size();
		}
		for (int i = 0; i < size; i++) {
			getBottombarUI(i);
		}
	}

	/**
	 * Description根据显示内容和颜色改变数据
	 */
	private void getBottombarUI(int position) {
		// Inflating with a null root drops the layout's own root layout params, which is why they
		// are set explicitly below.
		View menuView = LayoutInflater.from(mContext).inflate(
				R.layout.gmf_unset_bottombar_menu, null);
		ImageView icon = (ImageView) menuView
				.findViewById(R.id.unset_menu_icon_iv1);
		TextView name = (TextView) menuView
				.findViewById(R.id.unset_menu_text_tv1);

		icon.setImageResource(mData.get(position).getIconSelector());
		// A non-empty title string wins over the menu text.
		if (mData.get(position).getStrtitle() != null
				&& !mData.get(position).getStrtitle().equals("")) {
			name.setText(mData.get(position).getStrtitle());
		} else {
			name.setText(mData.get(position).getMenuText());
		}
		name.setTextColor(mStateList);
		// Width comes from RotiaUtil.dipToPixels(70), with full height. Weight 1 shares spare
		// width equally among the buttons.
		menuView.setLayoutParams(new LinearLayout.LayoutParams(
				RotiaUtil.dipToPixels(mContext, 70),
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));

		mParentView.addView(menuView);
	}
}
