/*
 * Builds a page whose entries open the ShiYongShuoMing, JianYiYuYiJian, RuanJianBanBen_Laws and
 * RuanJianBanBen_RiZhi pages through MainActivity, start an update check, or open a share panel.
 * onCreateView inflates the layout once, reuses it on later calls, and binds every listener again
 * each time. Page changes go through switchFragment, which hands the new page and a title to
 * MainActivity.switchConent. The share entry uses the inner OnClick class, which builds a new
 * OnekeyShare request on each tap.
 */
package com.minerio.service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.minerio.R;
import com.minerio.account.update.UpdateManager;
import com.minerio.main.MainActivity;
import com.minerio.pub.PubDefine;

public class RuanJianBanBen extends Fragment {
	TextView txt_jianyiyuyijian;//建议与意见
	TextView txt_ruanjianbanben;//软件版本

	TextView law;
	TextView versiontxt;
	TextView guide;//使用说明

	TextView shareapp;//分享应用
	public ImageButton bn;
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
		// Only the inflate is guarded; everything after it runs on every call against the cached
		// view.
		if (view == null)
			view = inflater.inflate(R.layout.service_ruanjianbanben, container, false);

		    // The reused view must leave any earlier container before being returned, since a View
		    // may have only one parent.
		    ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
			// Consuming every touch stops taps from reaching views drawn beneath this page.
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
					RuanJianBanBen.this.getFragmentManager().beginTransaction().remove(RuanJianBanBen.this).commit();
				}
			});
			
			txt_jianyiyuyijian=(TextView)view.findViewById(R.id.txt_jianyiyuyijian);
			// This entry uses the layout id txt_jianchabanben, and a tap on it starts an update
			// check instead of opening a page.
			txt_ruanjianbanben=(TextView)view.findViewById(R.id.txt_jianchabanben);

			law = (TextView)view.findViewById(R.id.law);
			versiontxt =(TextView)view.findViewById(R.id.versiontxt);

			shareapp = (TextView) view.findViewById(R.id.shareapp);

			guide =(TextView)view.findViewById(R.id.guide);
			guide.setOnClickListener(new View.OnClickListener(){


				@Override
				public void onClick(View v) {
					
					// Each page entry creates a fresh fragment per tap and passes the same title
					// string.
					Fragment newContent = new ShiYongShuoMing();
					String title="尚高速";
					switchFragment(newContent,title);
				}
			} );


			txt_jianyiyuyijian.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {

				 Fragment newContent = new JianYiYuYiJian();
			 String title="尚高速";
			 switchFragment(newContent,title);
			 }
			});
			
			txt_ruanjianbanben.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					
					// A new UpdateManager is built with the current activity on each tap, and
					// checkUpdate runs right away.
					UpdateManager manager;
					manager=new UpdateManager(getActivity());
					manager.checkUpdate();
				 }
				});

			law.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {

					Fragment newContent = new RuanJianBanBen_Laws();
				 String title="尚高速";
				 switchFragment(newContent,title);
				 }
				});

			versiontxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Fragment newContent = new RuanJianBanBen_RiZhi();
					String title="尚高速";
					switchFragment(newContent,title);
				}
			});

			// One OnClick instance is created per onCreateView call and attached to the share
			// entry.
			shareapp.setOnClickListener(new OnClick());

		return view;
	}

	/**
	 * An inner, non-static class, so getActivity() inside it refers to this fragment's host.
	 */
	class OnClick implements OnClickListener	{

		@Override
		public void onClick(View v) {
			// ShareSDK is initialised on every tap, with the current activity, before the share
			// request is built and shown.
			ShareSDK.initSDK(getActivity());
			OnekeyShare oks = new OnekeyShare();
			//关闭sso授权
			oks.disableSSOWhenAuthorize();

			// title标题
			oks.setTitle("尚高速APP");
			// titleUrl是标题的网络链接
			oks.setTitleUrl("http://fusion.qq.com/cgi-bin/qzapps/unified_jump?appid=YOUR_APP_ID");
			// text是分享文本
			oks.setText("我分享了尚高速APP，上高速，轻松行！http://dwz.cn/362WdX");
			// 分享图片的网络地址
			oks.setImageUrl(PubDefine.WEB_URL + "/logo96.png");
			// 分享链接
			oks.setUrl("http://fusion.qq.com/cgi-bin/qzapps/unified_jump?appid=YOUR_APP_ID");
			// 启动分享GUI
			oks.show(getActivity());
		}
	}

	/**
	 * Static and not an override: it returns true for any key code and event.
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

	/**
	 * Does nothing when the fragment is detached or when the host is not a MainActivity; otherwise
	 * the host performs the page switch.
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
}
