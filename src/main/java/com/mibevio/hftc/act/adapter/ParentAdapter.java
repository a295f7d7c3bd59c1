package com.mibevio.hftc.act.adapter;

import android.widget.BaseAdapter;

/**
 * Base of the list adapters: a row's id is its position.
 */
public abstract class ParentAdapter extends BaseAdapter {

	@Override
	public long getItemId(int position) {
		// An id follows the position, so it is not stable when rows are added or removed.
		return position;
	}
}
