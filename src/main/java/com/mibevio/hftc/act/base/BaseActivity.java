/*
 * Keeps the activity in HXHelper's set of activities while it is resumed: it is pushed in onResume
 * and popped in onStop, before the parent's onStop runs.
 */
package com.mibevio.hftc.act.base;

import android.os.Bundle;

import com.mibevio.hftc.component.imim.HXHelper;

/**
 * ParentActivity whose initData runs right after super.onCreate, before the subclass body.
 */
public abstract class BaseActivity extends ParentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		HXHelper.getInstance().pushActivity(this);
	}

	@Override
	protected void onStop() {
		HXHelper.getInstance().popActivity(this);
		super.onStop();
	}

	protected abstract void initData();
}
