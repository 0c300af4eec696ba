/*
 * Shows and edits the signed-in user's profile. When the view is created, the saved account name
 * and password are sent to the query service, and the name, id, sex, region, signature and plate
 * views are filled from the reply. Tapping a row opens its editor: a text dialog, the sex chooser,
 * the region-picker activity, or the plate keyboard. On confirm, the view and the matching field
 * are updated, and register sends all seven profile values, taking the rest from the current
 * fields. A finished plate arrives as a local broadcast handled by the receiver that onCreateView
 * registers and onDestroyView removes.
 */
package com.minerio.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.account.update.GetAddressInfoActivity;
import com.minerio.account.update.LicenseKeyboard;
import com.minerio.entity.UserPo;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.XmlTool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;

@SuppressLint("SdCardPath")
public class MyUserInfoActivity extends Fragment{
	private RelativeLayout re_name,re_fxid,re_sex,re_region,re_sign,re_chepai;
	private TextView tv_name,tv_fxid,tv_sex,tv_sign,tv_s,tv_chepai;
	/**
	 * Mirrors of the server profile. They start empty and are overwritten by login's reply. Every
	 * write request is built from all of them, so each editor must update its own field before
	 * calling register. Otherwise a later write of another field would send the old value back.
	 */
	private String fxid="",sex="",user,nick="",qianm="",address="",chepai="",pwd; 
	/**
	 * The seven plate boxes are passed together, in this order, to LicenseKeyboard by
	 * showChePaiDialog.
	 */
	private EditText inputbox1;
	private EditText inputbox2;
	private EditText inputbox3;
	private EditText inputbox4;
	private EditText inputbox5;
	private EditText inputbox6;
	private EditText inputbox7;
	private LicenseKeyboard keyboardUtil;
	private LinearLayout boxesContainer;
	private BroadcastReceiver receiver;
	/**
	 * Action of the local broadcast that carries a finished plate; the receiver in onCreateView
	 * filters on it.
	 */
	public static final String INPUT_LICENSE_COMPLETE = "com.minerio";
	/**
	 * Extra key under which the broadcast carries the plate text.
	 */
	public static final String INPUT_LICENSE_KEY = "LICENSE";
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
		View view=inflater.inflate(R.layout.activity_myinfo, container,false);
		// Returning true consumes every touch on the root view, so touches do not fall through to
		// whatever lies beneath the fragment.
		view.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		//个人信息条目
		re_name=(RelativeLayout) view.findViewById(R.id.re_name);
		re_fxid=(RelativeLayout) view.findViewById(R.id.re_fxid);
		re_sex=(RelativeLayout) view.findViewById(R.id.re_sex);
		re_region=(RelativeLayout) view.findViewById(R.id.re_region);
		re_sign=(RelativeLayout) view.findViewById(R.id.re_sign);
		re_chepai=(RelativeLayout) view.findViewById(R.id.re_chepai);
		//注册监听
		re_name.setOnClickListener(new MyListener());
		re_sex.setOnClickListener(new MyListener());
		re_region.setOnClickListener(new MyListener());
		re_sign.setOnClickListener(new MyListener());
		re_chepai.setOnClickListener(new MyListener());
		// These views are looked up before login is called, because login's callback writes into
		// them.
		tv_name=(TextView) view.findViewById(R.id.tv_name);
		tv_fxid=(TextView) view.findViewById(R.id.tv_fxid);
		tv_sex=(TextView) view.findViewById(R.id.tv_sex);
		tv_sign=(TextView) view.findViewById(R.id.tv_sign);
		tv_s=(TextView) view.findViewById(R.id.textview13);
		tv_chepai=(TextView) view.findViewById(R.id.chepaihao1);
		// With no saved account, both user and pwd default to "", and that empty login is still
		// sent.
		SharedPreferences share=getActivity().getSharedPreferences("userpo", Context.MODE_PRIVATE);
		user=share.getString("user", "");
		pwd=share.getString("pwd", "");
		login(user,pwd);
		inputbox1 = (EditText) view.findViewById(R.id.et_car_license_inputbox1);
		inputbox2 = (EditText) view.findViewById(R.id.et_car_license_inputbox2);
		inputbox3 = (EditText) view.findViewById(R.id.et_car_license_inputbox3);
		inputbox4 = (EditText) view.findViewById(R.id.et_car_license_inputbox4);    
		inputbox5 = (EditText) view.findViewById(R.id.et_car_license_inputbox5);
		inputbox6 = (EditText) view.findViewById(R.id.et_car_license_inputbox6);
		inputbox7 = (EditText) view.findViewById(R.id.et_car_license_inputbox7);
		boxesContainer = (LinearLayout) view.findViewById(R.id.ll_car_license_inputbox_content1);
		//广播
				IntentFilter finishFilter = new IntentFilter(INPUT_LICENSE_COMPLETE);
				// Ignores a broadcast whose plate is null or empty. Otherwise it hides the boxes
				// and keyboard, shows the plate, and writes the whole profile with it.
				receiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {

						String license = intent.getStringExtra(INPUT_LICENSE_KEY);
						if (license != null && license.length() > 0) {
							//隐藏输入控件和键盘
							boxesContainer.setVisibility(View.GONE);
							// keyboardUtil is null until the plate row has been tapped once, so
							// hiding is skipped in that case.
							if(keyboardUtil != null)
								keyboardUtil.hideKeyboard();
							//显示输入的车牌并提交
							tv_chepai.setText(license);
							chepai=license;
							String[] query1={"<user>"+escapeXml(user)+"</user>",
									"<pwd>"+escapeXml(pwd)+"</pwd>",
									"<qianm>"+escapeXml(qianm)+"</qianm>",
									"<nick>"+escapeXml(nick)+"</nick>",
									"<sex>"+escapeXml(sex)+"</sex>",
									"<address>"+escapeXml(address)+"</address>",
									"<carnumber>"+escapeXml(tv_chepai.getText().toString())+"</carnumber>"
								};
								register(query1);
						}
					}
				};
				// Registered on the host activity's LocalBroadcastManager; each onCreateView adds
				// a new receiver, and onDestroyView removes it.
				LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, finishFilter);
		return view;
	}
	private void showChePaiDialog(){
        //车牌输入框
                boxesContainer.setVisibility(View.VISIBLE);
                // A new LicenseKeyboard is made on every tap of the plate row, replacing the
                // previous reference.
                keyboardUtil = new LicenseKeyboard(getActivity(), new EditText[]{inputbox1, inputbox2, inputbox3, inputbox4, inputbox5, inputbox6, inputbox7});
                keyboardUtil.showKeyboard();	
	}
	private void showSignDialog(){
		View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.sign_dialog,null);
		AlertDialog dlg = new AlertDialog.Builder(getActivity())   
		.setTitle("个性签名")
		.setView(textEntryView)   
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {   
			public void onClick(DialogInterface dialog, int whichButton) { 
				// The text is taken as typed. An empty signature is accepted, shown, and sent.
				EditText et_input = (EditText)textEntryView.findViewById(R.id.editText4);
				String inputText= et_input.getText().toString();
				
				tv_sign.setText(inputText);
				qianm=inputText;
				String[] query1={"<user>"+escapeXml(user)+"</user>",
						"<pwd>"+escapeXml(pwd)+"</pwd>",
						"<qianm>"+escapeXml(inputText)+"</qianm>",
						"<nick>"+escapeXml(nick)+"</nick>",
						"<sex>"+escapeXml(sex)+"</sex>",
						"<address>"+escapeXml(address)+"</address>",
						"<carnumber>"+escapeXml(chepai)+"</carnumber>"
					};
					register(query1);
				}   
		        })   
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {    
                // Cancel only closes the dialog; no field or request changes.
                public void onClick(DialogInterface dialog, int whichButton) {  
                }   
            })
            .create();  
            dlg.show();
	}
	private void showNameDialog(){
		// Reuses the signature dialog layout and its editText4 box for the nickname.
		View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.sign_dialog, null);
		AlertDialog dlg = new AlertDialog.Builder(getActivity())   
		.setTitle("修改昵称")
		.setView(textEntryView)   
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {   
			public void onClick(DialogInterface dialog, int whichButton) { 
				EditText et_input = (EditText)textEntryView.findViewById(R.id.editText4);
				String inputText= et_input.getText().toString();
				tv_name.setText(inputText);
				nick=inputText;
				String[] query1={"<user>"+escapeXml(user)+"</user>",
						"<pwd>"+escapeXml(pwd)+"</pwd>",
						"<qianm>"+escapeXml(qianm)+"</qianm>",
						"<nick>"+escapeXml(inputText)+"</nick>",
						"<sex>"+escapeXml(sex)+"</sex>",
						"<address>"+escapeXml(address)+"</address>",
						"<carnumber>"+escapeXml(chepai)+"</carnumber>"
					};
					register(query1);
				}   
		        })   
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {    
                public void onClick(DialogInterface dialog, int whichButton) {  
                }   
            })
            .create();  
            dlg.show();
	}
	private void showSexDialog(){
		//性别对话框
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create(); 
		try{
		dlg.show();
		}catch(Exception e)
		{
		}
		Window window = dlg.getWindow(); 
		window.setContentView(R.layout.alertdialog); 
		LinearLayout ll= (LinearLayout) window.findViewById(R.id.ll_title);
		ll.setVisibility(View.VISIBLE);
		TextView title=(TextView) window.findViewById(R.id.tv_title);
		title.setText("性别");
		TextView tv_male = (TextView) window
				.findViewById(R.id.tv_content1);
		tv_male.setText("男");
		tv_male.setOnClickListener(new View.OnClickListener() {
					@Override
					@SuppressLint("SdCardPath")
					public void onClick(View v) {
						// Sex is coded as "2" for 男 and "1" for 女. Picking the value already set
						// just closes the dialog without a request.
						if(!sex.equals("2")){
						tv_sex.setText("男");
							sex="2";
							String[] query1={"<user>"+escapeXml(user)+"</user>",
									"<pwd>"+escapeXml(pwd)+"</pwd>",
									"<qianm>"+escapeXml(qianm)+"</qianm>",
									"<nick>"+escapeXml(nick)+"</nick>",
									"<sex>"+"2"+"</sex>",
									"<address>"+escapeXml(address)+"</address>",
									"<carnumber>"+escapeXml(chepai)+"</carnumber>"
								};
								register(query1);
								System.out.println("sex:"+tv_sex.getText());
						}
						dlg.cancel();
					}
		});
		TextView tv_female = (TextView) window
				.findViewById(R.id.tv_content2);
		tv_female.setText("女");
		tv_female
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!sex.equals("1")){
						tv_sex.setText("女");
							sex="1";
							String[] query1={"<user>"+escapeXml(user)+"</user>",
									"<pwd>"+escapeXml(pwd)+"</pwd>",
									"<qianm>"+escapeXml(qianm)+"</qianm>",
									"<nick>"+escapeXml(nick)+"</nick>",
									"<sex>"+"1"+"</sex>",
									"<address>"+escapeXml(address)+"</address>",
									"<carnumber>"+escapeXml(chepai)+"</carnumber>"
								};
								register(query1);
						}
						dlg.cancel();
					}
				});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result with data is handled; requestCode is not checked, and 10000 from
		// MyListener is the only request made. With province 广东 and city 深圳 the text becomes
		// "中国.广东.深圳". With no city it becomes "中国.广东".
		if(data!=null&&resultCode==Activity.RESULT_OK)
		{
			 if(data.getStringExtra("city")!=null)
				{
					tv_s.setText("中国."+data.getStringExtra("province")+"."
							+data.getStringExtra("city"));
				}
				else
				{
					tv_s.setText("中国."+data.getStringExtra("province"));
				}
			 // The address sent is the displayed text, including the "中国." prefix.
			 address=tv_s.getText().toString();
			 String[] query1={"<user>"+escapeXml(user)+"</user>",
						"<pwd>"+escapeXml(pwd)+"</pwd>",
						"<qianm>"+escapeXml(qianm)+"</qianm>",
						"<nick>"+escapeXml(nick)+"</nick>",
						"<sex>"+escapeXml(sex)+"</sex>",
						"<address>"+escapeXml(tv_s.getText().toString())+"</address>",
						"<carnumber>"+escapeXml(chepai)+"</carnumber>"
					};
					register(query1);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Uses the same activity's LocalBroadcastManager the receiver was registered on, so the
		// pairing holds for the view's lifetime.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
	}
	public void back(View view){
	}
	/**
	 * Dispatches by row id. re_fxid has no listener attached, so the account row cannot be edited.
	 */
	class MyListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
			case R.id.re_name:
				showNameDialog();
				break;
			case R.id.re_sex:
				showSexDialog();
				break;
			case R.id.re_region:
				Intent intent = new Intent(getActivity(),GetAddressInfoActivity.class);
				// The chosen region comes back through onActivityResult.
				startActivityForResult(intent, 10000);
				break;
			case R.id.re_chepai:
				showChePaiDialog();
				break;
			case R.id.re_sign:
				showSignDialog();
				break;
			}
		}
	}
	 public static boolean onKeyDown(int keyCode,KeyEvent event){
            return true;
	  }
	 private void login(String user1,String pwd2) {
			/**
			 * xtlb jkxlh jkid xml
			 */
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			// The query holds only the escaped account and password. PubDefine.MakeQueryXmlDoc
			// wraps them into the request document.
			String[] query1={"<user>"+escapeXml(user1)+"</user>",
				"<pwd>"+escapeXml(pwd2)+"</pwd>"
			};
			String queryXmlDoc=PubDefine.MakeQueryXmlDoc(query1);
			// LinkedHashMap keeps these parameters in insertion order when they are passed to
			// WebServiceUtils.
			map.put("xtlb", "01");
			map.put("jkxlh",  WebServiceUtils.jkxlh);
			map.put("jkid", "80A01");
			map.put("QueryXmlDoc", queryXmlDoc);
			WebServiceUtils.callWebService("queryObjectOut", map,
					new WebServiceUtils.WebServiceCallBack() {
						@Override
						public void callBack(SoapObject result) {
							if(result!=null){
							// The result string is URL-encoded and is decoded as UTF-8 before
							// being parsed as XML.
							String s=result.getProperty("queryObjectOutResult").toString();
							try{
								String str=URLDecoder.decode(s,"utf-8");
							try {
								Document doc=XmlTool.stringToXML(str);
								ArrayList<UserPo> list = XmlTool.praseUserListDoc(doc);
								// A code of "1" means success, and then the first UserPo supplies
								// all profile fields. If the list were empty, get(0) would throw,
								// and the catch below would only log it, leaving the views
								// unchanged.
								if(XmlTool.praseCodeDoc(doc).equals("1")){
								nick=list.get(0).getNick();
								fxid=list.get(0).getUser();
								sex=list.get(0).getSex();
								qianm=list.get(0).getQianm();
								address=list.get(0).getAddress();
								chepai=list.get(0).getCarnumber();
								if(list.get(0).getVantages().equals("1")){
								}
								//只显示账号前6位
								String fxid1=fxid.substring(0,Math.min(6,fxid.length()));
								fxid1+="*****";
								System.out.println("MyUserInfo:"+394+list);
								tv_chepai.setText(chepai);
								tv_name.setText(nick);
								tv_s.setText(address);
								tv_sign.setText(qianm);
								
								// An id of "0" is shown as 未设置 instead of the masked value.
								if (fxid.equals("0")) 
									tv_fxid.setText("未设置");
								else 
									tv_fxid.setText(fxid1);
								// Any sex code other than "2" or "1" leaves the label blank.
								if(sex.equals("2")){
									tv_sex.setText("男");}
								else if(sex.equals("1")){
									tv_sex.setText("女");
								}else{
									tv_sex.setText("");
								}
								}else{
								// Any non-"1" code is reported as a failed login, and the fields
								// keep their previous values.
								Toast.makeText(getActivity().getApplicationContext(), "登陆失败", Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							}
							catch(UnsupportedEncodingException e) {
								e.printStackTrace();
								}
						}
						}
					});
					
		}
		/**
		 * Makes a value safe as XML element text, with null becoming "". The & is replaced first
		 * so the &lt; and &gt; added after are not escaped again: "a<b&c" becomes "a&lt;b&amp;c".
		 * Quotes are left as they are.
		 */
		private static String escapeXml(String s) {
			if (s == null) {
				return "";
			}
			return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		}
		/**
		 * Writes the full profile. It uses the same envelope as login, but with jkid 80A04, the
		 * writeObjectOut method, and a WriteXmlDoc parameter. ss must hold all seven tagged
		 * fields, since the server receives only what is passed here.
		 */
		private void register(String[] ss) {
			/**
			 * xtlb jkxlh jkid xml
			 */
			
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			String queryXmlDoc=PubDefine.MakeQueryXmlDoc(ss);
			map.put("xtlb", "01");
			map.put("jkxlh", WebServiceUtils.jkxlh);
			map.put("jkid", "80A04");
			map.put("WriteXmlDoc", queryXmlDoc);
			WebServiceUtils.callWebService("writeObjectOut", map,
					new WebServiceUtils.WebServiceCallBack() {
						@Override
						public void callBack(SoapObject result) { 
							 if(result!=null){
							 try{
							  String s=result.getProperty("writeObjectOutResult").toString();
								String str=URLDecoder.decode(s,"utf-8");
								try {
									Document doc = XmlTool.stringToXML(str);
									// Only a code of "1" counts as success; any other code shows
									// the retry toast.
									if (XmlTool.praseCodeDoc(doc).equals("1")){
										Toast.makeText(getActivity(), "资料更新成功", Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(getActivity(), "更新失败，请重试", Toast.LENGTH_SHORT).show();
											}
								} catch (Exception e) {
									// A parse failure only logs the error, and no toast is shown.
									e.printStackTrace();
								}
							 }catch(UnsupportedEncodingException e1){
								 e1.printStackTrace();
							 }catch(Exception e1){
							 }
							 }
						}

					});
		}

}
