/*
 * Base activity that removes the title bar and stores the screen height in pixels before
 * subclasses set their content. findID is an empty hook for subclasses.
 */
package com.minerio.mybaoliao;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * 我的报料等界面的基类：无标题栏，记下屏幕高度Height；子类setContentView后调用findID()查找控件
 */
public class BaseActivity extends Activity {

	protected int Height;// 屏幕高度（像素）

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Height = getResources().getDisplayMetrics().heightPixels;
	}

	// 查找控件，子类重写并先调用super.findID()
	protected void findID() {
	}
}
