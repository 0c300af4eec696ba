/*
 * Lists scenic spots near the device. onCreateView starts a JingDianTask with coordinates read
 * from MainActivity, and the task builds an XML request with a signed header, posts it on a
 * background thread and returns the raw response. onPostExecute URL-decodes and parses that
 * response into linkedList_jingdian, then shows each spot as a two-line row of name and address
 * with distance. Like the other service pages, this one caches its root view, swallows touches and
 * closes itself with the top button.
 */
package com.minerio.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.entity.JingDianPo;
import com.minerio.main.MainActivity;
import com.minerio.pub.PubDefine;
import com.minerio.pub.QueryJingDianUtils;
import com.minerio.pub.XmlTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import org.jdom.Document;

/**
 * 周边景点：按当前位置查询附近的景点（与地图页的景点搜索同一接口），列出名称、地址和距离
 */
public class ZhouBianJingDian extends Fragment {
	public ImageButton bn;
	private View view;
	private ListView listView;
	/**
	 * Starts empty and is replaced only when a response parses, so after a failed parse it keeps
	 * its previous contents.
	 */
	private ArrayList<JingDianPo> linkedList_jingdian = new ArrayList<JingDianPo>();

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null)
			view = inflater.inflate(R.layout.service_zhoubianjingdian, container, false);
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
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
				ZhouBianJingDian.this.getFragmentManager().beginTransaction().remove(ZhouBianJingDian.this).commit();
			}
		});
		listView = (ListView) view.findViewById(R.id.listView);

		// MainActivity的longitude字段存的是纬度，latitude字段存的是经度
		new JingDianTask().execute("" + MainActivity._instance.longitude, "" + MainActivity._instance.latitude);
		return view;
	}

	/**
	 * 景点查询：参数为纬度、经度
	 */
	private class JingDianTask extends AsyncTask<String, Void, String> {

		// 建任务时页面还在；页面关掉后任务才开始时，getActivity()已是null
		private final Context app = getActivity().getApplicationContext();

		@Override
		protected String doInBackground(String... urls) {
			Hashtable<String, String> ht = new Hashtable<String, String>();

			Calendar calendar = Calendar.getInstance();
			Date date = calendar.getTime();
			SimpleDateFormat ymdhmsf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
			// The same millisecond timestamp string goes into ht for signing and into the header,
			// so both always match.
			String reqTime = ymdhmsf.format(date);

			WifiManager wifiManager = (WifiManager) app
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiinfo = wifiManager.getConnectionInfo();// 获得连接中的wifi信息
			int ipAddress = wifiinfo.getIpAddress();
			String ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
					+ ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);

			// Every entry must be in ht before signing, because createDigitalSign receives the
			// whole table. accountKey goes only into ht and is never written into the XML.
			ht.put("version", "20111128102912");// 接口版本号
			ht.put("accountId", "YOUR_ACCOUNT_ID");// 账户ID
			ht.put("accountKey", "YOUR_ACCOUNT_KEY");// 账户Key
			ht.put("serviceName", "GetSceneryList");// 查询景点列表接口名
			ht.put("reqTime", reqTime);// 请求时间

			// 调用景点搜索接口，获取景点列表
			String url = PubDefine.SCENERY_URL + "/handlers/scenery/queryhandler.ashx";
			String strRequest = "";
			strRequest += "<?xml version='1.0' encoding='utf-8' standalone='yes'?>";
			strRequest += "<request>";
			strRequest += "<header>";
			strRequest += "<version>" + ht.get("version") + "</version>";
			strRequest += "<accountID>" + ht.get("accountId") + "</accountID>";
			strRequest += "<serviceName>" + ht.get("serviceName") + "</serviceName>";
			try {
				// If signing throws, the += never completes, so the header is sent without a
				// digitalSign element.
				strRequest += "<digitalSign>" + QueryJingDianUtils.createDigitalSign(ht) + "</digitalSign>";
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			strRequest += "<reqTime>" + ht.get("reqTime") + "</reqTime>";
			strRequest += "</header>";
			strRequest += "<body>";
			strRequest += "<clientIp>" + ip + "</clientIp>";
			strRequest += "<cs>1</cs>";
			strRequest += "<latitude>" + urls[0] + "</latitude>";
			strRequest += "<longitude>" + urls[1] + "</longitude>";
			strRequest += "<radius>500000</radius>";
			strRequest += "</body>";
			strRequest += "</request>";

			String strResponse = null;
			try {
				// Any exception from callUrl leaves strResponse null, and onPostExecute reports
				// that as a failed query.
				strResponse = QueryJingDianUtils.callUrl(url, strRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return strResponse;
		}

		@Override
		protected void onPostExecute(String result) {
			// The fragment may have been detached before the query finished. getActivity() is then
			// null and the result is dropped.
			if (getActivity() == null) {
				return;
			}
			if (result == null) {
				Toast.makeText(getActivity().getApplicationContext(), "查询失败，请检查网络", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				// A decode or parse failure is only logged, and the list keeps its prior value.
				String ss = java.net.URLDecoder.decode(result, "utf-8");
				Document doc = XmlTool.stringToXML(ss);
				linkedList_jingdian = XmlTool.praseJingDianListDoc(doc);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An empty list still falls through, so the adapter is set to no rows and earlier rows
			// are cleared.
			if (linkedList_jingdian.size() == 0) {
				Toast.makeText(getActivity().getApplicationContext(), "附近没有景点", Toast.LENGTH_SHORT).show();
			}
			ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
			for (JingDianPo jingDianPo : linkedList_jingdian) {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("name", jingDianPo.getSceneryName());
				// For example, address X with distance 1200 gives "X    距离1200米" on the second
				// line.
				item.put("info", jingDianPo.getSceneryAddress() + "    距离" + jingDianPo.getDistance() + "米");
				items.add(item);
			}
			// The keys name and info fill text1 and text2 of the platform's two-line row layout.
			listView.setAdapter(new SimpleAdapter(getActivity(), items, android.R.layout.simple_list_item_2,
					new String[] { "name", "info" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		}
	}

	/**
	 * Returns true for any key and ignores both arguments.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
}
