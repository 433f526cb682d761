/*
 * Every callback is empty, so a subclass overrides only the events it needs. onChangeSwipeMode
 * returns SWIPE_MODE_DEFAULT, which makes SwipeListView use the list-wide mode from setSwipeMode
 * for every row.
 */
package com.android.tanqin.widget;

/**
 * SwipeListViewListener 的空实现，只需重写关心的回调
 */
public class BaseSwipeListViewListener implements SwipeListViewListener {

	@Override
	public void onOpened(int position, boolean toRight) {
	}

	@Override
	public void onClosed(int position, boolean fromRight) {
	}

	@Override
	public void onListChanged() {
	}

	@Override
	public void onMove(int position, float x) {
	}

	@Override
	public void onStartOpen(int position, int action, boolean right) {
	}

	@Override
	public void onStartClose(int position, boolean right) {
	}

	@Override
	public void onClickFrontView(int position) {
	}

	@Override
	public void onClickBackView(int position) {
	}

	@Override
	public void onDismiss(int[] reverseSortedPositions) {
	}

	/**
	 * Return another SWIPE_MODE_* to change one row; e.g. SWIPE_MODE_NONE locks that row.
	 */
	@Override
	public int onChangeSwipeMode(int position) {
		return SwipeListView.SWIPE_MODE_DEFAULT;
	}
}
