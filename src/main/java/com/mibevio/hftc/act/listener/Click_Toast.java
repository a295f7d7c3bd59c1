/*
 * Click listener that shows the same toast text, fixed at construction, through DoUtil on every
 * click.
 */
package com.mibevio.hftc.act.listener;

import android.content.Context;
import android.view.View;

import com.mibevio.hftc.util.DoUtil;

public class Click_Toast implements View.OnClickListener{

	Context ctx;
	String toast;

	public Click_Toast(Context ctx, String toast) {
		super();
		this.ctx = ctx;
		this.toast = toast;
		
	}

	@Override
	public void onClick(View v) {
		DoUtil.showToast(this.ctx, this.toast);
	}

}
