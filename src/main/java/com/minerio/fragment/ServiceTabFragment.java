/*
 * Builds a service menu of twelve image buttons and routes taps on them to other screens. The
 * first onCreateView inflates the layout once, caches it and collects the buttons, in slot order,
 * into a list. Each onResume redraws the menu through viewSetting. An empty string there selects
 * the fixed default menu in originSetting, and a comma-separated list of drawable names would
 * instead pick each slot's icon and target through chooseFragment. Every tap handler first checks
 * connectivity, then either asks MainActivity to show a new fragment with a fixed title or shows a
 * toast. Static helpers store and load that list under the key listString in a properties file in
 * the app's private files directory.
 */
package com.minerio.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.minerio.R;
import com.minerio.fragment.jiuyuan.Gaosujiuyuan;
import com.minerio.fragment.jiuyuan.Gaosujiuyuan_detail;
import com.minerio.main.MainActivity;
import com.minerio.service.ChuXingChangShi;
import com.minerio.service.ChuXingChangShi_List;
import com.minerio.service.ETC;
import com.minerio.service.FuWuDianHua;
import com.minerio.service.JianYiYuYiJian;
import com.minerio.service.JiaoTongBiaoZhi;
import com.minerio.service.JiaoTongZiXun;
import com.minerio.service.LuKuangXinXi_list;
import com.minerio.service.RuanJianBanBen;
import com.minerio.service.TongXingFeiLv;
import com.minerio.service.WeiZhangChaXun;
import com.minerio.service.ZhengCeFaGui;
import com.minerio.service.ZhouBianJingDian;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ServiceTabFragment extends Fragment implements OnClickListener {

	/**
	 * Cached across onCreateView calls, so the layout is inflated and the buttons are looked up
	 * only once per fragment instance; later calls return the same views with the listeners
	 * already on them.
	 */
	private View rootView;

	/**
	 * Field order matches the layout ids imb1 to imb7; findViews must have run before any method
	 * that sets icons or listeners on these fields.
	 */
	private ImageView tab1, tab2, tab3, tab4, tab5, tab6, tab7;

	/**
	 * Buttons for imb8 to imb12, filled by findViews together with the private ones above.
	 */
	ImageView tab8, tab9, tab10, tab11, tab12;
	/**
	 * Slots in position order: index 0 is imb1 and index 11 is imb12. viewSetting uses the
	 * position of a name in the comma list as the index here. findViews runs only while rootView
	 * is null, so in this class the list is filled once with twelve entries.
	 */
	private List<ImageView> lv = new ArrayList<ImageView>();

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

		if (rootView == null) {
			// attachToRoot is false because the container attaches the returned view itself;
			// attaching here as well would give the view two parents.
			rootView = inflater.inflate(R.layout.fragment_servicetab, container,
					false);

			findViews(rootView);
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	/**
	 * Resolves the twelve buttons from the inflated layout and appends them to lv in slot order,
	 * which is the order viewSetting relies on.
	 */
	public void findViews(View view) {
		tab1 = (ImageView) view.findViewById(R.id.imb1);
		tab2 = (ImageView) view.findViewById(R.id.imb2);
		tab3 = (ImageView) view.findViewById(R.id.imb3);
		tab4 = (ImageView) view.findViewById(R.id.imb4);
		tab5 = (ImageView) view.findViewById(R.id.imb5);
		tab6 = (ImageView) view.findViewById(R.id.imb6);
		tab7 = (ImageView) view.findViewById(R.id.imb7);
		tab8 = (ImageView) view.findViewById(R.id.imb8);
		tab9 = (ImageView) view.findViewById(R.id.imb9);
		tab10 = (ImageView) view.findViewById(R.id.imb10);
		tab11 = (ImageView) view.findViewById(R.id.imb11);
		tab12 = (ImageView) view.findViewById(R.id.imb12);

		lv.add(tab1);
		lv.add(tab2);
		lv.add(tab3);
		lv.add(tab4);
		lv.add(tab5);
		lv.add(tab6);
		lv.add(tab7);
		lv.add(tab8);
		lv.add(tab9);
		lv.add(tab10);
		lv.add(tab11);
		lv.add(tab12);
	}

	/**
	 * An empty string selects the built-in menu. Otherwise each comma-separated name sets both the
	 * icon and the handler of the slot at the same position. For "b010,b002,b666", slot 0 gets
	 * drawable b010 and opens LuKuangXinXi_list, slot 1 opens ChuXingChangShi and slot 2 opens
	 * WeiZhangChaXun, while slots 3 to 11 keep their earlier icons and listeners. The list must
	 * hold at most twelve names, or lv.get throws IndexOutOfBoundsException. The fragment must be
	 * attached, because the package name comes from getActivity().
	 */
	private void viewSetting(String listString) {
		if (listString.equals("") || listString == null) {
			originSetting();
		}
		else {
			String[] listTemp = listString.split(",");
			for (int x = 0; x < listTemp.length; x++) {
				// Looks up the name as a drawable in the app's own package; a name with no such
				// drawable yields id 0.
				int idFlag = getResources().getIdentifier(listTemp[x],
						"drawable", getActivity().getPackageName());
				lv.get(x).setImageResource(idFlag);
				chooseFragment(x, listTemp[x]);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Always passes an empty string, so every resume reapplies the default icons and handlers.
		// setOnClickListener replaces the previous listener, so repeated resumes still leave one
		// listener per button.
		viewSetting("");
	}

	/**
	 * Installs a tap handler on slot num for the screen that the drawable name selects.
	 * Connectivity and the host activity are checked when the button is tapped, not when the
	 * handler is installed.
	 */
	private void chooseFragment(int num, String flag) {
		
		// A string switch matches with equals, so names are exact and case-sensitive; split never
		// yields null elements, so flag is non-null here.
		switch (flag) {
		case "b010":
			lv.get(num).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 更换主页
					if (isNetworkAvailable(getActivity().getApplicationContext())) {
						Fragment newContent = new LuKuangXinXi_list();
						String title = "尚高速";
						switchFragment(newContent, title);
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
					}
				}
			});

			break;
		case "b011":
			lv.get(num).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 更换主页
					if (isNetworkAvailable(getActivity()
							.getApplicationContext())) {
						Fragment newContent = new Gaosujiuyuan();
						String title = "尚高速";
						switchFragment(newContent, title);
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
					}

				}
			});

			break;
		case "b012":
			lv.get(num).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 更换主页

					if (isNetworkAvailable(getActivity()
							.getApplicationContext())) {
						Fragment newContent = new Gaosujiuyuan_detail();
						String title = "尚高速";
						switchFragment(newContent, title);
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
					}
				}
			});

			break;
		case "b001":
			lv.get(num).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 更换主页

					if (isNetworkAvailable(getActivity()
							.getApplicationContext())) {
						Fragment newContent = new JiaoTongBiaoZhi();
						String title = "尚高速";
						switchFragment(newContent, title);
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
					}
				}
			});

			break;
		case "b002":
			lv.get(num).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 更换主页
					if (isNetworkAvailable(getActivity().getApplicationContext())) {
						Fragment newContent = new ChuXingChangShi();
						String title = "尚高速";
						switchFragment(newContent, title);
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
					}
				}
			});

			break;
		case "b111":
			lv.get(num).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (isNetworkAvailable(getActivity()
							.getApplicationContext())) {
						Fragment newContent = new JiaoTongZiXun();
						String title = "尚高速";
						switchFragment(newContent, title);
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
					}

				}
			});

			break;
		case "b004":
			lv.get(num).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {


					if (isNetworkAvailable(getActivity()
							.getApplicationContext())) {
						Fragment newContent = new TongXingFeiLv();
						String title = "尚高速";
						switchFragment(newContent, title);
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
					}
				}
			});
			break;
		case "b005":
			lv.get(num).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (isNetworkAvailable(getActivity()
							.getApplicationContext())) {
						Fragment newContent = new ETC();
						String title = "尚高速";
						switchFragment(newContent, title);
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
					}

				}
			});

			break;
		case "bxxx":
			lv.get(num).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (isNetworkAvailable(getActivity()
							.getApplicationContext())) {
						Fragment newContent = new ZhengCeFaGui();
						String title = "尚高速";
						switchFragment(newContent, title);
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
					}

				}
			});
			break;
		case "b007":
			lv.get(num).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (isNetworkAvailable(getActivity()
							.getApplicationContext())) {
						Fragment newContent = new RuanJianBanBen();
						String title = "尚高速";
						switchFragment(newContent, title);
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
					}

				}
			});
			break;
		case "b003":
			lv.get(num).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isNetworkAvailable(getActivity()
							.getApplicationContext())) {
						Fragment newContent = new ZhouBianJingDian();
						String title = "尚高速";
						switchFragment(newContent, title);
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
					}

				}
			});
			// 无break，继续执行b008分支
		case "b008":
			lv.get(num).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (isNetworkAvailable(getActivity()
							.getApplicationContext())) {
						Fragment newContent = new JianYiYuYiJian();
						String title = "尚高速";
						switchFragment(newContent, title);
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
					}

					
				}
			});
			break;
		case "b666":
			lv.get(num).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (isNetworkAvailable(getActivity()
							.getApplicationContext())) {
						Fragment newContent = new WeiZhangChaXun();
						String title = "尚高速";
						switchFragment(newContent, title);
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
					}

				}
			});
			break;
		// A name with no case here leaves the slot's current listener untouched, even though its
		// icon was already replaced.
		default:
			break;
		}
	}

	/**
	 * 初始菜单
	 */
	private void originSetting() {
		// Only slots 0 to 7 get an icon and a handler here; imb9 to imb12 keep whatever the layout
		// declares and get no listener from this method. Some defaults differ from the named
		// mapping in chooseFragment: the b002 icon opens ChuXingChangShi_List here, and the b011
		// icon opens FuWuDianHua.
		tab1.setImageResource(R.drawable.b010);
		tab2.setImageResource(R.drawable.b002);
		tab3.setImageResource(R.drawable.b111);
		tab4.setImageResource(R.drawable.b011);
		tab5.setImageResource(R.drawable.b005);
		tab6.setImageResource(R.drawable.b007);
		tab7.setImageResource(R.drawable.b003);
		tab8.setImageResource(R.drawable.zhifu);
		tab1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 更换主页
				if (isNetworkAvailable(getActivity().getApplicationContext())) {
					Fragment newContent = new LuKuangXinXi_list();
					String title = "尚高速";
					switchFragment(newContent, title);
				} else {
					Toast.makeText(getActivity().getApplicationContext(),
							"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
		tab2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 更换主页
				if (isNetworkAvailable(getActivity().getApplicationContext())) {
					Fragment newContent = new ChuXingChangShi_List();
					String title = "尚高速";
					switchFragment(newContent, title);
				} else {
					Toast.makeText(getActivity().getApplicationContext(),
							"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
		tab3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNetworkAvailable(getActivity().getApplicationContext())) {
					Fragment newContent = new JiaoTongZiXun();
					String title = "尚高速";
					switchFragment(newContent, title);
				} else {
					Toast.makeText(getActivity().getApplicationContext(),
							"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
		tab4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNetworkAvailable(getActivity().getApplicationContext())) {
					Fragment newContent = new FuWuDianHua();
					String title = "尚高速";
					switchFragment(newContent, title);
				} else {
					Toast.makeText(getActivity().getApplicationContext(),
							"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});

		tab5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNetworkAvailable(getActivity().getApplicationContext())) {
					Fragment newContent = new ETC();
					String title = "尚高速";
					switchFragment(newContent, title);
				} else {
					Toast.makeText(getActivity().getApplicationContext(),
							"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
		tab6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNetworkAvailable(getActivity().getApplicationContext())) {
					Fragment newContent = new RuanJianBanBen();
					String title = "尚高速";
					switchFragment(newContent, title);
				} else {
					Toast.makeText(getActivity().getApplicationContext(),
							"查询失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
		tab7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNetworkAvailable(getActivity().getApplicationContext())) {
					Fragment newContent = new ZhouBianJingDian();
					String title = "尚高速";
					switchFragment(newContent, title);
				} else {
					Toast.makeText(getActivity().getApplicationContext(), "查询失败，请检查网络",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		tab8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Connectivity is checked only before the dialog opens and is not checked again
				// when the user confirms.
				if (isNetworkAvailable(getActivity().getApplicationContext())) {

					// Unlike the other buttons, this one asks for confirmation first. Cancel only
					// closes the dialog, and only confirm switches to WeiZhangChaXun.
					SweetAlertDialog dialog = new SweetAlertDialog(getActivity(),
							SweetAlertDialog.CUSTOM_IMAGE_TYPE)
							.setTitleText("尚高速-无感支付")
							.setContentText("是否立即下载\"尚高速-无感支付\"APP?")
							.setConfirmText("确定").setCancelText("取消")
							.setCancelClickListener(new OnSweetClickListener() {

								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.cancel();
								}
							})
							.setConfirmClickListener(new OnSweetClickListener() {

								@Override
								public void onClick(SweetAlertDialog sDialog) {
									// The dialog is dismissed before the switch, so it does not
									// stay on screen over the new content.
									sDialog.cancel();

									Fragment newContent = new WeiZhangChaXun();
									String title = "尚高速";
									switchFragment(newContent, title);
								}
							});
					dialog.show();

				} else {
					Toast.makeText(getActivity().getApplicationContext(), "查询失败，请检查网络",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Required by the implemented OnClickListener interface, but no code here registers this
	 * fragment as a listener; each button gets its own anonymous listener instead.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 判断网络是否连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns true as soon as any network reports CONNECTED. It returns false when the service
		// is unavailable, when the array is null or empty, or when no network is connected. A
		// network that is still CONNECTING counts as unavailable.
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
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
	 * 切换fragment
	 */
	public void switchFragment(Fragment fragment, String title) {
		// Taps can arrive after the fragment has detached, and then there is no activity to act
		// on, so the method returns without doing anything.
		if (getActivity() == null) {
			return;
		}
		// Any other host activity is silently ignored. MainActivity.switchConent receives both the
		// new fragment and the title to display.
		if (getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			fca.switchConent(fragment, title);
		}

	}


	/**
	 * 获取资源文件对象
	 */
	public static Properties getProObject(Context context) {
		// Reads sgsservice.properties from the app's private files directory. Any failure,
		// including a missing file before the first save, returns null, so callers must check for
		// null before calling getProperty("listString").
		Properties pro = null;
		try {
			File file = new File(context.getFilesDir(),
					"sgsservice.properties");
			FileInputStream fis = new FileInputStream(file);
			pro = new Properties();
			pro.load(fis);
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
			pro = null;
		}
		return pro;
	}


	/**
	 * 将服务列表保存到属性文件中
	 */
	public static boolean saveProUserInfo(Context context, String listString) {
		// Overwrites the whole file on each call with the single key listString, the
		// comma-separated list viewSetting parses, and writes the file name as the header comment.
		// It returns true on success; any failure surfaces as an unchecked RuntimeException, so
		// this method never returns false.
		try {
			File file = new File(context.getFilesDir(),
					"sgsservice.properties");
			FileOutputStream fos = new FileOutputStream(file);
			Properties pro = new Properties();
			// Properties rejects a null value with NullPointerException, which the catch below
			// turns into a RuntimeException.
			pro.setProperty("listString", listString);
			pro.store(fos, "sgsservice.properties");
			fos.close();
			return true;
		} catch (Exception e) {
			throw new RuntimeException();
		}
	}


}
