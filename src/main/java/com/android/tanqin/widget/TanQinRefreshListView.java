/*
 * A ListView with an inflated header for pull-to-refresh and an inflated footer for paged loading,
 * both added as non-selectable views. onTouchEvent moves state through DONE, PULL_TO_REFRESH,
 * RELEASE_TO_REFRESH and REFRESHING, and the header's top padding follows the drag; the caller
 * ends a refresh with onRefreshComplete. Stopping at the bottom or tapping the footer calls load,
 * which keeps isLoading set until onLoadComplete. setResultSize sets isLoadFull, and refreshFooter
 * works out which footer text to show from isLoading, isLoadFull, the data row count and whether a
 * load listener is set.
 */
package com.android.tanqin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.tanqin.activity.R;

/**
 * 下拉刷新、上拉加载更多的列表。
 * 列表有一个头（位置 0，下拉刷新）和一个脚（位置 数据条数+1，加载更多），两者都不触发 OnItemClickListener，
 * 所以数据的第 i 条在位置 i+1。
 * 分页按每页 10 条：setResultSize 传最后一页的条数。
 */
public class TanQinRefreshListView extends ListView implements AbsListView.OnScrollListener {
	/** 每页条数 */
	public static final int PAGE_SIZE = 10;
	/** 手指移动距离与头部露出距离之比 */
	private static final int RATIO = 3;

	/**
	 * In the DONE state the header is hidden by a top padding of minus its own height.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private View header;
	private ProgressBar headerProgress;
	private TextView headerTip;
	/**
	 * Measured once in init, this is the header's natural height. It is both the padding that
	 * hides the header and the drag offset, after RATIO, needed to reach RELEASE_TO_REFRESH.
	 */
	private int headerHeight;

	private View footer;
	private TextView more;
	private ProgressBar loading;
	private TextView loadFull;
	private TextView noData;

	private OnRefreshListener onRefreshListener;
	private OnCancelListener onCancelListener;
	private OnLoadListener onLoadListener;

	private int state = DONE;
	/**
	 * True while the current gesture is tracked as a pull, which only begins once position 0 is
	 * visible. startY is the y at which tracking began.
	 */
	private boolean isRecord;
	private int startY;
	/**
	 * isLoading blocks a second load until onLoadComplete. isLoadFull blocks loading after a short
	 * last page.
	 */
	private boolean isLoading;
	private boolean isLoadFull;

	/** 下拉刷新 */
	public interface OnRefreshListener {
		public void onRefresh();
	}

	/** 正在刷新时点击头部，取消这次刷新 */
	public interface OnCancelListener {
		public void onCancel();
	}

	/** 滚到底部，加载下一页 */
	public interface OnLoadListener {
		public void onLoad();
	}

	public TanQinRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public TanQinRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TanQinRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.widget_refresh_header, this, false);
		headerProgress = (ProgressBar) header.findViewById(R.id.refresh_header_progress);
		headerTip = (TextView) header.findViewById(R.id.refresh_header_tip);
		// Measuring with unspecified specs before any layout yields the header's full height, so
		// refreshHeader's default case can tuck it above the list.
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		header.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (state == REFRESHING && onCancelListener != null) {
					onCancelListener.onCancel();
				}
			}
		});
		addHeaderView(header, null, false);

		footer = inflater.inflate(R.layout.widget_refresh_footer, this, false);
		more = (TextView) footer.findViewById(R.id.refresh_footer_more);
		loading = (ProgressBar) footer.findViewById(R.id.refresh_footer_loading);
		loadFull = (TextView) footer.findViewById(R.id.refresh_footer_full);
		noData = (TextView) footer.findViewById(R.id.refresh_footer_nodata);
		// 内容不满一屏时无法滚动，点“加载更多”也加载
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				load();
			}
		});
		addFooterView(footer, null, false);

		setOnScrollListener(this);
		// state is still DONE here, so the header starts hidden. With no adapter, rows is 0 and
		// adapter is null, so every footer view stays GONE until setAdapter.
		refreshHeader();
		refreshFooter();
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnCancelListener(OnCancelListener onCancelListener) {
		this.onCancelListener = onCancelListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
		// The "load more" text is only shown when a listener is set, so the footer is redrawn once
		// one is set.
		refreshFooter();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// A new adapter changes the row count that refreshFooter relies on.
		refreshFooter();
	}

	/**
	 * 不经下拉，由代码开始一次刷新
	 */
	public void onManualRefresh() {
		// Returning early while already refreshing keeps a second onRefresh from firing for the
		// same refresh.
		if (onRefreshListener == null || state == REFRESHING) {
			return;
		}
		state = REFRESHING;
		refreshHeader();
		// Scrolling to position 0 brings the header, with its spinner, into view.
		setSelection(0);
		onRefreshListener.onRefresh();
	}

	/** 刷新结束（有结果或已取消），收起头部 */
	public void onRefreshComplete() {
		state = DONE;
		refreshHeader();
	}

	/** 一页加载结束 */
	public void onLoadComplete() {
		// The load listener has to call this; until it does, isLoading stays true and load returns
		// early.
		isLoading = false;
		refreshFooter();
	}

	/**
	 * 最后一页的条数，每页 10 条：
	 * 1 到 9 说明已加载全部，不再加载；0 或 10 及以上说明可能还有，可以继续加载；负数不改变状态。
	 * 0 条数据时脚部显示“暂无数据”。
	 */
	public void setResultSize(int resultSize) {
		if (resultSize < 0) {
			return;
		}
		// Example: 7 gives true, and the footer shows the "all loaded" text; 10 gives false, so
		// "load more" stays; 0 also gives false.
		isLoadFull = resultSize > 0 && resultSize < PAGE_SIZE;
		refreshFooter();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停在底部（脚已露出）时加载下一页
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& getLastVisiblePosition() == getCount() - 1) {
			load();
		}
	}

	private void load() {
		// No load during a refresh, after the last page, while a load is pending, or without a
		// listener.
		if (onLoadListener == null || isLoading || isLoadFull || state == REFRESHING) {
			return;
		}
		// 与 AccountListView 一样，先记为正在加载，监听在 onLoad 里就完成时由 onLoadComplete 清掉
		isLoading = true;
		// The spinner and the loading text appear before the listener runs.
		refreshFooter();
		onLoadListener.onLoad();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A pull is tracked only when a refresh listener is set and no refresh is running. Every
		// event still reaches super, so the list keeps scrolling.
		if (onRefreshListener != null && state != REFRESHING) {
			int y = (int) ev.getY();
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A pull can start at the down event only if the list is already at its top.
				isRecord = getFirstVisiblePosition() == 0;
				startY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// If the list reaches its top in the middle of a gesture, tracking starts at that
				// point, so the offset is measured from there and not from the original down.
				if (!isRecord && getFirstVisiblePosition() == 0) {
					isRecord = true;
					startY = y;
				}
				if (isRecord) {
					// Example: with headerHeight 60, a 240 px move gives offset 80 (≥ 60), so
					// RELEASE_TO_REFRESH with padding 20. A 90 px move gives offset 30, so
					// PULL_TO_REFRESH with padding -30 and half the header showing. Zero or upward
					// moves give DONE.
					int offset = (y - startY) / RATIO;
					int newState = offset >= headerHeight ? RELEASE_TO_REFRESH
							: offset > 0 ? PULL_TO_REFRESH : DONE;
					// The header is redrawn only on a change of state. Going back to DONE restores
					// the hiding padding.
					if (newState != state) {
						state = newState;
						refreshHeader();
					}
					if (state != DONE) {
						header.setPadding(0, offset - headerHeight, 0, 0);
						// Keeps the header in view while its padding grows, instead of letting the
						// list scroll it away.
						setSelection(0);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isRecord = false;
				// A cancel is handled like an up. Releasing past the threshold starts a refresh;
				// releasing short of it drops back to DONE.
				if (state == RELEASE_TO_REFRESH) {
					state = REFRESHING;
					refreshHeader();
					onRefreshListener.onRefresh();
				} else if (state == PULL_TO_REFRESH) {
					state = DONE;
					refreshHeader();
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void refreshHeader() {
		switch (state) {
		case PULL_TO_REFRESH:
			headerProgress.setVisibility(View.GONE);
			headerTip.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			headerProgress.setVisibility(View.GONE);
			headerTip.setText("松开刷新");
			break;
		case REFRESHING:
			// Zero padding shows the header at its natural height during a refresh, whatever the
			// drag offset was.
			header.setPadding(0, 0, 0, 0);
			headerProgress.setVisibility(View.VISIBLE);
			// The tap-to-cancel hint is shown only when a cancel listener is set, matching the
			// header's click handler.
			headerTip.setText(onCancelListener != null ? "正在刷新，点击取消" : "正在刷新...");
			break;
		default:
			header.setPadding(0, -headerHeight, 0, 0);
			headerProgress.setVisibility(View.GONE);
			headerTip.setText("下拉刷新");
			break;
		}
	}

	private void refreshFooter() {
		ListAdapter adapter = getAdapter();
		// getAdapter returns the wrapping adapter, whose count includes the header and the footer.
		// For example, 3 data items give a count of 5, and 5 - 1 - 1 = 3 rows.
		int rows = adapter == null ? 0 : adapter.getCount() - getHeaderViewsCount()
				- getFooterViewsCount();
		loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		more.setText(isLoading ? "正在加载..." : "加载更多");
		// Shown as loading text while loading, or as "load more" when more pages may exist, there
		// are rows, and a listener is set.
		more.setVisibility(isLoading || (!isLoadFull && rows > 0 && onLoadListener != null)
				? View.VISIBLE : View.GONE);
		loadFull.setVisibility(!isLoading && isLoadFull && rows > 0 ? View.VISIBLE : View.GONE);
		// "No data" is shown only for an adapter that is set but empty, and not while loading.
		noData.setVisibility(!isLoading && rows == 0 && adapter != null
				? View.VISIBLE : View.GONE);
	}
}
