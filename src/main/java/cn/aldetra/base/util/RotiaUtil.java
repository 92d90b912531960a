package cn.aldetra.base.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 根据分辨率单位与像素单位的转换计算的工具类
 */
public class RotiaUtil {
	public static int dipToPixels(Context context, int dip) {

		// Pixels are returned truncated; e.g. 10 at density 1.5 gives 15.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, context.getResources().getDisplayMetrics());
	}
}
