/*
 * Draws a highway's stations and traffic events as a vertical diagram, then shows one mark's
 * details in a dialog when it is tapped. onCreateView builds the views, starts a one-shot AMap
 * location request and spins briefly. onLocationChanged passes the fix to getNews, whose
 * web-service callback lays out each station as a road image plus a title button in showarea, and
 * each event as an icon button placed by coordinates in innerlayout. Each button's id is its index
 * in list, and its click listener passes that index to getMarkdetail, which queries the detail and
 * opens a dialog.
 */
package com.minerio.fragment.gaosu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.minerio.R;
import com.minerio.TTSController;
import com.minerio.entity.MarkPo;
import com.minerio.entity.MarkdetailPo;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.XmlTool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;

/**
 * Receives its own location fixes through AMapLocationListener; the client that delivers them is
 * created in onCreateView and released in onDestroy.
 */
public class Gaosu_detail extends Fragment implements AMapLocationListener {

	public ImageButton bn;
	/**
	 * Holds the marks from the latest non-empty getNews reply, with duplicate titles removed.
	 * Button ids are positions in this list, so click handlers and the dialog title read it by
	 * those ids.
	 */
	ArrayList<MarkPo> list = new ArrayList<MarkPo>();
	/**
	 * These defaults stay in place until a fix arrives. latitude is the value sent as <x> and
	 * longitude the one sent as <y>, the same roles onLocationChanged fills from getLongitude and
	 * getLatitude.
	 */
	double latitude = 114.435289;
	double longitude = 38.015041;
	private int distance = 360;
	private RelativeLayout mLayout;
	/**
	 * Counts how many times a station's distance set a new minimum during drawing, and getNews
	 * scrolls down by that many 190dp rows.
	 */
	private int count = 0;
	private int index = 0;
	/**
	 * Button slots indexed by list position, so a drawing pass can handle at most 200 entries. A
	 * larger index throws inside the callback's try, which prints the error and stops drawing
	 * there.
	 */
	private Button btn1[] = new Button[200];
	/**
	 * Number of station rows drawn so far. Event markers use it to pick their vertical position
	 * and are skipped while it is still zero.
	 */
	private int rowCount = 0;
	private String roadName;
	private LinearLayout showarea;
	private ScrollView scrollView4;
	private RelativeLayout innerlayout;
	private ArrayList<MarkPo> linkedList = new ArrayList<MarkPo>();
	private int screenWidth;
	/**
	 * Detail lines of the mark last opened by getMarkdetail, joined with newlines.
	 */
	String detailText = "";
	private boolean marksLoaded = false;
	/**
	 * List position of the mark whose details were last requested, so the dialog can take its
	 * title from list.
	 */
	private int selectedIndex;
	private int topOffsetPx;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.maintab_gaosushijian_new_content,
				container, false);
		// Returning true consumes every touch on the root view, so touches on its background don't
		// pass through to views underneath.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// mLayout receives the error image when a reply is empty, and its child count then tells
		// getNews that the image is already shown.
		mLayout = (RelativeLayout) view.findViewById(R.id.error404);
		showarea = (LinearLayout) view.findViewById(R.id.showarea);
		showarea.setGravity(Gravity.CENTER);
		innerlayout = (RelativeLayout) view.findViewById(R.id.innerlayout);
		scrollView4 = (ScrollView) view.findViewById(R.id.scrollView4);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Marker x positions are fractions of the display width.
		screenWidth = dm.widthPixels;

		float scale = getActivity().getApplicationContext().getResources()
				.getDisplayMetrics().density;
		topOffsetPx = (int) (93.0f * scale + 0.5f);
		// The road name comes from the host activity's intent extra "info". It titles the screen
		// and is the road sent in the getNews query.
		roadName = getActivity().getIntent().getStringExtra("info");

		((TextView) view.findViewById(R.id.topTv)).setText(roadName);
		// Configured for a single high-accuracy fix with an address, with mock locations refused
		// and no active Wi-Fi scan, so normally one onLocationChanged call follows startLocation.
		locationClient = new AMapLocationClient(getActivity().getApplicationContext());
		locationClient.setLocationListener(this);
		locationOption = new AMapLocationClientOption();
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		locationOption.setNeedAddress(true);
		locationOption.setOnceLocation(true);
		locationOption.setWifiActiveScan(false);
		locationOption.setMockEnable(false);
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();

		// Short busy-wait until the first result has been loaded
		int k=0;
		// The loop stops after 65534 spins whether or not a result came in. marksLoaded is set
		// only by the getNews callback, and only when the reply lists at least one mark.
		while(marksLoaded==false&&++k<=65534)
		{
		}
		return view;
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == 0) {
				amapLocation.getLocationType();
				amapLocation.getAccuracy();
				// The fix's longitude goes into latitude and its latitude into longitude. getNews
				// then sends latitude as <x> and longitude as <y>.
				this.latitude = amapLocation.getLongitude();
				this.longitude = amapLocation.getLatitude();

				try {
					// Any exception thrown while building or sending the query is discarded, and
					// the screen stays empty.
					getNews(this.roadName);
				} catch (Exception e) {
				}
			} else {
				// An error code other than 0 is only logged, so no query is sent and nothing is
				// drawn.
				Log.e("AmapError", "location Error, ErrCode:"
						+ amapLocation.getErrorCode() + ", errInfo:"
						+ amapLocation.getErrorInfo());
			}

		}

	}

	public void getNews(String info) {
		// A LinkedHashMap returns its entries in put order when iterated, so the parameters keep
		// the order they are added in below.
		LinkedHashMap<String, String> parameterMap = new LinkedHashMap<String, String>();
		// This empty-body document is what gets sent if encoding the road name fails and the catch
		// below swallows the error.
		String s = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><body></body></root>";
		String query[] = new String[5];
		// The switch has only a default branch, so every road name builds the same kind of query.
		switch (info) {
		default:
			try {
				// The road name is URL-encoded as UTF-8 inside <rdn>, next to a fixed type of 100,
				// the current position and a radius of 2000.
				query[0] = "<rdn>" + URLEncoder.encode(info, "utf-8")
						+ "</rdn>";
				query[1] = "<type>100</type>";
				query[2] = "<y>" + longitude + "</y>";
				query[3] = "<x>" + latitude + "</x>";
				query[4] = "<radius>2000</radius>";
				s = PubDefine.MakeQueryXmlDoc(query);
			} catch (Exception ex) {

			}
			break;
		}

		// Identical to the detail request in getMarkdetail except for jkid, which is 01A03 here
		// for the mark list.
		parameterMap.put("xtlb", "01");
		parameterMap.put("jkxlh", WebServiceUtils.jkxlh);
		parameterMap.put("jkid", "01A03");
		parameterMap.put("QueryXmlDoc", s);
		WebServiceUtils.callWebService("queryObjectOut", parameterMap,
				new WebServiceUtils.WebServiceCallBack() {

					@SuppressWarnings("deprecation")
					@Override
					public void callBack(SoapObject result) {
						// A null result draws nothing and leaves marksLoaded false.
						if (result != null) {
							String s = result.getProperty("queryObjectOutResult")
									.toString();
							try {
								// The reply is URL-decoded as UTF-8 before parsing, and a failure
								// at either step is only printed.
								String ss = URLDecoder.decode(s, "utf-8");
								try {
									Document doc = XmlTool
											.stringToXML(ss);

									list = XmlTool.prasMarkListDoc(doc);
									System.out.println(ss);
									// An empty reply adds a 1200x2500 error image to mLayout and
									// sends the same query once more. A further empty reply finds
									// the image shown and stops there.
									if(list.size()==0)
									{
										if (mLayout.getChildCount() > 0) {
											return;
										}
										ImageView im = new ImageView(getActivity());
										im.setImageResource(R.drawable.error404_1);
										RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(1200,2500);
										im.setLayoutParams(p);
										mLayout.addView(im);
										getNews(roadName);
									}
									else
									{
										marksLoaded = true;
										// Removes each later entry whose title equals an earlier
										// one. j runs downward so a removal doesn't shift items
										// still to be checked. Titles A,B,A,C,B become A,B,C.
										for (int i = 0; i < list.size() - 1; i++) {
											for (int j = list.size() - 1; j > i; j--) {
												if (list.get(j).getTitle().equals(list.get(i).getTitle())) {
													list.remove(j);
												}
											}
										}
										// minDistance starts far above any expected distance, so
										// the first station with a parseable distance always
										// lowers it and adds one to count.
										int minDistance = 1000000;
										int markerCount = 0;
										boolean roadEndDue = false;
										final float scale = getResources().getDisplayMetrics().density;
										// The loop counter is the field index, which has moved
										// past the list by the time a click arrives, so the
										// listeners read the position from v.getId() instead.
										for (index = 0; index < list.size(); index++) {
											// Entries whose piles value is "-1" are drawn neither
											// as stations nor as markers, but they keep their list
											// position and id slot.
											if (!list.get(index).getPiles().equals("-1")) {
												// Each station is drawn as a road segment image
												// followed by its title button. roadEndDue records
												// that the next marker must first add the
												// bg_road_11f segment, which happens once per
												// station.
												if(list.get(index).getType().equals("3"))
												{
													ImageView im = new ImageView(getActivity());
													im.setImageResource(R.drawable.bg_road_1f);
													showarea.addView(im);
													roadEndDue = true;
													btn1[index] = new Button(getActivity());
													String text = list.get(index).getTitle();
													text.hashCode();
													btn1[index].setText(text);
													btn1[index].setId(index);
													btn1[index].setBackgroundResource(R.drawable.bg_roadstationtitle);
													// Station titles are 700x160 pixels. getDistance
													// must parse as an int below, or the rest of the
													// list is left undrawn.
													LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(700, 160);
													btn1[index].setLayoutParams(params);
													View.OnClickListener button_listener = new View.OnClickListener() {
														@Override
														public void onClick(final View v) {
															System.out.println(v.getId());
															getMarkdetail(list.get(v.getId()).getId(), v.getId(), list.get(v.getId()).getType());
														}
													};
													btn1[index].setOnClickListener(button_listener);
													showarea.addView(btn1[index]);
													System.out.println("helll"
															+ ":::"
															+ list.get(
																	index)
																	.getDistance());
													// count rises only when a distance undercuts every
													// earlier one. For distances 500, 300 and 800, count
													// ends at 2, because 800 is not a new minimum.
													if (minDistance > Integer.parseInt(list
															.get(index)
															.getDistance())) {
														minDistance = Integer.parseInt(list
																.get(index)
																.getDistance());
														count++;
													}
													// Counted after the row is added, so the markers
													// that follow this station see its row number.
													rowCount++;
												} else if(list.get(index).getType().equals("101"))
												{
													if (roadEndDue) {
														ImageView im = new ImageView(
																getActivity());
														im.setImageResource(R.drawable.bg_road_11f);
														showarea.addView(im);
														roadEndDue = false;
													}
													btn1[index] = new Button(
															getActivity());
													btn1[index].setId(index);
													btn1[index].setBackgroundResource(R.drawable.btn_shigu_f1);
													LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
															160, 120);
													btn1[index].setLayoutParams(params);
													// A marker is placed only once at least one station
													// row exists, so markers listed before the first
													// station are never added. Row 1 sits at y = 240 +
													// (markerCount+1)*120. Later rows use 190dp per row:
													// with scale 2.0, rowCount 2 and markerCount 0, y =
													// 380.5*2 + 120 = 881.
													if (rowCount != 0) {
														if (rowCount == 1) {

														// Three-fifths of the width uses integer division
														// first. For a 1080-pixel screen that is 216 * 3 =
														// 648.
														btn1[index]
																		.setX(screenWidth / 5 * 3);
														btn1[index]
																		.setY(((rowCount) * 240) + ((markerCount + 1) * 120));
														} else {
															btn1[index].setX(screenWidth / 5 * 3);
														btn1[index].setY((190 * scale + 0.5f)
																		* rowCount + ((markerCount + 1) * 120));
														}
														View.OnClickListener button_listener = new View.OnClickListener() {
															@Override
															public void onClick(
																	final View v) {
																System.out.println(v.getId());
																getMarkdetail(
																		list.get(v.getId()).getId(),
																		v.getId(),
																		list.get(v.getId()).getType());
															}
														};
														btn1[index].setOnClickListener(button_listener);
														innerlayout.addView(btn1[index]);
														// markerCount is never reset per station, so each
														// marker sits 120 pixels lower than the marker
														// before it, across all rows.
														markerCount++;
													}
												
												} else if(list.get(index).getType().equals("102"))
												{
													if (roadEndDue) {
														ImageView im = new ImageView(
																getActivity());
														im.setImageResource(R.drawable.bg_road_11f);
														showarea.addView(im);
														roadEndDue = false;
													}
													btn1[index] = new Button(
															getActivity());
													btn1[index].setId(index);
													btn1[index].setBackgroundResource(R.drawable.btn_shigong_f1);
													LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
															160, 120);
													btn1[index].setLayoutParams(params);
													if (rowCount != 0) {
														if (rowCount == 1) {
															
														btn1[index]
																		.setX(screenWidth / 5 * 3);
														btn1[index]
																		.setY(((rowCount) * 240) + ((markerCount + 1) * 120));
														} else {
															btn1[index].setX(screenWidth / 5 * 3);
														btn1[index].setY((190 * scale + 0.5f)
																		* rowCount + ((markerCount + 1) * 120));
														}
														View.OnClickListener button_listener = new View.OnClickListener() {
															@Override
															public void onClick(
																	final View v) {
																System.out.println(v.getId());
																getMarkdetail(
																		list.get(v.getId()).getId(),
																		v.getId(),
																		list.get(v.getId()).getType());
															}
														};
														btn1[index].setOnClickListener(button_listener);
														innerlayout.addView(btn1[index]);
														markerCount++;
													}
												}  else if(list.get(index).getType().equals("103"))
												{
													if (roadEndDue) {
														ImageView im = new ImageView(
																getActivity());
														im.setImageResource(R.drawable.bg_road_11f);
														showarea.addView(im);
														roadEndDue = false;
													}
													btn1[index] = new Button(
															getActivity());
													btn1[index].setId(index);
													// Types 103 and 105 sit at a quarter of the width,
													// which is 270 on a 1080-pixel screen. Types 101,
													// 102, 109, 110 and 112 sit at three-fifths.
													btn1[index].setBackgroundResource(R.drawable.btn_fenliu_right_f1);
													LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
															160, 120);
													btn1[index].setLayoutParams(params);
													if (rowCount != 0) {
														if (rowCount == 1) {
													
														btn1[index]
																		.setX(screenWidth / 4);
														btn1[index]
																		.setY(((rowCount) * 240) + ((markerCount + 1) * 120));
														} else {
															btn1[index].setX(screenWidth / 4);
														btn1[index].setY((190 * scale + 0.5f)
																		* rowCount + ((markerCount + 1) * 120));
														}
														View.OnClickListener button_listener = new View.OnClickListener() {
															@Override
															public void onClick(
																	final View v) {
																System.out.println(v.getId());
																getMarkdetail(
																		list.get(v.getId()).getId(),
																		v.getId(),
																		list.get(v.getId()).getType());
															}
														};
														btn1[index].setOnClickListener(button_listener);
														innerlayout.addView(btn1[index]);
														markerCount++;
													}
												}  else if(list.get(index).getType().equals("105"))
												{
													if (roadEndDue) {
														ImageView im = new ImageView(
																getActivity());
														im.setImageResource(R.drawable.bg_road_11f);
														showarea.addView(im);
														roadEndDue = false;
													}
													btn1[index] = new Button(
															getActivity());
													btn1[index].setId(index);
													btn1[index].setBackgroundResource(R.drawable.btn_yongdu_left_f1);
													LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
															160, 120);
													btn1[index].setLayoutParams(params);
													if (rowCount != 0) {
														if (rowCount == 1) {
													
														btn1[index]
																		.setX(screenWidth / 4);
														btn1[index]
																		.setY(((rowCount) * 240) + ((markerCount + 1) * 120));
														} else {
															btn1[index].setX(screenWidth / 4);
														btn1[index].setY((190 * scale + 0.5f)
																		* rowCount + ((markerCount + 1) * 120));
														}
														View.OnClickListener button_listener = new View.OnClickListener() {
															@Override
															public void onClick(
																	final View v) {
																System.out.println(v.getId());
																getMarkdetail(
																		list.get(v.getId()).getId(),
																		v.getId(),
																		list.get(v.getId()).getType());
															}
														};
														btn1[index].setOnClickListener(button_listener);
														innerlayout.addView(btn1[index]);
														markerCount++;
													}
												}  else if(list.get(index).getType().equals("110")
															||list.get(index).getType().equals("109")
															||list.get(index).getType().equals("112"))
												{
													if (roadEndDue) {
														ImageView im = new ImageView(
																getActivity());
														im.setImageResource(R.drawable.bg_road_11f);
														showarea.addView(im);
														roadEndDue = false;
													}
													btn1[index] = new Button(
															getActivity());
													btn1[index].setId(index);
													btn1[index].setBackgroundResource(R.drawable.btn_guanzhi_f1);
													LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
															160, 120);
													btn1[index].setLayoutParams(params);
													if (rowCount != 0) {
														if (rowCount == 1) {
												
														btn1[index]
																		.setX(screenWidth / 5 * 3);
														btn1[index]
																		.setY(((rowCount) * 240) + ((markerCount + 1) * 120));
														} else {
															btn1[index].setX(screenWidth / 5 * 3);
														btn1[index].setY((190 * scale + 0.5f)
																		* rowCount + ((markerCount + 1) * 120));
														}
														View.OnClickListener button_listener = new View.OnClickListener() {
															@Override
															public void onClick(
																	final View v) {
																System.out.println(v.getId());
																getMarkdetail(
																		list.get(v.getId()).getId(),
																		v.getId(),
																		list.get(v.getId()).getType());
															}
														};
														btn1[index].setOnClickListener(button_listener);
														innerlayout.addView(btn1[index]);
														markerCount++;
													}
												}  
											}
										}
										// the marker layer reaches down to its lowest marker, also below the last station
										for (int c = 0; c < innerlayout.getChildCount(); c++) {
											// A marker with getY() 881 raises the minimum height
											// to at least 1001.
											innerlayout.setMinimumHeight(Math.max(innerlayout.getMinimumHeight(),
													(int) innerlayout.getChildAt(c).getY() + 120));
										}
										// Posting defers the scroll until the views added above
										// have been laid out, so the scroll view can reach the
										// target offset.
										scrollView4.post(new Runnable() {
											@Override
											public void run() {
												// The cast applies before the multiplication. At
												// density 2.0 the row is (int)380.5 = 380, and count
												// 2 scrolls to 760.
												scrollView4.scrollTo(0,
														(int) (190 * scale + 0.5f)
																* count);
											}
										});

									}
									

								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					}

				});
	}

	/**
	 * Sends the mark's id and type to jkid 01A04 and shows the returned info lines in a dialog
	 * titled with list's entry at position.
	 */
	public void getMarkdetail(String id, int position, String type) {
		LinkedHashMap<String, String> parameterMap = new LinkedHashMap<String, String>();
		// Stored before the request so the asynchronous callback can find the title of the tapped
		// mark.
		selectedIndex = position;
		String query[] = new String[2];
		query[0] = "<id>" + id + "</id>";
		query[1] = "<type>" + type + "</type>";
		String s = PubDefine.MakeQueryXmlDoc(query);
		parameterMap.put("xtlb", "01");
		parameterMap.put("jkxlh", WebServiceUtils.jkxlh);
		parameterMap.put("jkid", "01A04");
		parameterMap.put("QueryXmlDoc", s);
		WebServiceUtils.callWebService("queryObjectOut", parameterMap,
				new WebServiceUtils.WebServiceCallBack() {

					@Override
					public void callBack(SoapObject result) {
						if (result != null) {
							String s = result.getProperty(
									"queryObjectOutResult").toString();
							try {
								String ss = URLDecoder.decode(s, "utf-8");
								try {
									Document doc = XmlTool
											.stringToXML(ss);

									// An empty detail list makes get(0) throw, which is caught and
									// printed below, so no dialog appears.
									MarkdetailPo markdetailPo = XmlTool.prasMarkdetailDoc(doc).get(0);
									// 每次只显示这一次的详情（返回键关掉的对话框不清空detailText）
									detailText = "";
									// Each info map adds its "info" value followed by a newline,
									// so three items give three lines.
									for(HashMap<String, String> item:markdetailPo.getInfoHashMaps())
									{
										detailText += item.get("info").toString();
										detailText += "\n";
									}
									new SweetAlertDialog(
											getActivity(),
											SweetAlertDialog.CUSTOM_IMAGE_TYPE)
											.setTitleText(list.get(selectedIndex).getTitle()).setContentText(detailText)
											.setConfirmText("确定")
											.setConfirmClickListener(
													new SweetAlertDialog.OnSweetClickListener() {
														@Override
														public void onClick(
																SweetAlertDialog sDialog) {
														
													          // Confirming also stops any speech in progress from
													          // the shared TTSController before the dialog is
													          // cancelled.
													          TTSController ttsManager = TTSController.getInstance(getActivity());
													          ttsManager.stopSpeaking();

															sDialog.cancel();
															detailText = "";
														}
													}).show();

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

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check and the nulling below make a second onDestroy call skip the release.
		if (null != locationClient) {
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}

	/**
	 * Declared here but created in onCreateView, and null again after onDestroy.
	 */
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
}
