/*
 * Turns chat text into rich text by replacing emotion tokens with drawable images looked up by
 * name at run time. Each match's number becomes a resource name, and only tokens whose drawable
 * exists get an image span; the rest stay as plain text.
 */
package cn.aldetra.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理与字符相关的帮助类
 */
public class CharacterUtil {

	private static final String RegExp_At = "<M\\s\\d+>@[\\u4e00-\\u9fa5|\\w]+</M>";
	private static final String RegExp_At_Digit = "\\s\\d+";
	private static final String RegExp_At_AtString = "@[\\u4e00-\\u9fa5|\\w]+";

	/**
	 * Tokens look like "[em:12:]"; capping the digits at nine keeps the number inside int range
	 * for Integer.parseInt below.
	 */
	private static final String RegExp_Emotion = "\\[em:\\d{1,9}:\\]";
	private static final String RegExp_Emotion_Digit = "\\d+";

	private static final String BiaoQin = "biaoqin_";

	/**
	 * Replaces each "[em:N:]" token (N of at most nine digits) that has a drawable "biaoqin_N" with
	 * it as a 25x25 image; null or empty input gives an empty builder, never null.
	 */
	public static SpannableStringBuilder decodeWhenHaveEmotion(Context mContext, String content) {
		// 将聊天信息转化为富文本显示
		SpannableStringBuilder ss = null;

		if (content != null && !content.equals("")) {
			ss = new SpannableStringBuilder(content);
			// 匹配表情
			Pattern p_emotion = Pattern.compile(RegExp_Emotion);
			Matcher matcher_emotion = p_emotion.matcher(ss);
			while (matcher_emotion.find()) {
				int start = matcher_emotion.start();
				int end = matcher_emotion.end();
				String emotionString = matcher_emotion.group();

				// 在表情中匹配数字
				Pattern p_inneremotion = Pattern.compile(RegExp_Emotion_Digit);
				Matcher matcher__inneremotion = p_inneremotion.matcher(emotionString);
				String emotion = null;
				// A matched token holds only one digit run, so this keeps it, e.g. "12" from
				// "[em:12:]".
				while (matcher__inneremotion.find()) {
					emotion = matcher__inneremotion.group();
				}
				// Parsing drops leading zeros, so "[em:007:]" looks up "biaoqin_7"; getIdentifier
				// gives 0 when no such drawable exists.
				int iResID = mContext.getApplicationContext().getResources()
				.getIdentifier(BiaoQin +Integer.parseInt(emotion), "drawable", mContext.getApplicationContext().getPackageName());
				// 没有对应图片的表情保留原文
				if (iResID == 0) {
					continue;
				}
				Drawable drawable = mContext.getResources().getDrawable(iResID);
				drawable.setBounds(0, 0, 25, 25);

				ImageSpan imgSpan = new ImageSpan(drawable);
				// Exclusive edges keep text inserted beside a token out of its image span.
				ss.setSpan(imgSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} else {
			ss = new SpannableStringBuilder("");
		}
		return ss;
	}
}
