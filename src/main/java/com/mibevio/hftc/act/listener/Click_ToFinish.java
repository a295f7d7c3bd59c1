/*
 * Click listener that sets a fixed result code on its Activity and then finishes it, so the screen
 * that started it receives that code.
 */
package com.mibevio.hftc.act.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mibevio.hftc.util.DoUtil;

public class Click_ToFinish implements View.OnClickListener{

	Context ctx;
	int result;
	
	public Click_ToFinish(Context ctx,int result)
	{
		super();
		this.ctx=ctx;
		this.result=result;
	};
	@Override
	public void onClick(View v) {
		((Activity)this.ctx).setResult(this.result);
		DoUtil.finish(this.ctx);
	}

}
