/*
 * Measures its height against an at-most limit far larger than any screen, so the grid is as tall
 * as all its rows. Inside a ScrollView the outer view then does all the scrolling.
 */
package cn.aldetra.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ScrollView 中的 GridView：按全部行的高度测量，不自己滚动
 */
public class CustomGridView extends GridView {

	public CustomGridView(Context context) {
		super(context);
	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以最大可能高度测量，使所有行都显示
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The limit is shifted right by 2 because MeasureSpec keeps the mode in the top two bits,
		// so the size must fit in the remaining 30.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
