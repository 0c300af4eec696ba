/*
 * Shows one traffic message as a full-screen page by reading the static messagePo in onCreateView
 * and writing its fields into three text views. The inflated view is kept in a field and reused on
 * later calls, and the close button removes the fragment through a transaction.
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
import com.minerio.entity.MessagePo;

/**
 * 路况详情：显示路况信息列表中点中的那条消息
 */
public class LuKuangXinxi extends Fragment {
	// 打开本页前由LuKuangXinXi_list设置
	public static MessagePo messagePo;
	public ImageButton bn;
	private View view;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated only once per instance. A later call returns the same view, so it
		// is first detached from any old parent, because a view can belong to only one parent.
		if (view == null)
			view = inflater.inflate(R.layout.service_lukuangxinxi, container, false);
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
				LuKuangXinxi.this.getFragmentManager().beginTransaction().remove(LuKuangXinxi.this).commit();
			}
		});

		((TextView) view.findViewById(R.id.txt_tit)).setText(messagePo.getTit());
		((TextView) view.findViewById(R.id.txt_info)).setText("路段：" + messagePo.getRdn()
				+ "\n位置：" + messagePo.getPos() + "\n方向：" + messagePo.getDir()
				+ "\n时间：" + messagePo.getDt() + "\n来源：" + messagePo.getSrc());
		((TextView) view.findViewById(R.id.txt_des)).setText(messagePo.getDes());
		return view;
	}

	/**
	 * Returns true for any key and ignores both arguments.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
}
