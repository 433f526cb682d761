package com.android.tanqin.widget;

/**
 * SwipeListView 滑动事件回调
 */
public interface SwipeListViewListener {
	/** 滑动打开调用 */
    void onOpened(int position, boolean toRight);
    /** 滑动关闭后调用 */
    void onClosed(int position, boolean fromRight);
    /** 滑动后列表改变时调用 */
    void onListChanged();
    /** 滑动时触发 */
    void onMove(int position, float x);
    /**  开始打开时触发 */
    void onStartOpen(int position, int action, boolean right);
    /** 开始关闭时触发 */
    void onStartClose(int position, boolean right);
    
    /** 点击前面 */
    void onClickFrontView(int position);
    /** 点击后面 */
    void onClickBackView(int position);
    /** 侧滑删除时调用 */
    void onDismiss(int[] reverseSortedPositions);//reverseSortedPositions 从大到小倒序排序 

    /**
     * Called when user is swiping. You can return an Integer that value
     * represent one SwipeListView.SWIPE_MODE_*
     *
     * @param position position Position
     * @return swipe mode
     */
    int onChangeSwipeMode(int position);
}
