/*
 * A ListView with pull-to-refresh and tap-to-load-more. Finger moves resize a header TextView
 * whose height starts at zero. Releasing at or past mHeaderHeight locks the header open and calls
 * the listener's onRefresh; the caller must then call stopRefresh to collapse it before another
 * pull can start. The footer TextView stays at zero height until setPullLoadEnable(true). Tapping
 * it calls onLoadMore, and stopLoadMore must follow before another load can start. The flags
 * mPullRefreshing and mPullLoading block repeat callbacks in between.
 */
package com.minerio.fragment.listrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、加载更多的ListView。
 * 列表头（位置0）是下拉提示，下拉超过一定高度松开即调用onRefresh；列表尾是“加载更多”，
 * setPullLoadEnable(true)后显示，点击调用onLoadMore。列表头和列表尾都不响应onItemClick。
 */
public class WaterDropListView extends ListView {

	private IWaterDropListViewListener mListViewListener;
	private TextView mHeaderText;
	private TextView mFooterText;
	/** 松开即刷新的高度，也是列表尾的高度 */
	private int mHeaderHeight;
	/**
	 * -1 means no gesture is under way. ACTION_MOVE then takes its first Y as the start, so the
	 * first delta is zero.
	 */
	private float mLastY = -1;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;

	public WaterDropListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public WaterDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public WaterDropListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// 60 dp in pixels, for example 120 px on a screen with density 2.
		mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

		// 列表头：高度随下拉变化，平时为0
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderText.setText("下拉刷新");
		LinearLayout header = new LinearLayout(context);
		header.addView(mHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Added as a non-selectable header at position 0, so positions passed to onItemClick count
		// this header.
		addHeaderView(header, null, false);

		// 列表尾：加载更多，setPullLoadEnable(true)后才显示
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setText("加载更多");
		mFooterText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		LinearLayout footer = new LinearLayout(context);
		footer.addView(mFooterText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addFooterView(footer, null, false);
	}

	private int getVisibleHeight() {
		// The header text's own layout height is the only record of how far the list is pulled.
		return mHeaderText.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
		// Clamped at 0 so an upward drag never gives a negative layout height.
		lp.height = Math.max(height, 0);
		mHeaderText.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			// Raw screen coordinates are used, so the delta does not depend on where the list
			// itself has scrolled.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header follows the finger only when the first row is showing and either the
			// header is already open or the finger moves down. This lets a partly open header
			// shrink on upward drags. Halving with an int cast means a 41 px downward move adds 20
			// px.
			if (!mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || deltaY > 0)) {
				// 拉动距离减半，手感更沉
				setVisibleHeight(getVisibleHeight() + (int) (deltaY / 2));
				mHeaderText.setText(getVisibleHeight() >= mHeaderHeight ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (!mPullRefreshing) {
				// A pull past the threshold starts a refresh only when a listener is set.
				// Otherwise the header collapses to 0, as it does after a short pull.
				if (getVisibleHeight() >= mHeaderHeight && mListViewListener != null) {
					mPullRefreshing = true;
					// While refreshing, the header snaps to exactly mHeaderHeight, however far the
					// pull went.
					setVisibleHeight(mHeaderHeight);
					mHeaderText.setText("正在刷新...");
					mListViewListener.onRefresh();
				} else {
					setVisibleHeight(0);
				}
			}
			break;
		}
		// The base class still gets every event, so normal scrolling runs alongside the pull.
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// mPullLoading ignores further taps until stopLoadMore clears it.
		if (!mPullLoading && mListViewListener != null) {
			mPullLoading = true;
			mFooterText.setText("正在加载...");
			mListViewListener.onLoadMore();
		}
	}

	/** 结束刷新，收起列表头 */
	public void stopRefresh() {
		mPullRefreshing = false;
		setVisibleHeight(0);
		mHeaderText.setText("下拉刷新");
	}

	/** 结束加载更多 */
	public void stopLoadMore() {
		mPullLoading = false;
		mFooterText.setText("加载更多");
	}

	/** 显示或隐藏列表尾的“加载更多” */
	public void setPullLoadEnable(boolean enable) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterText.getLayoutParams();
		// The footer uses mHeaderHeight, so when shown it is 60 dp tall.
		lp.height = enable ? mHeaderHeight : 0;
		mFooterText.setLayoutParams(lp);
	}

	public void setWaterDropListViewListener(IWaterDropListViewListener l) {
		mListViewListener = l;
	}

	/** 刷新与加载更多的回调 */
	public interface IWaterDropListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
