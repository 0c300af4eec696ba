/*
 * Builds a floating menu inside a FrameLayout. setup must be called first to supply the context
 * and layout. addMainItem then places the toggle button, and addItem stacks menu buttons above it.
 * isMenuOpened is the shared state: the main button flips it by showing or hiding every item, and
 * each item's click hides them all before running its own listener.
 */
package com.minerio.fragment.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import java.util.ArrayList;

/**
 * 悬浮菜单：右下角一个主按钮，点击展开/收起上方的菜单项。
 * 菜单项按添加顺序编号（id从0开始），点击菜单项后收起菜单再响应。
 */
public class PromotedActionsLibrary {

	private Context context;
	private FrameLayout frameLayout;
	private ArrayList<ImageButton> promotedActions = new ArrayList<ImageButton>();
	/**
	 * Each open or close updates this flag, so the main button's next click goes the other way.
	 */
	private boolean isMenuOpened = false;

	public void setup(Context activityContext, FrameLayout layout) {
		context = activityContext;
		frameLayout = layout;
	}

	/**
	 * 主按钮：展开或收起菜单
	 */
	public ImageButton addMainItem(Drawable drawable) {
		ImageButton button = new ImageButton(context);
		button.setImageDrawable(drawable);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isMenuOpened) {
					closePromotedActions();
				} else {
					openPromotedActions();
				}
			}
		});
		// The main button takes slot 0, the bottom-right corner.
		frameLayout.addView(button, getLayoutParams(0));
		return button;
	}

	/**
	 * 菜单项：排在主按钮上方，默认收起
	 */
	public ImageButton addItem(Drawable drawable, final View.OnClickListener onClickListener) {
		ImageButton button = new ImageButton(context);
		button.setImageDrawable(drawable);
		// An item's view id is its index, 0 for the first item, so the listener can tell items
		// apart with v.getId().
		button.setId(promotedActions.size());
		button.setVisibility(View.GONE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing runs first, so the menu is already hidden when the caller's listener
				// runs.
				closePromotedActions();
				onClickListener.onClick(v);
			}
		});
		promotedActions.add(button);
		// The slot number is the item count after adding, so the first item takes slot 1, right
		// above the main button.
		frameLayout.addView(button, getLayoutParams(promotedActions.size()));
		return button;
	}

	private void openPromotedActions() {
		for (ImageButton button : promotedActions) {
			button.setVisibility(View.VISIBLE);
		}
		isMenuOpened = true;
	}

	private void closePromotedActions() {
		for (ImageButton button : promotedActions) {
			button.setVisibility(View.GONE);
		}
		isMenuOpened = false;
	}

	// 第n个位置（0为主按钮）离底边的距离，每格56dp
	private FrameLayout.LayoutParams getLayoutParams(int n) {
		float density = context.getResources().getDisplayMetrics().density;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (48 * density),
				(int) (48 * density), Gravity.BOTTOM | Gravity.RIGHT);
		params.rightMargin = (int) (16 * density);
		// Slot n sits 16 + 56n dp from the bottom. On a density-3 screen, slot 2 sits at (16 +
		// 112) × 3 = 384 px. With 48 dp buttons, each gap is 8 dp.
		params.bottomMargin = (int) ((16 + 56 * n) * density);
		return params;
	}
}
