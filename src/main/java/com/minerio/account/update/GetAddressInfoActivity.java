/*
 * Two-step picker sharing one list and one listener. The list first shows the provinces. Choosing
 * the first entry records it, retitles the screen and swaps in the city list; any other province
 * ends the screen at once. The result intent always carries "province", and carries "city" only
 * after the second step.
 */
package com.minerio.account.update;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.minerio.R;

/**
 * 选择地区：先选省份，河北再选城市；结果以"province"、"city"（直辖市等无城市时为null）返回给我的资料
 */
public class GetAddressInfoActivity extends Activity {

	private static final String[] PROVINCES = { "河北", "北京", "天津", "山西", "内蒙古", "辽宁", "山东", "河南" };
	private static final String[] HEBEI_CITIES = { "石家庄", "唐山", "秦皇岛", "邯郸", "邢台", "保定", "张家口",
			"承德", "沧州", "廊坊", "衡水" };

	private String province;// 已选省份，null表示还在选省份

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_getaddress);
		final TextView title = (TextView) findViewById(R.id.tv_address_title);
		final ListView listView = (ListView) findViewById(R.id.lv_address);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, PROVINCES));
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only position 0 leads to a second level; province being null is what tells the
				// two steps apart.
				if (province == null && position == 0) {
					// 河北：接着选城市
					province = PROVINCES[0];
					title.setText(province);
					listView.setAdapter(new ArrayAdapter<String>(GetAddressInfoActivity.this,
							android.R.layout.simple_list_item_1, HEBEI_CITIES));
					return;
				}
				Intent intent = new Intent();
				// A province picked in the first step returns with no "city" extra, so the caller
				// reads null for it.
				if (province == null) {
					intent.putExtra("province", PROVINCES[position]);
				} else {
					intent.putExtra("province", province);
					// position now indexes HEBEI_CITIES because the adapter was swapped; for
					// example, position 2 gives the third city.
					intent.putExtra("city", HEBEI_CITIES[position]);
				}
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}
