/*
 * Shows the signed-in user's profile page: avatar, experience level, daily sign-in button and
 * shortcut rows, including one that signs the user into the chat SDK. Account data comes from the
 * "userpo" shared preferences, and the login and sign-in web service calls write new values back
 * into them. Those calls also post messages to the main-thread handler, which redraws the level or
 * sign-in icon. A new avatar goes from camera or gallery through a 150x150 crop, is saved under
 * path and is uploaded on a worker thread. A timer posts a message every minute so the handler
 * reports the host activity's location.
 */
package com.minerio.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.media.MediaService;
import com.alibaba.wxlib.util.SysUtil;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.minerio.R;
import com.minerio.entity.SigninPo;
import com.minerio.entity.UserPo;
import com.minerio.fragment.No2TabFragment;
import com.minerio.main.MainActivity;
import com.minerio.mybaoliao.MixShowActivity;
import com.minerio.photo.UploadMain;
import com.minerio.pub.BASE64Decoder;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.WebServiceUtils.WebServiceCallBack;
import com.minerio.pub.XmlTool;
import com.minerio.service.listview.AsyncImageLoader;
import com.minerio.service.listview.AsyncImageLoader.ImageCallback;
import com.taobao.openimui.demo.FragmentTabs;
import com.taobao.openimui.sample.ChattingOperationCustomSample;
import com.taobao.openimui.sample.InitHelper;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.taobao.openimui.sample.NotificationInitSampleHelper;
import com.taobao.openimui.sample.UserProfileSampleHelper;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;

public class FragmentProfile extends Fragment implements OnClickListener{

	/**
	 * Reloaded from preferences on every onCreateView, then used by the avatar login, by login1 on
	 * each resume and as the uploaded file's name prefix.
	 */
	private String user, pwd;
	
    /**
     * Holds the latest avatar bitmap, either from the crop result or from the downloaded image.
     */
    Bitmap head;
    /**
     * Ends with a slash, so every caller appends "head.jpg" directly to get the cached avatar file
     * in this directory.
     */
    private static String path = Environment.getExternalStorageDirectory().getPath()+"/highway_myHead/"; 
	
	private View rootView;
	/**
	 * Re-read on each onCreateView, so the values drawn come from the latest writes by login,
	 * login1 or signin.
	 */
	private SharedPreferences share;
	RelativeLayout baoliao;
	RelativeLayout cheyouhui;
	RelativeLayout tousuxinxi;
	RelativeLayout shoufeizhan;
	private ImageView im_lv;
	private TextView tx_exp;
	private NumberProgressBar bar_exp;
	private ImageView im_qiandao;
	
	/**
	 * Stays null until the chat row is first clicked, because only
	 * mustRunFirstInsideApplicationOnCreate assigns it.
	 */
	public static Context sContext;
    public static Context getContext1() {
        return sContext;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Registers the application with SysUtil and keeps its context in sContext. Returns true when
	 * the current process is the TCMS service process, in which case the chat click handler
	 * returns before any SDK setup.
	 */
	private boolean mustRunFirstInsideApplicationOnCreate() {
        SysUtil.setApplication(getActivity().getApplication());
        sContext = getActivity().getApplicationContext();
        return SysUtil.isTCMSServiceProcess(sContext);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls, so view lookups and most click
		// listeners are set up only once. The code after this block runs on every call.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_profile, container, false);
			
			No2TabFragment.dingwei = true;
			
			RelativeLayout ly = (RelativeLayout) rootView.findViewById(R.id.re_xiangce);
			baoliao = (RelativeLayout) rootView.findViewById(R.id.re_shoucang);
			tousuxinxi = (RelativeLayout) rootView.findViewById(R.id.re_money_bag);
			cheyouhui = (RelativeLayout) rootView.findViewById(R.id.re_card_bag);
			shoufeizhan = (RelativeLayout) rootView.findViewById(R.id.re_card_shoufeizhan);
			im_lv = (ImageView) rootView.findViewById(R.id.user_lv);
			tx_exp = (TextView) rootView.findViewById(R.id.text_lv);
			bar_exp = (NumberProgressBar) rootView.findViewById(R.id.number_progress_bar);
			im_qiandao = (ImageView) rootView.findViewById(R.id.qiandao);
		
			// The same helper instance later runs login_Sample when the chat row is clicked.
			loginHelper = LoginSampleHelper.getInstance();
			progressBar = (ProgressBar) rootView.findViewById(R.id.login_progress);
			
			// Asks the host to swap in MyUserInfoActivity; switchFragment does nothing unless the
			// host is MainActivity.
			ly.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Fragment newContent = new MyUserInfoActivity();
					String title = "尚高速";
					switchFragment(newContent, title);
				}
			});

			baoliao.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), UploadMain.class));
				}
			});
			
			tousuxinxi.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), MixShowActivity.class));
				}
			});
			
			cheyouhui.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any exception thrown during SDK setup is logged and swallowed, so the chat
					// login below still runs after a failed setup.
					try {
					 if (mustRunFirstInsideApplicationOnCreate()) {
		                    return;
					 }
					 
					 	InitHelper.initYWSDK(getActivity().getApplication());
						InitHelper.initFeedBack(getActivity().getApplication());
						
						// Initialisation is asynchronous; HTTP DNS for the media service is
						// enabled only in onSuccess, and failures are ignored.
						AlibabaSDK.asyncInit(getActivity().getApplication(), new InitResultCallback() {
							@Override
							public void onSuccess() {
								MediaService mediaService = AlibabaSDK.getService(MediaService.class);
								mediaService.enableHttpDNS();
							}
							@Override
							public void onFailure(int code, String message) {
							}
						});
						
						AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_POINTCUT, ChattingOperationCustomSample.class);
					} catch (Exception e) {
						Log.e("error", e.toString());
					}
					
					// An empty "chat" value means login has not yet stored chat credentials, so
					// the click does nothing.
					if(getActivity().getSharedPreferences("userpo", Context.MODE_PRIVATE)!=null){
						SharedPreferences share = getActivity().getSharedPreferences("userpo", Context.MODE_PRIVATE);
						if(share.getString("chat", "").equals("")){
							return;
						}else{
							String chat = share.getString("chat", "");
							// decoded value: 32-char chat password followed by the encoded user id
							String s = decodeString(chat).toLowerCase();
				
							// When the IM channel reports no network, the click shows a toast and
							// does not attempt the login.
							if(YWChannel.getInstance().getNetWorkState().isNetWorkNull()){
								Toast.makeText(getActivity(), "网络已断开，请稍后再试哦~", Toast.LENGTH_SHORT).show();
							}else{
								System.out.println("1111"+UserNameDecrypt(s.substring(32)));
									
								// The same UserNameDecrypt(s.substring(32)) value is passed as the
								// user id to both init and login_Sample, so IM kit setup runs
								// before the login call.
								init(UserNameDecrypt(s.substring(32)), "YOUR_APP_KEY");
								progressBar.setVisibility(View.VISIBLE);
								// Takes the password from the first 32 characters of the decoded
								// string. The progress bar shown just above is hidden again in
								// both onSuccess and onError.
								loginHelper.login_Sample(UserNameDecrypt(s.substring(32)), s.substring(0, 32),"YOUR_APP_KEY",new IWxCallback() {
									
									@Override
									public void onSuccess(Object... arg0) {
										// On success, opens FragmentTabs with the "loginSuccess"
										// extra.
										progressBar.setVisibility(View.GONE);
										Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
										Intent intent = new Intent(getActivity(),
												FragmentTabs.class);

										intent.putExtra("loginSuccess", "loginSuccess");
										startActivity(intent);
									}
										
									@Override
									public void onProgress(int arg0) {
									}
										
									@Override
									public void onError(int errorCode, String errorMessage) {
										// On failure, the error code and message are logged and
										// the message is shown to the user.
										progressBar.setVisibility(View.GONE);
										YWLog.w("chat_login", "登录失败，错误码：" + errorCode + "  错误信息：" + errorMessage);
										IMNotificationUtils.getInstance().showToast(getActivity(), errorMessage);
									}
								});
							}
						}
					}else{
						Toast.makeText(getActivity(), "账号错误，请联系客服", Toast.LENGTH_SHORT).show();
					}
					
				}
			});
			

			RelativeLayout re_setting = (RelativeLayout) rootView.findViewById(R.id.re_setting);
			re_setting.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), SettingActivity.class));
				}
			});
			
		}

		// A cached view may still be attached to the container of an earlier onCreateView. It must
		// be removed from that parent before being returned, or attaching it again would throw.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		
		share = getActivity().getSharedPreferences("userpo", Context.MODE_PRIVATE);
		
		user = share.getString("user", "");
		pwd = share.getString("pwd", "");
		
		
		// The toll station row is visible only when the stored "function" string contains
		// "SetTollStationStatusURL"; it is hidden otherwise, for example before login has stored
		// any value.
		if(share.getString("function", "").contains("SetTollStationStatusURL")){
			shoufeizhan.setVisibility(View.VISIBLE);
		}else{
			shoufeizhan.setVisibility(View.GONE);
		}
		shoufeizhan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ShouFeiZhanActivity.class));			
				}
		});
		
		iv_photo = (ImageView) rootView.findViewById(R.id.iv_avatar);
			
		// Uses the avatar cached under path if it decodes. Otherwise login fetches the profile,
		// stores its fields and downloads the avatar into that same file.
		Bitmap bt= BitmapFactory.decodeFile(path+"head.jpg");  
		if(bt!=null){    
			@SuppressWarnings("deprecation")  
			Drawable drawable= new BitmapDrawable(bt); 
			iv_photo.setImageDrawable(drawable);  
		}else{  
			login(user, pwd);
		}
			
		iv_photo.setOnClickListener(new OnClickListener() { 

			@Override 
			public void onClick(View v) { 

			showTypeDialog(); 

			} 

		}); 
		
		
		
		// If no "exp" value is stored, exp keeps its previous value, which is 0 on first use.
		if(!share.getString("exp", "").equals("")){
			exp = Integer.parseInt(share.getString("exp", ""));
		}
		
		// Picks the first tier whose upper bound is above exp and shows progress as an integer
		// percentage of that bound. For example, exp 12 falls in the 10–15 tier, so the text is
		// "12/15", progress is 12*100/15 = 80 and the lv1 image is shown. setExp repeats this same
		// table.
		if(exp < 10){
			tx_exp.setText(exp+"/10");
			bar_exp.setProgress(exp*100/10);
			im_lv.setBackgroundResource(R.drawable.lv0);
		}else if(exp >= 10 && exp < 15){
			tx_exp.setText(exp+"/15");
			bar_exp.setProgress(exp*100/15);
			im_lv.setBackgroundResource(R.drawable.lv1);
		}else if(exp >= 15 && exp < 30){
			tx_exp.setText(exp+"/30");
			bar_exp.setProgress(exp*100/30);
			im_lv.setBackgroundResource(R.drawable.lv2);
		}else if(exp >= 30 && exp < 50){
			tx_exp.setText(exp+"/50");
			bar_exp.setProgress(exp*100/50);
			im_lv.setBackgroundResource(R.drawable.lv3);
		}else if(exp >= 50 && exp < 100){
			tx_exp.setText(exp+"/100");
			bar_exp.setProgress(exp*100/100);
			im_lv.setBackgroundResource(R.drawable.lv4);
		}else if(exp >= 100 && exp < 200){
			tx_exp.setText(exp+"/200");
			bar_exp.setProgress(exp*100/200);
			im_lv.setBackgroundResource(R.drawable.lv5);
		}else if(exp >= 200 && exp < 500){
			tx_exp.setText(exp+"/500");
			bar_exp.setProgress(exp*100/500);
			im_lv.setBackgroundResource(R.drawable.lv6);
		}else if(exp >= 500 && exp < 1000){
			tx_exp.setText(exp+"/1000");
			bar_exp.setProgress(exp*100/1000);
			im_lv.setBackgroundResource(R.drawable.lv7);
		}else if(exp >= 1000 && exp < 2000){
			tx_exp.setText(exp+"/2000");
			bar_exp.setProgress(exp*100/2000);
			im_lv.setBackgroundResource(R.drawable.lv8);
		}else if(exp >= 2000 && exp < 4000){
			tx_exp.setText(exp+"/4000");
			bar_exp.setProgress(exp*100/4000);
			im_lv.setBackgroundResource(R.drawable.lv9);
		}else{
			tx_exp.setText(exp+"/10000");
			bar_exp.setProgress(exp*100/10000);
			im_lv.setBackgroundResource(R.drawable.lv10);
		}
		
		// Calls signin only when the stored "sign" value is exactly "0". Any other value,
		// including an empty one, is ignored.
		im_qiandao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getActivity().getSharedPreferences("userpo", Context.MODE_PRIVATE).getString("sign", "").equals("0")){
					signin();
				}else{
					return;
				}
			}
		});
		
		// Only "1" shows the signed-in icon; every other value shows signin0.
		if(share.getString("sign", "").equals("1")){
			im_qiandao.setBackgroundResource(R.drawable.signin1);
		}else{
			im_qiandao.setBackgroundResource(R.drawable.signin0);
		}
				
		// The first run comes after one second, then one run every 60 seconds. Each onCreateView
		// schedules a new task, and onDestroyView cancels it. Once onDestroy has cancelled the
		// timer, schedule throws IllegalStateException, which this catch absorbs.
		try{
			mTimerTask = new MyTimerTask();
			timer.schedule(mTimerTask, 1000,1000*60);	
		}
		catch(Exception e){
			System.out.println(e.toString());
		}
		
		
		return rootView;
	}

	
	/**
	 * Runs the IM kit, profile callback and notification setup in that order for the given user id
	 * before login_Sample is called.
	 */
	private void init(String userid, String appkey) {
		final LoginSampleHelper mLoginHelper = LoginSampleHelper.getInstance();
		mLoginHelper.initIMKit(userid, appkey);
		UserProfileSampleHelper.initProfileCallback();
		NotificationInitSampleHelper.init();
	}
	
	// Reverses UserNameEncrypt; the leading check character is replaced by "1"
	private String UserNameDecrypt(String EncryptStr){
		String OutStr = "";
		int oneT,N;
		
		// Skips character 0 and maps character i back by subtracting i and 49. For example, "jdf"
		// gives 'd'(100)-1-49 = '2' and 'f'(102)-2-49 = '3', and the result is "1" followed by
		// those, "123".
		for(int i =1;i<EncryptStr.length();i++){
			oneT = EncryptStr.charAt(i);
			
			N = oneT - i - 97 + 48;
			
			oneT = N;
			
			OutStr = OutStr + (char)oneT;
		}
		return "1"+OutStr;
	}
	
	/**
	 * The first output character is 97 plus the sum of (digit + index) modulo 20. Each later
	 * character is digit + 97 + index. For "123" the sum is 1+3+5 = 9, giving 'j', then '2'
	 * becomes 2+97+1 = 'd' and '3' becomes 3+97+2 = 'f', so the result is "jdf".
	 */
	private String UserNameEncrypt(String UserCode){
		String OutStr = "";
		int oneT = 0;
		for (int i=0;i<UserCode.length();i++){
			oneT += UserCode.charAt(i)-0x30+i;
		}
		oneT = oneT % 20;
		oneT = oneT + 97;
		char first = (char)oneT;
		OutStr = OutStr+first;
		for (int i=1;i<UserCode.length();i++){
			oneT = UserCode.charAt(i)-0x30+97+i;
			OutStr = OutStr+(char)oneT;
		}
		return OutStr;
	}
	
    /**
     * Returns null when s is null or when decoding throws. The decoded bytes are turned into a
     * String with the platform default charset.
     */
    private String decodeString(String s) {
        String decoded = null;
        if(s != null) {
            BASE64Decoder base64decoder = new BASE64Decoder();
            try {
                byte bytes[] = base64decoder.decodeBuffer(s);
                decoded = new String(bytes);
            }
            catch(Exception e) { }
        }
        return decoded;
    }
    
    /**
     * Called from the handler with what == 2 after a successful sign-in. It switches to the
     * signed-in icon and redraws the level with the same tier table as onCreateView. The exp field
     * is left unchanged.
     */
    private void setExp(int exp){
    	im_qiandao.setBackgroundResource(R.drawable.signin1);
		if(exp < 10){
			tx_exp.setText(exp+"/10");
			bar_exp.setProgress(exp*100/10);
			im_lv.setBackgroundResource(R.drawable.lv0);
		}else if(exp >= 10 && exp < 15){
			tx_exp.setText(exp+"/15");
			bar_exp.setProgress(exp*100/15);
			im_lv.setBackgroundResource(R.drawable.lv1);
		}else if(exp >= 15 && exp < 30){
			tx_exp.setText(exp+"/30");
			bar_exp.setProgress(exp*100/30);
			im_lv.setBackgroundResource(R.drawable.lv2);
		}else if(exp >= 30 && exp < 50){
			tx_exp.setText(exp+"/50");
			bar_exp.setProgress(exp*100/50);
			im_lv.setBackgroundResource(R.drawable.lv3);
		}else if(exp >= 50 && exp < 100){
			tx_exp.setText(exp+"/100");
			bar_exp.setProgress(exp*100/100);
			im_lv.setBackgroundResource(R.drawable.lv4);
		}else if(exp >= 100 && exp < 200){
			tx_exp.setText(exp+"/200");
			bar_exp.setProgress(exp*100/200);
			im_lv.setBackgroundResource(R.drawable.lv5);
		}else if(exp >= 200 && exp < 500){
			tx_exp.setText(exp+"/500");
			bar_exp.setProgress(exp*100/500);
			im_lv.setBackgroundResource(R.drawable.lv6);
		}else if(exp >= 500 && exp < 1000){
			tx_exp.setText(exp+"/1000");
			bar_exp.setProgress(exp*100/1000);
			im_lv.setBackgroundResource(R.drawable.lv7);
		}else if(exp >= 1000 && exp < 2000){
			tx_exp.setText(exp+"/2000");
			bar_exp.setProgress(exp*100/2000);
			im_lv.setBackgroundResource(R.drawable.lv8);
		}else if(exp >= 2000 && exp < 4000){
			tx_exp.setText(exp+"/4000");
			bar_exp.setProgress(exp*100/4000);
			im_lv.setBackgroundResource(R.drawable.lv9);
		}else{
			tx_exp.setText(exp+"/10000");
			bar_exp.setProgress(exp*100/10000);
			im_lv.setBackgroundResource(R.drawable.lv10);
		}
    }
	
    /**
     * Sends the sign-in event through writeObjectOut with interface id 80AFF. The reply is
     * URL-decoded as UTF-8 and then parsed as XML.
     */
    private void signin() {
		LinkedHashMap<String, String> map;
		map = new LinkedHashMap<String, String>();
		String[] query1 = {"<eventid>SignIn0001</eventid>"};
		String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(query1);

		map.put("xtlb", "01");
		map.put("jkxlh", WebServiceUtils.jkxlh);
		map.put("jkid", "80AFF");
		map.put("WriteXmlDoc", QueryXmlDoc);	
		WebServiceUtils.callWebService("writeObjectOut", map,
				new WebServiceCallBack() {

					@Override
					public void callBack(SoapObject result) {
						if (result != null) {
							String s = result.getProperty("writeObjectOutResult")
									.toString();
							String verifiedStr = "";
							try {
								verifiedStr = URLDecoder.decode(s, "utf-8");
								try {
									Document doc = XmlTool
											.stringToXML(verifiedStr);
									ArrayList<SigninPo> list = XmlTool
											.praseSigninDoc(doc);
									
									String code = XmlTool.praseCodeDoc(doc);
									// Server code "1" stores "sign" as "1" before posting to the
									// handler. That way a later click, which checks for "0", no
									// longer calls signin.
									if(code.equals("1")){
										SharedPreferences share = getActivity().getSharedPreferences("userpo", Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = share.edit();
										editor.putString("sign","1");
										editor.apply();
										Toast.makeText(getActivity(), "已签到，经验值+"+list.get(0).getExps(), Toast.LENGTH_SHORT).show();
										Message message = new Message();
										message.what = 2;
										// The new total is the current exp field plus the first
										// record's exps value. For example, exp 12 with exps "5"
										// posts 17, which setExp shows as "17/30".
										message.arg1 = exp + Integer.parseInt(list.get(0).getExps());
										handler.sendMessage(message);
									}else{
										Toast.makeText(getActivity(), "签到失败，请重试", Toast.LENGTH_SHORT).show();
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						} else {
							Toast.makeText(getActivity(), "无法签到，请检查网络", Toast.LENGTH_SHORT).show();
						}
					}
		});
    }
    
    /**
     * Runs only when no cached avatar file exists. It queries the user record through
     * queryObjectOut with interface id 80A01.
     */
    private void login(String use, String pwd) {
		LinkedHashMap<String, String> map;
		map = new LinkedHashMap<String, String>();
		String[] query1 = { 
				"<user>" + use + "</user>",
				"<pwd>" + pwd + "</pwd>" };
		String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(query1);

		map.put("xtlb", "01");
		map.put("jkxlh", WebServiceUtils.jkxlh);
		map.put("jkid", "80A01");
		map.put("QueryXmlDoc", QueryXmlDoc);
		WebServiceUtils.callWebService("queryObjectOut", map,
				new WebServiceCallBack() {

					@Override
					public void callBack(SoapObject result) {
						if (result != null) {
							String s = result.getProperty("queryObjectOutResult")
									.toString();
							String verifiedStr = "";
							try {
								verifiedStr = URLDecoder.decode(s, "utf-8");
								try {
									Document doc = XmlTool
											.stringToXML(verifiedStr);
									ArrayList<UserPo> list = XmlTool
											.praseUserListDoc(doc);
									
									String code = XmlTool.praseCodeDoc(doc);
									if(code.equals("1")){
										// Preferences are written and the avatar downloaded only
										// when the result code is "1" and the first record has a
										// non-empty image name.
										if(!list.get(0).getImg().equals("")){
											try {
												SharedPreferences share = getActivity().getSharedPreferences("userpo", Context.MODE_PRIVATE);
												SharedPreferences.Editor editor = share.edit();
												editor.putString("exp",list.get(0).getExp());
												editor.putString("sign",list.get(0).getSignin());
												editor.putString("chat",list.get(0).getClubmss());
												editor.putString("function",list.get(0).getFunction());
												editor.apply();
												// 头像在线程中下载，下载完成后在主线程显示并缓存
												new AsyncImageLoader().loadDrawable(PubDefine.FILE_URL + "/"+list.get(0).getImg(), new ImageCallback() {
													@Override
													public void imageLoaded(Drawable drawable) {
														// Shows the downloaded drawable and casts it to
														// BitmapDrawable so its bitmap can be cached under
														// path. An exception thrown here is caught and
														// logged by the enclosing catch blocks.
														iv_photo.setImageDrawable(drawable);
														BitmapDrawable bd = (BitmapDrawable)drawable;
														head = bd.getBitmap();
														setPicToView_download(head);
													}
												});
									        } catch (Exception e) {
									            Log.d("test", e.getMessage()); 
									        }
									}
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
    
	/**
	 * Runs on every resume. It stores the same profile fields as login, but instead of downloading
	 * an avatar it posts the sign-in state to the handler.
	 */
	private void login1(String use, String pwd) {
		LinkedHashMap<String, String> map;
		map = new LinkedHashMap<String, String>();
		String[] query1 = { 
				"<user>" + use + "</user>",
				"<pwd>" + pwd + "</pwd>" };
		String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(query1);

		map.put("xtlb", "01");
		map.put("jkxlh", WebServiceUtils.jkxlh);
		map.put("jkid", "80A01");
		map.put("QueryXmlDoc", QueryXmlDoc);
		WebServiceUtils.callWebService("queryObjectOut", map,
				new WebServiceCallBack() {

					@Override
					public void callBack(SoapObject result) {
						if (result != null) {
							String s = result.getProperty("queryObjectOutResult")
									.toString();
							String verifiedStr = "";
							try {
								verifiedStr = URLDecoder.decode(s, "utf-8");
								try {
									Document doc = XmlTool
											.stringToXML(verifiedStr);
									ArrayList<UserPo> list = XmlTool
											.praseUserListDoc(doc);
									
									String code = XmlTool.praseCodeDoc(doc);
									if(code.equals("1")){
										if(!list.get(0).getImg().equals("")){
										SharedPreferences share = getActivity().getSharedPreferences("userpo", Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = share.edit();
										editor.putString("exp",list.get(0).getExp());
										editor.putString("sign",list.get(0).getSignin());
										editor.putString("chat",list.get(0).getClubmss());
										editor.putString("function",list.get(0).getFunction());
										editor.apply();
										Message message = new Message();
										message.what = 3;
										// getSignin is parsed as an int. The handler shows the
										// signed-in icon only when the value is 1.
										message.arg1 = Integer.parseInt(list.get(0).getSignin());
										handler.sendMessage(message);
										}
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
	
	/**
	 * Item 0 starts the camera and item 1 the gallery. Both results come back through
	 * onActivityResult and then through cropPhoto.
	 */
	private void showTypeDialog() { 

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()); 
		builder.setCancelable(true).setItems(new String[] 
				{"相机","相册"},new DialogInterface.OnClickListener() { 
			@Override 
			public void onClick(DialogInterface 
					dialog, int which) { 
				switch (which) { 

					case 0: { 
						Intent intent2= new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 

						// The camera writes head.jpg to the external storage root, not into path.
						// The CAMERA_REQUEST_CODE branch reads that same root file.
						intent2.putExtra(MediaStore.EXTRA_OUTPUT, 
								Uri.fromFile(new 
										File(Environment.getExternalStorageDirectory(), 
										"head.jpg"))); 
						startActivityForResult(intent2, CAMERA_REQUEST_CODE); 
						dialog.dismiss(); 
						break; 
					} 
					case 1: { 
						Intent intent1 = new Intent(Intent.ACTION_PICK,null); 
						intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
								"image/*"); 
						startActivityForResult(intent1, PHOTO_REQUEST_CODE); 
						dialog.dismiss(); 
						break; 
					} 
				} 
			} 
		}).show(); 


	} 

	/**
	 * Request codes that tell onActivityResult which step finished: gallery pick, camera capture
	 * and crop.
	 */
	private static final int PHOTO_REQUEST_CODE = 1; 
	private static final int CAMERA_REQUEST_CODE = 2; 
	private static final int RESULT_REQUEST_CODE = 3; 

	private ImageView iv_photo; 


	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		switch (requestCode) { 
			case PHOTO_REQUEST_CODE:{ 
				// A cancelled pick or capture leaves resultCode other than RESULT_OK, so no crop
				// is started.
				if (resultCode == Activity.RESULT_OK) { 
					cropPhoto(data.getData()); 
				} 
				break; 
			} 
			case CAMERA_REQUEST_CODE:{ 
				if (resultCode == Activity.RESULT_OK) { 
					File temp = 
							new File(Environment.getExternalStorageDirectory()+ "/head.jpg"); 
					cropPhoto(Uri.fromFile(temp)); 
				} 
				break; 
			} 
			case RESULT_REQUEST_CODE:{ 
				// The crop result carries the bitmap in the "data" extra because cropPhoto sets
				// return-data. It is saved and uploaded first, then shown in the avatar view.
				if (data != null) { 
					head = data.getExtras().getParcelable("data"); 
					if (head != null) { 
						this.setPicToView_upload(head); 
						iv_photo.setImageBitmap(head); 
					} 
				} 
				break; 
			} 
		} 
		super.onActivityResult(requestCode, resultCode, data); 
	} 


	/**
	 * Requests a square 1:1 crop scaled to 150x150, returned as a bitmap in the result intent
	 * rather than written to a file.
	 */
	public void cropPhoto(Uri uri) { 
		Intent intent = new Intent("com.android.camera.action.CROP"); 
		intent.setDataAndType(uri, "image/*"); 
		intent.putExtra("crop", "true"); 
		intent.putExtra("aspectX", 1); 
		intent.putExtra("aspectY", 1); 
		intent.putExtra("outputX", 150); 
		intent.putExtra("outputY", 150);		
		intent.putExtra("return-data", true); 
		startActivityForResult(intent, RESULT_REQUEST_CODE); 
	} 


	/**
	 * Does nothing unless external storage is mounted. Otherwise it writes the bitmap as a
	 * quality-100 JPEG to path + "head.jpg", creating the directory if needed. It then starts
	 * runnable1 to upload that file.
	 */
	private void setPicToView_upload(Bitmap mBitmap) { 
		String sdStatus = Environment.getExternalStorageState(); 
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { 
			return; 
		} 
		FileOutputStream fos = null; 
		File file = new File(path); 
		file.mkdirs();
		String fileName = path + "head.jpg";
		try {  
			fos = new FileOutputStream(fileName);  
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (FileNotFoundException e) {  
			e.printStackTrace();  
		} finally {  
			try {   
				if (fos != null) {
				fos.flush();   
				fos.close();   
				}
			} catch (IOException e) {   
				e.printStackTrace();   
			}  
		} 
		 
		new Thread(runnable1).start();
	} 
	
	/**
	 * Does the same save as setPicToView_upload but starts no upload, so a downloaded avatar is
	 * only cached locally.
	 */
	private void setPicToView_download(Bitmap mBitmap) { 
		String sdStatus = Environment.getExternalStorageState(); 
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { 
		return; 
		} 
		FileOutputStream fos = null; 
		File file = new File(path); 
		file.mkdirs();
		String fileName = path + "head.jpg";
		try {  
		fos = new FileOutputStream(fileName);  
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (FileNotFoundException e) {  
		e.printStackTrace();  
		} finally {  
		try {   
		if (fos != null) {
		fos.flush();   
		fos.close();   
		}
		} catch (IOException e) {   
			e.printStackTrace();   
			}  
    } 
 }
 	
	
	private ProgressBar progressBar;
	private LoginSampleHelper loginHelper;
	
	/**
	 * Created as a field, so it is bound to the looper of the thread that constructs the fragment.
	 * It receives what 1 from the timer task, what 2 from signin and what 3 from login1.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Reads the location from the static MainActivity instance at the moment the
				// message is handled.
				getForwardInfo(MainActivity._instance.latitude, MainActivity._instance.longitude);
			}
			if (msg.what == 2) {
				setExp(msg.arg1);
			}
			if (msg.what == 3) {
				if(msg.arg1 == 1){
					im_qiandao.setBackgroundResource(R.drawable.signin1);
				}else{
					im_qiandao.setBackgroundResource(R.drawable.signin0);
				}
			}
			super.handleMessage(msg);
		}
	};

	
	@Override
	public void onClick(View v) {
		
	}

	/**
	 * Current experience total, read from preferences in onCreateView and used by signin to
	 * compute the post-sign-in total.
	 */
	private int exp = 0;
	/**
	 * Reports longitude as <y> and latitude as <x> together with a formatted timestamp and mask 0.
	 * The callback only prints a line when the result is null.
	 */
	private void getForwardInfo(double lat, double lon){
		
		
		Date nowTime = new Date(System.currentTimeMillis());  
		SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyyMMddHHmmssmmm",Locale.US);  
		String retStrFormatNowDate = sdFormatter.format(nowTime);  
		
		LinkedHashMap<String, String> map;
		map = new LinkedHashMap<String, String>();
		String[] query1 = { 
				"<y>" + lon + "</y>",
				"<x>" + lat + "</x>",
				"<dt>" + retStrFormatNowDate + "</dt>",
				"<mask>0</mask>"};
		String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(query1);
 
		map.put("xtlb", "01");
		map.put("jkxlh", WebServiceUtils.jkxlh);
		map.put("jkid", "01A01");
		map.put("QueryXmlDoc", QueryXmlDoc);
		WebServiceUtils.callWebService("queryObjectOut", map,
				new WebServiceCallBack() {
					@Override
					public void callBack(SoapObject result) {
						if (result == null) {
							System.out.println("Fragment211");
						}
					}
		});
	}
	
	/**
	 * Does nothing when the fragment is detached or when the host is not a MainActivity.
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
	
	/**
	 * Always returns true, reporting every key as handled to any caller.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
    /**
     * A single timer per fragment instance. onDestroy cancels it, and after that it cannot
     * schedule again.
     */
    private Timer timer = new Timer();
    private MyTimerTask mTimerTask;
	
	/**
	 * Refreshes the stored profile fields and the sign-in icon each time the fragment resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("refresh");
		login1(user, pwd);
	}

	/**
	 * Stops the periodic location task together with the view. The timer itself stays alive until
	 * onDestroy.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
	}

	/**
	 * Exceptions from cancelling are ignored, so teardown always reaches its end.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (mTimerTask != null) {
				mTimerTask.cancel();
			}
			timer.cancel();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Started by setPicToView_upload after the avatar file is written. It uploads that file named
	 * after the user and the current time.
	 */
	Runnable runnable1 = new Runnable(){  
        @Override  
        public void run() {  
        	// uploadFile shows toasts from this worker thread, and Toast.makeText needs a Looper
        	// on the calling thread.
        	Looper.prepare();  
        	
        	Date nowTime = new Date(System.currentTimeMillis());  
        	SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyyMMddHHmmssmmm",Locale.US);  
        	String retStrFormatNowDate = sdFormatter.format(nowTime);  
        	
        	uploadFile(path+"head.jpg", user, retStrFormatNowDate);  
        }  

    }  ;  
    
    /**
     * Posts the file as a single multipart/form-data part named "file1" to the avatar upload page,
     * with the uid taken from WebServiceUtils.jkxlh. The part's filename is name-time.jpg.
     */
    @SuppressWarnings("deprecation")
	private void uploadFile(String picturePath, String name, String time) { 
	
	System.out.println("a1-----"+picturePath); 
	String end = "\r\n"; 
	String twoHyphens = "--"; 


	final String boundary = "*****"; 
	try { 
		
	URL url = new URL(PubDefine.FILE_URL + "/UpLoadFiles.aspx?uploadType=avatar&uid="+WebServiceUtils.jkxlh); 
	
	HttpURLConnection con = (HttpURLConnection) url.openConnection(); 
		con.setDoInput(true); 
		con.setDoOutput(true); 
		con.setUseCaches(false); 
		con.setRequestMethod("POST"); 
		con.setRequestProperty("Connection", "Keep-Alive"); 
		con.setRequestProperty("Charset", "UTF-8"); 
		con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary); 

		DataOutputStream ds = new DataOutputStream(con.getOutputStream()); 
		// The body is the opening boundary line, the part headers, a blank line, the file bytes, a
		// line break and then the closing boundary ending in "--". The boundary must match the one
		// declared in Content-Type.
		ds.writeBytes(twoHyphens + boundary + end); 
			ds.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\"" + name +"-"+ time +".jpg"+"\"" + end); 
			ds.writeBytes(end); 

				FileInputStream fStream = new FileInputStream(picturePath); 
				int bufferSize = 1024; 
				byte[] buffer = new byte[bufferSize]; 
				int length = -1; 
				// Copies the file into the request 1024 bytes at a time until read returns -1.
				while ((length = fStream.read(buffer)) != -1) { 
					ds.write(buffer, 0, length); 
				} 
			ds.writeBytes(end); 
			ds.writeBytes(twoHyphens + boundary + twoHyphens + end); 

		fStream.close(); 
		ds.flush(); 
		ds.close(); 

System.out.println("win");
Toast.makeText(getActivity(), "上传头像成功", Toast.LENGTH_SHORT).show();
// The success toast is shown before the response is read. The reply is read one byte at a time,
// and each byte is appended as a char.
InputStream is = con.getInputStream(); 
int ch; 
StringBuffer reply =new StringBuffer(); 
while( ( ch = is.read() ) != -1 ){
	reply.append( (char)ch ); 
	} 
	} 
catch (Exception e){
	Toast.makeText(getActivity(), "上传失败"+e, Toast.LENGTH_SHORT).show();
	} 
    } 
	
	/**
	 * Each run posts a what == 1 message. The handler then calls getForwardInfo on its own thread
	 * instead of the timer thread.
	 */
	private class MyTimerTask extends TimerTask
	{
		@Override
		public void run()
		{
			Message message = new Message();      
			message.what = 1;      
			handler.sendMessage(message);
			
		}
	}
}
