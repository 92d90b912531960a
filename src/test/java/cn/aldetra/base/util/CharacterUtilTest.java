/*
 * Checks that `decodeWhenHaveEmotion` turns "[em:N:]" tokens into ImageSpans over unchanged text,
 * each drawn at width 25 from the biaoqin_N drawable. The number part is read as a number, so "05"
 * picks biaoqin_5. Tokens whose number is not an int, or that have no matching drawable, stay
 * plain text. Null input still yields a builder, and empty input yields empty text.
 */
package cn.aldetra.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import cn.aldetra.medp578.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CharacterUtilTest {

	@Test
	public void emotionTokensBecomeImageSpans() {
		Context c = RuntimeEnvironment.getApplication();
		// no biaoqin_99, and a number too long for an int: both stay text
		String text = "hi [em:2:] and [em:05:][em:x:][em:99:][em:12345678901:]";
		SpannableStringBuilder ss = CharacterUtil.decodeWhenHaveEmotion(c, text);
		// The spans are laid over the original characters; the text itself is not replaced.
		assertEquals(text, ss.toString());
		ImageSpan[] spans = ss.getSpans(0, ss.length(), ImageSpan.class);
		assertEquals(2, spans.length);
		// "hi " takes indexes 0-2, so "[em:2:]" spans 3 to 10; " and " runs to 15, and "[em:05:]"
		// spans 15 to 23.
		int[][] where = { { 3, 10 }, { 15, 23 } };
		int[] art = { R.drawable.biaoqin_2, R.drawable.biaoqin_5 };
		for (int i = 0; i < 2; i++) {
			assertEquals(where[i][0], ss.getSpanStart(spans[i]));
			assertEquals(where[i][1], ss.getSpanEnd(spans[i]));
			// Each span's drawable bounds are expected to be 25 pixels wide, whatever the
			// drawable's own size.
			assertEquals(25, spans[i].getDrawable().getBounds().width());
			assertEquals(art[i], shadowOf(spans[i].getDrawable()).getCreatedFromResId());
		}
		assertNotNull(CharacterUtil.decodeWhenHaveEmotion(c, null));
		assertEquals("", CharacterUtil.decodeWhenHaveEmotion(c, "").toString());
	}
}
