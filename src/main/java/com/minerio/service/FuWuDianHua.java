/*
 * Lists service phone numbers and starts a call to the one tapped, with a close button that
 * removes the page. Names and numbers sit in two parallel arrays that must keep the same length
 * and order, because one row position indexes both arrays.
 */
package com.minerio.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.minerio.R;

/**
 * 服务电话：列出出行常用的服务号码，点一行即拨打
 */
public class FuWuDianHua extends Fragment {
	private static final String[] names = { "高速公路救援", "交通事故报警", "医疗急救", "报警", "火警", "交通运输服务监督" };
	/**
	 * Entry i here is the number for names[i]; a name with no matching number here makes the
	 * row-building loop throw.
	 */
	private static final String[] phones = { "12122", "122", "120", "110", "119", "12328" };
	public ImageButton bn;
	private View view;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated only once; the cached view is detached from any old parent below, because a
		// view can have only one parent.
		if (view == null)
			view = inflater.inflate(R.layout.service_fuwudianhua, container, false);
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// Consuming all touches stops them reaching views behind the page.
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
				// Removes this page; the commit is applied asynchronously.
				FuWuDianHua.this.getFragmentManager().beginTransaction().remove(FuWuDianHua.this).commit();
			}
		});

		String[] rows = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			// Each row is the name, four spaces, then the number, so index 2 gives 医疗急救    120.
			rows[i] = names[i] + "    " + phones[i];
		}
		ListView listView = (ListView) view.findViewById(R.id.listView);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// 与救援列表一样直接拨打，需要CALL_PHONE权限
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phones[arg2]));
				// arg2 is the row position, which equals the array index, so tapping row 2 dials
				// tel:120.
				startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * Returns true for any key, whatever the arguments.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
}
