/*
 * Binds a list of ContactSortModel to sort_item rows and shows the index letter above the first
 * row of each group. A group is identified by the char code of the first character of sortLetters.
 * Headers are therefore right only when equal letters are next to each other, as PinyinComparator
 * ordering makes them.
 */
package com.minerio.service.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minerio.R;

import java.util.List;

/**
 * 按首字母分组的列表适配器：每组第一行上方显示该组的字母
 */
public class SortAdapter extends BaseAdapter {
	private List<ContactSortModel> list;
	private Context mContext;

	public SortAdapter(Context mContext, List<ContactSortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 数据变化时调用，刷新ListView
	 */
	public void updateListView(List<ContactSortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder;
		// Recycled rows carry their holder as a tag, so the two findViewById calls run only for
		// new rows.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.sort_item, null);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		ContactSortModel mContent = list.get(position);
		// 该行是本组的第一行时显示字母
		if (position == getPositionForSection(getSectionForPosition(position))) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		viewHolder.tvTitle.setText(mContent.getName());
		return view;
	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}

	/**
	 * 该行所在分组的首字母
	 */
	public int getSectionForPosition(int position) {
		// Returns the first character as an int code, so 'A' gives 65. sortLetters must be
		// non-empty.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 首字母为section的第一行的位置，没有则返回-1
	 */
	public int getPositionForSection(int section) {
		// Scans from the top and returns the earliest match.
		for (int i = 0; i < getCount(); i++) {
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
