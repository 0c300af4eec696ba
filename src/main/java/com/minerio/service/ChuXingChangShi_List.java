/*
 * Menu page with one entry that swaps the main content to the travel tips page through
 * MainActivity, plus a close button that removes this page. The inflated view is cached in a field
 * and reused whenever the view is created again.
 */
package com.minerio.service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.minerio.R;
import com.minerio.main.MainActivity;

/**
 * 出行常识入口：一项打开出行常识页（行车注意事项与急救常识）
 */
public class ChuXingChangShi_List extends Fragment {
	private TextView txt_chuxingchangshi;
	public ImageButton bn;
	private View view;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated only on the first call; on later calls the cached view may still be attached to
		// its old container.
		if (view == null)
			view = inflater.inflate(R.layout.service_chuxingchangshi_list, container, false);
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			// A view can have only one parent, so it is detached here before being returned for
			// re-adding.
			parent.removeView(view);
		}
		// Consuming every touch keeps taps on the page background from reaching views behind it.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		bn = (ImageButton) view.findViewById(R.id.imageButton);
		bn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes this page from its fragment manager; the commit takes effect
				// asynchronously.
				ChuXingChangShi_List.this.getFragmentManager().beginTransaction().remove(ChuXingChangShi_List.this).commit();
			}
		});

		txt_chuxingchangshi = (TextView) view.findViewById(R.id.txt_chuxingchangshi);
		txt_chuxingchangshi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment newContent = new ChuXingChangShi();
				String title = "尚高速";
				switchFragment(newContent, title);
			}
		});
		return view;
	}

	/**
	 * Returns true for every key, whatever the arguments, and reads no instance state.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	public void switchFragment(Fragment fragment, String title) {
		// Does nothing when the page is detached or its host is not MainActivity.
		if (getActivity() == null) {
			return;
		}
		if (getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			fca.switchConent(fragment, title);
		}
	}
}
