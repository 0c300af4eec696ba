/*
 * Adapter for report rows. getView reuses a row through a ViewHolder tag, fills the text fields,
 * and loads the avatar and each attached picture through the image loader singleton. The pictures
 * are rebuilt as new ImageViews on each bind, one per ImageInfo, sized in pixels from its width
 * and height.
 */
package com.minerio.mybaoliao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 我的报料列表：头像、用户名、内容、配图（按ImageInfo的宽高）和时间
 */
public class MixListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<Mixinfo> list;

	public MixListAdapter(Context context, ArrayList<Mixinfo> list) {
		// The caller's list is kept directly, so changes to it appear after notifyDataSetChanged.
		this.list = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is given. Its child views are looked up
		// once and stored in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.mix_list_item, parent, false);
			holder = new ViewHolder();
			holder.userimg = (ImageView) convertView.findViewById(R.id.mix_userimg);
			holder.username = (TextView) convertView.findViewById(R.id.mix_username);
			holder.content = (TextView) convertView.findViewById(R.id.mix_content);
			holder.images = (LinearLayout) convertView.findViewById(R.id.mix_images);
			holder.time = (TextView) convertView.findViewById(R.id.mix_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Mixinfo info = list.get(position);
		ImageLoader.getInstance().displayImage(info.userimg, holder.userimg);
		holder.username.setText(info.username);
		holder.content.setText(info.content);
		holder.time.setText(info.time);
		// 复用的行先清掉上一条的配图
		holder.images.removeAllViews();
		// An empty data list leaves the picture row empty.
		for (ImageInfo image : info.data) {
			ImageView iv = new ImageView(convertView.getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Width and height are cast straight to int pixels, so 120.7 becomes 120.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) image.width, (int) image.height);
			lp.rightMargin = 6;
			holder.images.addView(iv, lp);
			ImageLoader.getInstance().displayImage(image.url, iv);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView userimg;
		TextView username;
		TextView content;
		LinearLayout images;
		TextView time;
	}
}
