/*
 * An EditText that shows the platform delete icon as its right compound drawable whenever it holds
 * text, and clears the text when a touch ends on that icon. A text watcher re-checks the icon
 * after every edit.
 */
package com.minerio.service.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带删除按钮的输入框：有内容时右侧显示删除图标，点击图标清空内容
 */
public class EditTextWithDel extends EditText {

	private Drawable imgAble;

	public EditTextWithDel(Context context) {
		super(context);
		init();
	}

	public EditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		imgAble = getResources().getDrawable(android.R.drawable.ic_delete);
		// Bounds must be set by hand, because setCompoundDrawables draws with the drawable's
		// existing bounds.
		imgAble.setBounds(0, 0, imgAble.getIntrinsicWidth(), imgAble.getIntrinsicHeight());
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setDrawable();
			}
		});
		// Runs once at construction, so text already set by the super constructor shows the icon.
		setDrawable();
	}

	// 有内容时显示删除图标
	private void setDrawable() {
		Drawable[] d = getCompoundDrawables();
		// Left, top and bottom drawables are kept. Only the right slot changes: null at length 0,
		// imgAble at length 1 or more.
		setCompoundDrawables(d[0], d[1], length() < 1 ? null : imgAble, d[3]);
	}

	// 抬起的位置落在删除图标上就清空
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			int right = getWidth() - getPaddingRight();
			// The hit zone is the icon width ending at the right padding. For example, width 400,
			// paddingRight 20 and a 48-wide icon give x from 332 to 380. Clearing the text then
			// hides the icon through the watcher.
			if (event.getX() <= right && event.getX() >= right - imgAble.getBounds().width()) {
				setText("");
			}
		}
		// The event still reaches EditText, so focus and cursor handling continue.
		return super.onTouchEvent(event);
	}
}
