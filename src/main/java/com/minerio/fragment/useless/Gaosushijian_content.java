/*
 * Shows a road's event markers for the keyword in the hosting activity's "info" intent extra,
 * which is also set as the page title. After the view is built, a background thread reads the last
 * known location, sends an Amap reverse-geocode request, and then posts getNews to the main
 * thread. getNews queries a SOAP service with the keyword and the coordinate fields, then lays out
 * the reply. Type-3 entries become wide section buttons stacked in showarea between road images,
 * and event types become small icon buttons placed by coordinates in innerlayout, with their Y
 * derived from how many sections exist so far. Each button's view id is its position in the shared
 * list, and a click passes that position to getMarkdetail, which fetches details and shows them in
 * a SweetAlertDialog titled from the same list.
 */
package com.minerio.fragment.useless;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.minerio.R;
import com.minerio.TTSController;
import com.minerio.entity.MarkPo;
import com.minerio.entity.MarkdetailPo;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.XmlTool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class Gaosushijian_content extends Fragment {

    public ImageButton bn;
    /**
     * Marks from the latest getNews reply, with duplicate titles removed. Button ids index into
     * this list and getMarkdetail reads titles from it, so its order must not change while those
     * buttons are on screen.
     */
    ArrayList<MarkPo> list = new ArrayList<MarkPo>();

    private LinearLayout showarea;
    private RelativeLayout innerlayout;

    /**
     * Defaults used until downloadRun finds a last known location; as in MainActivity, latitude
     * holds the longitude and longitude the latitude. downloadRun runs getNews once it has looked.
     */
    double latitude = 114.435289;
    double longitude = 38.015041;
    /**
     * Loop cursor of the layout pass in getNews, kept as a field. Each pass resets it to 0, and it
     * ends equal to the list size.
     */
    private int currentIndex=0;
    /**
     * Buttons are stored by list position, not by placement order. A position of 200 or more
     * throws ArrayIndexOutOfBoundsException, which getNews's catch prints, ending that layout
     * pass.
     */
    private Button[] btn1 = new Button[200];
    private int screenWidth;
    private int pixelSize;
    /**
     * Number of type-3 section buttons added so far. It is not reset between getNews calls, so a
     * later call adds its Y offsets on top of earlier sections.
     */
    private int placedCount =0;
    /**
     * List position of the marker tapped last. getMarkdetail sets it before sending its request,
     * and the reply reads it to title the dialog.
     */
    private int selectedIndex;
    /**
     * Error container that receives the no-data image when a reply holds no marks.
     */
    private RelativeLayout mLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.maintab_gaosushijian_content, container, false);
        view.setOnTouchListener(new View.OnTouchListener() {    //让该fragment(覆盖整个渲染层）不可触
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        showarea= (LinearLayout)view.findViewById(R.id.showarea);
        showarea.setGravity(Gravity.CENTER);    //容器居中
        innerlayout=(RelativeLayout)view.findViewById(R.id.innerlayout);

        // Separate from showarea and innerlayout, so the 404 image does not disturb the marker
        // layout.
        mLayout = (RelativeLayout) view.findViewById(R.id.error404);


        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The display width in pixels. It is used below as the X range, halved to centre the
        // markers.
        screenWidth = dm.widthPixels;


        float scale = getActivity().getApplicationContext().getResources().getDisplayMetrics().density;
        // 93 dp converted to pixels with round-to-nearest; for example, density 3 gives (int)(279
        // + 0.5) = 279, and density 1.5 gives (int)(139.5 + 0.5) = 140.
        pixelSize = (int)(93*scale+0.5f);
        System.out.println(pixelSize);
        TextView text2=(TextView)view.findViewById(R.id.topTv);
        // getNews reads the same extra as its query keyword, so the title shows the text that is
        // searched.
        text2.setText(getActivity().getIntent().getStringExtra("info"));

        // Location lookup and the geocode request block, so they run off the main thread; getNews
        // runs after them, on the main thread.
        new Thread(downloadRun).start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    //定位，更新经纬度坐标
    Runnable downloadRun = new Runnable() {
        @Override
        public void run() {


            // Runs on its own thread, and getActivity() must still return the attached activity
            // here. The provider is the best enabled one for fine accuracy at low power. With no
            // enabled provider or no cached fix, location stays null and the default coordinates
            // are kept. Only a cached fix is read and no updates are requested.
            LocationManager locMan = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            Criteria myCri = new Criteria();
            myCri.setAccuracy(Criteria.ACCURACY_FINE);
            myCri.setAltitudeRequired(false);
            myCri.setBearingRequired(false);
            myCri.setCostAllowed(true);
            myCri.setPowerRequirement(Criteria.POWER_LOW);
            String myProvider = locMan.getBestProvider(myCri, true);
            Location location = myProvider == null ? null : locMan.getLastKnownLocation(myProvider);// 没有可用的定位方式

            if(location!=null)
            {
                // For example, a fix at 38.0 N, 114.4 E leaves latitude = 114.4 and longitude =
                // 38.0, so the URL's location pair is 114.4,38.0, in the longitude-first order of
                // the sample URL.
                longitude = location.getLatitude();
                latitude = location.getLongitude();

                //http://restapi.amap.com/v3/geocode/regeo?output=json&location=116.481488,39.990464&key=<用户的key>&radius=1000&extensions=all
                String url = "http://restapi.amap.com/v3/geocode/regeo?output=json&location="+latitude+","+longitude+"&key=YOUR_AMAP_KEY&radius=1000&extensions=base";
                // Blocks this thread until the whole reply is read. A failed request gives an
                // empty reply, the JSONObject parse below then throws, and the empty catch absorbs
                // it.
                String geocodeReply = HttpRequest(url);

                String status = "";
                try {
                    JSONObject jsStr = new JSONObject(geocodeReply);

                    // getString on a nested object returns its JSON text, so each level is
                    // re-parsed as a new JSONObject before the next key is read.
                    status = jsStr.getString("regeocode");
                    JSONObject jsStr1 = new JSONObject(status);
                    status = jsStr1.getString("addressComponent");
                    JSONObject jsStr2 = new JSONObject(status);

                    String conStr = jsStr2.getString("city");  //经纬度转换之后所在的城市


                } catch (Exception e) {
                }


            }
            // 定位之后按位置查询
            showarea.post(new Runnable() {
                // Posting to showarea runs getNews on the main thread, where views may be changed.
                // It runs whether or not a fix was found, so the query can use the default
                // coordinates.
                @Override
                public void run() {
                    getNews(getActivity().getIntent().getStringExtra("info"));
                }
            });
        }
    };

    /**
     * Builds an XML query from keyword and the coordinate fields and sends it to interface 01A03;
     * the callback replaces list and builds the marker views. keyword must not be null, because a
     * switch on a null String throws NullPointerException. Views are only appended and never
     * cleared, so each call adds to what earlier calls built.
     */
    public void getNews(String keyword){

        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        String[] query= new String[5];

        String QueryXmlDoc;
        switch(keyword)
        {


            default:
                // Fallback sent when encoding or MakeQueryXmlDoc throws. It carries no search
                // fields.
                QueryXmlDoc=  "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><body></body></root>";
                try {
                    // The keyword is URL-encoded as UTF-8 before it goes into the element, so
                    // characters such as < or & reach the XML as %-escapes rather than markup.
                    query[0]="<rdn>"+ URLEncoder.encode(keyword,"utf-8")+"</rdn>";
                    query[1]="<type>"+100+"</type>";
                    // y takes the longitude field, which holds the real latitude, and x the
                    // latitude field; with the defaults, y = 38.015041 and x = 114.435289.
                    query[2]="<y>"+longitude+"</y>";
                    query[3]="<x>"+latitude+"</x>";
                    query[4]="<radius>"+2000+"</radius>";
                    QueryXmlDoc= PubDefine.MakeQueryXmlDoc(query);
                } catch (Exception e) {
                }
                break;
        }


        // The LinkedHashMap keeps these parameters in insertion order. jkid selects interface
        // 01A03 here, and getMarkdetail sends 01A04 with the same other fields.
        map.put("xtlb", "01");
        map.put("jkxlh",WebServiceUtils.jkxlh);
        map.put("jkid", "01A03");
        map.put("QueryXmlDoc", QueryXmlDoc);
        WebServiceUtils.callWebService("queryObjectOut", map, new WebServiceUtils.WebServiceCallBack() {
            @Override
            public void callBack(SoapObject result) {
                // A null result counts as a failed call: it only raises a toast, and list and the
                // views stay as they were.
                if (result != null) {
                    String  webResult_UpRun = result.getProperty("queryObjectOutResult").toString();
                    try {
                        // The result arrives URL-encoded, and decoding yields the XML that XmlTool
                        // parses. Any exception from here to the end of the layout pass is printed
                        // and stops building, but views already added remain.
                        String ss = URLDecoder.decode(webResult_UpRun, "utf-8");
                        org.jdom.Document doc = null;

                        doc = XmlTool.stringToXML(ss);
                        list = XmlTool.prasMarkListDoc(doc);
                        System.out.println(ss);


                        /*没有数据时显示404*/
                        if(list.size()==0){
                            // Each empty reply adds one 1200 by 2500 pixel image to mLayout, so
                            // repeated empty replies stack images there.
                            ImageView im = new ImageView(getActivity());
                            im.setImageResource(R.drawable.error404_1);
                            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(1200,2500);
                            im.setLayoutParams(layoutParams);
                            mLayout.addView(im);
                        }else{

                            /*删除标题重复的*/
                            for(int i=0;i<list.size()-1;i++){
                                // Keeps the first mark of each title. j runs downward, so removing
                                // index j never shifts an index still to be checked; for example,
                                // titles A,B,A,A with i=0 remove j=3 and then j=2, leaving A,B.
                                // getTitle() must not return null for any mark compared here.
                                for(int j=list.size()-1;j>i;j--){
                                    if (list.get(j).getTitle().equals(list.get(i).getTitle())){
                                        list.remove(j);
                                    }
                                }
                            }

                            // currentBtn counts the icon buttons added in this pass, across all
                            // sections, and gives each icon a further 120-pixel step down.
                            int currentBtn=0;   //用于存按钮中转变量
                            float scale = getResources().getDisplayMetrics().density;
                            currentIndex=0;
                            // lastBtnFlag is true right after a section button, so the first icon
                            // after a run of sections adds one bg_road_11 image to showarea and
                            // clears the flag.
                            boolean lastBtnFlag=false;
                            while(currentIndex<list.size()){
                                // Marks whose piles equal "-1" make no view, but currentIndex
                                // still advances below, so button ids stay equal to list
                                // positions.
                                if(!list.get(currentIndex).getPiles().equals("-1")){

                                    if(list.get(currentIndex).getType().equals("3")){

                                        // A section adds a bg_road_1 image and then its 700 by 160
                                        // title button, both to the centred showarea, so sections
                                        // stack vertically.
                                        ImageView im = new ImageView(getActivity());
                                        im.setImageResource(R.drawable.bg_road_1);
                                        showarea.addView(im);

                                        lastBtnFlag=true;

                                        // The view id is set to currentIndex so the click handler
                                        // can find the mark again in list.
                                        btn1[currentIndex]=new Button(getActivity()); // 创建一个Button对象
                                        String btnText =list.get(currentIndex).getTitle(); //按钮显示文字
                                        switch (btnText)
                                        {


                                            default:

                                                break;
                                        }
                                        btn1[currentIndex].setText(btnText);

                                        btn1[currentIndex].setId(currentIndex);
                                        btn1[currentIndex].setBackgroundResource(R.drawable.bg_roadstationtitle);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(700,160);  //设置布局参数

                                        btn1[currentIndex].setLayoutParams(params);

                                        View.OnClickListener button_listener = new View.OnClickListener(){	//匿名内部类，实现按钮的监听器
                                            @Override
                                            public void onClick(View v) {

                                                System.out.println(v.getId());
                                                // The first argument is the mark's own id, used in
                                                // the query. v.getId() is its list position, which
                                                // getMarkdetail keeps for the dialog title.
                                                getMarkdetail(list.get(v.getId()).getId(),v.getId(),list.get(v.getId()).getType());

                                            }
                                        };
                                        btn1[currentIndex].setOnClickListener(button_listener);

                                        showarea.addView(btn1[currentIndex]);


                                        // Later icons take their Y from placedCount, so it must
                                        // rise here, after the section is added and before the
                                        // next icon is placed.
                                        placedCount++;
                                    }

                                    else if(list.get(currentIndex).getType().equals("101")){



                                        // Type 101 icon. The branches below for 102, 103, 105 and
                                        // 109/110/112 repeat these steps and differ only in the
                                        // background drawable.
                                        if(lastBtnFlag==true){
                                            ImageView im = new ImageView(getActivity());
                                            im.setImageResource(R.drawable.bg_road_11);
                                            showarea.addView(im);

                                            lastBtnFlag=false;
                                        }

                                        btn1[currentIndex]=new Button(getActivity()); // 创建一个Button对象
                                        btn1[currentIndex].setId(currentIndex);
                                        btn1[currentIndex].setBackgroundResource(R.drawable.btn_shigu_f1);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(160, 120);  //设置布局参数

                                        btn1[currentIndex].setLayoutParams(params);

                                        // Icons are wired and added only once a section exists.
                                        // With placedCount at 0, the button is built and stored in
                                        // btn1 but is never shown or clickable.
                                        if(placedCount !=0){


                                            if(placedCount ==1){
                                                // Places markers at the horizontal middle.
                                                // With placedCount 1 the Y value is
                                                // 240+(currentBtn+1)*120, so the first marker sits
                                                // at 360.
                                                btn1[currentIndex].setX(screenWidth /2);
                                                btn1[currentIndex].setY(placedCount *240+(currentBtn+1)*120);
                                            }else{
                                                btn1[currentIndex].setX(screenWidth /2);
                                                // From the second section on, each section adds 190
                                                // dp in pixels. For example, at density 2 with
                                                // placedCount 2 and currentBtn 0, Y = (380 + 0.5) *
                                                // 2 + 120 = 881.
                                                btn1[currentIndex].setY((190*scale+ 0.5f)*placedCount+(currentBtn+1)*120);
                                            }
                                        /*listener*/
                                            View.OnClickListener button_listener = new View.OnClickListener(){	//匿名内部类，实现按钮的监听器
                                                @Override
                                                public void onClick(View v) {

                                                    System.out.println(v.getId());
                                                    getMarkdetail(list.get(v.getId()).getId(),v.getId(),list.get(v.getId()).getType());
                                                }
                                            };
                                            btn1[currentIndex].setOnClickListener(button_listener);

                                            /*add button*/
                                            innerlayout.addView(btn1[currentIndex]);

                                            // Because currentBtn is never reset per section, icons
                                            // across sections keep stepping down; at density 2
                                            // with placedCount 2 and currentBtn 3, the next Y is
                                            // 761 + 4 * 120 = 1241.
                                            currentBtn++;
                                        }
                                    }
                                    else if(list.get(currentIndex).getType().equals("102")){

                                        if(lastBtnFlag==true){
                                            ImageView im = new ImageView(getActivity());
                                            im.setImageResource(R.drawable.bg_road_11);
                                            showarea.addView(im);

                                            lastBtnFlag=false;
                                        }


                                        btn1[currentIndex]=new Button(getActivity()); // 创建一个Button对象
                                        btn1[currentIndex].setId(currentIndex);
                                        // Type-102 icon; only this drawable differs from the
                                        // type-101 branch.
                                        btn1[currentIndex].setBackgroundResource(R.drawable.btn_shigong_f1);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(160, 120);  //设置布局参数

                                        btn1[currentIndex].setLayoutParams(params);

                                        if(placedCount !=0){

                                            if(placedCount ==1){
                                                btn1[currentIndex].setX(screenWidth /2);
                                                btn1[currentIndex].setY(placedCount *240+(currentBtn+1)*120);
                                            }else{
                                                btn1[currentIndex].setX(screenWidth /2);
                                                btn1[currentIndex].setY((190*scale+ 0.5f)*placedCount+(currentBtn+1)*120);
                                            }


                                            /*listener*/
                                            View.OnClickListener button_listener = new View.OnClickListener(){	//匿名内部类，实现按钮的监听器
                                                @Override
                                                public void onClick(View v) {
                                                    System.out.println(v.getId());
                                                    getMarkdetail(list.get(v.getId()).getId(),v.getId(),list.get(v.getId()).getType());
                                                }
                                            };
                                            btn1[currentIndex].setOnClickListener(button_listener);

                                            /*add button*/
                                            innerlayout.addView(btn1[currentIndex]);

                                            currentBtn++;
                                        }



                                    }
                                    else if(list.get(currentIndex).getType().equals("103")){

                                        if(lastBtnFlag==true){
                                            ImageView im = new ImageView(getActivity());
                                            im.setImageResource(R.drawable.bg_road_11);
                                            showarea.addView(im);

                                            lastBtnFlag=false;
                                        }


                                        btn1[currentIndex]=new Button(getActivity()); // 创建一个Button对象
                                        btn1[currentIndex].setId(currentIndex);
                                        // Type-103 icon; only this drawable differs from the
                                        // type-101 branch.
                                        btn1[currentIndex].setBackgroundResource(R.drawable.btn_fenliu_right_f1);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(160, 120);  //设置布局参数

                                        btn1[currentIndex].setLayoutParams(params);

                                        if(placedCount !=0){

                                            if(placedCount ==1){
                                                btn1[currentIndex].setX(screenWidth /2);
                                                btn1[currentIndex].setY(placedCount *240+(currentBtn+1)*120);
                                            }else{
                                                btn1[currentIndex].setX(screenWidth /2);
                                                btn1[currentIndex].setY((190*scale+ 0.5f)*placedCount+(currentBtn+1)*120);
                                            }


                                            /*listener*/
                                            View.OnClickListener button_listener = new View.OnClickListener(){	//匿名内部类，实现按钮的监听器
                                                @Override
                                                public void onClick(View v) {
                                                    System.out.println(v.getId());
                                                    getMarkdetail(list.get(v.getId()).getId(),v.getId(),list.get(v.getId()).getType());
                                                }
                                            };
                                            btn1[currentIndex].setOnClickListener(button_listener);

                                            /*add button*/
                                            innerlayout.addView(btn1[currentIndex]);

                                            currentBtn++;
                                        }



                                    }
                                    else if(list.get(currentIndex).getType().equals("105")){


                                        if(lastBtnFlag==true){
                                            ImageView im = new ImageView(getActivity());
                                            im.setImageResource(R.drawable.bg_road_11);
                                            showarea.addView(im);

                                            lastBtnFlag=false;
                                        }

                                        btn1[currentIndex]=new Button(getActivity()); // 创建一个Button对象
                                        btn1[currentIndex].setId(currentIndex);
                                        // Type-105 icon; only this drawable differs from the
                                        // type-101 branch.
                                        btn1[currentIndex].setBackgroundResource(R.drawable.btn_yongdu_left_f1);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(160, 120);  //设置布局参数

                                        btn1[currentIndex].setLayoutParams(params);

                                        if(placedCount !=0){

                                            if(placedCount ==1){
                                                btn1[currentIndex].setX(screenWidth /2);
                                                btn1[currentIndex].setY(placedCount *240+(currentBtn+1)*120);
                                            }else{
                                                btn1[currentIndex].setX(screenWidth /2);
                                                btn1[currentIndex].setY((190*scale+ 0.5f)*placedCount+(currentBtn+1)*120);
                                            }


                                            /*listener*/
                                            View.OnClickListener button_listener = new View.OnClickListener(){	//匿名内部类，实现按钮的监听器
                                                @Override
                                                public void onClick(View v) {
                                                    System.out.println(v.getId());
                                                    getMarkdetail(list.get(v.getId()).getId(),v.getId(),list.get(v.getId()).getType());
                                                }
                                            };
                                            btn1[currentIndex].setOnClickListener(button_listener);

                                            /*add button*/
                                            innerlayout.addView(btn1[currentIndex]);

                                            currentBtn++;
                                        }



                                    }

                                    else if((list.get(currentIndex).getType().equals("110"))||(list.get(currentIndex).getType().equals("109"))||
                                            (list.get(currentIndex).getType().equals("112"))){

                                        if(lastBtnFlag==true){
                                            ImageView im = new ImageView(getActivity());
                                            im.setImageResource(R.drawable.bg_road_11);
                                            showarea.addView(im);

                                            lastBtnFlag=false;
                                        }


                                        btn1[currentIndex]=new Button(getActivity()); // 创建一个Button对象
                                        btn1[currentIndex].setId(currentIndex);
                                        // Types 109, 110 and 112 share this one drawable.
                                        btn1[currentIndex].setBackgroundResource(R.drawable.btn_guanzhi_f1);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(160, 120);  //设置布局参数

                                        btn1[currentIndex].setLayoutParams(params);

                                        if(placedCount !=0){


                                            if(placedCount ==1){
                                                btn1[currentIndex].setX(screenWidth /2);
                                                btn1[currentIndex].setY(placedCount *240+(currentBtn+1)*120);
                                            }else{
                                                btn1[currentIndex].setX(screenWidth /2);
                                                btn1[currentIndex].setY((190*scale+ 0.5f)*placedCount+(currentBtn+1)*120);
                                            }


                                            /*listener*/
                                            View.OnClickListener button_listener = new View.OnClickListener(){	//匿名内部类，实现按钮的监听器
                                                @Override
                                                public void onClick(View v) {
                                                    System.out.println(v.getId());
                                                    getMarkdetail(list.get(v.getId()).getId(),v.getId(),list.get(v.getId()).getType());
                                                }
                                            };
                                            btn1[currentIndex].setOnClickListener(button_listener);

                                            /*add button*/
                                            innerlayout.addView(btn1[currentIndex]);

                                            currentBtn++;
                                        }



                                    }




                                }


                                // Advanced for every entry, including skipped ones and types
                                // matched by no branch, which produce no view.
                                currentIndex++;
                            }



                        }   //end of else

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else {
                    // Reached only when the call gave a null result; parse or layout errors are
                    // printed in the catch above instead.
                    Toast.makeText(getActivity(), "后台访问失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Reads the whole response as UTF-8, joining lines without separators. JSON treats line breaks
     * outside strings as whitespace, so parsing is unaffected. A failed request gives "".
     */
    public static String HttpRequest(String sUrl) {
        StringBuffer sb = new StringBuffer();
        InputStream ips = getInputStream(sUrl);
        if (ips == null) {// 请求失败，没有内容
            return sb.toString();
        }
        InputStreamReader isreader=null;
        try {
            isreader = new InputStreamReader(ips, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader bufferedReader = new BufferedReader(isreader);
        try {
            String temp = null;
            while ((temp = bufferedReader.readLine()) != null) {
                sb.append(temp);
            }
            // Closing the BufferedReader also closes the reader and stream it wraps, so the two
            // calls after it act on streams already closed. An IOException mid-read skips these
            // closes and returns the text read so far.
            bufferedReader.close();
            isreader.close();
            ips.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Opens a GET connection and returns its body stream, or null when connecting or reading fails
     * with an IOException. HttpURLConnection.getInputStream throws for status codes of 400 and up,
     * so those also give null. The caller reads and closes the stream.
     */
    private static InputStream getInputStream(String url) {
        URL Url=null;
        InputStream in=null;
        try {
            Url = new URL(url);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) Url.openConnection();
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            conn.connect();
            in = conn.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return in;
    }

    /*获取点的详情，并用sweetalert显示*/
    public void getMarkdetail(String id,int markindex,String type){

        // Fetches one mark's detail through interface 01A04 and shows it in a dialog. markindex
        // must still be a valid position in list when the reply arrives, because the title is read
        // from list at that point.
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        String[] query= new String[2];

        // Kept in a field because the reply reads it later, so a tap on another marker before this
        // reply arrives changes the title this reply shows.
        selectedIndex = markindex;
        String QueryXmlDoc;
        query[0]="<id>"+id+"</id>";
        query[1]="<type>"+type+"</type>";
        for(String query2 : query)
        {
            switch(query2)
            {

            }
        }

        // Each element string goes into the document as it is, in the order id then type.
        QueryXmlDoc = PubDefine.MakeQueryXmlDoc(query);

        map.put("xtlb", "01");
        map.put("jkxlh",WebServiceUtils.jkxlh);
        map.put("jkid", "01A04");
        map.put("QueryXmlDoc", QueryXmlDoc);
        WebServiceUtils.callWebService("queryObjectOut", map, new WebServiceUtils.WebServiceCallBack() {
            @Override
            public void callBack(SoapObject result) {
                if (result != null) {
                    String webResult = result.getProperty("queryObjectOutResult").toString();
                    try {
                        // The reply is URL-encoded like the getNews result and is decoded as UTF-8
                        // before XML parsing.
                        String ss = URLDecoder.decode(webResult, "utf-8");

                        org.jdom.Document doc;
                        try {
                            doc = XmlTool.stringToXML(ss);

                            // Only the first detail record is used. An empty result throws
                            // IndexOutOfBoundsException, caught below, and no dialog appears.
                            MarkdetailPo markdetailPo = XmlTool.prasMarkdetailDoc(doc).get(0);
                            // detailText starts empty for each dialog, however the last one was
                            // closed.
                            detailText = "";
                            // Each info value is followed by a newline, so entries X and Y give
                            // "X\nY\n". A map with no "info" key throws NullPointerException on
                            // toString, which is caught below, so no dialog is shown.
                            for (HashMap hashMap : markdetailPo.getInfoHashMaps()) {
                                detailText += hashMap.get("info").toString();
                                detailText += "\n";
                            }



                            switch (detailText)
                            {


                                default:

                                    break;
                            }

                            // The custom-image dialog takes its title from the tapped mark's entry
                            // in list.
                            SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE).setTitleText(list.get(selectedIndex).getTitle());
                            dialog.setContentText(detailText)
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // Confirming stops speech through TTSController before
                                            // the dialog is cancelled and the text cleared.
                                            TTSController.getInstance(getActivity()).stopSpeaking();
                                            sDialog.cancel();
                                            detailText = "";
                                        }
                                    })
                                    .show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }



    private ArrayList<MarkPo> linkedList = new ArrayList<MarkPo>();
    /**
     * Text of the open detail dialog, shared by getMarkdetail's reply and the confirm handler.
     */
    String detailText = "";
    /**
     * Reports every key as handled, whatever keyCode and event are. Because it is static, it runs
     * only when called by name.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

}
