/*
 * Fetches road-condition messages through the web service and lists them; tapping a row stores
 * that message in LuKuangXinxi's static field and swaps the main content to the detail page
 * through MainActivity. A fresh query starts each time the view is created. The parsed list lives
 * in a static field shared by the reply callback and the click handler, so a row position maps
 * into the list last received.
 */
package com.minerio.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.entity.MessagePo;
import com.minerio.main.MainActivity;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.XmlTool;
import com.minerio.service.listview.PageListViewAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;

/**
 * 路况信息列表：从接口01A02取路况消息，点一行打开该消息的详情
 */
public class LuKuangXinXi_list extends Fragment {
	/**
	 * Replaced wholesale by each successful parse; the adapter and the click handler must read the
	 * same list so that positions agree.
	 */
	public static ArrayList<MessagePo> linkedList = new ArrayList<MessagePo>();
	public ImageButton bn;
	private View view;
	private ListView listView;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated only once; the cached view is detached from any old parent below, because a
		// view can have only one parent.
		if (view == null)
			view = inflater.inflate(R.layout.service_lukuangxinxi_list, container, false);
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// Consuming every touch stops taps on the background from reaching views behind the page.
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
				LuKuangXinXi_list.this.getFragmentManager().beginTransaction().remove(LuKuangXinXi_list.this).commit();
			}
		});

		listView = (ListView) view.findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The chosen message is handed to the detail page through a static field before
				// that page is created.
				LuKuangXinxi.messagePo = linkedList.get(arg2);
				Fragment newContent = new LuKuangXinxi();
				String title = "尚高速";
				switchFragment(newContent, title);
			}
		});
		// Runs on every view creation, so coming back to this page refreshes the list.
		getMessage();
		return view;
	}

	/**
	 * 查询路况消息
	 */
	public void getMessage() {
		// 应答到时页面可能已退出（getActivity()为null），提示用应用的context
		final Context app = getActivity().getApplicationContext();
		// No query tags are given, so the body element of the query document is empty.
		String[] str = new String[] {};
		// LinkedHashMap keeps insertion order, so the parameters are iterated in the order they
		// are put.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(str);
		map.put("xtlb", "01");      //系统类别
		map.put("jkxlh", WebServiceUtils.jkxlh);           //序列号
		map.put("jkid", "01A02");        //接口编号
		map.put("QueryXmlDoc", QueryXmlDoc);     //查询参数
		// The outcome arrives in this callback, and a null result is treated as a network failure.
		WebServiceUtils.callWebService("queryObjectOut", map, new WebServiceUtils.WebServiceCallBack() {
			@Override
			public void callBack(SoapObject result) {
				if (result != null) {
					String resultSource = result.getProperty("queryObjectOutResult").toString();
					try {
						// The reply field is URL-encoded text and must be decoded before it is
						// parsed as XML.
						String s = URLDecoder.decode(resultSource, "utf-8");
						try {
							Document doc = XmlTool.stringToXML(s);
							linkedList = XmlTool.praseMessageListDoc(doc);
							if (linkedList.size() == 0) {
								Toast.makeText(app, "暂无路况信息", Toast.LENGTH_SHORT).show();
							}
							// An empty list still replaces the adapter, which clears the old rows.
							listView.setAdapter(new PageListViewAdapter(getActivity(), linkedList));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(app, "查询失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Returns true for every key, whatever the arguments.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	public void switchFragment(Fragment fragment, String title) {
		// Does nothing when the page is detached or its host is not MainActivity.
		if (getActivity() == null) {
			return;
		}
		if (getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			fca.switchConent(fragment, title);
		}
	}
}
