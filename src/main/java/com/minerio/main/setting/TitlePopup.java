/*
 * A PopupWindow that lists ActionItems vertically, and each addAction appends one TextView with
 * the item's icon on the left. setItemOnClickListener must be called before any item is tapped,
 * because a tap dismisses the popup and then calls that listener with the item and its position.
 * show opens the list below the anchor.
 */
package com.minerio.main.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 标题栏弹窗：在锚点View下方竖排列出各项（图标+文字），点一项先关闭弹窗再回调
 */
public class TitlePopup extends PopupWindow {
	private Context mContext;
	private LinearLayout mLayout;
	private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private OnItemOnClickListener mItemOnClickListener;

	public TitlePopup(Context context, int width, int height) {
		super(context);
		mContext = context;
		setWidth(width);
		setHeight(height);
		// A focusable popup that accepts outside touches and has a background set closes when the
		// user taps outside it.
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		setContentView(mLayout);
	}

	// 添加一项
	public void addAction(final ActionItem action) {
		// The position is taken before the add, so the first item is 0, and the click listener
		// keeps this value.
		final int position = mActionItems.size();
		mActionItems.add(action);
		int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
		TextView item = new TextView(mContext);
		item.setText(action.mTitle);
		item.setTextColor(Color.parseColor("#333333"));
		item.setTextSize(16);
		item.setGravity(Gravity.CENTER_VERTICAL);
		item.setCompoundDrawablesWithIntrinsicBounds(action.mDrawable, null, null, null);
		item.setCompoundDrawablePadding(pad);
		// With density 2, pad is 20 px: 40 px left and right, 20 px top and bottom.
		item.setPadding(pad * 2, pad, pad * 2, pad);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The popup is dismissed before the callback, so the callback can open other UI
				// without the popup in the way.
				mItemOnClickListener.onItemClick(action, position);
			}
		});
		mLayout.addView(item);
	}

	// 在anchor下方显示
	public void show(View anchor) {
		showAsDropDown(anchor);
	}

	public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
		this.mItemOnClickListener = onItemOnClickListener;
	}

	public static interface OnItemOnClickListener {
		public void onItemClick(ActionItem item, int position);
	}
}
