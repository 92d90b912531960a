package cn.aldetra.base.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 根据分辨率单位与像素单位的转换计算的工具类
 */
public class RotiaUtil {
	public static int pixelsToDip(Context context, int Pixels) {

		// The argument is treated as dp and pixels are returned, truncated; e.g. 10 at density 1.5
		// gives 15.
		int dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				Pixels, context.getResources().getDisplayMetrics());
		return dip;
	}
}
