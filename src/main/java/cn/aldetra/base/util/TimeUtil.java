/*
 * Converts between Unix timestamps in seconds, kept as strings, and formatted dates, and reads the
 * current time in several shapes. Formatting and parsing go through SimpleDateFormat in the
 * device's default zone, except that getNowData reads the clock in a fixed zone;
 * getCurrentTimeStamp chains getFormatTime into getTimeStamp.
 */
package cn.aldetra.base.util;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 与时间相关的工具类 
 */
public class TimeUtil {
	public static final String TIME_FORMAT_YMDHM = "yyyy-MM-dd HH:mm";

	/**
	 * The string holds seconds and is scaled to milliseconds; non-numeric input throws
	 * NumberFormatException, and the pattern has two spaces between date and time.
	 */
	public static String getStrTime(String cc_time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		long lcc_time = Long.valueOf(cc_time);
		return sdf.format(new Date(lcc_time * 1000L));
	}

	public static String getStrTime(String user_time,String timeFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
		long lcc_time = Long.valueOf(user_time);
		return sdf.format(new Date(lcc_time * 1000L));
	}

	/**
	 * 将写入时间转换为时间戳 yyyy:MM:dd
	 * @param user_time
	 * @return 返回时间戳
	 */
	public static String getTime(String user_time) {
		// Null is returned when parsing fails; the result is whole seconds, truncated.
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			// 毫秒除以 1000 得到秒
			re_time = String.valueOf(l / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}
	
	/**
	 * 将写入时间转换为时间戳 yyyy:MM:dd:HH:mm:ss
	 * @param user_time
	 * @return 返回时间戳
	 */
	public static String getTimeStamp(String user_time) {
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			re_time = String.valueOf(l / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}
	
	/**
	 * 将写入时间转换为时间戳 yyyy:MM:dd:HH:mm:ss
	 * @param user_time
	 * @return 返回时间戳
	 */
	public static String getTimeHMS(String user_time){
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			re_time = String.valueOf(l / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}
	
	public static String getCurrentTimeStamp(){
		// getFormatTime writes fields without zero padding, such as "3" for March; colons separate
		// every number, so this pattern still parses one-digit fields.
		return TimeUtil.getTimeStamp(TimeUtil.getFormatTime());
	}
	
	/**
	 * 获取周几(0-周日 1-6分别代表周一到周六)
	 * @param y 年份
	 * @param c 世纪
	 * @param m 月份
	 * @param d 日期
	 * @return 返回周几
	 */
	public static int getWeek(int y, int c, int m, int d){
        // January and February count as months 13 and 14 of the year before, as the formula needs.
        if(m == 1){
            m = 13;
            y --;
        } else if (m == 2) {
            m = 14;
            y --;
        }
        // 00 年的 1、2 月属于上一世纪的 99 年
        if (y < 0) {
            y = 99;
            c --;
        }
        // Zeller-style sum with 0 meaning Sunday; all divisions truncate, so for m = 3 the month
        // term is 26*4/10 = 10.
        int tempDate = (y + y / 4 + c / 4 - 2 * c + 26 * (m + 1) / 10 + d - 1) % 7;
        // Java's % keeps the sign of the left side, and -2*c can make the sum negative, so 7 is
        // added to land in 0 to 6.
        if (tempDate < 0){
            tempDate += 7;
        }
        return tempDate;
    }

	/**
	 * 获得指定格式的当前时间
	 * @param timeFormat 指定的格式
	 * @return 返回当前时间
	 */
	public static String getCurrentTime(String timeFormat) {
		Time t = new Time();
		t.setToNow(); // 取得系统时间
		SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
		return sdf.format(new Date(t.toMillis(false)));
	}

	/**
	 * 得到当前小时
	 * @return 返回当前小时
	 */
	public static int getCurrentHour(){
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * 获取 yyyy:M:d:H:m:s 格式的当前时间
	 * @return 返回当前时间
	 */
	public static String getFormatTime() {
		Time t = new Time();
		t.setToNow(); // 取得系统时间
		StringBuilder sb = new StringBuilder();
		sb.append(String.valueOf(t.year)).append(":");
		// Time counts months from 0, so 1 is added here and in getNowData.
		sb.append(String.valueOf(t.month + 1)).append(":");
		sb.append(String.valueOf(t.monthDay)).append(":");
		sb.append(String.valueOf(t.hour)).append(":");
		sb.append(String.valueOf(t.minute)).append(":");
		sb.append(String.valueOf(t.second));
		return sb.toString();
	}

	public static HashMap<String, Integer> getNowData() {
		HashMap<String, Integer> time = new HashMap<String, Integer>();
		// This zone is fixed, unlike the device default used by the other methods.
		Time t = new Time("Asia/Shanghai");
		t.setToNow();
		int year = t.year;
		int month = t.month;
		int date = t.monthDay;
		int hour = t.hour;
		int minute = t.minute;
		int second = t.second;
		time.put("year", year);
		time.put("month", month + 1);
		time.put("day", date);
		time.put("hour", hour);
		time.put("minute", minute);
		time.put("second", second);
		return time;
	}
}
