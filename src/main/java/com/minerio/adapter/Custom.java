/*
 * ViewPager whose two touch handlers both return false, so swipes are neither intercepted nor
 * consumed; pages change only through setCurrentItem calls made in code.
 */
package com.minerio.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 主界面的ViewPager：不能滑动，只由底部导航栏切换页面（“我的”页要先过登录检查）
 */
public class Custom extends ViewPager {

	public Custom(Context context) {
		super(context);
	}

	public Custom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
