/*
 * Turns a list of MarkPo items into ListView rows built from R.layout.news, reusing recycled rows
 * through a ViewHolder kept in each row's tag. getView shows a shortened title, the road name, the
 * road id, the distance in whole kilometres and a logo chosen by whether the road id contains "G".
 * When the state is "000" it colours the row red with the shouyeclose icon; otherwise the text is
 * black with the shouyeopen icon. switchFragment hands a fragment and title to
 * MainActivity.switchConent, but only when the adapter's context is a MainActivity.
 */
package com.minerio.fragment.jiuyuan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.R;
import com.minerio.entity.MarkPo;
import com.minerio.main.MainActivity;

import java.util.ArrayList;

public class Gaosujiuyuan_PageListViewAdapter extends BaseAdapter {
	ArrayList<MarkPo> list = new ArrayList<MarkPo>();						//这里接收了一个泛型的集合，集合里装MarkPo的实例
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * These are reassigned each time a new row is inflated, so they point at the most recently
	 * inflated row. They are used only to set the font; row data goes through ViewHolder.
	 */
	private TextView infotitle;
	private TextView news_content;
	private TextView news_provider;
	private TextView infodate;
	private ImageView im3;
	private TextView id;

	Fragment newContent = null;
	String title = null;

	public Gaosujiuyuan_PageListViewAdapter(ArrayList<MarkPo> list) {						//new这个适配器的时候传进来的集合
		super();
		// Uses the static MainActivity._instance as context, so it must refer to a live activity
		// before the adapter is built.
		this.context=MainActivity._instance;												//只传了集合：用主界面作上下文
		this.list=list;																	//将外部的传进来的集合赋值给内部的集合
		mInflater = LayoutInflater.from(context);										//通过LatyoutInflater的from（）方法实例化一个LayoutInflater
	}
	public Gaosujiuyuan_PageListViewAdapter(Context context,ArrayList<MarkPo> list) {						//new这个适配器的时候传进来的集合
		super();	
		this.context=context;
		this.list=list;																	//将外部的传进来的集合赋值给内部的集合
		mInflater = LayoutInflater.from(context);										//通过LatyoutInflater的from（）方法实例化一个LayoutInflater
	}

	@Override
	public int getCount() {
		return list.size();																//固定写法，返回集合的大小
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);														//固定写法，返回集合的某一项
	}

	@Override
	public long getItemId(int position) {
		return position;																//固定写法
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {				//很关键的一个方法，其中getView方法是尤其关键的
		ViewHolder viewHolder = null;
		if (convertView == null) {														//判空
			viewHolder = new ViewHolder();												//实例化hole
			convertView= mInflater.inflate(R.layout.news, null);					//实例化convertView，并将convertView填充新的布局

			// Fonts are set only on freshly inflated rows, through the fields above, and recycled
			// rows keep them.
			Typeface face1 =Typeface.createFromAsset(convertView.getResources().getAssets(),"fonts/arial.ttf" );
			infotitle = (TextView) convertView.findViewById(R.id.infotitle);	//获取convertView里的控件并向下转型
			news_content = (TextView) convertView.findViewById(R.id.news_content);
			news_provider = (TextView) convertView.findViewById(R.id.news_provider);	//获取convertView里的控件并向下转型
			infodate = (TextView) convertView.findViewById(R.id.infodate);	//获取convertView里的控件并向下转型
			im3 = (ImageView) convertView.findViewById(R.id.imageView3);	//获取convertView里的控件并向下转型
			id = (TextView)convertView.findViewById(R.id.id);
			infotitle.setTypeface(face1);
			news_content.setTypeface(face1);
			news_provider.setTypeface(face1);
			infodate.setTypeface(face1);
			viewHolder.infotitle = (TextView) convertView.findViewById(R.id.infotitle);	//获取convertView里的控件并向下转型
			viewHolder.newsContent = (TextView) convertView.findViewById(R.id.news_content);
			viewHolder.newsProvider = (TextView) convertView.findViewById(R.id.news_provider);	//获取convertView里的控件并向下转型
			viewHolder.newsLogo = (ImageView) convertView.findViewById(R.id.news_logo);							//获取convertView里的控件并向下转型
			viewHolder.im3 = (ImageView) convertView.findViewById(R.id.imageView3);				//获取convertView里的控件并向下转型
			viewHolder.id = (TextView) convertView.findViewById(R.id.id);						//获取convertView里的控件并向下转型
			viewHolder.gogogo = (TextView) convertView.findViewById(R.id.gogogo);						//获取convertView里的控件并向下转型

			convertView.setTag(viewHolder);
		} else {                                                                		//如果不为空，则将该视图的holde取出来，再进行数据收集操作
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Titles longer than 7 characters show a space, the first 6 characters and "...", so
		// "ABCDEFGH" becomes " ABCDEF...". A 7-character title is shown whole, and a null title
		// throws NullPointerException.
		if (list.get(position).getTitle().length() > 7) {
			String s = list.get(position).getTitle().substring(0, 6);
			viewHolder.infotitle.setText(" " + s + "...");
		} else {
			viewHolder.infotitle.setText(list.get(position).getTitle());
		}
		// Colours are reset to black on every bind so that a recycled row that was red for a "000"
		// item does not stay red.
		viewHolder.infotitle.setTextColor(Color.rgb(0,0,0));
		viewHolder.newsProvider.setTextColor(Color.rgb(0,0,0));
		// Only the exact string "000" counts as this state; anything else gets the open icon. The
		// content text is cleared in both cases.
		if (list.get(position).getState().equals("000")){
			viewHolder.newsContent.setText("");
			viewHolder.infotitle.setTextColor(Color.rgb(255,0,0));
			viewHolder.newsProvider.setTextColor(Color.rgb(255,0,0));
			viewHolder.im3.setImageResource(R.drawable.shouyeclose);

		}else {
			viewHolder.newsContent.setText("");
			viewHolder.im3.setImageResource(R.drawable.shouyeopen);
		}
		viewHolder.newsProvider.setText((" "+list.get(position).getRoadname()));			//锚点控件赋值
		viewHolder.id.setText(list.get(position).getRoadid());			//锚点控件赋值
		// The distance string must be a plain integer, or parseInt throws NumberFormatException.
		// Integer division drops the remainder, so "12800" shows "12km" and "999" shows "0km".
		viewHolder.gogogo.setText((Integer.parseInt(list.get(position).getDistance())/1000)+"km");			//锚点控件赋值

		// A "G" anywhere in the road id picks the highway sign; any other id gets the other sign.
		if (list.get(position).getRoadid().contains("G")) {
			viewHolder.newsLogo.setImageResource(R.drawable.image_highway_sign);
		} else {
			viewHolder.newsLogo.setImageResource(R.drawable.image_sheng_sign);
		}

		viewHolder.newsLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}
	/**
	 * Does nothing when the context is null or not a MainActivity, for example when the
	 * two-argument constructor was given some other Context.
	 */
	public void switchFragment(Fragment fragment, String title) {
		if (null != this.context && this.context instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity) this.context;
			mainActivity.switchConent(fragment, title);
		}
	}

	/**
	 * Holds widget references for one row, found once at inflation and reused on every later bind
	 * of that row.
	 */
	public class ViewHolder{
		private TextView infotitle;
		private ImageView newsLogo;
		private ImageView im3;
		private TextView newsContent;
		private TextView newsProvider;
		private TextView id;
		private TextView gogogo;
	}
}
