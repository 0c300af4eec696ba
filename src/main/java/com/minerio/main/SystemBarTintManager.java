/*
 * Colors the status bar area by placing a plain View at the top of the window's decor view, sized
 * to the system status bar height. The constructor creates this view only when the window is
 * already translucent. The two setters then show or hide it and set its background, and they do
 * nothing otherwise.
 */
package com.minerio.main;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 状态栏着色：状态栏半透明时（FLAG_TRANSLUCENT_STATUS），在窗口顶部状态栏的位置垫一块有颜色的View
 */
public class SystemBarTintManager {

	private boolean mStatusBarAvailable;
	private View mStatusBarTintView;

	public SystemBarTintManager(Activity activity) {
		Window win = activity.getWindow();
		// 调用者须先设置半透明状态栏，否则不着色
		mStatusBarAvailable = (win.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
		if (mStatusBarAvailable) {
			Resources res = activity.getResources();
			// The height comes from the framework's status_bar_height dimension, in pixels.
			int height = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
			mStatusBarTintView = new View(activity);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
			params.gravity = Gravity.TOP;
			mStatusBarTintView.setLayoutParams(params);
			// The view starts hidden; setStatusBarTintEnabled(true) is needed to show it.
			mStatusBarTintView.setVisibility(View.GONE);
			((ViewGroup) win.getDecorView()).addView(mStatusBarTintView);
		}
	}

	// 开启或关闭状态栏着色
	public void setStatusBarTintEnabled(boolean enabled) {
		// Without a translucent status bar mStatusBarTintView was never created, so this check
		// also avoids touching a null view.
		if (mStatusBarAvailable) {
			mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	// 状态栏颜色（颜色或图片资源）
	public void setStatusBarTintResource(int res) {
		if (mStatusBarAvailable) {
			mStatusBarTintView.setBackgroundResource(res);
		}
	}
}
