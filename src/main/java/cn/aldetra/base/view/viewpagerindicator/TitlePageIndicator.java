/*
 * Lays out every page title in one row with a fixed gap, then shifts the row so the current title,
 * interpolated by the scroll offset, sits in the middle. The shift is clamped so the row's ends
 * never come inside the view's edges, and a row narrower than the view is simply centred. Titles
 * outside the view are skipped, and the nearest page is drawn bold in the selected colour. A thick
 * bar under the interpolated title range slides with the swipe. Height comes from the text
 * metrics, the title padding above and below, and the bar height.
 */
package cn.aldetra.base.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 标题指示器：一行显示各页标题（取自适配器的 getPageTitle），当前页标题居中加粗，
 * 下方有一条底线与当前标题下的粗线，颜色由 setFooterColor 设置。
 */
public class TitlePageIndicator extends PagerIndicatorView {

	private final Paint mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFooter = new Paint();
	private final float mTitlePadding;
	private final float mTitleGap;
	private final float mFooterLineHeight;
	private final float mFooterIndicatorHeight;
	/**
	 * Unselected and selected title colours; onDraw switches the single text paint between them
	 * for each title.
	 */
	private final int mTextColor = 0xFF666666;
	private final int mSelectedColor = 0xFF000000;

	public TitlePageIndicator(Context context) {
		this(context, null);
	}

	public TitlePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitlePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().density;
		float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
		mTitlePadding = 10 * density;
		mTitleGap = 16 * density;
		mFooterLineHeight = 1 * density;
		mFooterIndicatorHeight = 3 * density;
		mPaintText.setTextSize(15 * scaledDensity);
		mPaintText.setColor(mTextColor);
		mPaintFooter.setStyle(Paint.Style.FILL);
		mPaintFooter.setColor(0xFF1565C0);
	}

	/**
	 * 设置底线与当前标题下粗线的颜色
	 */
	public void setFooterColor(int footerColor) {
		mPaintFooter.setColor(footerColor);
		invalidate();
	}

	private String getTitle(int position) {
		// Needs a bound pager with an adapter; onDraw only calls this after getCount returned more
		// than zero.
		CharSequence title = mViewPager.getAdapter().getPageTitle(position);
		return title == null ? "" : title.toString();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// 底线
		canvas.drawRect(0, height - mFooterLineHeight, width, height, mPaintFooter);

		int count = getCount();
		if (count == 0) {
			return;
		}
		if (mCurrentPage >= count) {
			mCurrentPage = count - 1;
			// Clamps a page index left over after the adapter shrank, and drops the offset that
			// went with it.
			mPageOffset = 0;
		}

		// 各标题在一行中的左右边界（未平移）
		float[] lefts = new float[count];
		float[] rights = new float[count];
		String[] titles = new String[count];
		// Half a gap before the first title and after the last; e.g. gap 32 with titles 100 and 60
		// wide give lefts 16 and 148, and total 224.
		float x = mTitleGap / 2;
		for (int i = 0; i < count; i++) {
			titles[i] = getTitle(i);
			lefts[i] = x;
			rights[i] = x + mPaintText.measureText(titles[i]);
			x = rights[i] + mTitleGap;
		}
		float total = x - mTitleGap / 2;

		// 当前位置（含滑动偏移）对应的标题范围
		int next = Math.min(mCurrentPage + 1, count - 1);
		// next is clamped, so the last page interpolates with itself; e.g. page 0 with offset 0.25
		// and the lefts above gives curLeft = 16 + 132 × 0.25 = 49.
		float curLeft = lefts[mCurrentPage] + (lefts[next] - lefts[mCurrentPage]) * mPageOffset;
		float curRight = rights[mCurrentPage] + (rights[next] - rights[mCurrentPage]) * mPageOffset;

		// 平移使当前标题居中；标题不多于一屏时整体居中
		float shift;
		if (total <= width) {
			shift = (width - total) / 2;
		} else {
			shift = width / 2f - (curLeft + curRight) / 2;
			// Keeps shift within [width − total, 0] so neither end of the row pulls inside the
			// view; e.g. width 200 and total 224 allow −24 to 0.
			shift = Math.min(0, Math.max(width - total, shift));
		}

		// ascent is negative, so subtracting it moves the baseline down by the text's height above
		// the baseline.
		float baseline = getPaddingTop() + mTitlePadding - mPaintText.ascent();
		// Bold moves to the next title once the swipe is past halfway.
		int selected = mPageOffset > 0.5f ? next : mCurrentPage;
		for (int i = 0; i < count; i++) {
			float left = lefts[i] + shift;
			if (rights[i] + shift < 0 || left > width) {
				continue;
			}
			boolean isSelected = i == selected;
			mPaintText.setColor(isSelected ? mSelectedColor : mTextColor);
			mPaintText.setFakeBoldText(isSelected);
			canvas.drawText(titles[i], left, baseline, mPaintText);
		}
		// Resets the shared paint to plain, so the next frame's measuring and drawing start from
		// the same state.
		mPaintText.setFakeBoldText(false);

		// 当前标题下的粗线
		canvas.drawRect(curLeft + shift - mTitleGap / 4, height - mFooterIndicatorHeight,
				curRight + shift + mTitleGap / 4, height, mPaintFooter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is taken as offered by the parent, whatever its mode; only the height is computed.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		float textHeight = mPaintText.descent() - mPaintText.ascent();
		// Example: text height 20, title padding 10 above and below, bar height 3 and no view
		// padding give 43.
		int wantHeight = (int) (getPaddingTop() + getPaddingBottom() + textHeight
				+ 2 * mTitlePadding + mFooterIndicatorHeight);
		setMeasuredDimension(width, resolveSize(wantHeight, heightMeasureSpec));
	}
}
