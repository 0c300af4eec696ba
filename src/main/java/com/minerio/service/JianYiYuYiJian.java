/*
 * Collects a phone number and a suggestion text, checks them, and submits them with the device id
 * to a web service. The submit listener runs the checks in order and stops at the first failure
 * with a toast; only input that passes all four reaches update. update builds an XML query from
 * the escaped user text and sends it with fixed service parameters through
 * WebServiceUtils.callWebService. In the callback it decodes and parses the reply and shows a
 * success or failure toast.
 */
package com.minerio.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.XmlTool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;

public class JianYiYuYiJian extends Fragment {
	public ImageButton bn;
	public Button bn1;
	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the inflate is guarded; the detach and the listener setup below run on every call
		// against the same view.
		if (view == null)
			view = inflater.inflate(R.layout.service_jianyiyuyijian, container, false);
			// The cached view may still sit in an old container, and a View can have only one
			// parent, so it is detached before being returned.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
			// Consuming every touch stops taps from reaching views drawn beneath this form.
			view.setOnTouchListener(new View.OnTouchListener() {
				  @Override
		         public boolean onTouch(View v, MotionEvent event){              
				   return true;
				   }
			});
			bn = (ImageButton) this.view.findViewById(R.id.imageButton);
			bn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes this form through a fragment transaction; the commit is scheduled,
					// not immediate.
					JianYiYuYiJian.this.getFragmentManager().beginTransaction().remove(JianYiYuYiJian.this).commit();
				}
			});


			bn1 = (Button) this.view.findViewById(R.id.button);
			bn1.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) {

					// The fields are read at tap time, so each press submits the current text.
					EditText phoneNo = (EditText)view.findViewById(R.id.editText3);

					EditText content1 =(EditText)view.findViewById(R.id.editText5);

					String phone = phoneNo.getText().toString();
					String content = content1.getText().toString();

					// The first failing check wins, in this order: empty phone, phone not exactly
					// 11 characters, empty content, content over 140 characters. For example, a
					// 10-digit phone with empty content reports only the length problem. Content
					// of 140 characters passes and 141 does not.
					if (phone.length() == 0) {
						Toast.makeText(getActivity().getApplicationContext(), "电话不能为空", Toast.LENGTH_SHORT).show();
					} else if (phone.length() != 11) {
						Toast.makeText(getActivity().getApplicationContext(), "电话号码长度不符", Toast.LENGTH_SHORT).show();
					} else if (content.length() == 0) {
						Toast.makeText(getActivity().getApplicationContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
					} else if (content.length() > 140) {
						Toast.makeText(getActivity().getApplicationContext(), "内容太多", Toast.LENGTH_SHORT).show();
					} else {

						TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
						String deviceid = tm.getDeviceId();

						update(deviceid,phone,content);
					}
				}
			});

			return view;
	}
	//增加建议与意见
	private void update(String deviceid, String phone, String content) {
		// 应答到时表单可能已关（getActivity()为null），提示用应用的context
		final Context app = getActivity().getApplicationContext();
		// A LinkedHashMap keeps insertion order, so the parameters are iterated in the order they
		// are put below.
		LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

		// User text is escaped before it is wrapped in tags. For example, "a<b" is sent as
		// "a&lt;b".
		String[] queryFields = { "<deviceid>" + deviceid + "</deviceid>",
				"<usercode>" + escapeXml(phone) + "</usercode>",
				"<content>" + escapeXml(content)
						+ "</content>" };
		// MakeQueryXmlDoc combines the three tagged fields into the document that is sent as
		// WriteXmlDoc.
		String queryField = PubDefine.MakeQueryXmlDoc(queryFields);
		System.out.println("--------------" + queryField);
		values.put("xtlb", "01");
		values.put("jkxlh", WebServiceUtils.jkxlh);

		values.put("jkid", "80A05");
		values.put("WriteXmlDoc", queryField);

		// The reply arrives in the callback, where every toast uses the application context
		// captured above.
		WebServiceUtils.callWebService("writeObjectOut",
				values, new WebServiceUtils.WebServiceCallBack() {

					@Override
					public void callBack(SoapObject result) {
						// A null result is reported as a network problem. A non-null one has its
						// writeObjectOutResult property URL-decoded as UTF-8 before parsing.
						if (result != null) {
							String xmlmsg = result.getProperty("writeObjectOutResult").toString();
							try {
								String xmlstring = URLDecoder.decode(xmlmsg, "utf-8");
								try {
									Document doc = XmlTool.stringToXML(xmlstring);
									// Only the code "1" counts as success and any other code shows
									// the failure toast. An exception from parsing or the
									// comparison is only printed, and no toast appears.
									String code = XmlTool.praseCodeDoc(doc);
									System.out.println("--------------" + xmlstring);
									if (code.equals("1")) {
										Toast.makeText(app, "提交成功", Toast.LENGTH_SHORT).show();


									} else {
										Toast.makeText(app, "提交失败",  Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}


						} else {
							Toast.makeText(app,"无法登陆，请检查网络", Toast.LENGTH_SHORT).show();
						}

					}
				});
	}

	// 转义用户输入中的XML特殊字符
	private static String escapeXml(String text) {
		// '&' must be replaced first, otherwise the '&' in "&lt;" would become "&amp;lt;".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Static and not an override: it returns true for every key code and event.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
