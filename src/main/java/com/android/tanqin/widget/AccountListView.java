/*
 * A ListView that acts as its own scroll listener and asks a registered listener for more rows
 * each time scrolling comes to rest. It skips the request while a load is already running or after
 * the caller has marked the data as full. The owner registers with setOnAccountLoadListener, calls
 * onLoadComplete when its load finishes, and reports each page through setResultSize.
 */
package com.android.tanqin.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ListView;

public class AccountListView extends ListView implements AbsListView.OnScrollListener {
	protected Point mUpPoint;
	protected Point mDownPoint;
	protected Point mMovePoint;

	protected boolean mIsTop;
	protected boolean mIsBottom;
	protected int mFirstVisibleItem;

	private OnAccountLoadListener onLoadListener;
	private boolean isLoading;
	private int scrollState;// 滚动状态
	private boolean loadEnable;
	private boolean isLoadFull;
	protected Context mContext;
	protected LayoutInflater mInflater;

	public interface OnAccountLoadListener {
		public abstract void onLoad();
	}

	public AccountListView(Context context) {
		super(context);
		init(context);
	}

	public AccountListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AccountListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// Because the view registers itself here, a later setOnScrollListener call from outside
		// replaces it and stops both bottom tracking and auto-loading.
		setOnScrollListener(this);
	}

	public void setOnAccountLoadListener(OnAccountLoadListener onLoadListener) {
		// Loading is enabled only here and never reset, even if null is passed; onLoad then does
		// nothing.
		this.loadEnable = true;
		this.onLoadListener = onLoadListener;
	}


	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This is recomputed on every scroll callback. With 10 rows, mIsBottom is true only while
		// position 9 is on screen.
		if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
			mIsBottom = true;
		} else {
			mIsBottom = false;
		}
	}

	public void onLoadComplete() {
		isLoading = false;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		ifNeedLoad(view, scrollState);
	}

	private void ifNeedLoad(AbsListView view, int scrollState) {
		if (!loadEnable) {
			return;
		}
		try {
			// isLoading is set before onLoad, so a listener that calls onLoadComplete inside onLoad
			// clears it, and stays true until onLoadComplete. If the listener throws, the flag is
			// cleared again, so the next idle state tries again.
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && !isLoading && !isLoadFull) {
				isLoading = true;
				onLoad();
			}
		} catch (Exception e) {
			isLoading = false;
			e.printStackTrace();
		}
	}

	public void onLoad() {
		if (onLoadListener != null) {
			onLoadListener.onLoad();
		}
	}

	public void setResultSize(int resultSize) {
		// Any positive size marks the data full and stops further loads, zero re-enables them, and
		// a negative size leaves the state unchanged. For example, setResultSize(5) blocks loading
		// until setResultSize(0) is called.
		if (resultSize > 0) {
			isLoadFull = true;
		} else if (resultSize == 0) {
			isLoadFull = false;
		}
	}

}
