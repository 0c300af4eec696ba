/*
 * Serves fragments from a list supplied by the caller, with the page count following the list
 * size. FragmentPagerAdapter calls getItem only for a page whose fragment is not already held by
 * the FragmentManager.
 */
package com.minerio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主界面四个页面（首页、地图、服务、我的）的适配器
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> list;

	public ViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
