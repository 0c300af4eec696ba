/*
 * Shows a home tab with date and weather fields, opens three listing pages and lets the user pick
 * a city, and speaks information returned by a SOAP web service. When the stored showSpeaking
 * setting is "true", a Timer thread runs MyTimerTask, which posts message 1 to the handler. The
 * handler calls getForwardInfo with the location held on MainActivity._instance, and its callback
 * parses the reply through XmlTool and speaks the first item through TTSController. getMark1 and
 * getMarkdetail follow the same request-decode-parse path; getMarkdetail also shows a dialog whose
 * "导航" button calls calculateDriverRoute. The view fields are static, so other classes see the
 * most recently inflated instance, and onDestroy cancels the timer that onCreateView scheduled.
 */
package com.minerio.fragment.useless;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.minerio.R;
import com.minerio.TTSController;
import com.minerio.account.update.UpdateManager;
import com.minerio.entity.MarkPo;
import com.minerio.entity.MarkdetailPo;
import com.minerio.fragment.NewMainTabFragment;
import com.minerio.fragment.No2TabFragment;
import com.minerio.fragment.gaosu.Gaosu_all;
import com.minerio.fragment.gaosu.Gaosu_collect;
import com.minerio.fragment.gaosu.Gaosu_near;
import com.minerio.main.MainActivity;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.XmlTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("deprecation")
public class MainTabFragment extends Fragment implements TextToSpeech.OnInitListener {


	/**
	 * Inflated only on the first onCreateView and then reused, so view lookups, typefaces and
	 * click listeners are bound once per fragment instance.
	 */
	private View rootView;
	private LinearLayout ll;
	private ImageView imageView, im5, im6, im7;
	/**
	 * Last city chosen in the dialog: it starts as "保定" and is replaced by the trimmed input, or
	 * by "石家庄" when the input contains a digit.
	 */
	private String string = "保定";
	/**
	 * msglist holds the periodic query's result and linkedList holds getMark1's result; each
	 * callback replaces the whole list rather than appending to it.
	 */
	private ArrayList<MarkPo> msglist = new ArrayList();
	private ArrayList<MarkPo> linkedList = new ArrayList();
	TextToSpeech tts;
	private AMapNavi mAmapNavi;
	/**
	 * Static, so each newly inflated instance overwrites them; they stay null until the first
	 * onCreateView has run.
	 */
	public static TextView weather, date, week, temperature, today_temperature, city,
			paomadeng,t1,t2,t3;
	public static String city1 = "";
	private String detailText = "";
	/**
	 * Limits the update check to one per fragment instance, so a recreated view does not repeat
	 * it, though a new instance checks again.
	 */
	private boolean once = true;
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	private List<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	/**
	 * Nothing is ever added to mWayPoints, so every route is calculated without intermediate
	 * points.
	 */
	private List<NaviLatLng> mWayPoints = new ArrayList<NaviLatLng>();
	private List<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
	private NaviLatLng mStartPoint = new NaviLatLng();
	private NaviLatLng mEndPoint = new NaviLatLng();
	/**
	 * One Timer per fragment, with its own background thread; once onDestroy cancels it, any later
	 * schedule call throws IllegalStateException.
	 */
	private Timer timer = new Timer();
	private MyTimerTask mTimerTask;
	/**
	 * A Handler built without a Looper binds to the thread that creates the fragment, so the web
	 * request starts from that thread rather than from the Timer thread; 1 is the only message
	 * code it acts on.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				getForwardInfo(MainActivity._instance.latitude,
						MainActivity._instance.longitude);
			}
			super.handleMessage(msg);
		};
	};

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

		// The update check runs before the rootView test, so it happens even when an already
		// inflated view is being reused.
		if (once) {
			UpdateManager updateManager = new UpdateManager(getActivity());
			updateManager.checkUpdate1();
			once = false;
		}
		// Fetched on every onCreateView, even when the view is reused; calculateDriverRoute
		// depends on it being set.
		mAmapNavi = AMapNavi.getInstance(getActivity());
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_maintab, container,
					false);

			weather = (TextView) rootView.findViewById(R.id.weather);
			date = (TextView) rootView.findViewById(R.id.date);
			week = (TextView) rootView.findViewById(R.id.week);
			today_temperature = (TextView) rootView
					.findViewById(R.id.today_temperature);
			city = (TextView) rootView.findViewById(R.id.city);
			temperature = (TextView) rootView.findViewById(R.id.temperature);
			paomadeng = (TextView) rootView.findViewById(R.id.paomadeng);
			t1 = (TextView) rootView.findViewById(R.id.textView10);
			t2 = (TextView) rootView.findViewById(R.id.textView11);
			t3 = (TextView) rootView.findViewById(R.id.textView12);
			imageView = (ImageView) rootView.findViewById(R.id.imageView4);
			im5 = (ImageView) rootView.findViewById(R.id.imageView5);
			im5.setImageResource(R.drawable.road_100);
			im6 = (ImageView) rootView.findViewById(R.id.imageView6);
			im6.setImageResource(R.drawable.all_100);
			im7 = (ImageView) rootView.findViewById(R.id.imageView7);
			im7.setImageResource(R.drawable.pin_100);
			// Loaded only at first inflation and applied to the six weather and date fields; the
			// other text views keep their default font.
			Typeface mTypeface = Typeface.createFromAsset(getResources()
					.getAssets(), "fonts/arial.ttf");
			weather.setTypeface(mTypeface);
			date.setTypeface(mTypeface);
			week.setTypeface(mTypeface);
			today_temperature.setTypeface(mTypeface);
			city.setTypeface(mTypeface);
			temperature.setTypeface(mTypeface);

			// 设置日期
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String str = formatter.format(curDate);
			date.setText(str);

			// The image and text listeners below pair up: im5 and t1 open Gaosu_near, im6 and t2
			// open Gaosu_all, im7 and t3 open Gaosu_collect. Each checks connectivity first and
			// shows a toast instead when no network is connected.
			im5.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (isNetworkAvailable(getActivity()
							.getApplicationContext())) {
						Fragment newContent = new Gaosu_near();
						String title = "尚高速";
						switchFragment(newContent, title);
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
					}

				}
			});
			im6.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (isNetworkAvailable(getActivity()
							.getApplicationContext())) {
						Fragment newContent = new Gaosu_all();
						String title = "尚高速";
						switchFragment(newContent, title);
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
					}

				}
			});
			im7.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					if (isNetworkAvailable(getActivity()
							.getApplicationContext())) {
						Fragment newContent = new Gaosu_collect();
						String title = "尚高速";
						switchFragment(newContent, title);
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
					}

				}
			});

			t1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (isNetworkAvailable(getActivity()
							.getApplicationContext())) {
						Fragment newContent = new Gaosu_near();
						String title = "尚高速";
						switchFragment(newContent, title);
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
					}

				}
			});
			t2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (isNetworkAvailable(getActivity()
							.getApplicationContext())) {
						Fragment newContent = new Gaosu_all();
						String title = "尚高速";
						switchFragment(newContent, title);
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
					}

				}
			});
			t3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					if (isNetworkAvailable(getActivity()
							.getApplicationContext())) {
						Fragment newContent = new Gaosu_collect();
						String title = "尚高速";
						switchFragment(newContent, title);
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
					}

				}
			});

			ll = (LinearLayout) rootView.findViewById(R.id.weather1);
			ll.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					// A fresh EditText for each tap, because a view can belong to only one dialog;
					// the negative button passes a null listener and just closes the dialog.
					final EditText inputServer = new EditText(getActivity());
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle("请输入城市名").setIcon(R.drawable.city)
							.setView(inputServer)
							.setNegativeButton("取消", null);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									string = inputServer.getText().toString()
											.trim();
									// Matches any text containing at least one digit, e.g. "保定1";
									// empty input does not match, so an empty city name is
									// accepted and shown.
									if (string.matches("(.*\\d.*)")) {
										Toast.makeText(getActivity()
												.getApplicationContext(),
												"输入有数字，更新失败",
												Toast.LENGTH_SHORT).show();
										string = "石家庄";
									}
									// 交给主界面：显示这个城市，重新查天气和限行
									MainActivity._instance.city = string;
									city.setText(string + " ");
									// A new thread is started on every confirm;
									// MainActivity._instance.city is already updated by the time
									// it starts.
									new Thread(MainActivity._instance.networkTask).start();
									NewMainTabFragment.list_paomadeng.clear();
									MainActivity._instance.xianxing(string);
								}
							});
					builder.show();
				}
			});
		}
		// The reused rootView may still hang on its previous container, and Android throws
		// IllegalStateException when a view that already has a parent is added again, so it is
		// detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// The showSpeaking property drives announcements: "true" replaces the running task by one
		// that ticks after 1 s and then every 10 s, and "false" cancels it. A missing file, a
		// missing key or any other value leaves the timer unchanged.
		try {
			Properties pro = getProObject(getActivity()
					.getApplicationContext());
			if (pro != null) {
				String showSpeaking = pro.getProperty("showSpeaking");
				if (showSpeaking != null && showSpeaking.equals("true")) {
					// Cancelling the previous task first keeps two tasks from ticking on the
					// shared timer when onCreateView runs again.
					if (mTimerTask != null) {
						mTimerTask.cancel();
					}
					mTimerTask = new MyTimerTask();
					timer.schedule(mTimerTask, 1000, 1000 * 10);
					System.out.println("Maintab:timer start");
				} else if (showSpeaking != null && showSpeaking.equals("false")) {
					if (mTimerTask != null) {
						mTimerTask.cancel();
						System.out.println("Maintab:timer cancle");
					}
				}
			}
		} catch (Exception e) {
			// Errors here, such as scheduling on a timer that has already been cancelled, are only
			// printed, and the view is still returned.
			System.out.println(e.toString());
		}
		return rootView;
	}

	/**
	 * Reads sgsinfo1.properties from the app's internal files directory. Any failure, including a
	 * missing file or a load error, is printed and yields null, so callers must check for null.
	 */
	public static Properties getProObject(Context context) {
		Properties props = null;
		try {
			File file = new File(context.getFilesDir(),
					"sgsinfo1.properties");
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

	/**
	 * Sends the current position to interface 01A01 and, through the asynchronous callback, speaks
	 * the first returned item.
	 */
	private void getForwardInfo(final double latitude, final double longitude) {

		Date nowTime = new Date(System.currentTimeMillis());
		SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyyMMddHHmmssmmm");
		String retStrFormatNowDate = sdFormatter.format(nowTime);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// Each element is already a wrapped XML fragment for PubDefine.MakeQueryXmlDoc to combine:
		// y carries longitude, x carries latitude, and mask is fixed at 1.
		String[] query1 = new String[] { "<y>" + longitude + "</y>",
				"<x>" + latitude + "</x>", "<dt>" + retStrFormatNowDate + "</dt>",
				"<mask>1</mask>" };
		String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(query1);
		params.put("xtlb", "01");
		params.put("jkxlh", WebServiceUtils.jkxlh);
		params.put("jkid", "01A01");
		params.put("QueryXmlDoc", QueryXmlDoc);
		// The reply arrives later through the callback; a null result is only logged, and nothing
		// is spoken.
		WebServiceUtils.callWebService("queryObjectOut", params,
				new WebServiceUtils.WebServiceCallBack() {
					@Override
					public void callBack(SoapObject result) {
						if (result != null) {
							String r_string = result.getProperty(
									"queryObjectOutResult").toString();
							String str;
							try {
								// The service reply is URL-encoded text. UTF-8 support is required
								// of every Java platform, so the encoding exception branch is not
								// reached in practice.
								str = URLDecoder.decode(r_string, "utf-8");

								try {
									Document doc = XmlTool.stringToXML(str);
									System.out.println("Maintab457:str" + str);
									// Only element 0 is spoken; for example, a distance of 300 and
									// the title "X" give "前方300米有X". An empty list produces no
									// speech.
									msglist = XmlTool.prasMarkListDoc(doc);
									if (msglist.size() == 0) {
										System.out.println("MainTab:不播报语音");
									} else {
										System.out.println("MainTab:播报语音");
										TTSController.getInstance(getActivity())
												.playText(
														"前方"
																+ msglist
																		.get(0)
																		.getDistance()
																+ "米有"
																+ msglist
																		.get(0)
																		.getTitle());
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						} else {
							System.out.println("MainTab:471");
						}
					}
				});
	}

	/**
	 * Same request flow as getForwardInfo, but it queries interface 01A03 with type 100 and radius
	 * 5, keeps the list in linkedList, and shows a toast when the list is empty.
	 */
	public void getMark1() {
		final String[] query = {"<x>" + MainActivity._instance.latitude + "</x>",
				"<y>" + MainActivity._instance.longitude + "</y>", "<type>100</type>",
				"<radius>5</radius>" };
		final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

		String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(query);
		params.put("xtlb", "01");
		params.put("jkxlh", WebServiceUtils.jkxlh);
		params.put("jkid", "01A03");
		params.put("QueryXmlDoc", QueryXmlDoc);
		WebServiceUtils.callWebService("queryObjectOut", params,
				new WebServiceUtils.WebServiceCallBack() {
					@Override
					public void callBack(SoapObject result) {
						if (result != null) {
							String r_string = result.getProperty(
									"queryObjectOutResult").toString();
							String str;
							try {
								str = URLDecoder.decode(r_string, "utf-8");

								try {
									Document doc = XmlTool.stringToXML(str);
									linkedList = XmlTool.prasMarkListDoc(doc);
									if (linkedList.size() == 0) {
										Toast.makeText(
												getActivity()
														.getApplicationContext(),
												"附近没有路况信息",
												Toast.LENGTH_SHORT).show();
									} else {
										TTSController
												.getInstance(getActivity())
												.playText(
														"前方"
																+ linkedList
																		.get(0)
																		.getDistance()
																+ "米有"
																+ linkedList
																		.get(0)
																		.getTitle());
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

	@SuppressWarnings("unchecked")
	public void getMarkdetail(final String id, final int arg2) {
		final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

		String[] query = { "<id>" + id + "</id>", "<type>3</type>" };
		String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(query);
		params.put("xtlb", "01");
		params.put("jkxlh", WebServiceUtils.jkxlh);
		params.put("jkid", "01A04");
		params.put("QueryXmlDoc", QueryXmlDoc);
		WebServiceUtils.callWebService("queryObjectOut", params,
				new WebServiceUtils.WebServiceCallBack() {
					@Override
					public void callBack(SoapObject result) {
						if (result != null) {
							String r_string = result.getProperty(
									"queryObjectOutResult").toString();
							String str;
							try {
								str = URLDecoder.decode(r_string, "utf-8");

								try {
									Document doc = XmlTool.stringToXML(str);
									ArrayList markdetailPoList;
									markdetailPoList = XmlTool
											.prasMarkdetailDoc(doc);
									// Only the first detail record is used; an empty list throws
									// IndexOutOfBoundsException, which the outer catch prints, and
									// no dialog appears.
									MarkdetailPo markdetailPo = (MarkdetailPo) markdetailPoList
											.get(0);
									ArrayList<HashMap<String, String>> infoHashMaps = markdetailPo
											.getInfoHashMaps();
									// Each info line is appended to detailText followed by a newline; detailText
									// starts empty for each dialog, however the last one was closed.
									detailText = "";
									for (HashMap<String, String> infoHashMap : infoHashMaps) {
										// An entry without an "info" key throws
										// NullPointerException, which aborts the dialog through
										// the same catch.
										detailText += infoHashMap.get("info").toString();
										detailText += "\n";
									}

									final SweetAlertDialog sweetAlertDialog1 = new SweetAlertDialog(
											getActivity(),
											SweetAlertDialog.CUSTOM_IMAGE_TYPE);
									// The title is the item's snippet, four spaces, then its
									// title, all taken from MainActivity.linkedList at arg2 - 1.
									sweetAlertDialog1
											.setTitleText(
													MainActivity.linkedList
															.get(arg2 - 1)
															.getSnippet()
															+ "    "
															+ MainActivity.linkedList
																	.get(arg2 - 1)
																	.getTitle())
											.setContentText(detailText)
											.setConfirmText("确定")
											.setCancelText("导航")
											.setCancelClickListener(
													new SweetAlertDialog.OnSweetClickListener() {
														@Override
														public void onClick(
																SweetAlertDialog sDialog) {
															// Stops the announcement started below, then clears
															// detailText before navigating to the item.
															TTSController
																	.getInstance(
																			getActivity())
																	.stopSpeaking();
															sDialog.cancel();
															detailText = "";
															calculateDriverRoute(
																	MainActivity._instance.latitude,
																	MainActivity._instance.longitude,
																	MainActivity.linkedList
																			.get(arg2 - 1)
																			.getX(),
																	MainActivity.linkedList
																			.get(arg2 - 1)
																			.getY());
														}
													})
											.setConfirmClickListener(
													new SweetAlertDialog.OnSweetClickListener() {

														@Override
														public void onClick(
																SweetAlertDialog sDialog) {
															// Same as the "导航" handler, except that it only
															// closes the dialog and does not start route
															// calculation.
															TTSController
																	.getInstance(
																			getActivity())
																	.stopSpeaking();
															sDialog.cancel();
															detailText = "";
														}
													}).show();
									// startSpeaking comes before playText. A state equal to "000"
									// speaks the title followed by "关闭", and any other value
									// speaks it followed by "开启"; a null state throws after the
									// dialog is already showing.
									TTSController.getInstance(getActivity())
											.startSpeaking();
									if (MainActivity.linkedList.get(arg2 - 1)
											.getState().equals("000")) {
										TTSController.getInstance(
												getActivity()).playText(
												MainActivity.linkedList.get(
														arg2 - 1).getTitle()
														+ "关闭");
									} else {
										TTSController.getInstance(
												getActivity()).playText(
												MainActivity.linkedList.get(
														arg2 - 1).getTitle()
														+ "开启");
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
	 * Called by TextToSpeech once the engine has initialised; only on SUCCESS is the Chinese
	 * locale applied to tts.
	 */
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			tts.setLanguage(Locale.CHINA);
		}
	}

	/**
	 * Does nothing when the fragment is detached or the host is not a MainActivity; otherwise
	 * MainActivity.switchConent performs the replacement.
	 */
	public void switchFragment(Fragment fragment, String title) {
		if (getActivity() == null)
			return;
		if (getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			fca.switchConent(fragment, title);
		}
	}
//规划驾车导航路线。
	public int calculateDriverRoute(double x, double y, double x1, double y1) {

		int stratgy = mAmapNavi.DrivingShortDistance;// 距离短
		// The second value of each coordinate pair is passed first to NaviLatLng, and the start
		// and end lists are cleared so each calculation has exactly one start and one end.
		mStartPoint = new NaviLatLng(y, x);
		mStartPoints.clear();
		mStartPoints.add(mStartPoint);
		mEndPoint = new NaviLatLng(y1, x1);
		mEndPoints.clear();
		mEndPoints.add(mEndPoint);
		// Both static flags on No2TabFragment are set to 1 before the calculation, whatever its
		// outcome.
		No2TabFragment.mNaviMethod = 1;
		No2TabFragment.mianpage = 1;
		
		// Returns 2 when calculateDriveRoute returns true and 1 otherwise.
		if (mAmapNavi.calculateDriveRoute(mStartPoints, mEndPoints, mWayPoints,
				stratgy))
			
			return 2;

		return 1;
	}

	/**
	 * True as soon as any network reports CONNECTED; a missing ConnectivityManager or network list
	 * gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}

			}
		}
		return false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();// 播报的定时器随本页结束
		// The location client and its option are released together and set to null, so a second
		// onDestroy skips this block.
		if (null != locationClient) {
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}

	/**
	 * Runs on the Timer's own thread, so it only posts message 1 and leaves the web request to the
	 * handler.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}
}
