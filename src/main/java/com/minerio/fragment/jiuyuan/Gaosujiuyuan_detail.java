/*
 * Shows a full-screen page listing roadside rescue services as an expandable list, one group per
 * highway, with a back button that removes the page. Four static tables feed CustomELVAdapter:
 * group names, one background drawable per group, and two tables holding one row per group whose
 * rows have matching lengths. The inflated view is cached in a field and detached from any old
 * parent before being returned. When the view is created again, the fragment reuses the same
 * hierarchy.
 */
package com.minerio.fragment.jiuyuan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import com.minerio.R;
import com.minerio.service.listview.CustomELVAdapter;

public class Gaosujiuyuan_detail extends Fragment {
	private ExpandableListView elv;
	
	/**
	 * Nine group titles; their order matches the rows of data, listinfo and ImgBckgrnd.
	 */
	private static final String[] groupname=new String[]   
	{   
			"衡德高速", "京张高速","京石高速","保津高速","石青高速","保阜高速","保沧高速","张石高速","唐津高速"
	};   

	/**
	 * One row per group, with row lengths 1, 2, 6, 2, 1, 3, 3, 2, 2.
	 */
	private static final String[][] data=new String[][]   
	{   
			{ "衡水市开发区路捷停车场" },
			{ "怀来县沙城天顺道路救援中心", "怀来县沙城天顺汽车技术服务中心"},
			{ "新乐市佳航汽车救援有限公司","藁城区高速公路路通救援中心", "定州讯达高速汽车救援服务队1", "定州迅达高速汽车救援服务队2",  "徐水县宏丰汽车修理厂","利民吊装服务处"},
			{"霸州市霸州镇保津清障托运服务处", "容城县保津高速公路清障停车场"},
			{"石家庄路城汽车维护有限公司"},
			{ "清苑县万通汽车修理厂", "保定畅通公路清障有限公司", "阜平县路畅汽车救援服务中心" },
			{ "清苑县万通汽车修理厂", "高阳县信达停车场", "肃宁县顺通汽车维修中心" },
			{ "保定欧亚高速汽车救援中心", "保定市路安汽车救援服务有限公司" },
			{ "唐山市丰南区畅通汽车救援中心", "唐山市路南冀发停车场" }
	};
	/**
	 * Same shape as data, with one contact label per entry. Adding an entry to data needs one here
	 * in the same row and place.
	 */
	private static final String[][] listinfo=new String[][]   
	{
		{ "周先生"},
		{  "吴先生","吴先生"},
		{ "郑先生","郑先生","周先生","周先生","冯先生","周先生" },
		{ "郑先生","褚先生"},
		{"卫先生/周先生"},
		{ "蒋先生","沈先生","冯先生"},
		{ "蒋先生","冯先生","卫先生"},
		{ "韩先生","朱先生"},
		{ "秦先生","许先生"}
	};
	
	/**
	 * Nine drawables, one per group, in the same order as groupname.
	 */
	private static final int[] ImgBckgrnd = {R.drawable.pbb,R.drawable.pjz,R.drawable.pjs,R.drawable.pbj,
		R.drawable.pjga,R.drawable.pbf,R.drawable.ppc,R.drawable.plz,R.drawable.ptj};
	public ImageButton bn;
	private View view;
    
	public Gaosujiuyuan_detail(){
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.service_gaosujiuyuan, container, false);
		}
		// A cached view may still sit in a container from an earlier onCreateView. Removing it
		// first avoids the IllegalStateException thrown when a view that already has a parent is
		// added again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		
		
		// Returning true consumes every touch that reaches the root, so taps do not fall through
		// to views beneath this page.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
			
		//返回按钮
		bn=(ImageButton)view.findViewById(R.id.imageButton);
		bn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Removes this fragment in a new transaction; commit schedules it to run
				// asynchronously.
				getFragmentManager().beginTransaction().remove(Gaosujiuyuan_detail.this).commit();
			}
		});
		
    	elv=(ExpandableListView) view.findViewById(R.id.lvExp1);
    	elv.setFocusable(false);
			// getActivity() is non-null during onCreateView, so both the application context and
			// the activity are available here.
			CustomELVAdapter adapter=new CustomELVAdapter(this.getActivity().getApplicationContext(),this.getActivity()
					, groupname, ImgBckgrnd,listinfo, data);   
		
		elv.setAdapter(adapter);
		// Returning false keeps the list's default expand and collapse on group taps.
		elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {
				//return true:代表不张开; return false:代表张开	
				return false;	
			}
		});
		return view;
	}

	/**
	 * Static and always returns true. Fragment has no such callback, so this runs only when called
	 * directly.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
	
	//当fragment的视图被销毁时的回调函数
    @Override
    public void onDestroyView() {
        // The cached view field is left set, so a later onCreateView on this instance reuses it
        // instead of inflating again.
        super.onDestroyView();
        
    }
	
	//当这个fragment被销毁时的回调函数
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
}
