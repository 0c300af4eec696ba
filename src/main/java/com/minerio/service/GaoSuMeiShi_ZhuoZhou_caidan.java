/*
 * Shows a seven-day menu picker as a fragment and hands the chosen day on to a content fragment.
 * Every onCreateView call starts an asynchronous web-service request through caidan(), whose
 * callback stores the parsed menu in the static caidanList. It then reads today's weekday to pick
 * one of seven setup methods. Each setup method writes weekday names into the seven labels
 * starting from today, and gives every label a listener that saves a day number under key "xingqi"
 * in the "riqi" preferences and then asks MainActivity to show
 * GaoSuMeiShi_ZhuoZhou_caidan_content. The saved number is the label's weekday counted from Monday
 * as 1 to Sunday as 7, so it does not follow the label's position. The image button removes this
 * fragment again.
 */
package com.minerio.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.entity.CaiDanPo;
import com.minerio.main.MainActivity;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.XmlTool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;

/**
 * Keeps its inflated view across onCreateView calls, so labels and listeners are bound again to
 * the same view objects each time the fragment is shown.
 */
public class GaoSuMeiShi_ZhuoZhou_caidan extends Fragment {
	/**
	 * Cached root view. It is created only on the first onCreateView and reused after that, which
	 * is why it must be detached from any earlier parent before it is returned again.
	 */
	private View view;
	/**
	 * The seven labels in screen order. The first always shows today and each later one shows the
	 * following day, wrapping from Sunday to Monday. Their text and click targets are set by
	 * whichever weekday method onCreateView picks.
	 */
	private TextView firstDayLabel;
	private TextView secondDayLabel;
	private TextView thirdDayLabel;
	private TextView fourthDayLabel;
	private TextView fifthDayLabel;
	private TextView sixthDayLabel;
	private TextView seventhDayLabel;
	/**
	 * Receives the most recent parse of a reply, whatever its result code. It acts only as a
	 * staging list for caidanList.
	 */
	private ArrayList<CaiDanPo> list = new ArrayList<CaiDanPo>();
	/**
	 * Shared by every instance of this fragment and readable from other classes. A successful
	 * reply replaces the reference with list, so both fields then point to one list object. A
	 * failed or missing reply leaves the previous value, which starts as an empty list.
	 */
	public static ArrayList<CaiDanPo> caidanList = new ArrayList<CaiDanPo>();
	/**
	 * Close button. onCreateView gives it a listener that removes this fragment.
	 */
	public ImageButton bn;

	/**
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Nothing is set up here. Views, labels, listeners and the menu request are all handled in
		// onCreateView.
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 *      android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated only once per fragment instance. attachToRoot is false because the container
		// adds the view itself when the fragment is attached.
		if (view == null) {
			/* 构造Fragment界面 */
			view = inflater.inflate(R.layout.service_gaosumeishi_zhuozhou_caidan, container, false);
		}
		/* 缓存的view需要判断是否已经被加过parent，如果有parent需要从parent删除 */
		ViewGroup parent = (ViewGroup) view.getParent();
		// A view still attached to the container from an earlier showing would make the
		// container's addView throw IllegalStateException, since a view can have only one parent.
		// It is therefore detached first.
		if (parent != null) {
			parent.removeView(view);
		}
		
		/* 界面加入监听事件拦截 */
		view.setOnTouchListener(new View.OnTouchListener() {

			// Touches that a child view handles, such as clicks on the labels, are consumed by
			// that child first. Only touches that fall through reach this listener.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 防止touch穿透当前的fragment
				return true;

			}

		});
		
		// Views are looked up again on every call, even when the view is reused, so the fields
		// always point to the children of the view being returned.
		bn=(ImageButton)view.findViewById(R.id.imageButton);
		firstDayLabel = (TextView) view.findViewById(R.id.txt_xingqiyi);
		secondDayLabel = (TextView) view.findViewById(R.id.txt_xingqier);
		thirdDayLabel = (TextView) view.findViewById(R.id.txt_xingqisan);
		fourthDayLabel = (TextView) view.findViewById(R.id.txt_xingqisi);
		fifthDayLabel = (TextView) view.findViewById(R.id.txt_xingqiwu);
		sixthDayLabel = (TextView) view.findViewById(R.id.txt_xingqiliu);
		seventhDayLabel = (TextView) view.findViewById(R.id.txt_xingqiri);
		// The request is sent before the labels are set up. Its reply arrives later, so the labels
		// and their listeners are ready whether or not the menu has come back. Because this runs
		// on every onCreateView, each showing of the fragment sends a new request.
		caidan();
		// Calendar.getInstance works in the device's default time zone, so the weekday chosen
		// below is the local day at the time the view is built.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(System.currentTimeMillis()));
		// INPUT = 1 时，星期日
		int day = cal.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK counts Sunday as 1 through Saturday as 7, while the stored day numbers count
		// Monday as 1 through Sunday as 7. Example: on a Sunday the value is 1 and Sunday() runs.
		// Its first label reads Sunday, and clicking that label stores "7".
		switch (day) {
		case 1:
			Sunday();
			break;
		case 2:
			Monday();
			break;
		case 3:
			Tuesday();
			break;
		case 4:
			Wednesday();
			break;
		case 5:
			Thurday();
			break;
		case 6:
			Friday();
			break;
		case 7:
			Saturday();
			break;

		// If no case matched, the labels would keep their layout text and get no click listeners.
		default:
			break;
		}
		// Closing removes this fragment from its manager. The cached view field stays set on this
		// instance, so a later showing reuses it.
		bn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				FragmentManager fm = getFragmentManager();
				// commit() schedules the removal. It takes effect on a later pass of the main
				// thread, not before onClick returns.
				fm.beginTransaction().remove(GaoSuMeiShi_ZhuoZhou_caidan.this)
						.commit();
			}
		});
		
		
		return view;
	}
	
	/**
	 * Requests the menu for one fixed area code and, on success, publishes the parsed list through
	 * caidanList. The result arrives later in the callback, not when this method returns.
	 */
	private void caidan(){
		// 应答到时页面可能已退出（getActivity()为null），提示用应用的context
		final Context app = getActivity().getApplicationContext();
		// A LinkedHashMap keeps insertion order, so iterating it yields the four parameters in the
		// order they are put below.
		LinkedHashMap<String, String> prop = new LinkedHashMap<String, String>();
		// The array holds one entry per query field. Here there is a single element, built by
		// plain string concatenation, so its text is sent exactly as written.
		String[] queryMakerValues = new String[] { "<areano>"
				+ "G4W0010130681" + "</areano>" }; // 数据参数
		// Its result is sent as the QueryXmlDoc property below.
		String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(queryMakerValues);
		prop.put("xtlb", "01"); // 传入交易系统类别
		// jkxlh is read from WebServiceUtils each time a request is built. The other three values
		// are fixed strings.
		prop.put("jkxlh", WebServiceUtils.jkxlh);
		prop.put("jkid", "03A03");
		prop.put("QueryXmlDoc", QueryXmlDoc);
		// The operation name and the four properties make up the whole request. The callback below
		// receives the reply as a SoapObject, and the code treats null as no reply.
		WebServiceUtils.callWebService("queryObjectOut", prop,
				new WebServiceUtils.WebServiceCallBack() {

					@Override
					public void callBack(SoapObject result) {
						// A null result is treated as a network failure: the user sees a short
						// toast and caidanList is left unchanged.
						if (null != result) {
						// The payload is taken from the property named queryObjectOutResult. It is
						// URL-decoded as UTF-8 before parsing, so '+' turns into a space and each
						// %XX sequence turns into the character it encodes.
						String queryObjectOutResult =result.getProperty("queryObjectOutResult").toString();
						String decode;
						try {
							decode = URLDecoder.decode(queryObjectOutResult,"utf-8");
							try {
								// One parsed document feeds both the menu list and the result
								// code, so the two always come from the same reply.
								Document document = XmlTool.stringToXML(decode);
								// list is overwritten before the result code is checked. After a
								// failed response it may hold partial or empty data, which is why
								// only caidanList is read as the published menu.
								list =	XmlTool.praseCaidanListDoc(document);
								
								// A result code of exactly "1" counts as success. Any other code
								// shows a failure toast and keeps the old caidanList.
								if (XmlTool.praseCodeDoc(document).equals("1")) {
									
									// The static reference is replaced rather than copied into.
									// Any code that kept the old list still sees the old data, and
									// later changes to list show up in caidanList.
									caidanList = list;
									
									
								
								} else {
									Toast.makeText(app, "菜单获取失败", Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								// A reply that does not parse is a failure too; caidanList stays as it
								// was.
								e.printStackTrace();
								Toast.makeText(app, "菜单获取失败", Toast.LENGTH_SHORT).show();
							}
						} catch (UnsupportedEncodingException e) {
							// "utf-8" is a charset every Java platform must support, so this
							// branch is not reached in practice. It only prints the trace and
							// shows no toast.
							e.printStackTrace();
						}

						} else {

							// A missing reply gets its own message, distinct from the one shown
							// for a rejected or unparsable reply.
							Toast.makeText(app, "无法获取菜单，请检查网络",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Does nothing once the fragment is detached (getActivity() is null) or when the host is not a
	 * MainActivity. Otherwise the host's switchConent performs the change using the given fragment
	 * and title.
	 */
	public void switchFragment(Fragment fragment, String title) {
		if (getActivity() == null) {
			return;
		}

		// The instanceof check makes the cast below succeed. Any other host activity is ignored
		// without an error.
		if (getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			fca.switchConent(fragment, title);
		}

	}

	/**
	 * onKeyDown:(后退监听). <br/>
	 * 
	 * @param keyCode
	 * @param event
	 * @return boolean
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {

		// Static and tied to no instance. It returns true for every key code and event, reporting
		// the key as handled.
		return true;

	}

	/**
	 * @see android.support.v4.app.Fragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		// Only the framework teardown runs. The view field is kept, so a later onCreateView on
		// this same instance reuses it instead of inflating again.
		super.onDestroyView();
	}

	/**
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		// No request is cancelled here. A reply that arrives after this point still updates the
		// static caidanList.
		super.onDestroy();
	}

	/**
	 * Used when today is Monday. The labels run Monday to Sunday, and each listener stores its own
	 * position, 1 to 7. This is the only weekday method in which position and stored number match.
	 */
	private void Monday() {
		firstDayLabel.setText("星期一");
		secondDayLabel.setText("星期二");
		thirdDayLabel.setText("星期三");
		fourthDayLabel.setText("星期四");
		fifthDayLabel.setText("星期五");
		sixthDayLabel.setText("星期六");
		seventhDayLabel.setText("星期日");
		// Each weekday method replaces any listener set by an earlier onCreateView on the same
		// label, so a reused view follows the current day.
		firstDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A new content fragment is created on every click, so no fragment object from an
				// earlier visit is reused.
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				
				// The preferences file is private to the app. "xingqi" holds one day number as a
				// string and is overwritten on every click.
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "1");
			   // commit() writes synchronously and returns only after the write has finished, so
			   // the value is stored before the content fragment is switched in.
			   editor.commit();
				
				// The title is the same for every day. Only the stored number tells the days
				// apart.
				switchFragment(newContent, title);
			}
		});
		secondDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "2");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		thirdDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "3");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		fourthDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "4");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		fifthDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "5");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		sixthDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "6");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		seventhDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "7");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});

	}

	/**
	 * Used when today is Tuesday. The week starts at Tuesday and wraps, so the seventh label is
	 * Monday and stores "1".
	 */
	private void Tuesday() {
		firstDayLabel.setText("星期二");
		secondDayLabel.setText("星期三");
		thirdDayLabel.setText("星期四");
		fourthDayLabel.setText("星期五");
		fifthDayLabel.setText("星期六");
		sixthDayLabel.setText("星期日");
		seventhDayLabel.setText("星期一");
		firstDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   // Tuesday is 2 in the Monday-first numbering, one more than its position.
			   editor.putString("xingqi", "2");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		secondDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "3");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		thirdDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "4");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		fourthDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "5");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		fifthDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "6");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		// Sunday lands in position six on a Tuesday and still stores "7".
		sixthDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "7");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		// This is the wrap-around label: Monday after Sunday, stored as "1" even though it is in
		// the last position.
		seventhDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "1");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
	}

	/**
	 * Used on Wednesday. For any weekday method, the stored number is ((today's Monday-first
	 * number + position − 2) mod 7) + 1, with positions counted from 1. For example, Wednesday is
	 * 3, so the sixth label gives ((3 + 6 − 2) mod 7) + 1 = 1, which is Monday.
	 */
	private void Wednesday() {
		firstDayLabel.setText("星期三");
		secondDayLabel.setText("星期四");
		thirdDayLabel.setText("星期五");
		fourthDayLabel.setText("星期六");
		fifthDayLabel.setText("星期日");
		sixthDayLabel.setText("星期一");
		seventhDayLabel.setText("星期二");
		firstDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "3");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		secondDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "4");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		thirdDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "5");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		fourthDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "6");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		// The fifth label on a Wednesday is Sunday: ((3 + 5 − 2) mod 7) + 1 = 7.
		fifthDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "7");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		sixthDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "1");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		seventhDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "2");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});

	}

	/**
	 * Used on Thursday. Positions one to four store 4 to 7, and positions five to seven wrap to 1,
	 * 2 and 3.
	 */
	private void Thurday() {
		firstDayLabel.setText("星期四");
		secondDayLabel.setText("星期五");
		thirdDayLabel.setText("星期六");
		fourthDayLabel.setText("星期日");
		fifthDayLabel.setText("星期一");
		sixthDayLabel.setText("星期二");
		seventhDayLabel.setText("星期三");
		firstDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "4");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		secondDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "5");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		thirdDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "6");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		fourthDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "7");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		// Monday, in position five: ((4 + 5 − 2) mod 7) + 1 = 1.
		fifthDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "1");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		sixthDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "2");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		seventhDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "3");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});

	}

	/**
	 * Used on Friday. The third label is Sunday and stores "7"; the fourth wraps to Monday and
	 * stores "1".
	 */
	private void Friday() {
		firstDayLabel.setText("星期五");
		secondDayLabel.setText("星期六");
		thirdDayLabel.setText("星期日");
		fourthDayLabel.setText("星期一");
		fifthDayLabel.setText("星期二");
		sixthDayLabel.setText("星期三");
		seventhDayLabel.setText("星期四");
		firstDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "5");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		secondDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "6");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		thirdDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "7");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		// Monday, in position four: ((5 + 4 − 2) mod 7) + 1 = 1.
		fourthDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "1");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		fifthDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "2");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		sixthDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "3");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		seventhDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "4");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});

	}

	/**
	 * Used on Saturday. Only the first two labels, Saturday and Sunday, store 6 and 7. The other
	 * five store 1 to 5.
	 */
	private void Saturday() {
		firstDayLabel.setText("星期六");
		secondDayLabel.setText("星期日");
		thirdDayLabel.setText("星期一");
		fourthDayLabel.setText("星期二");
		fifthDayLabel.setText("星期三");
		sixthDayLabel.setText("星期四");
		seventhDayLabel.setText("星期五");
		firstDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "6");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		secondDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "7");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		// Monday, in position three: ((6 + 3 − 2) mod 7) + 1 = 1.
		thirdDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "1");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		fourthDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "2");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		fifthDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "3");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		sixthDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "4");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		seventhDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "5");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});

	}

	/**
	 * Used when DAY_OF_WEEK is 1. Sunday comes first on screen but is stored as "7". Each
	 * following label stores one less than its position, so Monday in position two stores "1".
	 */
	private void Sunday() {
		firstDayLabel.setText("星期日");
		secondDayLabel.setText("星期一");
		thirdDayLabel.setText("星期二");
		fourthDayLabel.setText("星期三");
		fifthDayLabel.setText("星期四");
		sixthDayLabel.setText("星期五");
		seventhDayLabel.setText("星期六");
		firstDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   // Sunday maps to 7 rather than to Calendar's 1 because the stored numbers are
			   // Monday-first.
			   editor.putString("xingqi", "7");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		secondDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "1");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		thirdDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "2");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		fourthDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "3");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		fifthDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "4");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		sixthDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putString("xingqi", "5");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});
		seventhDayLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan_content();
				String title = "尚高速";
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("riqi",
						Activity.MODE_PRIVATE);

			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   // The last label is Saturday, stored as "6", which ends the shown week one day
			   // before today.
			   editor.putString("xingqi", "6");
			   editor.commit();
				switchFragment(newContent, title);
			}
		});

	}

}
