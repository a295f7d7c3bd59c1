package com.mibevio.hftc.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mibevio.hftc.component.smile.SmileLayout;
import com.mibevio.hftc.constants.CountControl;
import com.mibevio.hftc.dao.domin.DoObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Blog content is the JSON object the blog editor writes, its text under "text". The text may hold
 * emotion codes like "[微笑]" (SmileLayout.EMOTIONS) and the line-break tag
 * CountControl.CHANGE_LINE_STRING.
 */
public class StringUtil {

	/**
	 * A bracketed run with no bracket inside. In "[[微笑]", only "[微笑]" matches.
	 */
	private static final Pattern EMOTION = Pattern.compile("\\[[^\\[\\]]+\\]");

	public static boolean isBlank(String s) {
		// trim() removes only characters up to U+0020, so a full-width space (U+3000) counts as
		// content.
		return s == null || s.trim().length() == 0;
	}

	/** Blank, or one of the stored "not set" markers. */
	public static boolean isDoBlank(String s) {
		// isBlank comes first, so null is handled before the marker comparisons.
		return isBlank(s) || DoObject.UNSET_STRING.equals(s) || DoObject.UNGET_STRING.equals(s);
	}

	/** Length without spaces and line breaks. */
	public static int StringLengthExceptSpaceLine(String s) {
		// Java's \s covers only ASCII whitespace. For example, "a b\nc" gives 3, and null throws.
		return s.replaceAll("\\s", "").length();
	}

	/** The text of a blog content; content that is not such JSON is already text. */
	public static String getRealContent(String content) {
		try {
			// Plain text makes parseObject throw, and the catch falls through to return it
			// unchanged. JSON without "text" is returned whole.
			JSONObject jobj = JSON.parseObject(content);
			if (jobj != null && jobj.containsKey("text")) {
				return jobj.getString("text");
			}
		} catch (Exception e) {
		}
		return content;
	}

	/** Plain text: line-break tags become line breaks. Emotion codes stay, so a paste shows them again. */
	public static String removeTextTag(String text) {
		// Only the line-break tag is replaced.
		return text.replace(CountControl.CHANGE_LINE_STRING, "\n");
	}

	/** The text with each known emotion code drawn as its picture. */
	public static SpannableString stringToSpannableString(String text, Context ctx) {
		SpannableString sps = new SpannableString(text);
		Matcher m = EMOTION.matcher(text);
		while (m.find()) {
			// Bracketed codes not in EMOTIONS stay as plain text.
			Integer resId = SmileLayout.EMOTIONS.get(m.group());
			if (resId != null) {
				sps.setSpan(new ImageSpan(ctx, resId), m.start(), m.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return sps;
	}
}
