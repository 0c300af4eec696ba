/*
 * Holds the title and icon of one popup entry. The drawable is loaded from resources at
 * construction, and TitlePopup reads both fields directly.
 */
package com.minerio.main.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 标题栏弹窗的一项：图标和文字
 */
public class ActionItem {
	public Drawable mDrawable;
	public CharSequence mTitle;

	@SuppressWarnings("deprecation")
	public ActionItem(Context context, String title, int drawableId) {
		this.mTitle = title;
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}
}
