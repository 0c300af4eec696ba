/*
 * Shows one weekday's menu: a heading with the day name, up to five pictures and a text body,
 * taken from the shared static GaoSuMeiShi_ZhuoZhou_caidan.caidanList. onCreateView reads the day
 * from preferences, picks the list entry, splits its picture string and starts a load for each
 * picture slot through loadImage. The loaded images land in the ImageViews of the cached view. The
 * list must be filled before this page is created; when it is empty, no entry is read.
 */
package com.minerio.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.R;
import com.minerio.service.listview.AsyncImageLoader;
import com.minerio.service.listview.AsyncImageLoader.ImageCallback;

/**
 * Shows one day's menu from GaoSuMeiShi_ZhuoZhou_caidan.caidanList, picked by the "xingqi" value stored
 * in the "riqi" preferences.
 */
public class GaoSuMeiShi_ZhuoZhou_caidan_content extends Fragment {
	public ImageButton bn;
	private View view;
	private TextView title;
	private TextView content;
	/**
	 * The ';'-separated picture addresses of the chosen entry. This field is assigned only when an
	 * entry is read and is never cleared, so otherwise it keeps its previous value.
	 */
	private String[] picList;
	/**
	 * One loader per page instance, shared by every loadImage call of this fragment.
	 */
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	/**
	 * The chosen entry's text body. Like picList, it is assigned only when an entry is read and is
	 * not reset between onCreateView calls.
	 */
	private String context;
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
		// Only the inflate is conditional; the detach, the listeners and the data loading below
		// run on every call.
		if (view == null)
			view = inflater.inflate(
					R.layout.service_gaosumeishi_zhuozhou_caidan_content,
					container, false);
		// A view still attached to an earlier container must be detached before it is returned,
		// because a View may have only one parent.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// Consuming all touches keeps them from reaching views drawn beneath this page.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	  
	    bn = (ImageButton) this.view.findViewById(R.id.imageButton);
		title = (TextView) view.findViewById(R.id.topTv_meishi);
		content = (TextView) view.findViewById(R.id.textView20);
		bn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The transaction removes only this page; commit schedules it instead of running
				// it at once.
				GaoSuMeiShi_ZhuoZhou_caidan_content.this.getFragmentManager()
						.beginTransaction()
						.remove(GaoSuMeiShi_ZhuoZhou_caidan_content.this)
						.commit();
			}
		});
		// MODE_PRIVATE opens the app's private "riqi" preferences file; when "xingqi" is absent,
		// the default "" is returned.
		SharedPreferences preferences = getActivity().getSharedPreferences(
				"riqi", Activity.MODE_PRIVATE);
		// 得到星期
		String xingqi1 = preferences.getString("xingqi", "");
		System.out.println("gaosumeishi" + xingqi1);
		// caidanList is indexed Monday to Sunday as 0 to 6. "1" to "6" read indices 0 to 5, and any
		// other value reads index 6, so a non-empty list needs an entry for the chosen index.
		if(GaoSuMeiShi_ZhuoZhou_caidan.caidanList.size()!=0){
		if (xingqi1.equals("1")) {
			title.setText("星期一");
			// A null entry still sets the heading but skips both fields, so the pictures and text
			// shown are whatever an earlier call left, or nothing.
			if(GaoSuMeiShi_ZhuoZhou_caidan.caidanList.get(0)!=null){
			picList = GaoSuMeiShi_ZhuoZhou_caidan.caidanList.get(0).getPic()
					.split(";");
			context = GaoSuMeiShi_ZhuoZhou_caidan.caidanList.get(0).getContext();
			}
		} else if (xingqi1.equals("2")) {
			title.setText("星期二");
			if(GaoSuMeiShi_ZhuoZhou_caidan.caidanList.get(1)!=null){
			picList = GaoSuMeiShi_ZhuoZhou_caidan.caidanList.get(1).getPic()
					.split(";");
			context = GaoSuMeiShi_ZhuoZhou_caidan.caidanList.get(1).getContext();
			}
		} else if (xingqi1.equals("3")) {
			title.setText("星期三");
			if(GaoSuMeiShi_ZhuoZhou_caidan.caidanList.get(2)!=null){
			picList = GaoSuMeiShi_ZhuoZhou_caidan.caidanList.get(2).getPic()
					.split(";");
			context = GaoSuMeiShi_ZhuoZhou_caidan.caidanList.get(2).getContext();
			}
		} else if (xingqi1.equals("4")) {
			title.setText("星期四");
			if(GaoSuMeiShi_ZhuoZhou_caidan.caidanList.get(3)!=null){
			picList = GaoSuMeiShi_ZhuoZhou_caidan.caidanList.get(3).getPic()
					.split(";");
			context = GaoSuMeiShi_ZhuoZhou_caidan.caidanList.get(3).getContext();
			}
		} else if (xingqi1.equals("5")) {
			title.setText("星期五");
			if(GaoSuMeiShi_ZhuoZhou_caidan.caidanList.get(4)!=null){
			picList = GaoSuMeiShi_ZhuoZhou_caidan.caidanList.get(4).getPic()
					.split(";");
			context = GaoSuMeiShi_ZhuoZhou_caidan.caidanList.get(4).getContext();
			}
		} else if (xingqi1.equals("6")) {
			title.setText("星期六");
			if(GaoSuMeiShi_ZhuoZhou_caidan.caidanList.get(5)!=null){
			picList = GaoSuMeiShi_ZhuoZhou_caidan.caidanList.get(5).getPic()
					.split(";");
			context = GaoSuMeiShi_ZhuoZhou_caidan.caidanList.get(5).getContext();
			}
		} else {
			title.setText("星期日");
			if(GaoSuMeiShi_ZhuoZhou_caidan.caidanList.get(6)!=null){
			picList = GaoSuMeiShi_ZhuoZhou_caidan.caidanList.get(6).getPic()
					.split(";");
			context = GaoSuMeiShi_ZhuoZhou_caidan.caidanList.get(6).getContext();
			}
		 }
		}
		// split drops trailing empty strings, so "a.jpg;b.jpg;" gives two parts and fills only cd1
		// and cd2. Parts beyond the fifth have no slot and are not loaded.
		if (picList != null) {
			if (picList.length > 0 && picList[0] != null) {
				loadImage(picList[0],R.id.cd1);
			}
			if (picList.length > 1 && picList[1] != null) {
				loadImage(picList[1],R.id.cd2);
			}
			if (picList.length > 2 && picList[2] != null) {
				loadImage(picList[2],R.id.cd3);
			}
			if (picList.length > 3 && picList[3] != null) {
				loadImage(picList[3],R.id.cd4);
				  
            }
			if (picList.length > 4 && picList[4] != null) {
				loadImage(picList[4],R.id.cd5);
			}
		}
		// When no entry has supplied text in this or an earlier call, the fixed fallback string is
		// shown instead.
		if (context != null){
		  content.setText(context);
		  }else{
			  content.setText("暂无详情");
		  }
		return view;
	}
	

	 /**
     * 根据图片URL加载图片
     * @param url
     * @param id
     */
    private void loadImage(String url, final int id){
    	
        // The returned drawable and the callback both target the same id in the cached view. A
        // non-null return is applied at once below, and the callback applies whatever drawable it
        // is handed.
        Drawable cacheImage = asyncImageLoader.loadDrawable(url,new ImageCallback() {
 
            @Override
            public void imageLoaded(Drawable imageDrawable) {
            	
            	// The view is looked up in this page's own view.
            	ImageView image = (ImageView) view.findViewById(id);
            	image.setImageDrawable(imageDrawable);
            }
        });
        
        // A null return leaves the slot unchanged here; only the callback can then fill it.
        if (cacheImage != null) {
        	ImageView image = (ImageView) view.findViewById(id);
        	image.setImageDrawable(cacheImage);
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

}
