/*
 * Checks TimeUtil's conversions between "yyyy:MM:dd:HH:mm:ss" strings, second-based timestamp
 * strings and formatted dates, plus its weekday formula, and then its readings of the current
 * time. Each round trip runs in the same default zone, so results do not depend on where the tests
 * run. The second test first moves the emulated clock to the real one, so Android-side and
 * JVM-side readings can be compared. getNowData is compared against a GMT+8 calendar rather than
 * the default zone.
 */
package cn.aldetra.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

	@Test
	public void timestampsAndDatesConvertBothWays() {
		String ts = TimeUtil.getTimeStamp("2015:03:04:05:06:07");
		// The one-argument getStrTime puts two spaces between date and time, as the expected
		// string shows.
		assertEquals("2015-03-04  05:06:07", TimeUtil.getStrTime(ts));
		assertEquals("2015-03-04 05:06", TimeUtil.getStrTime(ts, TimeUtil.TIME_FORMAT_YMDHM));
		// getTimeHMS must give the very same timestamp string as getTimeStamp for the same input.
		assertEquals(ts, TimeUtil.getTimeHMS("2015:03:04:05:06:07"));
		// A date without a time parses to midnight of that day.
		assertEquals("2015-03-04 00:00:00", TimeUtil.getStrTime(TimeUtil.getTime("2015:03:04"), "yyyy-MM-dd HH:mm:ss"));
		// Only the colon-separated form parses; dashes give null rather than throwing.
		assertNull(TimeUtil.getTime("2015-03-04"));
		// before September 2001 a timestamp has fewer than ten digits
		assertEquals("1999-03-04  05:06:07", TimeUtil.getStrTime(TimeUtil.getTimeStamp("1999:03:04:05:06:07")));
		assertEquals("1999-03-04  05:06:07", TimeUtil.getStrTime(TimeUtil.getTimeHMS("1999:03:04:05:06:07")));
		assertEquals("1999-03-04  00:00:00", TimeUtil.getStrTime(TimeUtil.getTime("1999:03:04")));
		// Input that is not a date also gives null.
		assertNull(TimeUtil.getTimeStamp("now"));
		// Zeller: 2015-03-04 Wednesday, 2015-01-01 Thursday (January counts in the year before), 2000-03-01 Wednesday
		assertEquals(3, TimeUtil.getWeek(15, 20, 3, 4));
		// Counting from Sunday as 0, Thursday is 4.
		assertEquals(4, TimeUtil.getWeek(15, 20, 1, 1));
		// Year 0 of century 20 is 2000.
		assertEquals(3, TimeUtil.getWeek(0, 20, 3, 1));
	}

	@Test
	public void currentTimeReadings() {
		// android.text.format.Time reads the emulated clock: set it to the real time
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// getCurrentTimeStamp counts seconds, so the JVM clock is divided by 1000.
		long now = System.currentTimeMillis() / 1000;
		long stamp = Long.parseLong(TimeUtil.getCurrentTimeStamp());
		// Two seconds of slack allow the reading to cross a second boundary.
		assertTrue(Math.abs(stamp - now) <= 2);
		// The formatted time has six colon-separated fields: year, month, day, hour, minute and
		// second.
		assertEquals(6, TimeUtil.getFormatTime().split(":").length);
		String day = TimeUtil.getCurrentTime("yyyy-MM-dd HH");
		// Only the first ten characters, the date, are compared, so the check does not depend on
		// the hour field.
		assertEquals(TimeUtil.getStrTime(String.valueOf(now), "yyyy-MM-dd HH").substring(0, 10), day.substring(0, 10));
		// The delta of 1 lets the hour turn over between the two readings.
		assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), TimeUtil.getCurrentHour(), 1);
		HashMap<String, Integer> cn = TimeUtil.getNowData();
		Calendar c8 = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		assertEquals(c8.get(Calendar.HOUR_OF_DAY), (int) cn.get("hour"));
		// Calendar months start at 0, while the map's "month" starts at 1.
		assertEquals(c8.get(Calendar.MONTH) + 1, (int) cn.get("month"));
		assertEquals(c8.get(Calendar.DAY_OF_MONTH), (int) cn.get("day"));
	}
}
