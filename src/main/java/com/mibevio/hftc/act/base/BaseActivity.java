package com.mibevio.hftc.act.base;

import android.os.Bundle;

/**
 * ParentActivity whose initData runs right after super.onCreate, before the subclass body.
 */
public abstract class BaseActivity extends ParentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	protected abstract void initData();
}
