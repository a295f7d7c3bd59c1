package com.mibevio.hftc.component.push2refresh;

/**
 * Contract for a pull-to-refresh header or footer: the owning layout pushes scroll progress and
 * state changes into it and reads back its content size.
 */
public interface ILoadingLayout {

	public enum State {
		/**
		 * 初始化状态
		 */
		NONE,
		/**
		 * 重置状态
		 */
		RESET,
		/**
		 * 下拉刷新状态
		 */
		PULL_TO_REFRESH,
		/**
		 * 释放刷新状态
		 */
		RELEASE_TO_REFRESH,
		/**
		 * 刷新中状态
		 */
		REFRESHING,
		/**
		 * Kept in the enum but marked deprecated; new code should use REFRESHING for the
		 * in-progress state.
		 */
		@Deprecated
		LOADING,
		/**
		 * 没有更多数据状态
		 */
		NO_MORE_DATA,
	}

	/**
	 * @return The size of the content area.
	 *         内容区域的大小
	 */
	public int getContentSize();

	/**
	 * Callback that the PullToRefresh library will call when the Scrolling
	 * position has changed.
	 * 当PullToRefresh执行的时候滚动区域变化的情况下回调
	 * 
	 * @param scrollPosition
	 *            - Current Y or X position.
	 */
	public void onPull(float scrollPosition);

	/**
	 * Callback that the PullToRefresh library will call to change the state
	 * of the LoadingLayout.
	 * 当PullToRefresh改变LoadingLayout的状态的时候回调
	 * 
	 * @param state
	 *            - One of {@link State}
	 */
	public void setState(State state);

	/**
	 * @return The Current State of the layout.
	 */
	public State getState();

}
