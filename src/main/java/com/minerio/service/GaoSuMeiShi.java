/*
 * Menu of service areas with food services, where the Zhuozhou entry swaps the main content to
 * that area's food page through MainActivity, and a close button removes this page. The inflated
 * view is cached and reused when the view is created again.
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
 * 高速美食：列出有美食服务的服务区，涿州服务区打开它的美食页
 */
public class GaoSuMeiShi extends Fragment {
	private TextView txt_zhuozhou;
	public ImageButton bn;
	private View view;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated on the first call only; the reused view may still belong to its old container.
		if (view == null)
			view = inflater.inflate(R.layout.service_gaosumeishi, container, false);
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			// Detaching is needed because a view with a parent cannot be added to another one.
			parent.removeView(view);
		}
		// Every touch is consumed so taps on the background do not reach views behind the page.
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
				// The removal commit runs asynchronously.
				GaoSuMeiShi.this.getFragmentManager().beginTransaction().remove(GaoSuMeiShi.this).commit();
			}
		});

		txt_zhuozhou = (TextView) view.findViewById(R.id.txt_zhuozhou);
		txt_zhuozhou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou();
				String title = "尚高速";
				switchFragment(newContent, title);
			}
		});
		return view;
	}

	/**
	 * Always true, ignoring the key and event.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	public void switchFragment(Fragment fragment, String title) {
		// Nothing happens when the page is detached or hosted by anything other than MainActivity.
		if (getActivity() == null) {
			return;
		}
		if (getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			fca.switchConent(fragment, title);
		}
	}
}
