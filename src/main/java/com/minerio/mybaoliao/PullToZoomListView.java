/*
 * A ListView whose first header is a FrameLayout holding an ImageView, which callers fill through
 * getHeaderView. While the list is at its top and the finger moves down, the header stretches up
 * to twice its base height. On release it animates back to the base height. A press on the header
 * while at the top calls the BackTouchEvent set through setTouchEvent.
 */
package com.minerio.mybaoliao;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 带头图的列表：在顶部下拉时头图变高放大，松手后弹回；按在头图上时通知BackTouchEvent
 */
public class PullToZoomListView extends ListView {

	public interface BackTouchEvent {
		void OnTouchEvent();
	}

	private FrameLayout mHeaderContainer;
	private ImageView mHeaderImage;
	private int mHeaderHeight;
	private float mLastY = -1;
	private BackTouchEvent mTouchEvent;

	public PullToZoomListView(Context context) {
		super(context);
		init(context);
	}

	public PullToZoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToZoomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// 头图高度取屏幕宽度的9/16
		mHeaderHeight = context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
		mHeaderContainer = new FrameLayout(context);
		mHeaderImage = new ImageView(context);
		mHeaderContainer.addView(mHeaderImage, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		mHeaderContainer.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, mHeaderHeight));
		addHeaderView(mHeaderContainer);
	}

	public ImageView getHeaderView() {
		return mHeaderImage;
	}

	public void setTouchEvent(BackTouchEvent touchEvent) {
		mTouchEvent = touchEvent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// This is computed before the switch, so each event uses the list position as it was when
		// the event arrived.
		boolean atTop = getFirstVisiblePosition() == 0 && mHeaderContainer.getTop() >= 0;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			// Only a press above the header's bottom edge counts. The list still handles the event
			// afterwards.
			if (mTouchEvent != null && atTop && ev.getY() < mHeaderContainer.getBottom()) {
				mTouchEvent.OnTouchEvent();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getY();
			}
			float dy = ev.getY() - mLastY;
			mLastY = ev.getY();
			int height = mHeaderContainer.getLayoutParams().height;
			// 在顶部下拉，或者头图已放大时上推：改变头图高度，最高两倍
			if (atTop && (dy > 0 || height > mHeaderHeight)) {
				// The new height adds half the drag to the current height, clamped between
				// mHeaderHeight and twice that. With base 607, a 100 px drag from 607 gives 657.
				setHeaderHeight(Math.max(mHeaderHeight, Math.min(2 * mHeaderHeight, height + (int) (dy / 2))));
				// Returning true skips the base class, so the list does not scroll while the
				// header is resizing.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			int from = mHeaderContainer.getLayoutParams().height;
			// Only a stretched header animates back. The animator drives setHeaderHeight over 200
			// ms.
			if (from > mHeaderHeight) {
				// 松手弹回
				ValueAnimator animator = ValueAnimator.ofInt(from, mHeaderHeight).setDuration(200);
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						setHeaderHeight((Integer) animation.getAnimatedValue());
					}
				});
				animator.start();
			}
			break;
		}
		// The base class gets DOWN, UP and the MOVE events not used for resizing, so normal
		// scrolling and clicks still work.
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderContainer.getLayoutParams();
		lp.height = height;
		mHeaderContainer.setLayoutParams(lp);
	}
}
