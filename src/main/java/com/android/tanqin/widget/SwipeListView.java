/*
 * A ListView that lets a row's front view be dragged sideways to show its siblings. handleSwipe
 * sees both intercepted and own touch events. DOWN records the row. MOVE starts a swipe once
 * horizontal travel passes touch slop and beats vertical travel, then follows the finger within
 * plus or minus the back width. UP or CANCEL opens the row if it moved past half that width, and
 * otherwise closes it. openedPosition and openedX hold the single open row, and layoutChildren
 * reapplies them to recycled views.
 */
package com.android.tanqin.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.tanqin.activity.R;

/**
 * 可侧滑的列表：每行中 id 为 swipelist_frontview 的前面视图可横向滑开，露出同一行里它的兄弟视图（后面，例如删除按钮）。
 * 后面只在滑动或打开时可见。同一时刻只有一行打开。位置即适配器位置（没有头部）。
 */
public class SwipeListView extends ListView {
	/** 用列表自己的滑动方式 */
	public static final int SWIPE_MODE_DEFAULT = -1;
	/** 不能滑动 */
	public static final int SWIPE_MODE_NONE = 0;
	/** 左右都能滑 */
	public static final int SWIPE_MODE_BOTH = 1;
	/** 只能向右滑 */
	public static final int SWIPE_MODE_RIGHT = 2;
	/** 只能向左滑 */
	public static final int SWIPE_MODE_LEFT = 3;
	/** onStartOpen 的 action：滑开露出后面 */
	public static final int SWIPE_ACTION_REVEAL = 0;

	/**
	 * Length of the open and close animations, in milliseconds.
	 */
	private static final int ANIMATION_TIME = 200;

	private SwipeListViewListener swipeListViewListener;
	private int swipeMode = SWIPE_MODE_LEFT;
	private int touchSlop;

	/**
	 * Adapter position of the open row, or INVALID_POSITION when none is open.
	 */
	private int openedPosition = INVALID_POSITION;
	/**
	 * The open front's translation, plus or minus the back width, reapplied on every layout.
	 */
	private float openedX;

	/**
	 * Row under the DOWN event; downFront is set to null once the gesture is ruled out as a swipe.
	 */
	private int downPosition = INVALID_POSITION;
	private View downFront;
	private float downX;
	private float downY;
	/**
	 * The front's offset when the swipe began, so dragging an open row continues from where it is.
	 */
	private float startX;
	private int currentMode;
	/**
	 * True from startSwipe until UP or CANCEL.
	 */
	private boolean swiping;

	private ListAdapter observedAdapter;
	private final DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// 数据变了，位置不再对应，全部按关闭处理
			openedPosition = INVALID_POSITION;
			if (swipeListViewListener != null) {
				swipeListViewListener.onListChanged();
			}
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	private final OnClickListener frontClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = getPositionForView(v);
			if (position == INVALID_POSITION) {
				return;
			}
			// While any row is open, a tap on a front view only closes it and reports no click.
			if (openedPosition != INVALID_POSITION) {
				closeOpenedItems();
			} else if (swipeListViewListener != null) {
				swipeListViewListener.onClickFrontView(position);
			}
		}
	};

	public SwipeListView(Context context) {
		super(context);
		init(context);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeListViewListener(SwipeListViewListener swipeListViewListener) {
		this.swipeListViewListener = swipeListViewListener;
	}

	/** 列表自己的滑动方式，SWIPE_MODE_* 之一，默认只能向左滑 */
	public void setSwipeMode(int swipeMode) {
		this.swipeMode = swipeMode;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (observedAdapter != null) {
			observedAdapter.unregisterDataSetObserver(dataSetObserver);
		}
		observedAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
		}
		// Positions from the old data mean nothing for the new adapter.
		openedPosition = INVALID_POSITION;
		super.setAdapter(adapter);
	}

	/** 关闭打开着的行 */
	public void closeOpenedItems() {
		if (openedPosition == INVALID_POSITION) {
			return;
		}
		// The open row may be off screen; then only the state is cleared, and layoutChildren draws
		// it closed when it comes back.
		View front = frontViewAt(openedPosition);
		if (front != null) {
			close(openedPosition, front);
		} else {
			openedPosition = INVALID_POSITION;
		}
	}

	/** 点在打开的行露出的后面上 */
	@Override
	public boolean performItemClick(View view, int position, long id) {
		// A click that reaches the list on the open row goes to onClickBackView and is consumed.
		if (position == openedPosition && swipeListViewListener != null) {
			swipeListViewListener.onClickBackView(position);
			return true;
		}
		return super.performItemClick(view, position, id);
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// 行视图可能是新建或复用的：接管前面的点击，并按记下的状态摆放
		int first = getFirstVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			View front = getChildAt(i).findViewById(R.id.swipelist_frontview);
			// The front being dragged keeps its live offset instead of snapping back.
			if (front == null || (swiping && front == downFront)) {
				continue;
			}
			front.setOnClickListener(frontClickListener);
			boolean opened = first + i == openedPosition;
			// E.g. openedPosition 7 with first visible 5: child 2 gets openedX, and every other
			// row is shown closed with its back hidden.
			front.setTranslationX(opened ? openedX : 0);
			showBack(front, opened);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once swiping returns true, intercepting takes the rest of the gesture away from child
		// views.
		return handleSwipe(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return handleSwipe(ev) || super.onTouchEvent(ev);
	}

	private boolean handleSwipe(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downPosition = pointToPosition((int) downX, (int) downY);
			downFront = downPosition == INVALID_POSITION ? null : frontViewAt(downPosition);
			// DOWN is never consumed, so item clicks and list scrolling still start normally.
			return false;
		case MotionEvent.ACTION_MOVE:
			if (downFront == null) {
				return false;
			}
			float dx = ev.getX() - downX;
			if (!swiping) {
				float dy = Math.abs(ev.getY() - downY);
				// Vertical travel past the slop means a scroll, so the rest of this gesture is
				// ignored.
				if (dy > touchSlop) {
					downFront = null; // 竖向滚动，不是侧滑
					return false;
				}
				// E.g. with slop 8, dx 6 does nothing yet, while dx 12 with dy 5 starts a swipe.
				if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= dy || !startSwipe(ev, dx)) {
					return false;
				}
			}
			float width = backWidth(downFront);
			float x = startX + dx;
			// Clamps to [-width, 0] for LEFT, [0, width] for RIGHT and both sides for BOTH. E.g.
			// width 120, LEFT, start 0: dx -200 gives -120 and dx 30 gives 0.
			x = Math.max(currentMode == SWIPE_MODE_RIGHT ? 0 : -width, x);
			x = Math.min(currentMode == SWIPE_MODE_LEFT ? 0 : width, x);
			downFront.setTranslationX(x);
			if (swipeListViewListener != null) {
				swipeListViewListener.onMove(downPosition, x);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!swiping) {
				downFront = null;
				return false;
			}
			swiping = false;
			float moved = downFront.getTranslationX();
			float backWidth = backWidth(downFront);
			// E.g. width 120: moved -70 snaps open to -120, and moved -50 closes.
			if (Math.abs(moved) > backWidth / 2) {
				open(downPosition, downFront, moved > 0 ? backWidth : -backWidth);
			} else {
				close(downPosition, downFront);
			}
			downFront = null;
			return true;
		}
		return false;
	}

	private boolean startSwipe(MotionEvent ev, float dx) {
		// The mode is asked for on every swipe, so a listener can change a row between gestures.
		currentMode = swipeListViewListener == null ? SWIPE_MODE_DEFAULT
				: swipeListViewListener.onChangeSwipeMode(downPosition);
		if (currentMode == SWIPE_MODE_DEFAULT) {
			currentMode = swipeMode;
		}
		if (currentMode == SWIPE_MODE_NONE) {
			downFront = null;
			return false;
		}
		// Closing the other row keeps at most one row open.
		if (openedPosition != INVALID_POSITION && openedPosition != downPosition) {
			closeOpenedItems();
		}
		swiping = true;
		startX = downFront.getTranslationX();
		showBack(downFront, true);
		if (swipeListViewListener != null) {
			// An offset of 0 means the row was closed, so this is an opening; otherwise the row is
			// being closed.
			if (startX == 0) {
				swipeListViewListener.onStartOpen(downPosition, SWIPE_ACTION_REVEAL, dx > 0);
			} else {
				swipeListViewListener.onStartClose(downPosition, startX > 0);
			}
		}
		// Keeps parent views from taking the gesture in the middle of a swipe.
		getParent().requestDisallowInterceptTouchEvent(true);
		// 列表自己的点击、长按、滚动到此为止
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		// The copied CANCEL ends the ListView's own press, long-press and scroll tracking.
		super.onTouchEvent(cancel);
		cancel.recycle();
		return true;
	}

	private void open(int position, View front, float x) {
		front.animate().translationX(x).setDuration(ANIMATION_TIME);
		// State changes at once, not when the animation ends.
		openedPosition = position;
		openedX = x;
		if (swipeListViewListener != null) {
			swipeListViewListener.onOpened(position, x > 0);
		}
	}

	private void close(int position, final View front) {
		boolean fromRight = front.getTranslationX() > 0;
		// The back is hidden only when the slide ends, so it stays visible while the row closes.
		front.animate().translationX(0).setDuration(ANIMATION_TIME).withEndAction(new Runnable() {
			@Override
			public void run() {
				showBack(front, false);
			}
		});
		// A drag that never opened its row fires no onClosed.
		if (position == openedPosition) {
			openedPosition = INVALID_POSITION;
			if (swipeListViewListener != null) {
				swipeListViewListener.onClosed(position, fromRight);
			}
		}
	}

	private View frontViewAt(int position) {
		// Null when the row is off screen.
		View row = getChildAt(position - getFirstVisiblePosition());
		return row == null ? null : row.findViewById(R.id.swipelist_frontview);
	}

	/** 后面的宽度，即前面最多滑开的距离：最宽的兄弟视图，没有时取前面宽度的三分之一 */
	private float backWidth(View front) {
		int width = 0;
		if (front.getParent() instanceof ViewGroup && front.getParent() != this) {
			ViewGroup row = (ViewGroup) front.getParent();
			for (int i = 0; i < row.getChildCount(); i++) {
				if (row.getChildAt(i) != front) {
					width = Math.max(width, row.getChildAt(i).getWidth());
				}
			}
		}
		// E.g. siblings 100 and 80 px wide give 100; with no siblings, a 300 px front gives 100.
		return width > 0 ? width : front.getWidth() / 3f;
	}

	private void showBack(View front, boolean visible) {
		if (front.getParent() instanceof ViewGroup && front.getParent() != this) {
			ViewGroup row = (ViewGroup) front.getParent();
			for (int i = 0; i < row.getChildCount(); i++) {
				if (row.getChildAt(i) != front) {
					// INVISIBLE keeps each sibling's width, which backWidth measures.
					row.getChildAt(i).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
				}
			}
		}
	}
}
