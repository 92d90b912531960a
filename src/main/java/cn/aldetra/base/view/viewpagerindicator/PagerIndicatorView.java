/*
 * Holds the bound ViewPager, the current page and the fractional scroll offset that subclasses
 * read in onDraw. Binding makes this view the pager's only page-change listener and clears the
 * listener on a different pager bound earlier. It then reads the current page back from the pager.
 * Each callback updates the page and offset, then passes the event on to the listener given
 * through setOnPageChangeListener, so other listeners must be registered here rather than on the
 * pager.
 */
package cn.aldetra.base.view.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 指示器的共同部分：setViewPager 后它就是 ViewPager 的 OnPageChangeListener，记录当前页与滑动偏移并重绘，
 * 页面变化再转给 setOnPageChangeListener 设置的监听。子类只负责测量与绘制。
 */
public abstract class PagerIndicatorView extends View implements PageIndicator {

	protected ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	protected int mCurrentPage;
	protected float mPageOffset;
	/**
	 * Last state from onPageScrollStateChanged; it starts at 0, which is SCROLL_STATE_IDLE.
	 */
	private int mScrollState;

	public PagerIndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected int getCount() {
		if (mViewPager == null) {
			return 0;
		}
		PagerAdapter adapter = mViewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (mViewPager != null && mViewPager != view) {
			// This pager API holds one listener, so clearing it stops the old pager from still
			// driving this view.
			mViewPager.setOnPageChangeListener(null);
		}
		mViewPager = view;
		mViewPager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		// The offset is reset so the indicator jumps straight to the item instead of waiting for
		// scroll callbacks.
		mPageOffset = 0;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		if (mViewPager != null) {
			mCurrentPage = mViewPager.getCurrentItem();
			mPageOffset = 0;
		}
		// requestLayout as well as invalidate, because a changed page count can change what a
		// subclass measures.
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mCurrentPage = position;
		// position is the page at the left edge and positionOffset is how far toward the next one;
		// e.g. halfway from page 2 to page 3 gives 2 and 0.5.
		mPageOffset = positionOffset;
		invalidate();
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// While a swipe or settle is running, onPageScrolled already tracks the page, so a
		// selection is applied directly only when the pager is idle.
		if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
			mCurrentPage = position;
			mPageOffset = 0;
			invalidate();
		}
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		mScrollState = state;
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
