/*
 * Adapts a list of MarkPo toll-station markers into rows of the news layout. Each row shows a
 * shortened name, open or closed colouring and icon, the snippet text, the road id, the distance
 * in whole kilometres, and a highway or provincial-road sign. getView inflates a row only when no
 * recycled view is offered, and keeps that row's child views in a ViewHolder tag for later reuse.
 * Every shown value is rewritten on each bind, because a recycled row may still hold another
 * station's data.
 */
package com.minerio.fragment.shoufeizhan;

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
import com.minerio.entity.ShoufeizhanDetailPo;
import com.minerio.main.MainActivity;

import java.util.ArrayList;

/*周边收费站信息界面listview适配类*/
public class shoufeizhan_PageListViewAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Replaced by the constructor argument, so getCount and getItem read the caller's own list
	 * directly.
	 */
	ArrayList<MarkPo> list = new ArrayList<>();
	ArrayList<ShoufeizhanDetailPo> list1 = new ArrayList<>();
	Fragment newContent = null;
	String title = null;
	private TextView infotitle;
	private ImageView im3;
	private TextView id;
	private TextView news_content;
	private TextView news_provider;
	private TextView infodate;

	public shoufeizhan_PageListViewAdapter(Context context, ArrayList<MarkPo> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * MainActivity._instance must already be set, because the inflater is taken from it.
	 */
	public shoufeizhan_PageListViewAdapter(ArrayList<MarkPo> orlist) {
		this.context = MainActivity._instance; // 只传了集合：用主界面作上下文
		this.list = orlist;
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
		// The id is just the row position, so it changes whenever the list order or contents
		// change.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.news, null);

			String fontpath = "fonts/arial.ttf";
			// The typeface is loaded and applied only when a row is first inflated; recycled rows
			// keep the typeface they already have.
			Typeface tf = Typeface.createFromAsset(convertView.getResources()
					.getAssets(), fontpath);

			// 初始化组件
			infotitle = (TextView) convertView.findViewById(R.id.infotitle);
			news_content = (TextView) convertView
					.findViewById(R.id.news_content);
			news_provider = (TextView) convertView
					.findViewById(R.id.news_provider);

			infodate = (TextView) convertView.findViewById(R.id.infodate);
			im3 = (ImageView) convertView.findViewById(R.id.imageView3);
			id = (TextView) convertView.findViewById(R.id.id);

			// The adapter-level fields hold the views of the most recently inflated row and are
			// used here only to apply the typeface.
			infotitle.setTypeface(tf);
			news_content.setTypeface(tf);
			news_provider.setTypeface(tf);
			infodate.setTypeface(tf);

			viewHolder.infotitle = (TextView) convertView
					.findViewById(R.id.infotitle);
			viewHolder.newsContent = (TextView) convertView
					.findViewById(R.id.news_content);
			viewHolder.newsProvider = (TextView) convertView
					.findViewById(R.id.news_provider);
			viewHolder.newsLogo = (ImageView) convertView
					.findViewById(R.id.news_logo);

			viewHolder.im3 = (ImageView) convertView
					.findViewById(R.id.imageView3);
			viewHolder.id = (TextView) convertView.findViewById(R.id.id);
			viewHolder.gogogo = (TextView) convertView
					.findViewById(R.id.gogogo);

			// Stored as the tag so the else branch gets the same child views back without
			// searching the layout again.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 基本信息
		if (list.get(position).getTitle().length() > 7) {
			// Titles longer than seven characters keep their first six plus an ellipsis and a
			// leading space, so ABCDEFGH shows as " ABCDEF...". Titles of up to seven characters
			// are shown whole.
			String sx = list.get(position).getTitle().substring(0, 6);
			viewHolder.infotitle.setText(" " + sx + "...");
		} else {
			viewHolder.infotitle.setText(list.get(position).getTitle());
		} // 标题
		// 默认黑色，收费站关闭时字体颜色变红
		viewHolder.infotitle.setTextColor(Color.rgb(0, 0, 0));
		// Black is restored before the state check because a recycled row may still be red from a
		// closed station.
		viewHolder.newsProvider.setTextColor(Color.rgb(0, 0, 0));

		// Only the exact string "000" takes the closed branch; every other state value is shown as
		// open.
		if (list.get(position).getState().equals("000")) {
			viewHolder.newsContent.setText("");// 收费站内容
			viewHolder.infotitle.setTextColor(Color.rgb(255, 0, 0));
			viewHolder.newsProvider.setTextColor(Color.rgb(255, 0, 0));
			viewHolder.im3.setImageResource(R.drawable.shouyeclose);
		} else {
			viewHolder.newsContent.setText("");// 收费站内容
			viewHolder.im3.setImageResource(R.drawable.shouyeopen);
		}

		viewHolder.newsProvider.setText(" " + list.get(position).getSnippet());
		viewHolder.id.setText(list.get(position).getRoadid());
		// The distance string is parsed as metres and divided with integer division, so 1999 shows
		// as 1km and 999 as 0km. A non-numeric value throws NumberFormatException.
		int km = Integer.parseInt(list.get(position).getDistance()) / 1000;
		viewHolder.gogogo.setText(km + "km");// 距离单位km

		// 高速图标与省道图标切换
		if (list.get(position).getRoadid().contains("G")) {
			viewHolder.newsLogo.setImageResource(R.drawable.image_highway_sign);
		} else {
			viewHolder.newsLogo.setImageResource(R.drawable.image_sheng_sign);
		}

		// 拦截图标点击，不触发列表项点击
		viewHolder.newsLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		return convertView;
	}

	public void switchFragment(Fragment fragment, String title) {
		if (context == null) {
			return;
		}

		// Only a MainActivity context can switch content; any other context is ignored without
		// notice.
		if (context instanceof MainActivity) {
			MainActivity fca = (MainActivity) context;
			fca.switchConent(fragment, title);
		}

	}

	/**
	 * Holds the child views looked up once per inflated row, so binding a recycled row needs no
	 * findViewById calls.
	 */
	public class ViewHolder {
		private TextView infotitle;
		private ImageView newsLogo;
		private TextView newsContent;
		private TextView newsProvider;
		private ImageView im3;
		private TextView id;
		private TextView gogogo;
	}
}
