/*
 * Home fragment that wraps the view built by its parent class inside a new layout and adds
 * shortcut entries and a marquee. The parent's view is requested on every onCreateView and placed
 * in maintab_jiu, while the shortcut listeners, weather view references, date watcher and
 * announcement request are set up only when the root is first inflated. The marquee text is
 * rebuilt from the static list_paomadeng followed by the fetched announcements, both when the
 * inherited date view changes and when the announcement request succeeds.
 */
package com.minerio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.entity.PaoMaDengPo;
import com.minerio.fragment.baoliao.BaoliaoGuide;
import com.minerio.fragment.baoliao.PeopleBaoLiao;
import com.minerio.fragment.fuwuqu.fuwuqu_near;
import com.minerio.fragment.shoufeizhan.shoufenzhan_near;
import com.minerio.fragment.useless.MainTabFragment;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.XmlTool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.datafans.android.timeline.item.TextImageLineItem;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;

/**
 * 首页（主界面第0页）：沿用旧首页MainTabFragment的城市、日期、高速快捷键和语音播报，
 * 加上天气图标与温度、跑马灯（list_paomadeng各行和后台公告），以及幻灯片、附近收费站、
 * 附近服务区、车友互动、爆料指南的入口
 */
public class NewMainTabFragment extends MainTabFragment implements View.OnClickListener {
	// 天气图标、温度：旧首页天气栏里的imageView4和temperature（主界面定位后填写）
	public static ImageView tianqi;
	public static TextView tempature;
	// 跑马灯各行：第0行（日期或限行）同时显示在date里
	public static List<String> list_paomadeng = new ArrayList<String>();
	// 车友互动的时间轴条目，与PeopleBaoLiao共用
	public static ArrayList<TextImageLineItem> textImageItem1 = new ArrayList<TextImageLineItem>();
	/**
	 * Root layout, inflated once and reused; the parent's view is added into it on each creation.
	 */
	private View view;
	// 后台公告
	private ArrayList<PaoMaDengPo> gonggao = new ArrayList<PaoMaDengPo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 旧首页的内容，放进新首页的maintab_jiu里
		View jiu = super.onCreateView(inflater, container, savedInstanceState);
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_newmaintab, container, false);
			// The static weather references point at views inside the parent's view from the first
			// creation.
			tianqi = (ImageView) jiu.findViewById(R.id.imageView4);
			tempature = (TextView) jiu.findViewById(R.id.temperature);
			view.findViewById(R.id.kj_huandengpian).setOnClickListener(this);
			view.findViewById(R.id.kj_shoufeizhan).setOnClickListener(this);
			view.findViewById(R.id.kj_fuwuqu).setOnClickListener(this);
			view.findViewById(R.id.kj_baoliao).setOnClickListener(this);
			view.findViewById(R.id.kj_baoliaoguide).setOnClickListener(this);
			// 主界面每次往list_paomadeng添加内容后都会改写date，此时刷新跑马灯
			date.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					showPaomadeng();
				}
			});
			// A TextView marquee scrolls only while the view is selected.
			paomadeng.setSelected(true);
			getPaomadeng();
		}
		// Detach the reused root from its old container, since returning a view that still has a
		// parent makes the new container's addView throw.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		((ViewGroup) view.findViewById(R.id.maintab_jiu)).addView(jiu);
		return view;
	}

	// 首页入口，先检查网络
	@Override
	public void onClick(View v) {
		// Every shortcut, including the one that starts PeopleBaoLiao as an activity, is refused
		// with a toast when isNetworkAvailable reports no connection.
		if (!isNetworkAvailable(getActivity().getApplicationContext())) {
			Toast.makeText(getActivity().getApplicationContext(), "查询失败，请检查网络", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (v.getId()) {
			case R.id.kj_huandengpian:
				switchFragment(new Huandengpian(), "尚高速");
				break;
			case R.id.kj_shoufeizhan:
				switchFragment(new shoufenzhan_near(), "尚高速");
				break;
			case R.id.kj_fuwuqu:
				switchFragment(new fuwuqu_near(), "尚高速");
				break;
			case R.id.kj_baoliao:
				startActivity(new Intent(getActivity(), PeopleBaoLiao.class));
				break;
			case R.id.kj_baoliaoguide:
				switchFragment(new BaoliaoGuide(), "尚高速");
				break;
			default:
				break;
		}
	}

	// 跑马灯：list_paomadeng各行之后接后台公告
	private void showPaomadeng() {
		// Example: list_paomadeng ["A", "B"] and one announcement "C" give "A    B    C    ", each
		// item followed by four spaces; with both lists empty the marquee is cleared to an empty
		// string.
		StringBuilder sb = new StringBuilder();
		for (String line : list_paomadeng) {
			sb.append(line).append("    ");
		}
		for (PaoMaDengPo po : gonggao) {
			sb.append(po.getCentent()).append("    ");
		}
		paomadeng.setText(sb.toString());
	}

	// 获取后台公告
	private void getPaomadeng() {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(new String[] {});
		// System category 01, interface A0A02, empty query conditions; the LinkedHashMap keeps
		// these parameters in insertion order.
		map.put("xtlb", "01");
		map.put("jkxlh", WebServiceUtils.jkxlh);
		map.put("jkid", "A0A02");
		map.put("QueryXmlDoc", QueryXmlDoc);
		WebServiceUtils.callWebService("queryObjectOut", map, new WebServiceUtils.WebServiceCallBack() {

			@Override
			public void callBack(SoapObject result) {
				// A null result, a code other than "1", or any parse failure leaves the previous
				// announcements in place; exceptions are only printed.
				if (result != null) {
					String queryObjectOutResult = result.getProperty("queryObjectOutResult").toString();
					try {
						String s = URLDecoder.decode(queryObjectOutResult, "utf-8");
						try {
							Document doc = XmlTool.stringToXML(s);
							if (XmlTool.praseCodeDoc(doc).equals("1")) {
								gonggao = XmlTool.prasePaomadengListDoc(doc);
								showPaomadeng();
							}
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

	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
}
