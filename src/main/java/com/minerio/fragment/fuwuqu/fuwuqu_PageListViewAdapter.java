/*
 * Turns a list of MarkPo records into rows for a ListView. getCount and getItem read the list
 * given to the constructor. getView inflates R.layout.news once per row view, keeps its widgets in
 * a ViewHolder stored as the view's tag, and fills them from the record at that position. The
 * constructor's context is used for inflating rows. switchFragment hands a fragment to
 * MainActivity.switchConent only when that context is a MainActivity.
 */
package com.minerio.fragment.fuwuqu;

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

public class fuwuqu_PageListViewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Both constructors replace this with the caller's list reference, so later changes to that
     * list show through getCount and getView.
     */
    ArrayList<MarkPo> list = new ArrayList<MarkPo>();
    /**
     * These six fields are written only when a row is inflated, to apply the font, and they point
     * at the newest row; rows are filled through the ViewHolder.
     */
    private TextView infotitle;
    private TextView news_content;
    private TextView news_provider;
    private TextView infodate;
    private ImageView im3;
    private TextView id;
    private Context context;
    Fragment newContent = null;
    String title  = null;

    public fuwuqu_PageListViewAdapter(Context context, ArrayList<MarkPo> list) {
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    public fuwuqu_PageListViewAdapter(ArrayList<MarkPo> list) {
        this.context = MainActivity._instance; // 只传了集合：用主界面作上下文
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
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
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // views are looked up once; otherwise the holder in the tag is reused.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.news, null);
            // The font is loaded from fonts/arial.ttf in assets for each newly inflated row;
            // recycled rows keep the font they already have.
            Typeface face1 = Typeface.createFromAsset(convertView.getResources().getAssets(), "fonts/" + "arial.ttf");
            infotitle = (TextView) convertView.findViewById(R.id.infotitle);
            news_content = (TextView) convertView.findViewById(R.id.news_content);
            news_provider = (TextView) convertView.findViewById(R.id.news_provider);
            infodate = (TextView) convertView.findViewById(R.id.infodate);
            im3 = (ImageView) convertView.findViewById(R.id.imageView3);
            id = (TextView) convertView.findViewById(R.id.id);
            infotitle.setTypeface(face1);
            news_content.setTypeface(face1);
            news_provider.setTypeface(face1);
            infodate.setTypeface(face1);
            viewHolder.infotitle = (TextView) convertView.findViewById(R.id.infotitle);
            viewHolder.newsContent = (TextView) convertView.findViewById(R.id.news_content);
            viewHolder.newsProvider = (TextView) convertView.findViewById(R.id.news_provider);
            viewHolder.newsLogo = (ImageView)convertView.findViewById(R.id.news_logo);
            viewHolder.im3 =(ImageView)convertView.findViewById(R.id.imageView3);
            viewHolder.id = (TextView)convertView.findViewById(R.id.id);
            viewHolder.gogogo = (TextView)convertView.findViewById(R.id.gogogo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Titles longer than seven characters are cut to their first six and prefixed with a
        // space, so "ABCDEFGH" shows as " ABCDEF..."; shorter titles show unchanged.
        if (list.get(position).getTitle().length()>7) {
            String sx = null;
            sx = list.get(position).getTitle().substring(0, 6);
            viewHolder.infotitle.setText(" "+sx + "...");
        } else {
            viewHolder.infotitle.setText(list.get(position).getTitle());
        }
        // Colours are reset to black each time because a recycled row may still carry the red set
        // for a "000" record.
        viewHolder.infotitle.setTextColor(Color.rgb(0,0,0));
        viewHolder.newsProvider.setTextColor(Color.rgb(0,0,0));
        // Only a state of exactly "000" turns title and snippet red and shows shouyeclose; the
        // content text is cleared in both branches.
        if (list.get(position).getState().equals("000")){
            viewHolder.newsContent.setText("");
            viewHolder.infotitle.setTextColor(Color.rgb(255, 0, 0));
            viewHolder.newsProvider.setTextColor(Color.rgb(255,0,0));
            viewHolder.im3.setImageResource(R.drawable.shouyeclose);
        }else {
            viewHolder.newsContent.setText("");
            viewHolder.im3.setImageResource(R.drawable.shouyeopen);
        }
        viewHolder.newsProvider.setText(" "+ list.get(position).getSnippet());
        viewHolder.id.setText(list.get(position).getRoadid());
        // Integer division by 1000 truncates, so a distance of "12500" shows as "12km" and
        // anything under 1000 shows as "0km".
        viewHolder.gogogo.setText(Integer.parseInt(list.get(position).getDistance())/1000+"km");
        if (list.get(position).getRoadid().contains("G")){
            viewHolder.newsLogo.setImageResource(R.drawable.image_highway_sign);
        }else {
            viewHolder.newsLogo.setImageResource(R.drawable.image_sheng_sign);
        }
        viewHolder.newsLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                }

        });
        return convertView;
    }
    public void switchFragment(Fragment fragment,String title) {
        if (context == null|| !(context instanceof MainActivity)) {
            return;
        }
        MainActivity fca = (MainActivity) context;
        fca.switchConent(fragment,title);

    }
    /**
     * Caches one inflated row's widgets so recycled rows skip findViewById.
     */
    public class ViewHolder {

        private TextView infotitle;
        private TextView newsContent;
        private TextView newsProvider;
        private ImageView newsLogo;
        private TextView id;
        private TextView gogogo;
        private ImageView im3;
    }
}
