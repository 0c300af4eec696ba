/*
 * Shows the offline map directory from OffLineMapUtils.getSdCacheDir and lists its entry names,
 * sorted, in a ListView. An empty string from getSdCacheDir means no storage: only a message is
 * shown, and the list stays empty.
 */
package com.minerio.offlinemap;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.minerio.R;
import com.minerio.pub.OffLineMapUtils;

import java.io.File;
import java.util.Arrays;

/**
 * 离线地图：显示离线地图目录（OffLineMapUtils.getSdCacheDir）及其中已有的城市
 */
public class OfflineMapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_offlinemap);

		TextView dir = (TextView) findViewById(R.id.offlinemap_dir);
		ListView list = (ListView) findViewById(R.id.offlinemap_list);
		// The empty view shows whenever the list has no adapter or no rows, including after the
		// early return below.
		list.setEmptyView(findViewById(R.id.offlinemap_empty));

		String sdCacheDir = OffLineMapUtils.getSdCacheDir(this);
		if (sdCacheDir.equals("")) {
			dir.setText("未检测到SD卡，无法使用离线地图");
			return;
		}
		dir.setText("离线地图目录：" + sdCacheDir);
		// 目录里的每个子目录或文件为一个城市的离线地图
		String[] cities = new File(sdCacheDir).list();
		// Sorting uses String order, so names are ordered by character code, not by locale.
		Arrays.sort(cities);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.route_inputs, cities));
	}
}
