/*
 * Checks emoticons in both directions: bracketed codes become ImageSpans yet copy back as the
 * plain text, and the smile panel inserts a code at the cursor while its last key removes a whole
 * code. spans lists each span as a start-end pair for compact comparison.
 */
package com.mibevio.hftc.component.smile;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mibevio.hftc.act.listener.LongClick_Copy;
import com.mibevio.hftc.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmoticonTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	/** "start-end" of each ImageSpan, in order. */
	private static String spans(CharSequence text) {
		Spanned sp = (Spanned) text;
		StringBuilder sb = new StringBuilder();
		for (ImageSpan s : sp.getSpans(0, sp.length(), ImageSpan.class)) {
			sb.append(sp.getSpanStart(s)).append('-').append(sp.getSpanEnd(s)).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void codesBecomePicturesAndCopyBackAsCodes() {
		String text = "你好[微笑]啊[赞][不是表情]";
		TextView tv = new TextView(ctx);
		tv.setText(StringUtil.stringToSpannableString(text, ctx));
		// Trace: 你好 fills 0 and 1, [微笑] spans 2 to 6, 啊 is at 6, and [赞] spans 7 to 10; [不是表情]
		// gets no span because it is not a known code.
		assertEquals("2-6 7-10", spans(tv.getText()));

		new LongClick_Copy().onLongClick(tv);
		ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(text, cm.getText().toString());
	}

	@Test
	public void panelInsertsAtCursorAndDeletesWholeCode() {
		EditText et = new EditText(ctx);
		SmileLayout smile = new SmileLayout(ctx);
		smile.init(et);
		et.setText("ab");
		et.setSelection(1);

		ViewGroup firstRow = (ViewGroup) smile.getChildAt(0);
		firstRow.getChildAt(0).performClick();
		assertEquals("a[微笑]b", et.getText().toString());
		// The four-character code is inserted at index 1, which gives the span 1-5.
		assertEquals("1-5", spans(et.getText()));

		ViewGroup lastRow = (ViewGroup) smile.getChildAt(smile.getChildCount() - 1);
		// The last child of the last row works as delete here; one tap removes all four characters
		// of the code, not just one character.
		lastRow.getChildAt(lastRow.getChildCount() - 1).performClick();
		assertEquals("ab", et.getText().toString());
	}
}
