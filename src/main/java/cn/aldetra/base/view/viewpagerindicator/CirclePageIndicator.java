/*
 * Draws one dot per adapter page, centred in the padded area with centres three radii apart. The
 * filled current-page dot is then drawn at a position that moves with the scroll offset kept by
 * PagerIndicatorView. Measurement asks for room for all the dots plus padding, and drawing clamps
 * the current page to the page count.
 */
package cn.aldetra.base.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 轮播图的圆点指示器：每页一个空心圆点，当前页的实心圆点随 ViewPager 滑动。
 */
public class CirclePageIndicator extends PagerIndicatorView {

	private float mRadius;
	private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().density;
		// 4 dp radius; e.g. density 2 gives 8 px and a centre-to-centre gap of 24 px.
		mRadius = 4 * density;
		mPaintPage.setStyle(Paint.Style.FILL);
		mPaintPage.setColor(0x88FFFFFF);
		mPaintStroke.setStyle(Paint.Style.STROKE);
		mPaintStroke.setStrokeWidth(density);
		mPaintStroke.setColor(0xFF666666);
		mPaintFill.setStyle(Paint.Style.FILL);
		mPaintFill.setColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		// Guards against a page index left over after the adapter shrank.
		if (mCurrentPage >= count) {
			mCurrentPage = count - 1;
		}
		float gap = mRadius * 3;
		float totalWidth = gap * (count - 1);
		// Example: 3 pages with radius 8 give gap 24 and a span of 48 between the outer centres;
		// in a 200 px view with no padding, the first centre is at (200 − 48) / 2 = 76.
		float left = getPaddingLeft()
				+ (getWidth() - getPaddingLeft() - getPaddingRight() - totalWidth) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

		for (int i = 0; i < count; i++) {
			float cx = left + i * gap;
			canvas.drawCircle(cx, cy, mRadius, mPaintPage);
			canvas.drawCircle(cx, cy, mRadius, mPaintStroke);
		}
		// 当前页圆点，滑动时按偏移量移动
		float cx = left + (mCurrentPage + mPageOffset) * gap;
		// Example: page 1 with offset 0.5 puts the filled dot at left + 1.5 × gap, halfway between
		// the second and third dots.
		canvas.drawCircle(cx, cy, mRadius, mPaintFill);
		canvas.drawCircle(cx, cy, mRadius, mPaintStroke);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// Each dot's diameter plus one radius between neighbours, plus 1 so truncating to int
		// keeps the edge; e.g. 3 dots with radius 8 give 48 + 16 + 1 = 65.
		int wantWidth = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
				+ Math.max(0, count - 1) * mRadius + 1);
		int wantHeight = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
		setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec),
				resolveSize(wantHeight, heightMeasureSpec));
	}
}
