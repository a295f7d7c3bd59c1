/*
 * Long-press handler that strips tags from a TextView's text with StringUtil.removeTextTag, copies
 * the result to the clipboard and confirms with a toast; the pressed view must be a TextView.
 */
package com.mibevio.hftc.act.listener;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

public class LongClick_Copy implements View.OnLongClickListener {
	Context ctx;

	@Override
	public boolean onLongClick(View arg0) {
		TextView textview = (TextView) arg0;
		String paste = StringUtil.removeTextTag(textview.getText().toString());
		// Text starting with either of these two prefixes is not copied, yet the long press is
		// still consumed because the method returns true.
		if (!paste.startsWith("chatnight") && !paste.startsWith("lovePYZ")) {
			ClipboardManager cmb = (ClipboardManager) textview.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			MobclickAgent.onEvent(textview.getContext(), "event_longclick_tocopy");
			cmb.setText(paste);
			DoUtil.showToast(textview.getContext(), "文字已经复制到剪贴板");
		}
		return true;
	}
}
