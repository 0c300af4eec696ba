/*
 * Shows nearby marks in a pull-to-refresh list and opens a detail dialog with speech and a
 * navigate button. onCreateView wires the close button and the list, then getMark sends the
 * current position from MainActivity._instance to the web service. Its callback parses the reply
 * into the static linkedList, drops repeated titles and installs a fuwuqu_PageListViewAdapter. A
 * row tap calls getMarkdetail, whose callback builds the dialog; its navigate button calls
 * calculateDriverRoute, which asks AMapNavi for a driving route. Refresh and load-more only end
 * their animations after a delay.
 */
package com.minerio.fragment.fuwuqu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.minerio.R;
import com.minerio.TTSController;
import com.minerio.entity.MarkPo;
import com.minerio.entity.MarkdetailPo;
import com.minerio.fragment.No2TabFragment;
import com.minerio.fragment.listrefresh.WaterDropListView;
import com.minerio.main.MainActivity;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.XmlTool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;

public class fuwuqu_near extends Fragment implements WaterDropListView.IWaterDropListViewListener {
    private View view;
    public ImageButton bn;
    private AMapNavi mAmapNavi;
    private WaterDropListView waterDropListView;
    /**
     * Static, so it outlives this fragment and is shared by every instance; each non-empty getMark
     * reply replaces it, and row taps, the dialog, speech and navigation read it by tapped
     * position.
     */
    public static ArrayList<MarkPo> linkedList = new ArrayList<MarkPo>();
    public static BaseAdapter newsAdapter1;
    private String detailText = "";
    /**
     * Lives on the fragment instance, so every getMark call it makes shares the single retry.
     */
    private int emptyReplies = 0;
    /**
     * calculateDriverRoute refills the start and end lists with one point each; nothing adds to
     * the waypoint list, so routes have no waypoints.
     */
    private List<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
    private List<NaviLatLng> mWayPoints = new ArrayList<NaviLatLng>();
    private List<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
    NaviLatLng mStartPoint = new NaviLatLng();
    NaviLatLng mEndPoint = new NaviLatLng();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the fragment's view is recreated.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_fuwuqu, container, false);
        }
        // The reused view is detached from its earlier parent, because Android will not add a view
        // that already has one.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        bn = (ImageButton) view.findViewById(R.id.imageButton);
        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button removes this fragment; commit schedules the transaction rather
                // than running it at once.
                getFragmentManager().beginTransaction()
                        .remove(fuwuqu_near.this)
                        .commit();
            }
        });
        waterDropListView = (WaterDropListView) view.findViewById(R.id.waterdrop_listview);
        waterDropListView.setWaterDropListViewListener(this);
        waterDropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // List positions are one ahead of linkedList indexes, so position 1 opens
                // linkedList.get(0); getMarkdetail applies the same arg2 - 1 offset.
                getMarkdetail(linkedList.get(arg2 - 1).getId(), arg2);
            }
        });
        mAmapNavi = AMapNavi.getInstance(getActivity());
        // getMark runs on each view creation, so returning to the fragment reloads the list.
        getMark();
        return view;
    }
    public void getMark(){
        // The query sends the latitude as x and the longitude as y, with type 4, under interface
        // id 01A03.
        String[] str =new String[]{"<x>" + MainActivity._instance.latitude + "</x>",
                "<y>" + MainActivity._instance.longitude + "</y>", "<type>4</type>"};
        //将参数转换成字符串
        LinkedHashMap<String,String> map= new LinkedHashMap();
        String QueryXmlDoc= PubDefine.MakeQueryXmlDoc(str);
        map.put("xtlb", "01");      //系统类别
        map.put("jkxlh", WebServiceUtils.jkxlh);           //序列号
        map.put("jkid", "01A03");        //接口编号
        map.put("QueryXmlDoc",QueryXmlDoc);     //查询参数
        WebServiceUtils.callWebService("queryObjectOut", map, new WebServiceUtils.WebServiceCallBack() {
            @Override
            public void callBack(SoapObject result) {
                // A null result is ignored and the list stays as it was.
                if (result!=null) {
                    String resultSource = result.getProperty("queryObjectOutResult").toString();
                    try {
                        // The queryObjectOutResult text is URL-decoded as UTF-8 before XML
                        // parsing.
                        String s = URLDecoder.decode(resultSource, "utf-8");
                        try {
                            Document doc = XmlTool.stringToXML(s);
                            linkedList = XmlTool.prasMarkListDoc(doc);
                            // An empty list sends the request once more; a second empty list
                            // leaves the page empty.
                            if (linkedList.size()==0){
                                if (++emptyReplies < 2) {
                                    getMark();
                                }
                            }else {
                                int i,j;
                                // Each pass keeps the first record with a title and removes later
                                // ones, scanning from the end so removals don't shift unscanned
                                // indexes; titles A,B,A,A become A,B.
                                for (i=0;i<linkedList.size()-1;i++){
                                    for (j=linkedList.size()-1;j>i;j--){
                                        if (linkedList.get(j).getTitle().equals(linkedList.get(i).getTitle())){
                                            linkedList.remove(j);
                                        }
                                    }
                                }
                                // The adapter uses the hosting activity as its context; load-more
                                // is switched on only once data is shown.
                                newsAdapter1 = new fuwuqu_PageListViewAdapter(getActivity(), linkedList);
                                waterDropListView.setAdapter(newsAdapter1);
                                waterDropListView.setPullLoadEnable(true);
                            }
                        }catch (Exception e){
                            // Parse or list errors are only printed.
                            e.printStackTrace();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    @Override
    public void onRefresh() {
        // A single-thread executor waits one second off the calling thread, then posts message 1
        // so the handler ends the refresh; no data is fetched again.
        ExecutorService ex = Executors.newSingleThreadExecutor();
        ex.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000L);
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        ex.shutdown(); // 做完这一件就结束线程
    }
    @Override
    public void onLoadMore() {
        // As onRefresh, but message 2 ends load-more.
        ExecutorService ex = Executors.newSingleThreadExecutor();
        ex.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000L);
                    handler.sendEmptyMessage(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        ex.shutdown(); // 做完这一件就结束线程
    }
    /**
     * Built with the no-argument constructor, so it handles messages on the Looper of the thread
     * that created the fragment; the list's stop calls run here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    waterDropListView.stopRefresh();
                    break;
                case 2:
                    waterDropListView.stopLoadMore();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Reports every key as handled and uses neither argument.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
    public void getMarkdetail(String id,final int arg2){
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        // Sends only the mark id with type 4, under interface id 01A04.
        String[] str =new String[]{"<id>" + id + "</id>", "<type>4</type>"};
        //将参数转换成字符串
        String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(str);
        map.put("xtlb", "01");      //系统类别
        map.put("jkxlh", WebServiceUtils.jkxlh);           //序列号
        map.put("jkid", "01A04");        //接口编号
        map.put("QueryXmlDoc", QueryXmlDoc);     //查询参数
        WebServiceUtils.callWebService("queryObjectOut", map, new WebServiceUtils.WebServiceCallBack() {
            @Override
            public void callBack(SoapObject result) {
                if (result!=null) {
                    String resultSource = result.getProperty("queryObjectOutResult").toString();
                    try {
                        String decoded = URLDecoder.decode(resultSource, "utf-8");
                        try {

                            Document doc = XmlTool.stringToXML(decoded);
                            // Only the first detail record is used; on an empty result get(0)
                            // throws, the catch below prints it, and no dialog appears.
                            MarkdetailPo markdetail = XmlTool.prasMarkdetailDoc(doc).get(0);
                            int i=0;
                            // 只显示这一次的详情（返回键关掉的对话框不清空detailText）
                            detailText="";
                            // 最多取前四条信息
                            for (HashMap map:markdetail.getInfoHashMaps()){
                                if (i>=4){
                                    break;
                                }
                                // detailText is a field, cleared above and by the dialog buttons.
                                detailText+=map.get("info").toString();
                                // Each info value ends with a newline, so the last line also ends
                                // in one.
                                detailText+="\n";
                                i++;
                            }
                            // The cancel button, labelled "导航", stops speech, clears detailText and
                            // starts route calculation to the tapped point. The confirm button only
                            // stops speech and clears detailText.
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                                    .setTitleText(linkedList.get(arg2-1).getSnippet()+"    "+linkedList.get(arg2-1).getTitle())
                                    .setContentText(detailText)
                                    .setConfirmText("确定")
                                    .setCancelText("导航")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            TTSController.getInstance(getActivity()).stopSpeaking();
                                            sDialog.cancel();
                                            detailText="";
                                            // The arguments are the current latitude, the current
                                            // longitude, the mark's x and the mark's y, in that
                                            // order.
                                            calculateDriverRoute(MainActivity._instance.latitude,MainActivity._instance.longitude,linkedList.get(arg2-1).getX(),linkedList.get(arg2-1).getY());
                                        }
                                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            TTSController.getInstance(getActivity()).stopSpeaking();
                                            sDialog.cancel();
                                            detailText="";
                                        }
                                    });
                            // The dialog title is the mark's snippet, four spaces, then its title.
                            sweetAlertDialog.show();
                            // Speech starts once the dialog is up: the mark title plus 关闭 when the
                            // state is "000", otherwise plus 开启. This matches the red row and
                            // shouyeclose image in the adapter. Both buttons stop it.
                            TTSController.getInstance(getActivity()).startSpeaking();
                            if (linkedList.get(arg2-1).getState().equals("000")){
                                TTSController.getInstance(getActivity()).playText(linkedList.get(arg2-1).getTitle()+"关闭");
                            }else {
                                TTSController.getInstance(getActivity()).playText(linkedList.get(arg2-1).getTitle()+"开启");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Each NaviLatLng is built from the second argument, then the first. With the dialog's call,
     * start is NaviLatLng(current longitude, current latitude) and end is NaviLatLng(mark y, mark
     * x). Returns 2 when calculateDriveRoute returns true, otherwise 1.
     */
    public int calculateDriverRoute(double longitude1, double latitude1, double longitude2, double latitude2) {
        int i;
        int strategy = 0;
        // Selects the shortest-distance driving strategy.
        strategy = mAmapNavi.DrivingShortDistance;
        mStartPoint = new NaviLatLng(latitude1,longitude1);
        mStartPoints.clear();
        mStartPoints.add(mStartPoint);
        mEndPoint = new NaviLatLng(latitude2,longitude2);
        mEndPoints.clear();
        mEndPoints.add(mEndPoint);
        // Both No2TabFragment statics are set to 1 before calculation, whatever it returns.
        No2TabFragment.mNaviMethod=1;
        i=1;
        No2TabFragment.mianpage=i;
        //计算路线
        boolean rb = mAmapNavi.calculateDriveRoute(mStartPoints,
                mEndPoints, mWayPoints,
                strategy);
        if (rb) {
            i = 2;
        }

        return i;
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
