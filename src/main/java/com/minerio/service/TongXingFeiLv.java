/*
 * Displays its layout as a page over the screen, with a close button that removes the fragment.
 * The inflated view is cached in a field and reused on later onCreateView calls.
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

import com.minerio.R;

/**
 * Toll rates page: how tolls are charged.
 */
public class TongXingFeiLv extends Fragment {
	public ImageButton bn;
	private View view;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On reuse, the cached view may still be attached to its old container. A view can have
		// only one parent, so it is detached before being returned.
		if (view == null)
			view = inflater.inflate(R.layout.service_tongxingfeilv, container, false);
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming every touch keeps taps from reaching views beneath this page.
				return true;
			}
		});
		bn = (ImageButton) view.findViewById(R.id.imageButton);
		bn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TongXingFeiLv.this.getFragmentManager().beginTransaction().remove(TongXingFeiLv.this).commit();
			}
		});
		return view;
	}

	/**
	 * Returns true for any key and ignores both arguments.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
}
