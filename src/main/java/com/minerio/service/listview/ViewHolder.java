/*
 * Holds the child views of one list row, so an adapter can bind data without searching the row
 * again.
 */
package com.minerio.service.listview;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.minerio.R;

/**
 * CustomELVAdapter的行控件：list_item（子项）与list_group（分组）共用，不在该布局里的控件为null
 */
public class ViewHolder {
	CompoundButton ExpCol;//展开/收起
	TextView ListHead;//救援单位名称
	TextView ListDetail;//联系人
	View toggleLayout;//可收起的详情
	View ChildLayout;//整行
	View directions;//拨打第一个号码
	View details;//拨打第二个号码
	TextView GroupHead;//高速名称
	View LayoutBackground;//分组背景

	/**
	 * row must be the inflated row root. Each of the nine fields is looked up here once, whichever
	 * layout was inflated.
	 */
	public ViewHolder(View row) {
		ExpCol = (CompoundButton) row.findViewById(R.id.ExpCol);
		ListHead = (TextView) row.findViewById(R.id.ListHead);
		ListDetail = (TextView) row.findViewById(R.id.ListDetail);
		toggleLayout = row.findViewById(R.id.toggleLayout);
		ChildLayout = row.findViewById(R.id.ChildLayout);
		directions = row.findViewById(R.id.directions);
		details = row.findViewById(R.id.details);
		GroupHead = (TextView) row.findViewById(R.id.GroupHead);
		LayoutBackground = row.findViewById(R.id.LayoutBackground);
	}
}
