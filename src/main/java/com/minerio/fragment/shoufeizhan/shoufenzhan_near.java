/*
 * Lists map entries near the position held by MainActivity._instance and lets the user open one to
 * read its details, hear its state spoken and plan a drive route to it. getMark asks
 * WebServiceUtils for interface 01A03 and puts the reply in the static linkedList and adapter.
 * Item taps and the detail dialog index into that same list with position minus one. The "all" and
 * "saved" controls hand MainActivity another fragment, first filling the "shoufeizhan_list"
 * preferences through shoufeizhan_list when that store is empty. The inflated view and banner are
 * kept in fields, so returning to the fragment reuses them.
 */
package com.minerio.fragment.shoufeizhan;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.minerio.R;
import com.minerio.TTSController;
import com.minerio.entity.MarkPo;
import com.minerio.entity.MarkdetailPo;
import com.minerio.entity.ShouFeiZhanPo;
import com.minerio.fragment.No2TabFragment;
import com.minerio.fragment.listrefresh.WaterDropListView;
import com.minerio.interfaces.AdViewBannerListener;
import com.minerio.main.MainActivity;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.XmlTool;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;

public class shoufenzhan_near extends Fragment implements WaterDropListView.IWaterDropListViewListener, AdViewBannerListener{

	/**
	 * Inflated once and reused by later onCreateView calls, which first detach it from any parent
	 * it still has, because a view can have only one parent.
	 */
	private View view;
	public ImageButton bn;
	/**
	 * Static, so every instance of this fragment shares it; getMark replaces it with a new adapter
	 * on each successful reply.
	 */
	public static BaseAdapter newsAdapter1;
	private WaterDropListView waterDropListView;
	/**
	 * Static and replaced wholesale by each getMark reply; tap handlers and the detail dialog read
	 * it by list position minus one.
	 */
	public static ArrayList<MarkPo> linkedList = new ArrayList<MarkPo>();
	/**
	 * Built line by line by getMarkdetail and reset to empty by both dialog buttons.
	 */
	private String detailText = "";
	/**
	 * Each list holds one point, rebuilt by calculateDriverRoute on every call; mWayPoints is
	 * never filled in this class, so it is passed as an empty list.
	 */
	private List<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	private List<NaviLatLng> mWayPoints = new ArrayList<NaviLatLng>();
	private List<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
    NaviLatLng mStartPoint = new NaviLatLng();
	NaviLatLng mEndPoint = new NaviLatLng();
	private AMapNavi mAmapNavi;
	ImageView allIcon,savedIcon;
	TextView allText,savedText;
	private TextView tv;
	
	private View adView = null;
    private RelativeLayout banner_2;
    BannerView bv;

    /**
     * Receives 1 from onRefresh and 2 from onLoadMore, sent from background threads, and stops the
     * matching indicator on the thread this Handler is bound to, where the list view may be
     * touched.
     */
    private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				waterDropListView.stopRefresh();
				break;
			case 2:
				waterDropListView.stopLoadMore();
				break;
			}
		}

		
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view cached from an earlier call skips inflation, so the lookups and listeners below
		// are set again on the same widgets.
		if(view == null)
		{
			view = inflater.inflate(R.layout.activity_fujinshoufeizhan, container,false);	
		}
		
		//缓存的视图先从原父容器中移除
		ViewGroup parent = (ViewGroup) view.getParent();
		
		if(parent != null)
		{
			parent.removeView(view);
		}
		
		// The back button removes this fragment with a plain transaction that adds nothing to the
		// back stack.
		bn = (ImageButton) view.findViewById(R.id.imageButton);
		bn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

					getFragmentManager().beginTransaction().remove(shoufenzhan_near.this).commit();
				
				}

		});
		mAmapNavi = AMapNavi.getInstance(getActivity());
		// Doubles as the empty-list hint, shown by getMark when the reply has no entries, and as a
		// retry button that calls getMark again.
		tv = (TextView)view.findViewById(R.id.textView29);
		tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getMark();
			}
		});
		
		allText = (TextView)view.findViewById(R.id.textView11);
		savedText = (TextView)view.findViewById(R.id.textView12);
		
		allIcon = (ImageView)view.findViewById(R.id.imageView6);

		allIcon.setImageResource(R.drawable.all_100);
		
		savedIcon = (ImageView)view.findViewById(R.id.imageView7);
		
		savedIcon.setImageResource(R.drawable.pin_100);
		
		//广告
		banner_2 = (RelativeLayout) view.findViewById(R.id.banner_2);
		// 缓存的视图再次返回时已带着广告位：只在第一次加广告
		if (bv == null) {
	        // bv survives while the fragment instance lives, so a recreated view still holds the
	        // banner added here and it is not added twice.
	        bv = new BannerView(getActivity(), ADSize.BANNER, "YOUR_APP_ID", "YOUR_BANNER_POS_ID");
	        bv.setRefresh(30);
	        bv.setADListener(new AbstractBannerADListener() {

	        	@Override
	        	public void onNoAD(AdError arg0) {
	        	}

	        	@Override
	        	public void onADReceiv() {

	        	}

	        });
	        banner_2.addView(bv);

	        //开启一个异步任务加载广告
	        ad_load ad_load_ =new ad_load();
	        ad_load_.execute("");
		}
                
        
		//刷新加载更多
		waterDropListView = (WaterDropListView)view.findViewById(R.id.waterdrop_listview);
		waterDropListView.setWaterDropListViewListener(this);
		waterDropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
				// Position 0 is never treated as an entry; position p maps to linkedList.get(p-1),
				// so tapping position 3 opens index 2. Both branches below make the same call,
				// whatever the state is.
				if(linkedList.size() > 0 && arg2 != -1 && arg2 != 0)
                {
					if(linkedList.get(arg2-1).getState().equals("000"))
					{
						getActivity().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								getMarkdetail(linkedList.get(arg2-1).getId(), arg2);
							}
						});
						
						
					}else{
						getActivity().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								getMarkdetail(linkedList.get(arg2-1).getId(), arg2);
							}
						});
					}

                }
			}
		});
		
		
		allIcon.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				// getAll().size() counts the keys stored by shoufeizhan_list. With any keys
				// present the "all" fragment opens at once; with none, shoufeizhan_list fetches
				// and stores them, then opens it itself.
				if(isNetworkAvailable(getActivity().getApplicationContext()))
				{
					SharedPreferences share = getActivity().getSharedPreferences("shoufeizhan_list", getActivity().MODE_PRIVATE);
					int searchNum = share.getAll().size();
					if(searchNum > 0)
					{
						Fragment newContent = new shoufeizhan_all();
						String title = "尚高速";
						switchFragment(newContent,title);
					}else{
						shoufeizhan_list();
					}

				}else {
					Toast.makeText(getActivity().getApplicationContext(), "查询失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// The saved view opens whenever a network is connected, with no preference check.
		savedIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(isNetworkAvailable(getActivity().getApplicationContext()))
				{
					Fragment newContent = new shoufeizhan_save();
					String title = "尚高速";
					switchFragment(newContent,title);
				}else {
					Toast.makeText(getActivity().getApplicationContext(), "查询失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Same behaviour as the allIcon listener, so the label and icon act as one button.
		allText.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				if(isNetworkAvailable(getActivity().getApplicationContext()))
				{
					SharedPreferences share = getActivity().getSharedPreferences("shoufeizhan_list", getActivity().MODE_PRIVATE);
					int searchNum = share.getAll().size();
					if(searchNum > 0)
					{
						Fragment newContent = new shoufeizhan_all();
						String title = "尚高速";
						switchFragment(newContent,title);
					}else{
						shoufeizhan_list();
					}

				}else {
					Toast.makeText(getActivity().getApplicationContext(), "查询失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Same behaviour as the savedIcon listener.
		savedText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(isNetworkAvailable(getActivity().getApplicationContext()))
				{
					Fragment newContent = new shoufeizhan_save();
					String title = "尚高速";
					switchFragment(newContent,title);
				}else {
					Toast.makeText(getActivity().getApplicationContext(), "查询失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	
		
		// onResume also calls getMark, so showing the fragment usually sends this request twice
		// and the later reply replaces linkedList.
		getMark();
		
		
		
		return view;
	}
	
	
	@Override
	public void onAdClick(String arg0) {
		Log.i("AdBannerActivity", "onAdClick");
	}

	/**
	 * Removes the child of banner_2 whose tag equals the id passed in; the other callbacks of this
	 * interface only log.
	 */
	@Override
	public void onAdClose(String arg0) {
		Log.i("AdBannerActivity", "onAdClose");
		if (banner_2 != null) {
			banner_2.removeView(banner_2.findViewWithTag(arg0));
		}
	}

	@Override
	public void onAdDisplay(String arg0) {
		Log.i("AdBannerActivity", "onDisplayAd");
	}

	@Override
	public void onAdFailed(String arg0) {
		Log.i("AdBannerActivity", "onAdFailed");
	}

	@Override
	public void onAdReady(String arg0) {
		Log.i("AdBannerActivity", "onAdReady");
	}
	
	
/**
 * Queries interface 02A01 for one city, then drops entries with a repeated snm. It stores each
 * remaining entry under key rdn+snm with sid as the value, then opens the "all" fragment. If
 * decoding or parsing throws, the trace is printed, nothing is stored and no switch happens.
 * Entries with equal rdn+snm overwrite one another; for example rdn "G1" and snm "A" give key
 * "G1A".
 */
public void shoufeizhan_list()
	{
				String[] items = new String[]{"<city>河北省</city>"};
				LinkedHashMap<String,String> maps = new LinkedHashMap<String, String>();
				String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(items); //把参数组装成固定的字符串
				maps.put("xtlb", "01"); //查询条件
				maps.put("jkxlh", WebServiceUtils.jkxlh); //接口序列号
				maps.put("jkid", "02A01"); //接口编号
				maps.put("QueryXmlDoc", QueryXmlDoc); //查询条件
				
	    		WebServiceUtils.callWebService(
	    			"queryObjectOut", //webservice接口名称
	    			maps, //调用接口所需的参数
	    			new WebServiceUtils.WebServiceCallBack(){ //回调函数
	    				@Override
	    				public void callBack(SoapObject result) {               				
	    					if(result != null) //如果成功返回数据，则进行处理
	    					{
	    						
	    		        		// The service returns URL-encoded text, so it is decoded as UTF-8
	    		        		// before being parsed into an XML document.
	    		        		String s = result.getProperty("queryObjectOutResult").toString(); //根据大字符串的节点名称进行获取
	    		        		String ss;
	    							try {
	    								ss = URLDecoder.decode(s, "utf-8");
	    							
	    							//解析字符串为XML树结构
		        		        	Document doc=null;
									try {
										doc = XmlTool.stringToXML(ss);
											ArrayList<ShouFeiZhanPo> linkedlist = XmlTool.praseShouFeiZhanListDoc(doc);
											ArrayList<ShouFeiZhanPo> linkedlist1 =  removeDuplicate(linkedlist);
											
											SharedPreferences	sharedPreferences=getActivity().getSharedPreferences("shoufeizhan_list", getActivity().MODE_PRIVATE);
											SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器

											for (int i = 0; i < linkedlist1.size(); i++) {

												editor.putString(
														linkedlist1.get(i).getRdn() + linkedlist1.get(i).getSnm(),
														linkedlist1.get(i).getSid());

											}

											// apply updates the in-memory preferences at once and
											// writes to disk in the background, so the fragment
											// opened next already sees the new keys.
											editor.apply();//提交修改
											
											Fragment newContent = new shoufeizhan_all();
											String title = "尚高速";
											switchFragment(newContent,title);

										} catch (Exception e) {
											
											e.printStackTrace();
										}
									
									
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
	    					}
	    				}
	    			}
	    		);
	}

	 
	 /**
	  * Keeps the first entry of each snm and removes later ones from the list passed in, returning
	  * that same list. j walks down from the end, so a removal never shifts an index still to be
	  * visited. Example: snm [A, B, A, A]; at i=0 it removes index 3, then index 2, giving [A, B].
	  */
	 private ArrayList<ShouFeiZhanPo> removeDuplicate(ArrayList<ShouFeiZhanPo> list){
		 		for ( int i = 0 ; i < list.size() - 1 ; i ++ ) {     
			        for ( int j = list.size() - 1 ; j > i; j -- ) {     
			        	
			                if (list.get(j).getSnm().equals(list.get(i).getSnm())) {
			                                list.remove(j);   
			                }     
			        }     
		}		
		return list;
	 }
	 
		/**
		 * Sends latitude as <x> and longitude as <y> with type 3; any exception from reading
		 * MainActivity._instance reaches the caller, which onResume catches.
		 */
		public void getMark() {

				String[] items = new String[] { "<x>"+ MainActivity._instance.latitude +"</x>", "<y>"+ MainActivity._instance.longitude +"</y>",
						"<type>3</type>" };
				LinkedHashMap<String, String> maps = new LinkedHashMap<String, String>();
				String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(items); // 把参数组装成固定的字符串
				maps.put("xtlb", "01"); // 查询条件
				maps.put("jkxlh", WebServiceUtils.jkxlh); // 接口序列号
				maps.put("jkid", "01A03"); // 接口编号
				maps.put("QueryXmlDoc", QueryXmlDoc); // 查询条件

					WebServiceUtils.callWebService("queryObjectOut", // webservice接口名称
							maps, // 调用接口所需的参数
							new WebServiceUtils.WebServiceCallBack() { // 回调函数
								@Override
								public void callBack(SoapObject result) {
									if (result != null) // 如果成功返回数据，则进行处理
									{
										String s = result.getProperty("queryObjectOutResult").toString(); // 根据大字符串的节点名称进行获取
										String ss;
										try {
											ss = URLDecoder.decode(s, "utf-8");

										Document doc = null;
										try {
											doc = XmlTool.stringToXML(ss);
											// On success the shared list is swapped out, so taps
											// made before this point resolve against the new
											// contents.
											linkedList = XmlTool.prasMarkListDoc(doc);
											if (linkedList.size() == 0) {
												// 如果没有数据则显示提示视图
												tv.setVisibility(View.VISIBLE);
											} else {
												tv.setVisibility(View.GONE);
													
												//去除标题相同的数据
												for (int i = 0; i < linkedList.size() - 1; i++) {
													for (int j = linkedList.size() - 1; j > i; j--) {
														if (linkedList.get(j).getTitle().equals(linkedList.get(i).getTitle())) {
															linkedList.remove(j);
														}
													}
												}
														
												newsAdapter1 = new shoufeizhan_PageListViewAdapter(getActivity(),
														linkedList);
												waterDropListView.setAdapter(newsAdapter1);
												// Load-more is turned on only when entries exist; an
												// empty reply leaves the previous adapter in place.
												waterDropListView.setPullLoadEnable(true);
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
	 
	 
	@Override
	public void onRefresh() {
		// Each pull makes a new single-thread executor; shutdown lets the queued task finish and
		// then ends the thread. No data is reloaded: the indicator just stops after one second.
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					handler.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		});
		executorService.shutdown(); // 做完这一件就结束线程
	}

	/**
	 * Does nothing when the fragment is detached or the host is not MainActivity, so callbacks
	 * that arrive late are dropped.
	 */
	public void switchFragment(Fragment fragment, String title) {

		if (getActivity() == null)
			return;
		if (getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			fca.switchConent(fragment, title);
		}
	}
	
	
	 @Override
	    public void onLoadMore() {
	    	ExecutorService executorService = Executors.newSingleThreadExecutor();  
	        executorService.execute(new Runnable() {  
	  
	            @Override 
	            public void run() {
	            	 try {
	            		 Thread.sleep(1000);
	            		 handler.sendEmptyMessage(2);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
	            	
	            }
	        });
	        executorService.shutdown(); // 做完这一件就结束线程
	    }
	 
	 

	    
	    /**
	     * Fetches the details for one station and shows them in a dialog while reading out its
	     * state. arg2 is the list position, so the station is linkedList.get(arg2-1), taken when
	     * tapped: a reload from onResume may replace the list before the reply arrives.
	     */
	    public void getMarkdetail(String id, final int arg2)
		{
			final MarkPo mark = linkedList.get(arg2-1);
			LinkedHashMap<String,String> maps = new LinkedHashMap<String, String>();
			String[] items = new String[]{"<id>"+id+"</id>","<type>3</type>"};
			String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(items); //把参数组装成固定的字符串
			maps.put("xtlb", "01"); //查询条件
			maps.put("jkxlh", WebServiceUtils.jkxlh); //接口序列号
			maps.put("jkid", "01A04"); //接口编号
			maps.put("QueryXmlDoc", QueryXmlDoc); //查询条件
				WebServiceUtils.callWebService(
					"queryObjectOut", //webservice接口名称
					maps, //调用接口所需的参数
					new WebServiceUtils.WebServiceCallBack(){ //回调函数
						@Override
						public void callBack(SoapObject result) {               				
							if(result != null) //如果成功返回数据，则进行处理
							{
				        		String s = result.getProperty("queryObjectOutResult").toString(); //根据大字符串的节点名称进行获取
				        		String ss;
								try {
									ss = URLDecoder.decode(s, "utf-8");
								
								//解析字符串为XML树结构
				        	Document doc=null;
							try {
								doc = XmlTool.stringToXML(ss);
								ArrayList<MarkdetailPo> linkedList1 = XmlTool.prasMarkdetailDoc(doc);
								// Only the first detail record is used. Each of its info lines is
								// added to detailText followed by a newline.
								MarkdetailPo m = linkedList1.get(0);
								detailText = "";
								for(HashMap<String, String> hMap:m.getInfoHashMaps())
	   			        		{
	   			        			detailText += hMap.get("info").toString();
	   			        			detailText += "\n";
	   			        		}
	   			        			
	   			        			//弹出对话并播报
	   			        			final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE);
	   			                    	// The cancel button is labelled for navigation and starts
	   			                    	// route planning. The confirm button only closes the
	   			                    	// dialog. Both stop speech and clear detailText.
	   			                    	sweetAlertDialog.setTitleText(mark.getSnippet() + "    " + mark.getTitle())
	   			                    	.setContentText(detailText)
	   			                      .setConfirmText("确定")
	   			                      .setCancelText("导航")
	   			                      .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

										@Override
										public void onClick(SweetAlertDialog sDialog) {
											TTSController.getInstance(getActivity()).stopSpeaking();
											sDialog.cancel();
											detailText = "";
							                // arg2 is the position captured at tap time, while the
							                // size check reads the shared list as it is when the
							                // button is pressed.
							                if(shoufenzhan_near.linkedList.size() > 0 && arg2 != -1 && arg2 != 0)
							                {

												// The route starts at MainActivity's stored position
												// and ends at the entry's x and y, taken from the
												// mark captured when the row was tapped.
												calculateDriverRoute(MainActivity._instance.latitude, MainActivity._instance.longitude, mark.getX(), mark.getY());
							                }else {
												Toast.makeText(getActivity().getApplicationContext(), "数据加载失败，请刷新页面", Toast.LENGTH_SHORT).show();
											}		
										
										}
	   			                    		  })
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

										@Override
										public void onClick(SweetAlertDialog sDialog) {
											TTSController.getInstance(getActivity()).stopSpeaking();
											sDialog.cancel();
											detailText = "";	
										}
									}).show();
	   			                    	//开始播报
	                                    TTSController.getInstance(getActivity()).startSpeaking();
	                                    if(mark.getState().equals("000"))
	   			        					{
	                                    	TTSController.getInstance(getActivity()).playText(mark.getTitle() + "关闭");
	                                    	}else{
	                                    	TTSController.getInstance(getActivity()).playText(mark.getTitle() + "开启");
	                                    }
	   			        		
							} catch (Exception e) {
								
								e.printStackTrace();
							}
							
							
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
							}
								}
						}
			);
		}
	    
	    
	    /**
	     * Builds each point as NaviLatLng(second, first), so the start is NaviLatLng(y, x) and the
	     * end NaviLatLng(y1, x1); the callers here ignore the returned value.
	     */
	    public int calculateDriverRoute(double x, double y, double x1, double y1) {
			// Asks the navigator for the shortest-distance driving strategy.
			int strategy = AMapNavi.DrivingShortDistance;

			mStartPoint = new NaviLatLng(y, x);

			mStartPoints.clear();
			mStartPoints.add(mStartPoint);
			

			mEndPoint = new NaviLatLng(y1, x1);

			mEndPoints.clear();
			mEndPoints.add(mEndPoint);

			// Both static flags are set to 1 before route calculation and stay set even when it
			// fails.
			No2TabFragment.mNaviMethod = 1;

			No2TabFragment.mianpage = 1;

			// Returns 2 when calculateDriveRoute accepts the request and 1 otherwise.
			if (mAmapNavi.calculateDriveRoute(mStartPoints, mEndPoints, mWayPoints, strategy)) {

				// 算路成功

				return 2;
			}

			return 1;
		}
	    
	    /**
	     * Static, so it overrides nothing; it reports every key as handled for any caller that
	     * uses it.
	     */
	    public static boolean onKeyDown(int keyCode, KeyEvent event) {
			return true;
	}
		@Override
		public void onDestroyView() {
			super.onDestroyView();
			
		}
		
		@Override
		public void onResume() {
			super.onResume();
			// Reloads on each resume; any exception from getMark, such as one raised while
			// building the query, is dropped silently.
			try {
				getMark();
			} catch (Exception e) {
			}
		}
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	/**
	 * 检测网络
	 */
	public static boolean isNetworkAvailable(Context context) {

		// Returns true as soon as any network reports CONNECTED, and false when the service or its
		// network array is null or none is connected.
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
	
	/**
	 * Used only to defer bv.loadAD; doInBackground returns an empty string, which onPostExecute
	 * ignores.
	 */
	private class ad_load extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            bv.loadAD();

        }
    }
}
