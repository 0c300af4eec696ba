/*
 * Lists toll stations near the current position. onCreate checks the network first; without a
 * network it only shows a toast. getMark sends MainActivity's coordinates and type 3 through
 * queryObjectOut, parses the decoded reply into MarkPo records, and hands them to
 * shoufeizhan_PageListViewAdapter. An empty result shows a "no information" toast and leaves the
 * list without an adapter.
 */
package com.minerio.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.entity.MarkPo;
import com.minerio.fragment.shoufeizhan.shoufeizhan_PageListViewAdapter;
import com.minerio.fragment.shoufeizhan.shoufenzhan_near;
import com.minerio.main.MainActivity;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.XmlTool;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;

/**
 * 收费站状态（管理员可见）：当前位置附近的收费站及其开关状态，关闭的红字显示
 */
public class ShouFeiZhanActivity extends Activity {

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shoufeizhan);
		listView = (ListView) findViewById(R.id.lv_shoufeizhan);
		if (shoufenzhan_near.isNetworkAvailable(this)) {
			getMark();
		} else {
			Toast.makeText(getApplicationContext(), "查询失败，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	// 查询附近收费站（01A03，类型3），与周边收费站页相同的坐标
	private void getMark() {
		// Latitude goes into <x> and longitude into <y>; MainActivity._instance must already exist
		// because both values are read from it.
		String[] items = new String[] { "<x>" + MainActivity._instance.latitude + "</x>",
				"<y>" + MainActivity._instance.longitude + "</y>", "<type>3</type>" };
		LinkedHashMap<String, String> maps = new LinkedHashMap<String, String>();
		maps.put("xtlb", "01");
		maps.put("jkxlh", WebServiceUtils.jkxlh);
		maps.put("jkid", "01A03");
		maps.put("QueryXmlDoc", PubDefine.MakeQueryXmlDoc(items));
		WebServiceUtils.callWebService("queryObjectOut", maps, new WebServiceUtils.WebServiceCallBack() {
			@Override
			public void callBack(SoapObject result) {
				if (result != null) {
					try {
						// Any decoding or parsing error is caught and only printed, leaving the
						// list empty with no message.
						String s = URLDecoder.decode(result.getProperty("queryObjectOutResult").toString(), "utf-8");
						Document doc = XmlTool.stringToXML(s);
						ArrayList<MarkPo> list = XmlTool.prasMarkListDoc(doc);
						if (list.size() == 0) {
							Toast.makeText(getApplicationContext(), "暂无信息", Toast.LENGTH_SHORT).show();
						} else {
							// ShouFeiZhanActivity.this is needed because inside the anonymous
							// callback, this refers to the callback object.
							listView.setAdapter(new shoufeizhan_PageListViewAdapter(ShouFeiZhanActivity.this, list));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(getApplicationContext(), "查询失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
