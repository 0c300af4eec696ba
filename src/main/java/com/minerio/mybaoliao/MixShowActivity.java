/*
 * Shows the signed-in user's reports in a PullToZoomListView as bubbles, each with text, a
 * relative post time and thumbnails. onCreate sets up the image loader and binds views. It then
 * reads the username from a properties file in the app's files directory and, if that file loads,
 * calls update. update sends a SOAP query through WebServiceUtils. Its callback URL-decodes and
 * parses the reply, turns each report into a Mixinfo using format and AddData, and sets a new
 * MixListAdapter. hideEdit closes the bottom input panel on item clicks, the send button, Enter,
 * resume and the list's touch callback, and the layout listener closes it when the list grows tall
 * again.
 */
package com.minerio.mybaoliao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.entity.BaoliaoPo;
import com.minerio.photo.UploadMain;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.XmlTool;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Properties;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;

public class MixShowActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, PullToZoomListView.BackTouchEvent {
    public PullToZoomListView mixlist;
    private RelativeLayout bottomView;//小黑板布局
    private EditText editText;
    private Button sendBtn;
    private TextView baoliaoText;
    private int height_top = 0;
    private int keyHeight = 0;
    private ArrayList<BaoliaoPo> msglist = new ArrayList<BaoliaoPo>();
    private ArrayList<Mixinfo> data;
    private MixListAdapter adapterData;
    private static final long ONE_SECOND = 1000;
    private static final long ONE_MINUTE = ONE_SECOND * 60;
    private static final long ONE_HOUR = ONE_MINUTE * 60;
    private static final long ONE_DAY = ONE_HOUR * 24;
    private static final long ONE_WEEK = ONE_DAY * 7;
    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImageLoader(getApplicationContext());
        setContentView(R.layout.activity_mix_show);
        findID();
        // A third of Height is how much the list must grow before LayoutChangeListener hides the
        // input panel.
        keyHeight = Height / 3;

        //获取登录名
        Properties pro = null;
        try {
            pro = getProObject(getApplicationContext());
            // When the properties file cannot be read, getProObject returns null and no data is
            // requested, so the list stays empty.
            if (pro != null) {
                username = pro.getProperty("username");
                //获取信息并绑定
                update();
            }
        } catch (Exception e) {

        }


    }

    public void initImageLoader(Context context) {
        // Downloads run below normal thread priority, and the most recently requested image loads
        // first (LIFO). Only one size of each image is kept in memory. Disk cache files are named
        // by the MD5 of the image URI and capped at 200.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(200) //缓存的文件数量
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    protected void findID() {
        super.findID();
        mixlist = (PullToZoomListView) findViewById(R.id.mixlist);
        // The header image is center-cropped so it fills the zoomable header at any height.
        mixlist.getHeaderView().setImageResource(R.drawable.bggr);
        mixlist.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        mixlist.setOnItemClickListener(this);
        mixlist.setTouchEvent(this);

        bottomView = (RelativeLayout) findViewById(R.id.bottomView);
        editText = (EditText) findViewById(R.id.editText);
        sendBtn = (Button) findViewById(R.id.sendBtn);
        // Watches list size changes so a closing keyboard can hide the input panel.
        mixlist.addOnLayoutChangeListener(new LayoutChangeListener());
        sendBtn.setOnClickListener(this);
        baoliaoText = (TextView) findViewById(R.id.textView26);
        baoliaoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MixShowActivity.this, UploadMain.class));
            }
        });

    }

    //LoadData
    private void update() {
        // These request values are sent exactly as written; only usercode varies, and it comes
        // from the stored username.
        String jkid = "80A07";
        String menthodName = "queryObjectOut";
        String usercode = username;
        String xtlb = "01";
        String jkxlh = WebServiceUtils.jkxlh;

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // The single query element carries the username and is passed to MakeQueryXmlDoc to build
        // the QueryXmlDoc parameter.
        String[] xmlsGC = {"<usercode>" + usercode + "</usercode>"};
        String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(xmlsGC);

        params.put("xtlb", xtlb);
        params.put("jkxlh", jkxlh);
        params.put("jkid", jkid);
        params.put("QueryXmlDoc", QueryXmlDoc);
        WebServiceUtils.callWebService(menthodName, params, new WebServiceUtils.WebServiceCallBack() {
            @Override
            public void callBack(SoapObject result) {
                if (result != null) {
                    // The reply is read from the property named after the method with "Result"
                    // appended, that is "queryObjectOutResult", and arrives URL-encoded as UTF-8.
                    String value = result.getProperty(menthodName + "Result").toString();
                    String returnstr = null;
                    try {
                        returnstr = URLDecoder.decode(value, "utf-8");
                        Document doc = null;
                        try {
                            doc = XmlTool.stringToXML(returnstr);
                            msglist = XmlTool.praseBaoLiaoListDoc(doc);

                            // An empty reply only shows a toast and keeps whatever adapter the
                            // list already had.
                            if(msglist.size()==0){
                                Toast.makeText(MixShowActivity.this, "暂无信息", Toast.LENGTH_SHORT).show();
                            }else{
                                data = new ArrayList<Mixinfo>();
                                // A parse failure on any entry jumps to the outer catch. The
                                // adapter is set only after the loop, so the list is then left
                                // unchanged and the catch says so.
                                for(int x=0;x<msglist.size();x++){
                                    Mixinfo info =new Mixinfo();
                                    info.username=username;
                                    // Every bubble gets the stored username and one fixed avatar
                                    // URL rather than values from the reply.
                                    info.userimg="http://imgsrc.baidu.com/image/pic/item/8435e5dde71190efb0831a4ec91b9d16fdfa6023.jpg";
                                    info.content=msglist.get(x).getContent();
                                    //格式化 时间
                                    SimpleDateFormat simpleDataFormat = new SimpleDateFormat("yyyy-MM-dd HH:m:s",Locale.US );
                                    Date d=simpleDataFormat.parse(msglist.get(x).getRtime());
                                    info.time=format(d);
                                    // AddData turns the report's semicolon-separated file names
                                    // into picture entries.
                                    info.data=AddData(msglist.get(x).getFiles());
                                    data.add(info);
                                }
                                adapterData =new MixListAdapter(MixShowActivity.this,data);
                                mixlist.setAdapter(adapterData);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(MixShowActivity.this, "信息获取失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MixShowActivity.this, "无法登陆，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    //添加data
    private ArrayList<ImageInfo> AddData(String s){
        ArrayList<ImageInfo> data=new ArrayList<ImageInfo>();
        // Each semicolon-separated name's first six and next two characters become folder levels,
        // so "20180512a.jpg" maps to ".../201805/12/20180512a.jpg". A name shorter than 8
        // characters (or none, for a report without pictures) has no such folders and is passed over.
        String[] url=s.split(";");
        for(int n=0;n<url.length;n++){
            if(url[n].length()<8){
                continue;
            }
            ImageInfo imageInfo=new ImageInfo();
            imageInfo.url=PubDefine.FILE_URL + "/NewsImage/"+url[n].substring(0,6)+"/"+url[n].substring(6,8)+"/"+url[n];
            System.out.println("MixShowAct:186:"+imageInfo.url);
            // Each picture gets a fixed 236 by 236 size instead of its real dimensions.
            imageInfo.width=236;
            imageInfo.height=236;
            data.add(imageInfo);
        }
        return data;
    }

    private class LayoutChangeListener implements View.OnLayoutChangeListener {
		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			// A rise in bottom edge larger than keyHeight means the list got much taller, as when
			// the soft keyboard closes, so the panel is hidden. A zero old or new bottom, as on
			// first layout, is ignored. With Height 1800, keyHeight is 600, so a bottom moving
			// from 1000 to 1700 hides the panel and one moving to 1500 does not.
			if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
				bottomView.setVisibility(View.GONE);
			}
		}
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        hideEdit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendBtn:

                hideEdit();
                break;
        }
    }

    private void hideEdit() {
        // Acts only while the panel is visible: it clears the draft text, then closes the soft
        // keyboard for the edit field.
        if (bottomView.getVisibility() == View.VISIBLE) {
            bottomView.setVisibility(View.GONE);
            editText.setText("");
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean r;
        // Enter is consumed on both press and release and never reaches the focused view, so the
        // edit field gets no new line; Enter only closes the panel.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            hideEdit();
            r = true;
        } else {
            r = super.dispatchKeyEvent(event);
        }
        return r;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen always starts with the panel closed.
        hideEdit();
    }

    @Override
    public void OnTouchEvent() {
        hideEdit();
    }
    //格式化时间
    public static String format(Date date) {
        // The gap is in milliseconds; each band below picks a unit and rounds down by integer
        // division.
        Date now = new Date();
        long l = now.getTime() - date.getTime();
        long r = 0;
        // A future time gives a negative gap and lands here, where the r<=0 guard shows it as
        // "1秒前".
        if (l < ONE_MINUTE) {
            r = toSeconds(l); return (r <= 0 ? 1 : r) + "秒前";
        }
        // From 45 to 59 minutes toHours gives 0, which the guard shows as 1 hour; 90 minutes gives
        // toHours 1 and "1小时前".
        if (l < ONE_MINUTE * 45) {
            r = toMinutes(l); return (r <= 0 ? 1 : r) + "分钟前";
        }
        if (l < ONE_DAY) {
            r = toHours(l); return (r <= 0 ? 1 : r) + "小时前";
        }
        // Anything from one to two days old, such as 36 hours, reads as "昨天".
        if (l < ONE_DAY * 2) {
            return "昨天";
        }
        if (l < 30 * ONE_DAY) {
            r = toDays(l); return (r <= 0 ? 1 : r) + "天前";
        }
        // Months count as 30 days, so 45 days gives toMonths 1 and "1月前". From 336 days on, years
        // of 365 days apply, and 340 days shows as "1年前" through the guard.
        if (l < 336 * ONE_DAY) {
            r = toMonths(l); return (r <= 0 ? 1 : r) + "月前";
        }
        r = toYears(l);
        return (r <= 0 ? 1 : r) + "年前";
    }

    /**
     * Each unit helper divides the result of the one before it, so every step drops any partial
     * unit.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toDays(date) / 365L;
    }

    /**
     * Reads sgsinfo.properties from the app's private files directory. Any failure, such as a
     * missing file, is printed and null is returned.
     */
    public static Properties getProObject(Context context) {//返回propertie对象的方法
        try {
            File filesDir = context.getFilesDir();
            File file = new File(filesDir, "sgsinfo.properties");
            FileInputStream fis = new FileInputStream(file);//获得输入流
            Properties pro = new Properties();
            pro.load(fis);
            fis.close();
            return pro;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
