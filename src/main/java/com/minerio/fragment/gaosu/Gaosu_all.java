/*
 * Highway list fragment: it inflates its layout once, then on every onCreateView rewires the close
 * button, the empty-data hint and the list clicks, and sends a fresh 01A07 request. The reply is
 * URL-decoded, parsed by XmlTool into linkedList, and shown through Gaosu_PageListViewAdapter; a
 * tapped row writes that highway's name into the host activity's intent under "info" before
 * switching to Gaosu_detail. getTopTitle and getQuery are protected hooks, so a subclass can
 * change the title and query conditions while reusing the request and list handling.
 */
package com.minerio.fragment.gaosu;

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
import com.minerio.entity.HighwayIconPo;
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
 * 全部高速：所有高速及其当前路况(01A07)，点击高速进入该高速的路况图(Gaosu_detail)
 */
public class Gaosu_all extends Fragment {
	private View view;
	public ImageButton bn;
	private ListView listView;
	private TextView tv;
	private ArrayList<HighwayIconPo> linkedList = new ArrayList<HighwayIconPo>();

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
				getFragmentManager().beginTransaction().remove(Gaosu_all.this).commit();
			}
		});
		((TextView) view.findViewById(R.id.topTv)).setText(getTopTitle());
		// tv doubles as the no-data hint and a retry button; tapping it repeats the same request.
		tv = (TextView) view.findViewById(R.id.textView29);
		// 没有数据时显示提示，点击重新查询
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getHighway();
			}
		});
		listView = (ListView) view.findViewById(R.id.listView1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// 与收藏高速相同：高速名称放进Activity的intent，Gaosu_detail从"info"读取
				getActivity().getIntent().putExtra("info", linkedList.get(arg2).getName());
				switchFragment(new Gaosu_detail(), "尚高速");
			}
		});
		// Runs on every creation, even when the cached root already shows a list, so returning to
		// this page always refetches.
		getHighway();
		return view;
	}

	/** 页面标题 */
	protected String getTopTitle() {
		return "全部高速";
	}

	/** 查询条件：不带位置即全部高速 */
	protected String[] getQuery() {
		return new String[] {};
	}

	/**
	 * 查询高速及路况(01A07)，用Gaosu_PageListViewAdapter显示
	 */
	public void getHighway() {
		LinkedHashMap<String, String> maps = new LinkedHashMap<String, String>();
		String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(getQuery()); // 把参数组装成固定的字符串
		maps.put("xtlb", "01"); // 系统类别
		maps.put("jkxlh", WebServiceUtils.jkxlh); // 接口序列号
		maps.put("jkid", "01A07"); // 接口编号
		maps.put("QueryXmlDoc", QueryXmlDoc); // 查询条件
		WebServiceUtils.callWebService("queryObjectOut", maps, new WebServiceUtils.WebServiceCallBack() {
			@Override
			public void callBack(SoapObject result) {
				// A null result or a parse failure leaves the list and the hint as they were; only
				// a parsed result changes them.
				if (result != null) {
					String s = result.getProperty("queryObjectOutResult").toString();
					try {
						String ss = URLDecoder.decode(s, "utf-8");
						try {
							Document doc = XmlTool.stringToXML(ss);
							// The field is replaced before the new adapter is set, and the item
							// listener reads this field, so a tapped position indexes the same
							// list the adapter shows.
							linkedList = XmlTool.praseHighwayIconListDoc(doc);
							// 没有数据则显示提示视图
							tv.setVisibility(linkedList.size() == 0 ? View.VISIBLE : View.GONE);
							listView.setAdapter(new Gaosu_PageListViewAdapter(getActivity(), linkedList));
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
	 * Does nothing when detached or when the host is not MainActivity; otherwise hands the
	 * fragment and title to MainActivity.switchConent.
	 */
	public void switchFragment(Fragment fragment, String title) {
		if (getActivity() == null) {
			return;
		}
		if (getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			fca.switchConent(fragment, title);
		}
	}

	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
}
