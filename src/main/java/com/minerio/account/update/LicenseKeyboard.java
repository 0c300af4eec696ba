/*
 * Builds an on-screen keyboard in code for the plate fields passed in. current is the next field
 * to fill: at 0 the keys are the province characters, otherwise digits and letters. The key set is
 * rebuilt only when current moves onto or off 0. When the last field is filled, the joined text is
 * sent through LocalBroadcastManager with the action and extra name defined on MyUserInfoActivity,
 * and further presses then do nothing. showKeyboard attaches the view at the bottom of the
 * activity's content frame; hideKeyboard detaches it.
 */
package com.minerio.account.update;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.minerio.account.MyUserInfoActivity;

/**
 * 车牌号键盘：显示在界面底部，第一格选省份简称，其余各格选数字字母；七格填满后发送应用内广播
 * "com.minerio"，附带"LICENSE"=车牌号（我的资料界面接收并提交）
 */
public class LicenseKeyboard {

	private static final String PROVINCES = "京津冀晋蒙辽吉黑沪苏浙皖闽赣鲁豫鄂湘粤桂琼渝川贵云藏陕甘青宁新";
	/**
	 * 34 keys, so setKeys lays them out in rows of 10, 10, 10 and 4.
	 */
	private static final String LETTERS = "1234567890ABCDEFGHJKLMNPQRSTUVWXYZ";
	private static final String TAG = "LicenseKeyboard";

	private Activity activity;
	private EditText[] edits;
	private LinearLayout keyboardView;
	/**
	 * Ranges from 0 to edits.length; equal to edits.length means every field is filled.
	 */
	private int current = 0;// 当前要填的格

	public LicenseKeyboard(Activity activity, EditText[] edits) {
		this.activity = activity;
		this.edits = edits;
		for (EditText edit : edits) {
			edit.setText("");
			// 不弹出系统输入法
			edit.setInputType(InputType.TYPE_NULL);
		}
		keyboardView = new LinearLayout(activity);
		keyboardView.setOrientation(LinearLayout.VERTICAL);
		keyboardView.setBackgroundColor(0xffd0d3d8);
		// The tag lets showKeyboard find a keyboard already attached to the content frame.
		keyboardView.setTag(TAG);
		setKeys(PROVINCES);
	}

	public void showKeyboard() {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		// 再次点击车牌时换掉上一次的键盘
		View old = content.findViewWithTag(TAG);
		if (old != null) {
			content.removeView(old);
		}
		content.addView(keyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public void hideKeyboard() {
		ViewGroup parent = (ViewGroup) keyboardView.getParent();
		if (parent != null) {
			parent.removeView(keyboardView);
		}
	}

	// 每行10个键，最后是删除键
	private void setKeys(String keys) {
		keyboardView.removeAllViews();
		LinearLayout row = null;
		for (int i = 0; i < keys.length(); i++) {
			// A new row starts every ten keys; the 31 province characters give rows of 10, 10, 10
			// and 1.
			if (i % 10 == 0) {
				row = new LinearLayout(activity);
				row.setWeightSum(10);
				keyboardView.addView(row);
			}
			row.addView(key(keys.substring(i, i + 1)), new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		// The delete key sits at the end of the last row with weight 2; both key sets leave that
		// row short (1 or 4 keys), so it fits within weightSum 10.
		row.addView(key("删除"), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
	}

	private Button key(final String text) {
		Button button = new Button(activity);
		button.setText(text);
		button.setMinWidth(0);
		button.setMinimumWidth(0);
		button.setPadding(0, 0, 0, 0);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (current == edits.length) {
					return;
				}
				// Records whether the province keys were showing before this press, so a crossing
				// of 0 can be detected afterwards.
				boolean province = current == 0;
				if (text.equals("删除")) {
					// Delete on the first field does nothing; otherwise it steps back one field
					// and clears it.
					if (current > 0) {
						current--;
						edits[current].setText("");
					}
				} else {
					edits[current].setText(text);
					current++;
					if (current == edits.length) {
						String license = "";
						for (EditText edit : edits) {
							license += edit.getText().toString();
						}
						LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(MyUserInfoActivity.INPUT_LICENSE_COMPLETE)
								.putExtra(MyUserInfoActivity.INPUT_LICENSE_KEY, license));
						// current stays at edits.length, so the check at the top makes every later
						// press return at once.
						return;
					}
				}
				// For example, filling field 0 moves current from 0 to 1 and switches to LETTERS;
				// deleting back to 0 switches to PROVINCES.
				if (province != (current == 0)) {
					setKeys(current == 0 ? PROVINCES : LETTERS);
				}
			}
		});
		return button;
	}
}
