/*
 * Runs the app's main screen: a four-page pager with a bottom tab bar, a title-bar popup for
 * sharing, a QR code and a notification toggle, and an AMap location client that reports fixes
 * every 30 seconds. When a fix moves and names a new city, a worker thread requests the weather,
 * and its JSON reply comes back through handler to the home fragment's static views. The fix's
 * latitude then decides the next step: either the local date is shown, or the city's traffic
 * restriction text is queried, and on success that query logs in again and refreshes the slide
 * entries cached in the "huandengpian" preferences. Sub-pages are pushed with switchConent, which
 * records them in mContent so onKeyDown can route keys to that page's static handler; at the root,
 * a double back press ends the process. State is shared through static fields of
 * NewMainTabFragment and the "userpo", "notification" and "huandengpian" preference files.
 */
package com.minerio.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.iflytek.sunflower.FlowerCollector;
import com.minerio.R;
import com.minerio.account.FragmentProfile;
import com.minerio.account.LoginActivity;
import com.minerio.account.MyUserInfoActivity;
import com.minerio.adapter.Custom;
import com.minerio.adapter.ViewPagerAdapter;
import com.minerio.entity.HuangDengPianPo;
import com.minerio.entity.MarkPo;
import com.minerio.entity.UserPo;
import com.minerio.entity.XianXingPo;
import com.minerio.fragment.DataService;
import com.minerio.fragment.Huandengpian;
import com.minerio.fragment.NewMainTabFragment;
import com.minerio.fragment.No2TabFragment;
import com.minerio.fragment.ServiceTabFragment;
import com.minerio.fragment.baoliao.BaoliaoGuide;
import com.minerio.fragment.fuwuqu.fuwuqu_near;
import com.minerio.fragment.gaosu.Gaosu_all;
import com.minerio.fragment.gaosu.Gaosu_collect;
import com.minerio.fragment.gaosu.Gaosu_detail;
import com.minerio.fragment.gaosu.Gaosu_near;
import com.minerio.fragment.jiuyuan.Gaosujiuyuan;
import com.minerio.fragment.jiuyuan.Gaosujiuyuan_detail;
import com.minerio.fragment.shoufeizhan.shoufeizhan_all;
import com.minerio.fragment.shoufeizhan.shoufeizhan_save;
import com.minerio.fragment.shoufeizhan.shoufenzhan_near;
import com.minerio.fragment.useless.Gaosushijian_content;
import com.minerio.main.setting.ActionItem;
import com.minerio.main.setting.TitlePopup;
import com.minerio.pub.BASE64Decoder;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.XmlTool;
import com.minerio.service.ChuXingChangShi;
import com.minerio.service.ChuXingChangShi_List;
import com.minerio.service.DianZiGou;
import com.minerio.service.ETC;
import com.minerio.service.FuWuDianHua;
import com.minerio.service.GaoSuMeiShi;
import com.minerio.service.GaoSuMeiShi_ZhuoZhou;
import com.minerio.service.GaoSuMeiShi_ZhuoZhou_caidan;
import com.minerio.service.GaoSuMeiShi_ZhuoZhou_caidan_content;
import com.minerio.service.GaoSuMeiShi_ZhuoZhou_gongzhonghao;
import com.minerio.service.GaoSuMeiShi_ZhuoZhou_taobao;
import com.minerio.service.JianYiYuYiJian;
import com.minerio.service.JiaoTongBiaoZhi;
import com.minerio.service.JiaoTongZiXun;
import com.minerio.service.LuKuangXinXi_list;
import com.minerio.service.LuKuangXinxi;
import com.minerio.service.RuanJianBanBen;
import com.minerio.service.RuanJianBanBen_Laws;
import com.minerio.service.RuanJianBanBen_RiZhi;
import com.minerio.service.ShiYongShuoMing;
import com.minerio.service.TongXingFeiLv;
import com.minerio.service.WeiZhangChaXun;
import com.minerio.service.ZhengCeFaGui;
import com.minerio.service.ZhouBianJingDian;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;

import org.jdom.Document;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Implements AMapLocationListener so the location client started in onCreate delivers each fix to
 * onLocationChanged on this instance.
 */
public class MainActivity extends FragmentActivity implements AMapLocationListener {
	ImageView imb;
	private ImageView topButton;
	private TitlePopup titlePopup;
	/**
	 * Time of the last root back press; onKeyDown exits only if the next press comes within 2000
	 * ms of this value.
	 */
	private long exitTime = 0;
	public Custom viewPager;// 给fragment提供的容器    
	/**
	 * Fragment most recently pushed by switchConent; onKeyDown clears it when the back stack is
	 * empty and otherwise uses its type to pick which static key handler gets the event.
	 */
	private Fragment mContent;//主界面内容的fragment   
	// 底部导航栏,一些ImageView控件
	public ImageView mChatImageView, mContactImageView, mMeImageView, mFindImageView;
	// 底部导航栏的linearLayout   
	LinearLayout mChatLinearLayout, mContactLinearLayout, mMeLinearLayout, mFindLinearLayout;
	// 底线图片,  
	private ImageView mTabLine;
	ViewPagerAdapter viewPagerAapter;
	/**
	 * Set in onCreate to the running instance, giving static access to this activity.
	 */
	public static MainActivity _instance = null;
	/**
	 * Quarter of the screen width in pixels, computed by initTabLine and applied to the tab
	 * underline.
	 */
	int widthScreen1_4;
	public TextView topTextView;
	/**
	 * Set from the "aotulogin" property in onCreate; decides whether tapping the ll_find tab logs
	 * in with stored credentials or opens LoginActivity.
	 */
	public boolean autoLogin = false;

	//收藏收费站文件保存
	public static ArrayList<MarkPo> linkedList = new ArrayList<MarkPo>();

	/**
	 * Read from the "userpo" preferences just before each login call, as empty strings when
	 * nothing is stored.
	 */
	String user, pwd;
	/**
	 * Base64 text that a successful login stores under "chat"; onCreate decodes it on the next
	 * launch.
	 */
	String chat;

	// 定位需要
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	// 定位结果
	public double latitude = 1, longitude = 1;
	/**
	 * Last city reported by a fix. onLocationChanged fetches weather and news only when a fix
	 * names a different city, so a first fix whose city equals this default triggers nothing.
	 */
	public String city = "珠海";
	private String mInfo = "";
	//获取系统时间
	String mYear, mMonth, mDay, mWay;

	@Override
	public void onCreate(Bundle savedInstanceState) {        
		super.onCreate(savedInstanceState);
		_instance = this;
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// 读取保存的chat信息
		if (getSharedPreferences("userpo", Context.MODE_PRIVATE) != null) {
			SharedPreferences share = getSharedPreferences("userpo", Context.MODE_PRIVATE);
			// An empty string means no login has stored chat text yet; otherwise the text is
			// Base64-decoded and printed.
			if (!share.getString("chat", "").equals("")) {
				chat = share.getString("chat", "");
				String s = decodeString(chat);
				System.out.println("chat:" + s);
			}
		}
		imb = (ImageView) this.findViewById(R.id.imageView9);
		imb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// titlePopup is assigned just below, before any click can arrive, so the listener
				// always sees it set.
				titlePopup.show(v);
			}
		});
		// Popup items are indexed in the order they are added (0 share, 1 QR code, 2 notification
		// toggle), and this order matches the branches in onItemClick.
		titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		//给标题栏弹窗添加子类
		titlePopup.addAction(new ActionItem(this, "分享好友", R.drawable.share));
		titlePopup.addAction(new ActionItem(this, "二维码", R.drawable.mm_title_btn_qrcode_normal));
		titlePopup.addAction(new ActionItem(this, "通知推送", R.drawable.noti));

		titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
			public void onItemClick(ActionItem item, int position) {
				if (position == 0) {
					//分享好友
					ShareSDK.initSDK(getApplicationContext());
					OnekeyShare oks = new OnekeyShare();
					//关闭sso授权 
					oks.disableSSOWhenAuthorize();
					oks.setTitle("尚高速APP");//分享标题
					oks.setTitleUrl("http://fusion.qq.com/cgi-bin/qzapps/unified_jump?appid=YOUR_APP_ID");
					oks.setText("我分享了尚高速APP，上高速，轻松行！http://dwz.cn/362WdX");//分享文字
					oks.setImageUrl(PubDefine.WEB_URL + "/logo96.png");
					oks.setUrl("http://fusion.qq.com/cgi-bin/qzapps/unified_jump?appid=YOUR_APP_ID");
					oks.show(getApplicationContext());

				} else if (position == 1) {
					// 我的二维码
					startActivity(new Intent(MainActivity.this, QRCode.class));
				} else if (position == 2) {
					// 通知推送
					if (getSharedPreferences("notification", Context.MODE_PRIVATE) != null) {
						final SharedPreferences share = getSharedPreferences("notification", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor1 = share.edit();
						//添加开启或者关闭通知
						if (share.getBoolean("notifi", false)) {
							editor1.putBoolean("notifi", false);
							Toast.makeText(getApplicationContext(), "收藏收费站通知推送已关闭", Toast.LENGTH_SHORT).show();
							Intent i = new Intent(getApplicationContext(), DataService.class);
							getApplicationContext().stopService(i);
							Log.d("service_toast:", "stop service");
						} else {
							editor1.putBoolean("notifi", true);
							Toast.makeText(getApplicationContext(), "收藏收费站通知推送已开启", Toast.LENGTH_SHORT).show();
							Intent i = new Intent(getApplicationContext(), DataService.class);
							getApplicationContext().startService(i);
							Log.d("service_toast:", "start service");
						}
						editor1.apply();
					} else {
						SharedPreferences user_preferences = getSharedPreferences("notification", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor1 = user_preferences.edit();
						editor1.putBoolean("notifi", false);
						editor1.apply();
						Toast.makeText(getApplicationContext(), "收藏收费站通知推送已关闭", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		// The translucent status flag needs API 19; the tint manager below then colours the area
		// behind the status bar with the title bar colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SharedPreferences share1 = getSharedPreferences("likeitem", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit1 = share1.edit();
		edit1.apply();
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.titlebar);//通知栏所需颜色

		// 用户名称及电话初始默认化
		SharedPreferences shared = getSharedPreferences("highway", Context.MODE_PRIVATE);
		// The nickname and phone in "highway" are reset to placeholder values on every launch,
		// overwriting whatever was stored before.
		SharedPreferences.Editor editor = shared.edit();
		editor.putString("usernick", "未设置");
		editor.putString("usertel", "0000000000000");
		editor.apply();

		SharedPreferences sp = getSharedPreferences("huandengpian", Context.MODE_PRIVATE);
		// Seeds two identical slide entries only when Status_0 is absent or empty. Each value has
		// the form "image;caption;link", the same layout huandengpian writes from the server, and
		// Status_size holds the entry count.
		if (sp.getString("Status_0", "").equals("")) {
			SharedPreferences.Editor mEdit1 = sp.edit();
			mEdit1.putInt("Status_size", 2);
			mEdit1.putString("Status_0",
					"http://www.highway.example:9088/images/home/ad4.jpg;" + "新元高速施工信息，点击查看详情;" + "http://www.highway.example:9088/item070210575707.html");
			mEdit1.putString("Status_1",
					"http://www.highway.example:9088/images/home/ad4.jpg;" + "新元高速施工信息，点击查看详情;" + "http://www.highway.example:9088/item070210575707.html");
			mEdit1.apply();
		}
		// initView must run before initTabLine, because initTabLine reads mTabLine, which initView
		// assigns.
		initView();

		// 底部图标下划线
		initTabLine();

		topTextView = (TextView) this.findViewById(R.id.topTv);

		// Loads the Arial font from the app's assets for the title text.
		Typeface face = Typeface.createFromAsset(this.getResources().getAssets(), "fonts/arial.ttf");
		topTextView.setTypeface(face);

		// A missing or unreadable properties file makes getProObject return null, which leaves
		// autoLogin false; any other exception here is swallowed.
		try {
			Properties pro = getProObject(getApplicationContext());
			if (pro != null) {
				String username = pro.getProperty("aotulogin");
				// Only the exact string "true" enables auto login; an absent property or any other
				// value disables it.
				if (!TextUtils.isEmpty(username) && username.equals("true")) {
					autoLogin = true;
				} else {
					autoLogin = false;
				}
			}
		} catch (Exception e) {
		}

		// 获取经纬度信息
		locationClient = new AMapLocationClient(this.getApplicationContext());
		locationClient.setLocationListener(this);
		locationOption = new AMapLocationClientOption();

		// High accuracy with address lookup is needed because onLocationChanged reads the city
		// name. Fixes repeat every 30 seconds, with the location cache and mock positions turned
		// off.
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置是否返回地址信息
		locationOption.setNeedAddress(true);
		//设置是否只定位一次
		locationOption.setOnceLocation(false);
		//设置是否强制刷新WIFI
		locationOption.setWifiActiveScan(false);
		//设置是否允许模拟位置
		locationOption.setMockEnable(false);
		//关闭缓存机制
		locationOption.setLocationCacheEnable(false);
		//设置定位间隔,单位毫秒
		locationOption.setInterval(1000 * 30);
		// 给定位客户端对象设置定位参数
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Null callbacks are ignored; error code 0 marks a valid fix, and any other code is only
		// logged.
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == 0) {
				//定位成功回调信息，设置相关消息
				amapLocation.getLocationType();
				amapLocation.getAccuracy();
				// The work below runs only when a fix differs from the stored value and then names
				// a new city, so the repeating 30-second fixes within one city cost nothing.
				if (latitude != amapLocation.getLongitude()) {
					latitude = amapLocation.getLongitude();
					longitude = amapLocation.getLatitude();
					if (!city.equals(amapLocation.getCity())) {
						city = amapLocation.getCity();
						// Writes straight to the home fragment's static city view.
						NewMainTabFragment.city.setText(city + " ");
						// 线程开启,发送请求天气,尽量不要在UI主线程中请求网络
						new Thread(networkTask).start();

						// Clearing the ticker list first makes the date or restriction text added
						// next become entry 0, the entry that handler and getSystemDate display.
						NewMainTabFragment.list_paomadeng.clear();

						// Latitude picks the path. A fix at 22° takes the date-and-slides branch;
						// a fix at 39° queries driving restrictions, and that query's success
						// handler refreshes the slides itself.
						if (amapLocation.getLatitude() < 36) {
							// 获取当前系统日期,返回月日星期信息
							getSystemDate(city);
							// 获取环灯片资讯内容
							huandengpian();
						} else {
							// 获取限行内容
							xianxing(city);
						}

					}
				}

			} else {
				//显示错误信息ErrCode是错误码，errInfo是错误信息
				Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
			}
		}
	}

	//--->>获取天气情况
	// 线程,为了防止主线程阻塞,设计成子线程,通过handler处理UI
	public Runnable networkTask = new Runnable() {
		@Override
		public void run() {
			// 在这里进行 http request.网络请求相关操作
			try {
				// Runs on a worker thread. The city is percent-encoded as UTF-8 for the query, and
				// the raw body goes to handler under key "value". Any failure is swallowed, so no
				// message is sent and the weather views keep their previous content.
				String result = readParse(PubDefine.FILE_URL + "/weather.aspx?city=" + URLEncoder.encode(city, "utf-8"));
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("value", result);
				msg.setData(data);
				handler.sendMessage(msg);
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Blocks until the whole body has been read in 1024-byte chunks, then decodes the bytes with
	 * the platform default charset. Network errors propagate to the caller, so this must not run
	 * on the main thread.
	 */
	public static String readParse(String urlPath) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		URL url = new URL(urlPath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		InputStream inStream = conn.getInputStream();
		// 通过将流中的信息写入内存输出流中
		while ((len = inStream.read(data)) != -1) {
			outStream.write(data, 0, len);
		}

		inStream.close();

		// 将内存流转换为字符串
		return new String(outStream.toByteArray());
	}

	/*
	 * handler消息处理
	 */
	Handler handler = new Handler() {
		// The handler is created with the activity on the main thread, so messages from
		// networkTask and from xianxing's callback are handled on the UI thread, where the
		// fragment's views may be changed.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 comes from xianxing after it appends restriction text. It carries no
			// "value", so val below is null, the JSON parse throws into the catch, and only the
			// date view changes.
			if (msg.what == 1) {
				if (NewMainTabFragment.list_paomadeng.size() > 0) {
					NewMainTabFragment.date.setText(NewMainTabFragment.list_paomadeng.get(0));
				}
			}
			String val = msg.getData().getString("value");

			Log.i("weather", "请求结果为-->" + val);

			try {
				//解析天气接口返回的json
				JSONObject jsonObj = new JSONObject(val);
				String status = jsonObj.getString("status");
				// Status "1" marks success, and only the first element of "lives" is read.
				if (status.equals("1")) {
					JSONArray lives = new JSONArray(jsonObj.getString("lives"));
					String string = lives.getString(0);
					JSONObject livesObj = new JSONObject(string);
					String weather = livesObj.getString("weather");
					String temperature = livesObj.getString("temperature");
					// Known weather words map to their icons; any word not listed falls back to
					// the overcast icon.
					if (weather.equals("晴")) {
						// 晴
						NewMainTabFragment.tianqi.setImageResource(R.drawable.icon_qing);
					} else if (weather.equals("多云") || weather.equals("多云转晴")) {
						// 多云
						NewMainTabFragment.tianqi.setImageResource(R.drawable.icon_duoyun);
					} else if (weather.equals("阴")) {
						// 阴
						NewMainTabFragment.tianqi.setImageResource(R.drawable.icon_yin);
					} else if (weather.equals("雨夹雪")) {
						// 雨夹雪
						NewMainTabFragment.tianqi.setImageResource(R.drawable.icon_yujiaxue);
					} else if (weather.equals("雨") || weather.equals("小雨") || weather.equals("中雨") || weather.equals("大雨")) {
						// 小雨 中雨 大雨
						NewMainTabFragment.tianqi.setImageResource(R.drawable.icon_yu);
					} else if (weather.equals("雪") || weather.equals("小雪") || weather.equals("中雪") || weather.equals("大雪") || weather.equals("阵雪")) {
						// 大雪 中雪 小雪 雪
						NewMainTabFragment.tianqi.setImageResource(R.drawable.icon_xue);
					} else {
						NewMainTabFragment.tianqi.setImageResource(R.drawable.icon_yin);
					}

					// For temperature "25" and weather "晴", the text becomes " 25℃ 晴" in blue.
					NewMainTabFragment.tempature.setText(" " + temperature + "℃ " + weather);
					NewMainTabFragment.tempature.setTextColor(Color.rgb(0, 104, 183));

				}
			} catch (Exception ex) {
				System.out.println(ex.toString());
			}
		}
	};

	private void getSystemDate(String city) {
		Calendar c = Calendar.getInstance();
		// Pinned to GMT+8, so the shown date follows that zone whatever the device's setting.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取年份
		// Calendar.MONTH is zero-based, so a raw value of 2 is shown as 3.
		mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取月份
		mDay = String.valueOf(c.get(Calendar.DATE));// 获取日
		mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));// 获取星期
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and each value becomes its Chinese
		// weekday character; for example, 7 gives "六".
		if ("1".equals(mWay)) {
			mWay = "日";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}
		// Adds the date as the ticker's first entry, since onLocationChanged has just cleared the
		// list, and shows it immediately.
		NewMainTabFragment.list_paomadeng.add(" " + mMonth + "月" + mDay + "日 / 星期" + mWay + " ");
		NewMainTabFragment.date.setText(NewMainTabFragment.list_paomadeng.get(0));

	}
	// 获取环灯片资讯
	private void huandengpian() {

		// Sends classid 1 under interface id "A0A01". The reply is URL-encoded XML whose result
		// code "1" means success; null replies and other codes leave the cached slides unchanged.
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		String[] query = {"<classid>1</classid>"};
		String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(query);
		map.put("xtlb", "01");
		map.put("jkxlh", WebServiceUtils.jkxlh);
		map.put("jkid", "A0A01");
		map.put("QueryXmlDoc", QueryXmlDoc);
		WebServiceUtils.callWebService("queryObjectOut", map, new WebServiceUtils.WebServiceCallBack() {

			@Override
			public void callBack(SoapObject result) {
				if (result != null) {
					String queryObjectOutResult = result.getProperty("queryObjectOutResult").toString();
					String s = null;
					try {
						s = URLDecoder.decode(queryObjectOutResult, "utf-8");
						try {
							Document doc = XmlTool.stringToXML(s);
							String rescode = XmlTool.praseCodeDoc(doc);
							if (rescode.equals("1")) {
								ArrayList<HuangDengPianPo> list = XmlTool.praseHuanDengPianListDoc(doc);

								SharedPreferences sp = getSharedPreferences("huandengpian", Context.MODE_PRIVATE);
								SharedPreferences.Editor mEdit1 = sp.edit();
								// Rewrites keys Status_0 through Status_(size-1) as
								// "thumb;source;outlink" and records the new count; keys at or
								// beyond the new size keep their old values.
								mEdit1.putInt("Status_size", list.size());
								for (int i = 0; i < list.size(); i++) {
									mEdit1.remove("Status_" + i);/*移除消息位置*/
									/*以键值对的显示方式显示,预留Key值*/
									mEdit1.putString("Status_" + i, list.get(i).getThumb() + ";" + list.get(i).getSource() + ";" + list.get(i).getOutlink());
								}
								mEdit1.apply();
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

	public void xianxing(String name) {
		// Strips the "市" suffix, so "珠海市" is sent as "珠海".
		if (name.contains("市")) {
			name = name.replace("市", "");
		}
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		String[] query = {"<city>" + name + "</city>"};
		String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(query);
		map.put("xtlb", "01");
		map.put("jkxlh", WebServiceUtils.jkxlh);
		map.put("jkid", "01A06");
		map.put("QueryXmlDoc", QueryXmlDoc);
		WebServiceUtils.callWebService("queryObjectOut", map, new WebServiceUtils.WebServiceCallBack() {

			@Override
			public void callBack(SoapObject result) {
				if (result != null) {
					String queryObjectOutResult = result.getProperty("queryObjectOutResult").toString();
					String s = null;
					try {
						s = URLDecoder.decode(queryObjectOutResult, "utf-8");
						try {
							Document doc = XmlTool.stringToXML(s);
							String rescode = XmlTool.praseCodeDoc(doc);
							if (rescode.equals("1")) {
								ArrayList<XianXingPo> list = XmlTool.praseXianXingListDoc(doc);
								// An empty result list throws here, and the catch below absorbs
								// it, which skips both login and the slide refresh. Non-empty
								// current text is appended to the ticker and shown through handler
								// message 1.
								if (!list.get(0).current.equals("")) {
									NewMainTabFragment.list_paomadeng.add(list.get(0).current);
									Message message = new Message();
									message.what = 1;
									handler.sendMessage(message);
								}

								// After a successful restriction query, logs in again with the
								// stored credentials (empty strings when none are stored), then
								// refreshes the slides.
								if (getSharedPreferences("userpo", Context.MODE_PRIVATE) != null) {
									final SharedPreferences share = getSharedPreferences("userpo", Context.MODE_PRIVATE);

									user = share.getString("user", "");
									pwd = share.getString("pwd", "");
									login(user, pwd);
								}

								huandengpian();

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					// 没有应答（如断网）时过5秒再问，不立刻重发
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Retries with the city field rather than the name passed in, so a
							// city change during the wait is honoured; the retry repeats every 5
							// seconds for as long as the replies stay null.
							xianxing(city);
						}
					}, 5000);
				}

			}
		});

	}

	// 获取配置文件
	public static Properties getProObject(Context context) {
		// Returns null when the file in the app's internal files directory is missing or cannot be
		// parsed.
		Properties props = null;
		try {
			File file = new File(context.getFilesDir(), "sgsinfo_aotulogin.properties");

			FileInputStream fis = new FileInputStream(file);
			props = new Properties();
			props.load(fis);
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
			props = null;
		}
		return props;
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		// Sets or clears only the translucent status bit and leaves the other window flags
		// unchanged.
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * 初始化TabLine，设置imageView宽度为屏宽的1／4
	 */
	private void initTabLine() {
		//获取屏幕宽度
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		//设置imageView宽度为屏宽的1／4
		widthScreen1_4 = displayMetrics.widthPixels / 4;
		// A screen 1080 pixels wide, for example, gives a 270-pixel underline, exactly one tab
		// wide.
		android.view.ViewGroup.LayoutParams lp = mTabLine.getLayoutParams();
		lp.width = widthScreen1_4;
		mTabLine.setLayoutParams(lp);
	}

	private void initView() {
		viewPager = (Custom) this.findViewById(R.id.id_viewpager);

		mChatImageView = (ImageView) this.findViewById(R.id.iv_chat);
		mContactImageView = (ImageView) this.findViewById(R.id.iv_contact);
		mMeImageView = (ImageView) this.findViewById(R.id.iv_me);
		mFindImageView = (ImageView) this.findViewById(R.id.iv_find);
		mTabLine = (ImageView) this.findViewById(R.id.iv_tabline);

		List<Fragment> list = new ArrayList<>();
		// The order of this list fixes the page indexes: 0 home, 1 No2TabFragment, 2
		// ServiceTabFragment, 3 FragmentProfile.
		list.add(new NewMainTabFragment());
		list.add(new No2TabFragment());
		list.add(new ServiceTabFragment());
		list.add(new FragmentProfile());
		// 适配器
		viewPagerAapter = new ViewPagerAdapter(getSupportFragmentManager(), list);
		// 适配器加载数据
		viewPager.setAdapter(viewPagerAapter);
		// 设置监听viewPager
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// 选择页时候加载对应图标与背景
			@Override
			public void onPageSelected(int position) {
				// 把四个按钮全部都恢复默认图标
				resetImageViewSrc();
				// Page 2 highlights mMeImageView and page 3 highlights mFindImageView, matching
				// the bottom listener, where ll_me opens page 2 and ll_find opens page 3.
				switch (position) {
					case 0:
						mChatImageView.setImageResource(R.drawable.a0011);
						break;
					case 1:
						mContactImageView.setImageResource(R.drawable.a0022);
						break;
					case 3:
						mFindImageView.setImageResource(R.drawable.a0033);
						break;
					case 2:
						mMeImageView.setImageResource(R.drawable.a0044);
						break;
					default:
						break;
				}
			}

			// 把四个按钮全部都恢复默认图标
			private void resetImageViewSrc() {
				// Each icon is reset to its unselected drawable before the selected one is
				// applied, so exactly one tab shows as active.
				mChatImageView.setImageResource(R.drawable.a001);
				mContactImageView.setImageResource(R.drawable.a002);
				mFindImageView.setImageResource(R.drawable.a003);
				mMeImageView.setImageResource(R.drawable.a004);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffPx) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// 四个按钮的监听
		mChatLinearLayout = (LinearLayout) this.findViewById(R.id.ll_chat);
		mContactLinearLayout = (LinearLayout) this.findViewById(R.id.ll_contact);
		mFindLinearLayout = (LinearLayout) this.findViewById(R.id.ll_find);
		mMeLinearLayout = (LinearLayout) this.findViewById(R.id.ll_me);
		// A single listener serves all four tabs and tells them apart by view id.
		BottomLayoutListener listener = new BottomLayoutListener();
		mChatLinearLayout.setOnClickListener(listener);
		mContactLinearLayout.setOnClickListener(listener);
		mFindLinearLayout.setOnClickListener(listener);
		mMeLinearLayout.setOnClickListener(listener);
	}

	private void login(final String u, final String p) {
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		// The credentials go unescaped into the query elements; interface "80A01" returns the user
		// data along with a result code.
		String[] query = {"<user>" + u + "</user>", "<pwd>" + p + "</pwd>",};
		String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(query);
		map.put("xtlb", "01");
		map.put("jkxlh", WebServiceUtils.jkxlh);
		map.put("jkid", "80A01");
		map.put("QueryXmlDoc", QueryXmlDoc);
		WebServiceUtils.callWebService("queryObjectOut", map, new WebServiceUtils.WebServiceCallBack() {

			@Override
			public void callBack(SoapObject result) {
				if (result != null) {
					String queryObjectOutResult = result.getProperty("queryObjectOutResult").toString();
					String s = null;
					try {
						s = URLDecoder.decode(queryObjectOutResult, "utf-8");
						try {
							Document doc = XmlTool.stringToXML(s);
							// The user list is parsed before the code is checked. On code "1", the
							// exp, sign-in and chat values from the first entry are stored in
							// "userpo".
							ArrayList<UserPo> list = XmlTool.praseUserListDoc(doc);
							String rescode = XmlTool.praseCodeDoc(doc);
							if (rescode.equals("1")) {
								SharedPreferences sharedPreferences = getSharedPreferences("userpo", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器 
								editor.putString("exp", list.get(0).getExp());
								editor.putString("sign", list.get(0).getSignin());
								editor.putString("chat", list.get(0).getClubmss());
								editor.apply();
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

	// 监听底部导航栏点击事件
	class BottomLayoutListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// setCurrentItem with false switches pages without the scroll animation.
			switch (v.getId()) {
				// 点击分别对应这viewPager界面的第几页
				case R.id.ll_chat:
					viewPager.setCurrentItem(0, false);
					break;
				case R.id.ll_contact:
					viewPager.setCurrentItem(1, false);
					break;
				case R.id.ll_me:
					viewPager.setCurrentItem(2, false);
					break;
				case R.id.ll_find:
					LoginActivity.ch = 1;
					// Sets LoginActivity.ch to 1 on both paths. Without auto login, only
					// LoginActivity opens and the current page stays; with it, the stored
					// credentials are sent again and the profile page at index 3 shows.
					if (!autoLogin) {
						startActivity(new Intent(MainActivity.this, LoginActivity.class));
					}
					if (autoLogin) {
						final SharedPreferences share = getSharedPreferences("userpo", Context.MODE_PRIVATE);
						user = share.getString("user", "");
						pwd = share.getString("pwd", "");
						login(user, pwd);
						viewPager.setCurrentItem(3, false);
					}
					break;
				default:
					break;
			}

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 子页面都已关闭，回到根界面
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			// An empty back stack means no sub-page is showing, so mContent is dropped and the
			// exit handling in the final else applies.
			mContent = null;
		}
		// Each known sub-page type gets the key through its class's static onKeyDown. After any
		// matched branch, including the empty ones, the event also passes to super.onKeyDown.
		if (mContent instanceof LuKuangXinxi) {
			LuKuangXinxi.onKeyDown(keyCode, event);
		} else if (mContent instanceof ChuXingChangShi) {
			ChuXingChangShi.onKeyDown(keyCode, event);
		} else if (mContent instanceof DianZiGou) {
			DianZiGou.onKeyDown(keyCode, event);
		} else if (mContent instanceof ETC) {
			ETC.onKeyDown(keyCode, event);
		} else if (mContent instanceof Gaosujiuyuan) {
			Gaosujiuyuan.onKeyDown(keyCode, event);
		} else if (mContent instanceof Gaosujiuyuan_detail) {
			Gaosujiuyuan_detail.onKeyDown(keyCode, event);
		} else if (mContent instanceof JianYiYuYiJian) {
			JianYiYuYiJian.onKeyDown(keyCode, event);
		} else if (mContent instanceof JiaoTongBiaoZhi) {
			JiaoTongBiaoZhi.onKeyDown(keyCode, event);
		} else if (mContent instanceof RuanJianBanBen) {
			RuanJianBanBen.onKeyDown(keyCode, event);
		} else if (mContent instanceof RuanJianBanBen_Laws) {
			RuanJianBanBen_Laws.onKeyDown(keyCode, event);
		} else if (mContent instanceof RuanJianBanBen_RiZhi) {
			RuanJianBanBen_RiZhi.onKeyDown(keyCode, event);
		} else if (mContent instanceof ZhouBianJingDian) {
			ZhouBianJingDian.onKeyDown(keyCode, event);
		} else if (mContent instanceof ShiYongShuoMing) {
			ShiYongShuoMing.onKeyDown(keyCode, event);
		} else if (mContent instanceof TongXingFeiLv) {
			TongXingFeiLv.onKeyDown(keyCode, event);
		} else if (mContent instanceof MyUserInfoActivity) {
			MyUserInfoActivity.onKeyDown(keyCode, event);
		} else if (mContent instanceof JiaoTongZiXun) {
		} else if (mContent instanceof WeiZhangChaXun) {
		} else if (mContent instanceof Gaosu_near) {
			Gaosu_near.onKeyDown(keyCode, event);
		} else if (mContent instanceof Gaosu_all) {
			Gaosu_all.onKeyDown(keyCode, event);
		} else if (mContent instanceof ZhengCeFaGui) {
			ZhengCeFaGui.onKeyDown(keyCode, event);
		} else if (mContent instanceof Gaosu_detail) {
			Gaosu_detail.onKeyDown(keyCode, event);
		} else if (mContent instanceof Gaosu_collect) {
			Gaosu_collect.onKeyDown(keyCode, event);
		} else if (mContent instanceof Gaosushijian_content) {
			Gaosushijian_content.onKeyDown(keyCode, event);
		} else if (mContent instanceof ChuXingChangShi_List) {
			ChuXingChangShi_List.onKeyDown(keyCode, event);
		} else if (mContent instanceof GaoSuMeiShi) {
			GaoSuMeiShi.onKeyDown(keyCode, event);
		} else if (mContent instanceof GaoSuMeiShi_ZhuoZhou_gongzhonghao) {
		} else if (mContent instanceof GaoSuMeiShi_ZhuoZhou_caidan) {
			GaoSuMeiShi_ZhuoZhou_caidan.onKeyDown(keyCode, event);
		} else if (mContent instanceof GaoSuMeiShi_ZhuoZhou_caidan_content) {
			GaoSuMeiShi_ZhuoZhou_caidan_content.onKeyDown(keyCode, event);
		} else if (mContent instanceof LuKuangXinXi_list) {
			LuKuangXinXi_list.onKeyDown(keyCode, event);
		} else if (mContent instanceof No2TabFragment) {
			No2TabFragment.onKeyDown(keyCode, event);
		} else if (mContent instanceof FragmentProfile) {
			FragmentProfile.onKeyDown(keyCode, event);
		} else if (mContent instanceof GaoSuMeiShi_ZhuoZhou) {
			GaoSuMeiShi_ZhuoZhou.onKeyDown(keyCode, event);
		} else if (mContent instanceof NewMainTabFragment) {
			NewMainTabFragment.onKeyDown(keyCode, event);
		} else if (mContent instanceof GaoSuMeiShi_ZhuoZhou_taobao) {
		} else if (mContent instanceof shoufenzhan_near) {
			shoufenzhan_near.onKeyDown(keyCode, event);
		} else if (mContent instanceof fuwuqu_near) {
			fuwuqu_near.onKeyDown(keyCode, event);
		} else if (mContent instanceof FuWuDianHua) {
			FuWuDianHua.onKeyDown(keyCode, event);
		} else if (mContent instanceof Huandengpian) {
		} else if (mContent instanceof BaoliaoGuide) {
			BaoliaoGuide.onKeyDown(keyCode, event);
		} else if (mContent instanceof shoufeizhan_all) {
			shoufeizhan_all.onKeyDown(keyCode, event);
		} else if (mContent instanceof shoufeizhan_save) {
			shoufeizhan_save.onKeyDown(keyCode, event);
		} else {
			// On the first back press, shows a hint and stamps exitTime. A second press within
			// 2000 ms goes to the home screen, finishes the activity and kills the process.
			// Presses 1500 ms apart exit; presses 2500 ms apart only show the hint again. Every
			// key is consumed at the root.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addCategory(Intent.CATEGORY_HOME);
					startActivity(intent);
					finish();
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				}
			}
			// 其余页面的按键在此处全部消费
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops and releases the location client before the process exits.
		if (null != locationClient) {
			/**
			 * 如果AMapLocationClient是在当前Activity实例化的，
			 * 在Activity的onDestroy中也直接销毁
			 */
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
		System.exit(0);
	}

	/**
	 * 科大讯飞统计
	 */
	@Override
	protected void onResume() {
		// 开放统计 移动数据统计分析
		FlowerCollector.onResume(MainActivity.this);
		// The start and end page labels here and in onPause pair up for the statistics collector.
		FlowerCollector.onPageStart("MainActivity-on");
		super.onResume();
	}

	@Override
	protected void onPause() {
		FlowerCollector.onPageEnd("MainActivity-off");
		FlowerCollector.onPause(MainActivity.this);
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public String getmInfo() {
		return mInfo;
	}

	public void setmInfo(String mInfo) {
		this.mInfo = mInfo;
	}

	/**
	 * 导航栏切换fragment片段
	 * @param fragment
	 * @param title
	 */
	public void switchConent(Fragment fragment, String title) {
		// Records the pushed fragment for onKeyDown, adds it on top of R.id.homepage, and puts the
		// transaction on the back stack so a back press removes it. commitAllowingStateLoss lets
		// the commit go through even after state is saved, but that change is then lost on
		// restore.
		mContent = fragment;
		getSupportFragmentManager().beginTransaction().add(R.id.homepage, fragment).addToBackStack(null).commitAllowingStateLoss();
		topTextView.setText(title);
	}

	private String decodeString(String s) {
		String decodeString = null;
		// Returns null for null input or undecodable text; decoded bytes become a String in the
		// platform default charset.
		if (s != null) {
			BASE64Decoder decode = new BASE64Decoder();
			try {
				byte[] b = decode.decodeBuffer(s);
				decodeString = new String(b);
			} catch (Exception e) {
			}
		}
		return decodeString;
	}

}
