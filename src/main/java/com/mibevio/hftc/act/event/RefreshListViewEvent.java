/*
 * Pairs a flag saying whether data should be fetched again with a scroll target. Both fields are
 * public and also reachable through getters and setters, so receivers can read or change them
 * either way.
 */
package com.mibevio.hftc.act.event;

public class RefreshListViewEvent {
	/**
	 * Negative sentinels cannot clash with a real list position, which counts from zero.
	 */
	public static final int DONT_SCROLL = -1;
	public static final int SCROLL_TO_END = -2;
	
	public boolean regetData;
	public int scrollPos;

	/**
	 * @param regetData 是否重新获取数据
	 * @param scrollPos 滚到指定位置，-1表示不滚动，-2表示滚动到最后
	 */
	public RefreshListViewEvent(boolean regetData, int scrollPos) {
		this.regetData = regetData;
		this.scrollPos = scrollPos;
	}

	public int getScrollPos() {
		return scrollPos;
	}

	public void setScrollPos(int scrollPos) {
		this.scrollPos = scrollPos;
	}

	public boolean isRegetData() {
		return regetData;
	}

	public void setRegetData(boolean regetData) {
		this.regetData = regetData;
	}
	
}
