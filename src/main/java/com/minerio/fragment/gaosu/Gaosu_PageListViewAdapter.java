/*
 * Turns a list of HighwayIconPo items into ListView rows built from R.layout.news_gaosu, reusing
 * recycled rows through a ViewHolder kept in each row's tag. For each row, getView shows the
 * item's name and id, and picks a logo by whether the id contains "G". It also splits the item's
 * condition string on ';' into entries of the form code:text. The first four entries fill four
 * icon-and-text slots in the order im2/text2, im1/text1, im4/text4, im3/text3. All four slots are
 * cleared first, so a recycled row keeps nothing from its previous item.
 */
package com.minerio.fragment.gaosu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.R;
import com.minerio.entity.HighwayIconPo;
import com.minerio.main.MainActivity;

import java.util.ArrayList;

public class Gaosu_PageListViewAdapter extends BaseAdapter {
	/**
	 * Both constructors replace this with the caller's list, and the adapter keeps that same list
	 * object, so getCount, getItem and getView read the caller's current contents.
	 */
	ArrayList<HighwayIconPo> list = new ArrayList<HighwayIconPo>();						//这里接收了一个泛型的集合，集合里装HighwayIconPo的实例
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * These two are reassigned whenever a new row is inflated, so they point only at the widgets
	 * of the most recently inflated row. Per-row data is set through ViewHolder instead.
	 */
	private TextView news_provider;
	private TextView id;

	/**
	 * Uses the static MainActivity._instance as context, so it must already refer to a live
	 * activity before this adapter is built.
	 */
	public Gaosu_PageListViewAdapter(ArrayList<HighwayIconPo> list) {						//new这个适配器的时候传进来的集合
		super();	
		this.context=MainActivity._instance;												//只传了集合：用主界面作上下文
		this.list=list;																	//将外部的传进来的集合赋值给内部的集合
		mInflater = LayoutInflater.from(context);										//通过LatyoutInflater的from（）方法实例化一个LayoutInflater
	}
	public Gaosu_PageListViewAdapter(Context context,ArrayList<HighwayIconPo> list) {						//new这个适配器的时候传进来的集合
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
		// The id is just the position, so ids shift whenever items are inserted or removed before
		// a row.
		return position;																//固定写法
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {				//很关键的一个方法，其中getView方法是尤其关键的
		ViewHolder viewHolder = null;
		if (convertView == null) {														//判空
			viewHolder = new ViewHolder();												//实例化hole
			// Inflating with a null parent means the layout_ attributes on the layout's root are
			// not applied.
			convertView= mInflater.inflate(R.layout.news_gaosu, null);					//实例化convertView，并将convertView填充新的布局

			// The font is loaded for each newly inflated row and applied only to the provider
			// text; recycled rows keep it.
			Typeface face1 =Typeface.createFromAsset(convertView.getResources().getAssets(),"fonts/arial.ttf" );
			news_provider = (TextView) convertView.findViewById(R.id.news_provider);	//获取convertView里的控件并向下转型
			id = (TextView)convertView.findViewById(R.id.id);
			news_provider.setTypeface(face1);
			viewHolder.newsProvider = (TextView) convertView.findViewById(R.id.news_provider);	//获取convertView里的控件并向下转型
			viewHolder.newsLogo = (ImageView) convertView.findViewById(R.id.news_logo);							//获取convertView里的控件并向下转型
			viewHolder.id = (TextView) convertView.findViewById(R.id.id);						//获取convertView里的控件并向下转型


			viewHolder.text1= (TextView) convertView.findViewById(R.id.textView15);
			viewHolder.text2= (TextView) convertView.findViewById(R.id.textView16);
			viewHolder.text3= (TextView) convertView.findViewById(R.id.textView13);
			viewHolder.text4= (TextView) convertView.findViewById(R.id.textView14);
			viewHolder.im2= (ImageView) convertView.findViewById(R.id.imageView10);
			viewHolder.im1= (ImageView) convertView.findViewById(R.id.imageView21);
			viewHolder.im4= (ImageView) convertView.findViewById(R.id.imageView23);
			viewHolder.im3= (ImageView) convertView.findViewById(R.id.imageView22);

			// Stores the holder so the else branch can fetch the looked-up widgets without calling
			// findViewById again.
			convertView.setTag(viewHolder);
		} else {                                                                		//如果不为空，则将该视图的holde取出来，再进行数据收集操作
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 复用的行先清空四个路况位置，不留上一行的路况
		viewHolder.im1.setImageDrawable(null);
		viewHolder.im2.setImageDrawable(null);
		viewHolder.im3.setImageDrawable(null);
		viewHolder.im4.setImageDrawable(null);
		viewHolder.text1.setText("");
		viewHolder.text2.setText("");
		viewHolder.text3.setText("");
		viewHolder.text4.setText("");
		// Example: "101:3km;105:slow" splits into two entries. Entry 0 puts the shigu icon and
		// "*3km" in im2/text2, entry 1 puts yongdu and "*slow" in im1/text1, and im4/text4 and
		// im3/text3 stay cleared. A null condition throws NullPointerException here.
		String condition= list.get(position).getCondition();
		String[] entries= condition.split(";");
		String[] entryCopy = new String[entries.length];
		// entryCopy is a plain copy of entries. Entries after the fourth are never read.
		for(int i = 0; i < entries.length; i ++){
			entryCopy[i] = entries[i];
		}
		String[] parts;

		// Entry 0 maps to the second slot (im2/text2). split yields no null elements, so the null
		// checks here and below only matter through the length checks.
		if (entryCopy[0]!=null) {
			parts= entryCopy[0].split(":");
			// Only the listed codes write to a slot; any other code leaves it empty. A
			// matching entry must have text after ':', otherwise parts[1] throws
			// ArrayIndexOutOfBoundsException.
			if(parts[0].equals("101")){
				viewHolder.im2.setImageResource(R.drawable.shigu);
				viewHolder.text2.setText("*"+parts[1]);
			}else if(parts[0].equals("102")){
				viewHolder.im2.setImageResource(R.drawable.shigong);
				viewHolder.text2.setText("*"+parts[1]);
			}else if(parts[0].equals("103")){
				viewHolder.im2.setImageResource(R.drawable.fenliu);
				viewHolder.text2.setText("*"+parts[1]);
			}else if(parts[0].equals("105")){
				viewHolder.im2.setImageResource(R.drawable.yongdu);
				viewHolder.text2.setText("*"+parts[1]);
			}else if(parts[0].equals("109")||parts[0].equals("110")||parts[0].equals("112")){
				viewHolder.im2.setImageResource(R.drawable.guanzhi);
				viewHolder.text2.setText("*"+parts[1]);
			}
		}
		// The length checks skip entries the string does not have; entry 1 fills slot one
		// (im1/text1).
		if (entryCopy.length>1&&entryCopy[1]!=null) {
			parts= entryCopy[1].split(":");
			if(parts[0].equals("101")){
				viewHolder.im1.setImageResource(R.drawable.shigu);
				viewHolder.text1.setText("*"+parts[1]);
			}else if(parts[0].equals("102")){
				viewHolder.im1.setImageResource(R.drawable.shigong);
				viewHolder.text1.setText("*"+parts[1]);
			}else if(parts[0].equals("103")){
				viewHolder.im1.setImageResource(R.drawable.fenliu);
				viewHolder.text1.setText("*"+parts[1]);
			}else if(parts[0].equals("105")){
				viewHolder.im1.setImageResource(R.drawable.yongdu);
				viewHolder.text1.setText("*"+parts[1]);
			}else if(parts[0].equals("109")||parts[0].equals("110")||parts[0].equals("112")){
				viewHolder.im1.setImageResource(R.drawable.guanzhi);
				viewHolder.text1.setText("*"+parts[1]);
			}
		}
		// Entry 2 fills slot four (im4/text4).
		if (entryCopy.length>2&&entryCopy[2]!=null) {
			parts= entryCopy[2].split(":");
			if(parts[0].equals("101")){
				viewHolder.im4.setImageResource(R.drawable.shigu);
				viewHolder.text4.setText("*"+parts[1]);
			}else if(parts[0].equals("102")){
				viewHolder.im4.setImageResource(R.drawable.shigong);
				viewHolder.text4.setText("*"+parts[1]);
			}else if(parts[0].equals("103")){
				viewHolder.im4.setImageResource(R.drawable.fenliu);
				viewHolder.text4.setText("*"+parts[1]);
			}else if(parts[0].equals("105")){
				viewHolder.im4.setImageResource(R.drawable.yongdu);
				viewHolder.text4.setText("*"+parts[1]);
			}else if(parts[0].equals("109")||parts[0].equals("110")||parts[0].equals("112")){
				viewHolder.im4.setImageResource(R.drawable.guanzhi);
				viewHolder.text4.setText("*"+parts[1]);
			}
		}
		// Entry 3 fills slot three (im3/text3), so entries 0 to 3 land in slots 2, 1, 4, 3.
		if (entryCopy.length>3&&entryCopy[3]!=null) {
			parts= entryCopy[3].split(":");
			if(parts[0].equals("101")){
				viewHolder.im3.setImageResource(R.drawable.shigu);
				viewHolder.text3.setText("*"+parts[1]);
			}else if(parts[0].equals("102")){
				viewHolder.im3.setImageResource(R.drawable.shigong);
				viewHolder.text3.setText("*"+parts[1]);
			}else if(parts[0].equals("103")){
				viewHolder.im3.setImageResource(R.drawable.fenliu);
				viewHolder.text3.setText("*"+parts[1]);
			}else if(parts[0].equals("105")){
				viewHolder.im3.setImageResource(R.drawable.yongdu);
				viewHolder.text3.setText("*"+parts[1]);
			}else if(parts[0].equals("109")||parts[0].equals("110")||parts[0].equals("112")){
				viewHolder.im3.setImageResource(R.drawable.guanzhi);
				viewHolder.text3.setText("*"+parts[1]);
			}
		}
		viewHolder.newsProvider.setText(list.get(position).getName());			//锚点控件赋值
		viewHolder.id.setText(list.get(position).getId());			//锚点控件赋值

		// A "G" anywhere in the id selects the highway sign: "G4" does and "S12" does not. The
		// test is case-sensitive, so "g4" gets the other sign.
		if (list.get(position).getId().contains("G")) {
			viewHolder.newsLogo.setImageResource(R.drawable.image_highway_sign);
		} else {
			viewHolder.newsLogo.setImageResource(R.drawable.image_sheng_sign);
		}

		// A new, empty listener is attached on every bind. Setting it makes the logo clickable, so
		// taps on the logo are taken by it and do nothing.
		viewHolder.newsLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	/**
	 * Caches one row's widget references, looked up once when the row is inflated. im1 to im4 pair
	 * with text1 to text4 by number as the icon and text of the same slot.
	 */
	public class ViewHolder{
		private ImageView im1;
		private ImageView im2;
		private ImageView im3;
		private ImageView im4;
		private ImageView newsLogo;
		private TextView newsProvider;
		private TextView id;
		private TextView text1;
		private TextView text2;
		private TextView text3;
		private TextView text4;
	}
}
