/*
 * Every constructor adds two non-selectable rows to the list: a header holding a spinner with
 * loading text, and a footer text. The header stays registered with the list even while its inner
 * content is hidden, so list positions keep the same offset. Callers can only show or hide the
 * header content and change the footer text.
 */
package cn.aldetra.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.aldetra.medp578.R;

/**
 * 带头部加载行与底部“加载更多”文字的 ListView。
 * 头部行始终占第 0 个位置（隐藏时只是内容不显示），所以数据的下标为 position - 1。
 */
public class PullRefreshListView extends ListView {

	private LinearLayout mHeaderContent;
	private TextView mLoadMoreTxt;

	public PullRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// 10 dp in pixels, used for all padding; e.g. density 1.5 gives 15 px.
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);

		// 头部：加载中的进度圈与文字
		LinearLayout header = new LinearLayout(context);
		// The visible content sits inside a wrapper layout, so hiding it with GONE shrinks the row
		// to zero height while the header view itself stays in the list.
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.HORIZONTAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderContent.setPadding(padding, padding, padding, padding);
		ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderContent.addView(progressBar);
		TextView headerTxt = new TextView(context);
		headerTxt.setText(R.string.loading);
		headerTxt.setTextColor(Color.DKGRAY);
		headerTxt.setPadding(padding, 0, 0, 0);
		mHeaderContent.addView(headerTxt);
		mHeaderContent.setVisibility(View.GONE);
		header.addView(mHeaderContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Added in the constructor, before any setAdapter call; on older Android versions a header
		// must be added before the adapter is set. false makes the row not selectable.
		addHeaderView(header, null, false);

		// 底部：加载更多文字
		mLoadMoreTxt = new TextView(context);
		mLoadMoreTxt.setGravity(Gravity.CENTER);
		mLoadMoreTxt.setPadding(padding, padding, padding, padding);
		mLoadMoreTxt.setTextColor(Color.DKGRAY);
		mLoadMoreTxt.setText(R.string.get_more);
		// Same as the header: a non-selectable row that stays at the end of the list.
		addFooterView(mLoadMoreTxt, null, false);
	}

	/**
	 * 显示或隐藏头部的加载行
	 */
	public void setHeaderViewVisible(boolean visible) {
		mHeaderContent.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置底部文字
	 */
	public void setLoadMoreTxt(String text) {
		mLoadMoreTxt.setText(text);
	}
}
