/*
 * Shows a list of MessagePo records as rows of the news1 layout. getView inflates a row only when
 * none is recycled, applies a font from assets, and caches the row's views in a ViewHolder stored
 * as its tag, so reused rows skip the lookups. Each row gets the record's title, its description,
 * its date string reformatted as month-day hour:minute, and an icon chosen by its type. Count and
 * items come straight from the list a constructor was given.
 */
package com.minerio.service.listview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.R;
import com.minerio.entity.MessagePo;
import com.minerio.main.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PageListViewAdapter extends BaseAdapter {
	/**
	 * Both constructors replace this empty list with the caller's.
	 */
	ArrayList<MessagePo> list = new ArrayList<MessagePo>();
	private LayoutInflater mInflater; 
	private Context context;
	/**
	 * These four are set only while a row is being inflated, so they point at the views of the
	 * most recently inflated row.
	 */
	private TextView  infotitle;
	private TextView  news_content;
	private TextView news_provider;
	private TextView  infodate;
	
		public PageListViewAdapter(Context context,ArrayList<MessagePo> list) {
			super();
			this.context=context;
			this.list = list;
			this.mInflater = LayoutInflater.from(context);
		}
		
	public PageListViewAdapter(ArrayList<MessagePo> list){	
		this.context=MainActivity._instance;//只传了集合：用主界面作上下文
		this.list=list;	
		mInflater = LayoutInflater.from(context);  
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay the same when items move.
		return position;
	}
	
	public class ViewHolder
	{
		private TextView  infotitle;
		private TextView  newsContent;
		private TextView  newsProvider;
		private  ImageView newsLogo;
	}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView==null) {
				viewHolder=new ViewHolder();
				convertView=mInflater.inflate(R.layout.news1, null);
				// A fresh Typeface is loaded from the asset file for every newly inflated row, and
				// recycled rows keep the one already applied.
				Typeface  face1 = Typeface.createFromAsset(convertView.getResources().getAssets(), "fonts/arial.ttf");  
				infotitle =(TextView)convertView.findViewById(R.id.infotitle);
				news_content=(TextView)convertView.findViewById(R.id.news_content);
				news_provider=(TextView)convertView.findViewById(R.id.news_provider);
				infodate=(TextView)convertView.findViewById(R.id.infodate);
				
				infotitle.setTypeface(face1);
				news_content.setTypeface(face1);
				news_provider.setTypeface(face1);
				infodate.setTypeface(face1);
				
				viewHolder.infotitle=(TextView)convertView.findViewById(R.id.infotitle);
				viewHolder.newsContent=(TextView)convertView.findViewById(R.id.news_content);
				viewHolder.newsProvider=(TextView)convertView.findViewById(R.id.news_provider);
				viewHolder.newsLogo=(ImageView)convertView.findViewById(R.id.news_logo);

				convertView.setTag(viewHolder);
				}else
				{
				viewHolder = (ViewHolder) convertView.getTag();
				}
			viewHolder.infotitle.setText(list.get(position).getTit());
			viewHolder.newsContent.setText(list.get(position).getDes());
			String dstr=list.get(position).getDt();
			// The pattern has no year, so a string like 03-15 09:30 parses to that day in 1970 and
			// formats back to 03-15 09:30.
			SimpleDateFormat sdf=new SimpleDateFormat("MM-dd HH:mm");
			// falls back to the current time when the date can't be parsed
			Date d1 = new Date();
			try
			{   d1=sdf.parse(dstr);}catch (ParseException e){}
			
			// The formatted time goes into the news_provider view.
			viewHolder.newsProvider.setText(sdf.format(d1));
			// Only types "1" to "3" set an icon. Any other value shows none, also on a recycled
			// row.
			String type=list.get(position).getType();
			viewHolder.newsLogo.setImageDrawable(null);
			if(type.equals("1")){
				viewHolder.newsLogo.setImageResource(R.drawable.news_goout);
				}
				if(type.equals("2")){
					viewHolder.newsLogo.setImageResource(R.drawable.new_plan);
					}
					if(type.equals("3")){
						viewHolder.newsLogo.setImageResource(R.drawable.news_acure);
						}
					return convertView;
					}
		}
