/*
 * Turns the children of a bottom bar view group into a single-choice menu: one click listener is
 * shared by every child, and a click clears all selections, selects the tapped child and reports
 * its index to the listener. Call registerListener once the children exist; after clear drops the
 * view group, no other method may be used.
 */
package cn.aldetra.widget.groupframe.control;

import android.view.View;
import android.view.ViewGroup;

public class BottomBarManager {

	private ViewGroup mViewGroup;
	private BottomBarListener mListener;

	private static BottomBarManager INSTANCE = null;

	public interface BottomBarListener {
		public void onClick(int index);
	}

	private BottomBarManager(ViewGroup viewGroup) {
		this.mViewGroup = viewGroup;
	}

	public static BottomBarManager newInstance(ViewGroup viewGroup) {
		INSTANCE = new BottomBarManager(viewGroup);
		return INSTANCE;
	}

	public void registerListener() {
		int children = mViewGroup.getChildCount();
		for (int i = 0; i < children; i++) {
			View child = mViewGroup.getChildAt(i);
			child.setOnClickListener(viewChildClickListener);
		}
	}

	public void selectMenu(final int index) {
		reset();
		// reset runs first so exactly one child stays selected; index must be a valid child index
		// of the group.
		mViewGroup.getChildAt(index).setSelected(true);
	}

	public void setListener(BottomBarListener listener) {
		this.mListener = listener;
	}

	public void clear() {
		if (this.mViewGroup != null) {
			this.mViewGroup = null;
		}
		if (INSTANCE != null) {
			INSTANCE = null;
		}
	}

	private int getViewPosition(View v) {
		// A view that is not among the children yields 0, the same result as the first child.
		int resInt = 0;
		int children = mViewGroup.getChildCount();
		for (int i = 0; i < children; i++) {
			if (v.equals(mViewGroup.getChildAt(i))) {
				resInt = i;
			}
		}
		return resInt;
	}

	private View.OnClickListener viewChildClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			reset();
			v.setSelected(true);
			if (mListener != null) {
				mListener.onClick(getViewPosition(v));
			}
		}
	};

	private void reset() {
		int children = mViewGroup.getChildCount();
		for (int i = 0; i < children; i++) {
			mViewGroup.getChildAt(i).setSelected(false);
		}
	}

}
