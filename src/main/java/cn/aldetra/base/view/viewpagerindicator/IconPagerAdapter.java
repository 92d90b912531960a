package cn.aldetra.base.view.viewpagerindicator;

public interface IconPagerAdapter {
	/**
	 * Get icon representing the page at {@code index} in the adapter.
	 */
	int getIconResId(int index);

	/**
	 * Number of pages that getIconResId can be asked about.
	 */
	int getCount();
}
