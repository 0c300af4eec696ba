/*
 * Shows a menu page with three text entries, each opening another page through the hosting
 * MainActivity, and a back button that removes this page. onCreateView inflates the layout once
 * and keeps it in a field, so later calls reuse the same view tree, detach it from any old parent
 * and bind the listeners again. Navigation goes through switchFragment, which hands a new page and
 * a title to MainActivity.switchConent and does nothing when the host is absent or of another
 * type.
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

import com.minerio.R;
import com.minerio.main.MainActivity;

public class GaoSuMeiShi_ZhuoZhou extends Fragment{
	
	private TextView txt_gongzhonghao;
	private TextView txt_taobao;
	private TextView txt_caidan;
	public ImageButton bn;
	/**
	 * The inflated root. It stays in this field after the fragment's view is destroyed, so the
	 * next onCreateView reuses it instead of inflating again.
	 */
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
		// Only the inflate depends on the null check; the detach and every listener below run on
		// each call, so a reused view gets its listeners set again.
		if (view == null)
			view = inflater.inflate(R.layout.service_gaosumeishi_zhuozhou, container, false);
		    // A View may have only one parent, and the returned view is added to the container. A
		    // view still attached from an earlier call must be detached first, or adding it would
		    // throw.
		    ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
			// Returning true consumes every touch on the page background, so touches do not fall
			// through to views drawn beneath this page.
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
					// Removes this page with a fragment transaction; commit schedules the change
					// rather than applying it at once.
					GaoSuMeiShi_ZhuoZhou.this.getFragmentManager().beginTransaction().remove(GaoSuMeiShi_ZhuoZhou.this).commit();
				}
			});
			
			// The ids differ from the field names: txt_gongzhonghao is bound to
			// R.id.txt_jianyiyuyijian and txt_taobao to R.id.txt_jianchabanben, and RuanJianBanBen
			// also uses both ids for its own layout.
			txt_gongzhonghao=(TextView)view.findViewById(R.id.txt_jianyiyuyijian);
			txt_taobao=(TextView)view.findViewById(R.id.txt_jianchabanben);
			txt_caidan=(TextView)view.findViewById(R.id.txt_caidan);

			txt_gongzhonghao.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
			 // Each tap builds a fresh page object and passes the same title string as the other
			 // entries.
			 Fragment newContent = new GaoSuMeiShi_ZhuoZhou_gongzhonghao();
			 String title="尚高速";
			 switchFragment(newContent,title);
			 }
			});
			
			txt_taobao.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 Fragment newContent = new GaoSuMeiShi_ZhuoZhou_taobao();
				 String title="尚高速";
				 switchFragment(newContent,title);
				 }
				});
			
			txt_caidan.setOnClickListener(new View.OnClickListener() {//菜单
				 @Override
				 public void onClick(View v) {
					 Fragment newContent = new GaoSuMeiShi_ZhuoZhou_caidan();
				 String title="尚高速";
				 switchFragment(newContent,title);
				 }
				});
		return view;
	}
	

	/**
	 * Static and not an override: it returns true for any key code and event and reads no state.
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
		 * Returns without effect when the fragment is detached (getActivity() is null) or hosted
		 * by an activity other than MainActivity, so the tap then does nothing.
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
