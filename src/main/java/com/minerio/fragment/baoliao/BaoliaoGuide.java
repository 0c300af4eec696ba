/*
 * Guide fragment whose inflated root is kept and reused across creations; each onCreateView
 * detaches it from any old parent, makes it swallow all touches so the screen beneath does not
 * react, and rewires the close button to remove this fragment and btn_baoliao to start UploadMain.
 */
package com.minerio.fragment.baoliao;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.minerio.photo.UploadMain;

/**
 * 报料须知，点“开始报料”进入报料界面
 */
public class BaoliaoGuide extends Fragment {
	public ImageButton bn;
	private View view;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null)
			view = inflater.inflate(R.layout.baoliao_guide, container, false);
		// Returning a view that still has a parent would make the container's addView throw.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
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
				BaoliaoGuide.this.getFragmentManager().beginTransaction().remove(BaoliaoGuide.this).commit();
			}
		});
		view.findViewById(R.id.btn_baoliao).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The guide is not removed when UploadMain starts, so it is still showing when the
				// user returns.
				startActivity(new Intent(getActivity(), UploadMain.class));
			}
		});
		return view;
	}

	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
}
