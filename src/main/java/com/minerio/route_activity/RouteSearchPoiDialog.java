/*
 * Dialog that lists place titles and reports the place the user picks to a listener, closing
 * itself first. The titles are built in the same order as the places, so a row position indexes
 * both lists.
 */
package com.minerio.route_activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.minerio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 起点/终点选择对话框：列出搜索到的地点名称，选中后回调并关闭
 */
public class RouteSearchPoiDialog extends Dialog {

	/**
	 * Kept so that a clicked position maps back to the full place item, not just its title.
	 */
	private List<PoiItem> poiItems;
	private OnListItemClick mOnClickListener;

	public RouteSearchPoiDialog(Context context, List<PoiItem> poiItems) {
		super(context);
		this.poiItems = poiItems;
		List<String> titles = new ArrayList<String>();
		for (PoiItem item : poiItems) {
			titles.add(item.getTitle());
		}
		ListView listView = new ListView(context);
		// route_inputs must be a layout whose root is a TextView, because this adapter is given no
		// separate text view id.
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.route_inputs, titles));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog closes before the listener is called, and a listener must have been
				// set with setOnListClickListener before any row is tapped.
				dismiss();
				mOnClickListener.onListItemClick(RouteSearchPoiDialog.this,
						RouteSearchPoiDialog.this.poiItems.get(position));
			}
		});
		setContentView(listView);
	}

	public void setOnListClickListener(OnListItemClick l) {
		mOnClickListener = l;
	}

	public interface OnListItemClick {
		void onListItemClick(RouteSearchPoiDialog dialog, PoiItem item);
	}
}
