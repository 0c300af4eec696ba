/*
 * Shows every toll-station name stored as a key in the "shoufeizhan_list" preferences, sorted by
 * pinyin with a letter side bar and a search box. Tapping a name reads the id stored under it and
 * queries the web service for that station's details, then shows them in a dialog. The dialog's
 * cancel button saves the station into "shoufeizhan_save" as name and state, removes it from
 * "shoufeizhan_list", and replaces the fragment with a fresh instance. The fresh instance rebuilds
 * the list from the updated preferences. SourceDateList holds the full sorted list, and filterData
 * passes subsets of it to the adapter.
 */
package com.minerio.fragment.shoufeizhan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.igexin.push.core.g;
import com.minerio.R;
import com.minerio.entity.MarkdetailPo;
import com.minerio.main.MainActivity;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.XmlTool;
import com.minerio.service.view.ContactSortModel;
import com.minerio.service.view.EditTextWithDel;
import com.minerio.service.view.PinyinComparator;
import com.minerio.service.view.PinyinUtils;
import com.minerio.service.view.SideBar;
import com.minerio.service.view.SortAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;

public class shoufeizhan_all extends Fragment {

	/** 显示所有区域的ListView */
	private ListView sortListView;

	/** 右侧按字母滚动的滑条view */
	private SideBar sideBar;
	/** 中间显示当前处于哪个字母范围内的textview */
	private TextView dialog;

	/** 收费站名称列表 */
	private String[] strings;

	/** 展示用的Adapter */
	private SortAdapter adapter;

	/** 输入搜索的EditText */
	private EditTextWithDel mEtSearchName;
	/** 所有要展示的list */
	private List<ContactSortModel> SourceDateList;
	/**
	 * Back button; its click removes this fragment, which in turn triggers onDestroyView and its
	 * title reset.
	 */
	public ImageButton bn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_fujinshoufeizhan_all,
				container, false);// 设置主界面

		view.setOnTouchListener(new View.OnTouchListener() {
			/* 设置布局不可滑动，只能固定 */
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch that reaches the root layout, so it does not
				// fall through to views underneath.
				return true;
			}
		});
		bn = (ImageButton) view.findViewById(R.id.imageButton);
		bn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().beginTransaction().remove(shoufeizhan_all.this)
				.commit();
			}
		});
		// Only the keys are taken here; the value under each key is the station id, read later on
		// click. Map order is not relied on, since setAdapter sorts the list.
		SharedPreferences share = this.getActivity().getSharedPreferences("shoufeizhan_list",
				Context.MODE_PRIVATE);
		Map<?, ?> s = share.getAll();
		strings = new String[s.size()];
		int ii = 0;
		for (Map.Entry<?, ?> entry : s.entrySet()) {

			strings[ii] = (entry.getKey().toString());

			ii = ii + 1;
		}

		// initViews must run after strings is filled, because setAdapter builds the rows from it.
		initViews(view);
		return view;
	}

	private void initViews(View v) {
		// 初始化view控件
		mEtSearchName = (EditTextWithDel) v.findViewById(R.id.et_search);
		sideBar = (SideBar) v.findViewById(R.id.sidrbar);
		dialog = (TextView) v.findViewById(R.id.dialog);
		sortListView = (ListView) v.findViewById(R.id.lv_contact);

		// filledData, called from setAdapter, writes the letter index into sideBar, so the views
		// must be found before setAdapter runs.
		initDatas();
		initEvents();
		// 设置适配器
		setAdapter();
	}

	/**
	 * 填充ListView
	 */
	private void setAdapter() {
		SourceDateList = filledData(strings);
		try {
			// If sorting throws, the exception is ignored and the list keeps its unsorted order.
			Collections.sort(SourceDateList, new PinyinComparator());
		} // 进行拼音排序
		catch (Exception e) {
			//正常返回 不需要进行错误处理
		}

		adapter = new SortAdapter(getActivity(), SourceDateList);
		sortListView.setAdapter(adapter);
	}

	/** 初始化事件 */
	private void initEvents() {

		/*
		 * 给SideBar侧边栏设置字母索引触摸时的监听，触摸获取到字母后就根据字母进行定位
		 */
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

					/**
					 * 触摸字母表时触发方法
					 */
					@Override
					public void onTouchingLetterChanged(String s) {
						// 该字母首次出现的位置。
						int position = adapter.getPositionForSection(s.charAt(0));
						// -1 means no item starts with the touched letter, so the list is not
						// moved.
						if (position != -1) {
							sortListView.setSelection(position);// 调用Adaoter里的sortListView滑动到该位置
						}
					}
				});

		// 给sortListView注册子项单击事件监听，点击子项后出现弹窗，提示功能
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			/**
			 * 子项被单击时调用方法
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's current, possibly filtered, list resolves the tapped position. The
				// id is the value stored under that name, or "" when the key is missing.
				SharedPreferences share = getActivity().getSharedPreferences("shoufeizhan_list", Context.MODE_PRIVATE);
				String s = share.getString(((ContactSortModel) adapter.getItem(position))
						.getName(), "");

				getMarkdetail(s, position);
			}
		});

		/*
		 * EditText搜索部分的输入框监听事件，监听输入框内容的变化，来输出符合的list
		 */
		mEtSearchName.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当搜索输入框内容发生变化，就更改Adapter中的list内容
				filterData(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	// 从服务端查询收费站详情
	public void getMarkdetail(final String id, int arg2) {
		// 点的那个收费站：答复到来前列表可能已过滤，或又点了别的一行
		final String name = ((ContactSortModel) adapter.getItem(arg2)).getName();
		// LinkedHashMap keeps the parameters in insertion order when they are passed to the call.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

		// The station id is wrapped in XML as-is, together with a fixed type value of 3.
		String[] query = { "<id>" + id + "</id>", "<type>3</type>" };

		String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(query);

		map.put("xtlb", "01");
		map.put("jkxlh", WebServiceUtils.jkxlh);
		map.put("jkid", "01A04");
		map.put("QueryXmlDoc", QueryXmlDoc);

		WebServiceUtils.callWebService("queryObjectOut", map,
				new WebServiceUtils.WebServiceCallBack() {

					@Override
					public void callBack(SoapObject result) {
						// When result is null, nothing is shown and no state changes.
						if (result != null) {
							final String s = result.getProperty("queryObjectOutResult").toString();
							try {
								String ss = URLDecoder.decode(s, "utf-8");
								// 解析xml
								Document doc;
								try {
									// g.s is cleared before appending, and cleared again by both
									// dialog buttons, so one station's text never runs into the
									// next.
									g.s = "";
									doc = XmlTool.stringToXML(ss);
									List<?> responses = XmlTool.prasMarkdetailDoc(doc);
									// An empty response list or a parse failure throws here, and
									// the catch below only logs it, so no dialog appears.
									MarkdetailPo singleResponse = (MarkdetailPo) responses.get(0);
									for (HashMap<?, ?> hashMap : singleResponse.getInfoHashMaps()) {

										// Each info entry becomes one line: for two entries a and
										// b, the content is "a\nb\n".
										g.s += hashMap.get("info").toString();
										g.s += "\n";

									}
									String title = null;
									if (name.contains("null")) {
										// Every occurrence of the literal text "null" is stripped,
										// so "Stationnull" becomes "Station".
										title = name.replace("null", "");
									} else {
										title = name;
									}

									String content = null;
									if (g.s.contains("null")) {
										content = g.s.replace("null", "");
									} else {
										content = g.s;
									}

									final String state;
									// The state saved with a favourite is "1" if the detail text
									// contains 开启 anywhere, otherwise "0".
									if (g.s.contains("开启")) {
										state = "1";
									} else {
										state = "0";
									}
									// The cancel button acts as the favourite action and the
									// confirm button only closes the dialog.
									new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
											.setTitleText(title)
											.setContentText(content)
											.setConfirmText("确定")
											.setCancelText("收藏")
											.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
												@Override
												public void onClick(SweetAlertDialog sDialog) {
													sDialog.cancel();
													// 将保存的值进行初始化
													g.s = "";

													SharedPreferences sharedPreferences = getActivity().getSharedPreferences("shoufeizhan_save", Context.MODE_PRIVATE);
													SharedPreferences.Editor editor = sharedPreferences.edit();
													// Stored under the station id as "name;state", for
													// example "X;1" for an open station named X.
													editor.putString(
															id,
															name+";"+ state);
													editor.apply();
													Toast.makeText(getActivity(), "收费站收藏成功", Toast.LENGTH_SHORT).show();
													// 从收费站列表中移除已收藏的收费站
													SharedPreferences share = getActivity().getSharedPreferences("shoufeizhan_list", Context.MODE_PRIVATE);
													SharedPreferences.Editor listEditor = share.edit();
													// The station's key is removed from the full list,
													// so the rebuilt fragment no longer shows it.
													listEditor.remove(name);
													listEditor.apply();

													// 重新加载列表界面
													Fragment newFragment = new shoufeizhan_all();

													FragmentTransaction transaction = getFragmentManager().beginTransaction();
													// The fragment is replaced rather than refreshed, so
													// onCreateView rereads the updated preferences.
													transaction.replace(R.id.activity_fujinshoufeizhan_all, newFragment);
													transaction.commit();
												}
											}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.cancel();

											g.s = "";
										}
									})
											.show();
								} catch (Exception e) {
									e.printStackTrace();
									return;
								}

							} catch (UnsupportedEncodingException e1) {
								e1.printStackTrace();
								return;
							}
						}
					}
				});
	}

	/**
	 * 将字母提示框绑定到侧边栏
	 */
	private void initDatas() {
		sideBar.setTextView(dialog);
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<ContactSortModel> mSortList = new ArrayList<ContactSortModel>();

		if (TextUtils.isEmpty(filterStr)) { // 如果输入框为空
			// An empty filter restores the full list object itself rather than a copy.
			mSortList = SourceDateList;
		} else {
			mSortList.clear();
			for (ContactSortModel sortModel : SourceDateList) {
				String name = sortModel.getName();

				// A station matches if its name contains the filter anywhere, ignoring case, or if
				// its pinyin starts with the filter. Typing "b" matches names whose pinyin begins
				// with B.
				if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1
						|| PinyinUtils.getPingYin(name).toUpperCase().startsWith(
								filterStr.toString().toUpperCase())) {
					mSortList.add(sortModel);
				}
			}
		}

		// 根据字母来排序
		try {
			// Sort failures are ignored, leaving the filtered list in its source order.
			Collections.sort(mSortList, new PinyinComparator());
		} // 进行拼音排序
		catch (Exception e) {
			//处理无汉字情况，不需要处理
		}

		adapter.updateListView(mSortList);
	}

	/**
	 * 为ListView填充数据，将输入的String数组转化为list
	 * 
	 * @param date
	 * @return
	 */
	private List<ContactSortModel> filledData(String[] date) {
		List<ContactSortModel> mSortList = new ArrayList<ContactSortModel>();
		ArrayList<String> indexString = new ArrayList<String>();
		for (int i = 0; i < date.length; i++) {
			ContactSortModel sortModel = new ContactSortModel();
			sortModel.setName(date[i]);
			// 将收费站名称转换成拼音
			String sortString = PinyinUtils.getPingYin(date[i]).substring(0, 1)
					.toUpperCase();
			// 正则表达式，判断首字母是否是英文字母，用于后续生成右边侧栏
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
				// Each letter is added once, then the index is sorted so the side bar lists A to Z
				// only for letters that occur.
				if (!indexString.contains(sortString)) {
					indexString.add(sortString);
				}
			}
			mSortList.add(sortModel);
		}
		Collections.sort(indexString);
		sideBar.setIndexText(indexString);
		return mSortList;
	}

	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key code without reading the event.
		return true;
	}

	public void switchFragment(Fragment fragment, String title) {
		if (getActivity() == null) {
			return;
		}

		// Only a MainActivity host can switch content; with no host or another activity type,
		// nothing happens.
		if (getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			fca.switchConent(fragment, title);
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The host is cast to MainActivity without a check, and the top title text is reset when
		// this view goes away.
		MainActivity fca = (MainActivity) getActivity();
		fca.topTextView.setText("尚高速");
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

}
