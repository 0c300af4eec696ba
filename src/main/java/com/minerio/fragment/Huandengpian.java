/*
 * Slide-show fragment that reads its slides from a SharedPreferences file on first creation and
 * keeps the inflated root for reuse. A ViewPager's inner adapter reads the same slides list, so
 * the page count is slides.size(); each page shows an image and title and opens its link when
 * tapped, and the close button removes the fragment.
 */
package com.minerio.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.kymjs.aframe.bitmap.KJBitmap;

import com.minerio.R;

import java.util.ArrayList;

/**
 * 幻灯片：显示主界面存在"huandengpian"里的资讯（Status_i = 图片;标题;链接），点击打开链接
 */
public class Huandengpian extends Fragment {
	public ImageButton bn;
	private View view;
	// 每张幻灯片：{图片, 标题, 链接}
	private ArrayList<String[]> slides = new ArrayList<String[]>();

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Slides are read only while the root is first built, so entries are never added twice,
		// but preference changes made later are not seen by this instance.
		if (view == null) {
			view = inflater.inflate(R.layout.huandengpian, container, false);
			SharedPreferences sp = getActivity().getSharedPreferences("huandengpian", Context.MODE_PRIVATE);
			// Each entry must split into at least three parts, since pages read indexes 0 to 2;
			// String.split drops trailing empties, so "a.png;Title;" gives only two parts, and a
			// missing key gives [""]. A zero or absent Status_size means no pages.
			for (int i = 0; i < sp.getInt("Status_size", 0); i++) {
				slides.add(sp.getString("Status_" + i, "").split(";"));
			}
			ViewPager pager = (ViewPager) view.findViewById(R.id.viewpager_huandengpian);
			pager.setAdapter(new HuandengpianAdapter());
		}
		// The cached root may still be attached from an earlier creation; returning it with a
		// parent would make the container's addView throw.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// 拦截触摸，不传给下层的页面
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		bn = (ImageButton) view.findViewById(R.id.imageButton);
		bn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().beginTransaction().remove(Huandengpian.this).commit();
			}
		});
		return view;
	}

	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	// 每页一张图片和它的标题
	class HuandengpianAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return slides.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final String[] slide = slides.get(position);
			LinearLayout page = new LinearLayout(getActivity());
			page.setOrientation(LinearLayout.VERTICAL);
			ImageView image = new ImageView(getActivity());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Height 0 with weight 1 lets the image take all the height left after the title.
			page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
			KJBitmap.create().display(image, slide[0]);
			TextView title = new TextView(getActivity());
			title.setText(slide[1]);
			title.setTextSize(16);
			title.setPadding(24, 16, 24, 16);
			page.addView(title);
			page.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If no installed app handles the link's URI, startActivity throws
					// ActivityNotFoundException.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(slide[2])));
				}
			});
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
