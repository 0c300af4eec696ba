/*
 * Shows the rescue points near the device's stored position, fetched with a SOAP query.
 * onCreateView inflates a cached view or reuses it, then wires the close button, the retry hint
 * and row clicks, and calls getMark. getMark sends the query and, in its callback, parses the
 * reply into MarkPo entries and puts a new adapter on the list. Tapping any row opens
 * Gaosujiuyuan_detail through the adapter's switchFragment, whichever row was tapped.
 */
package com.minerio.fragment.jiuyuan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.minerio.R;
import com.minerio.entity.MarkPo;
import com.minerio.main.MainActivity;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.XmlTool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;

/**
 * 附近救援：查询当前位置附近的救援点(01A03 类型8)，点击救援点进入高速救援电话(Gaosujiuyuan_detail)
 */
public class Gaosujiuyuan extends Fragment {
	private View view;
	public ImageButton bn;
	private ListView listView;
	private TextView tv;
	private Gaosujiuyuan_PageListViewAdapter newsAdapter;
	/**
	 * Replaced by the parsed list on each successful reply, not appended to.
	 */
	private ArrayList<MarkPo> linkedList = new ArrayList<MarkPo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated only once and kept across onCreateView calls. A view cannot be
		// added to a second parent, so the detach step below must run before the cached view is
		// returned again.
		if (view == null) {
			view = inflater.inflate(R.layout.gaosu_list, container, false);
		}
		// 缓存的视图先从原父容器中移除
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
				// Closing removes this fragment through a transaction; the back stack is not
				// popped.
				getFragmentManager().beginTransaction().remove(Gaosujiuyuan.this).commit();
			}
		});
		((TextView) view.findViewById(R.id.topTv)).setText("附近救援");
		tv = (TextView) view.findViewById(R.id.textView29);
		// 没有数据时显示提示，点击重新查询
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getMark();
			}
		});
		listView = (ListView) view.findViewById(R.id.listView1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// 进入救援电话页面拨打救援公司
				newsAdapter.switchFragment(new Gaosujiuyuan_detail(), "尚高速");
			}
		});
		// Every call to onCreateView sends a new query, even when the cached view is reused.
		getMark();
		return view;
	}

	/**
	 * 查询附近的救援点：x为经度(MainActivity.latitude)，y为纬度(MainActivity.longitude)，类型8
	 */
	public void getMark() {
		String[] items = new String[] { "<x>" + MainActivity._instance.latitude + "</x>",
				"<y>" + MainActivity._instance.longitude + "</y>", "<type>8</type>" };
		// LinkedHashMap keeps insertion order, so the parameters reach callWebService in the order
		// they are put.
		LinkedHashMap<String, String> maps = new LinkedHashMap<String, String>();
		String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(items); // 把参数组装成固定的字符串
		maps.put("xtlb", "01"); // 系统类别
		maps.put("jkxlh", WebServiceUtils.jkxlh); // 接口序列号
		maps.put("jkid", "01A03"); // 接口编号
		maps.put("QueryXmlDoc", QueryXmlDoc); // 查询条件
		WebServiceUtils.callWebService("queryObjectOut", maps, new WebServiceUtils.WebServiceCallBack() {
			@Override
			public void callBack(SoapObject result) {
				// A null result leaves the current list and hint as they were, and nothing is
				// shown to the user.
				if (result != null) {
					String s = result.getProperty("queryObjectOutResult").toString();
					try {
						// The reply is URL-encoded, so it is decoded as UTF-8 before XML parsing.
						// If decoding or parsing fails, only the stack trace is printed and the
						// old list stays.
						String ss = URLDecoder.decode(s, "utf-8");
						try {
							Document doc = XmlTool.stringToXML(ss);
							linkedList = XmlTool.prasMarkListDoc(doc);
							// 没有数据则显示提示视图
							tv.setVisibility(linkedList.size() == 0 ? View.VISIBLE : View.GONE);
							// setAdapter with a new adapter makes the list show its data from the
							// first row again.
							newsAdapter = new Gaosujiuyuan_PageListViewAdapter(getActivity(), linkedList);
							listView.setAdapter(newsAdapter);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Static and always returns true, so every key counts as consumed.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
}
