/*
 * A vertical index strip that draws its letters in equal slots and maps a touch's y position to a
 * slot. While a finger is down, the strip darkens and highlights the letter under it, reports that
 * letter to the listener once per change and shows it in the optional dialog view. Lifting or
 * cancelling clears all three.
 */
package com.minerio.service.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 右侧的字母索引条：触摸到某个字母时回调OnTouchingLetterChangedListener，并在中间的提示框显示该字母
 */
public class SideBar extends View {

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * Defaults to A to Z plus "#", which is 27 slots. setIndexText replaces this list.
	 */
	private List<String> letters = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
	/** 当前选中的字母下标，-1为未选中 */
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView mTextDialog;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 设置中间显示字母的提示框 */
	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	/** 设置要显示的字母 */
	public void setIndexText(ArrayList<String> indexStrings) {
		// The list is kept by reference and read again on every draw and touch.
		letters = indexStrings;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter gets an equal share of the height, so 540 px over 27 letters gives 20 px
		// slots.
		float singleHeight = getHeight() / (float) letters.size();
		paint.setAntiAlias(true);
		// Text fills 80% of a slot but is capped at 14 dp. With 20 px slots at density 2, the size
		// is min(16, 28) = 16.
		paint.setTextSize(Math.min(singleHeight * 0.8f, 14 * getResources().getDisplayMetrics().density));
		for (int i = 0; i < letters.size(); i++) {
			paint.setColor(i == choose ? Color.rgb(0x33, 0x99, 0xff) : Color.rgb(0x66, 0x66, 0x66));
			paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			float xPos = getWidth() / 2f - paint.measureText(letters.get(i)) / 2f;
			// The baseline is the slot centre plus half the text size. Slot 0 with 20 px slots and
			// size 16 gives 10 + 8 = 18.
			float yPos = singleHeight * i + singleHeight / 2f + paint.getTextSize() / 2f;
			canvas.drawText(letters.get(i), xPos, yPos, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 按触摸点的高度算出所在的字母
		int c = (int) (event.getY() / getHeight() * letters.size());
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
		} else {
			setBackgroundColor(Color.argb(0x40, 0, 0, 0));
			// Firing only on a slot change stops repeated callbacks while the finger stays on one
			// letter. Slots outside the list, reached by dragging past either end, are ignored.
			if (choose != c && c >= 0 && c < letters.size()) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(letters.get(c));
				}
				if (mTextDialog != null) {
					mTextDialog.setText(letters.get(c));
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
			}
		}
		invalidate();
		// Returning true claims the whole gesture, so later move and up events keep arriving here.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/** 触摸字母变化的回调 */
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
