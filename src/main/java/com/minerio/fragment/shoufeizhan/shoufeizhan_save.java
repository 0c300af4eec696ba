/*
 * Shows the toll stations the user has saved in a pull-to-refresh list, and lets the user open the
 * full list or remove a station from the saved set. The saved station ids are the keys of the
 * "shoufeizhan_save" preferences. They are joined with commas and sent in one web service query,
 * and the parsed reply replaces the shared static linkedList and the adapter. Tapping a row sends
 * a second query for that station's details and shows them in a dialog, whose cancel button moves
 * the station back into the "shoufeizhan_list" preferences and rebuilds this fragment.
 * Pull-to-refresh and load-more wait one second on a worker thread and then post to the handler,
 * which stops the list animation; a refresh also repeats the saved-id query.
 */
package com.minerio.fragment.shoufeizhan;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.minerio.R;
import com.minerio.entity.MarkdetailPo;
import com.minerio.entity.ShouFeiZhanPo;
import com.minerio.entity.ShoufeizhanDetailPo;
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
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.serialization.SoapObject;

/**
 * Registered as the list's listener in onCreateView, so WaterDropListView calls onRefresh and
 * onLoadMore here.
 */
public class shoufeizhan_save extends Fragment implements WaterDropListView.IWaterDropListViewListener {
    private WaterDropListView waterDropListView;
    /**
     * Static and shared, replaced as a whole by each getMark reply; a clicked row maps to index
     * position minus one.
     */
    public static ArrayList<ShoufeizhanDetailPo> linkedList = new ArrayList<ShoufeizhanDetailPo>();
    private View view;
    /**
     * Receives the messages posted by the worker threads started in onRefresh and onLoadMore: what
     * 1 means a refresh finished, what 2 means load-more finished.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    waterDropListView.stopRefresh();
                    // Builds the id list in the same form as onCreateView; saved keys "a" and "b"
                    // give "a,b," with a trailing comma.
                    String str = "";
                    try {
                        SharedPreferences shareP;
                        // If the fragment is no longer attached, getActivity() fails here and the
                        // catch below swallows it, so only the animation stop takes effect.
                        shareP = getActivity().getApplicationContext().getSharedPreferences("shoufeizhan_save", Context.MODE_PRIVATE);
                        Map<String, ?> all_save = shareP.getAll();

                        for (Map.Entry<String, ?> entry : all_save.entrySet()) {
                            str = str + entry.getKey() + ",";
                        }
                        if (str != null) {
                            getMark(str);
                        }

                    } catch (Exception e) {
                    }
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
     * Rebuilt on every getMark reply around the new linkedList.
     */
    public static BaseAdapter newsAdapter1;  //创建适配器
    public ImageButton bn;
    ImageButton iv;
    TextView tv;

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
        // The inflated view is cached in a field and reused when the fragment's view is created
        // again.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_fujinshoufeizhan_save, container, false);
        }
        // A reused view may still be attached to its old container, and Android rejects adding a
        // view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        bn = (ImageButton) view.findViewById(R.id.imageButton);
        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only removes this fragment from its manager and does not touch
                // the saved data.
                getFragmentManager().beginTransaction().remove(shoufeizhan_save.this).commit();

            }
        });

        iv = (ImageButton) view.findViewById(R.id.imageButton1);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a network, the full-list screen opens directly if the station list is
                // already cached in preferences; otherwise shoufeizhan_list fetches and stores it
                // first.
                if (isNetworkAvailable(getActivity().getApplicationContext())) {
                    SharedPreferences shareP;
                    shareP = getActivity().getApplicationContext().getSharedPreferences("shoufeizhan_list", Context.MODE_PRIVATE);

                    if (shareP.getAll().size() > 0) {
                        Fragment newContent = new shoufeizhan_all();
                        String title = "尚高速";
                        switchFragment(newContent, title);
                    } else {
                        shoufeizhan_list();
                    }
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "查询失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // 获取保存信息的id
        String str = "";
        // First load of the saved stations, identical to the refresh path and the textView29 click
        // handler.
        SharedPreferences shareP;
        shareP = getActivity().getApplicationContext().getSharedPreferences("shoufeizhan_save", Context.MODE_PRIVATE);
        Map<String, ?> all_save = shareP.getAll();
        for (Map.Entry<String, ?> entry : all_save.entrySet()) {
            str = str + entry.getKey() + ",";
        }
        // With no saved ids, str stays "" and the request is still sent, with an empty
        // "<sid></sid>" element.
        if (str != null) {
            getMark(str);
        }

        // Tapping this text view reloads the saved stations without the refresh animation.
        tv = (TextView) view.findViewById(R.id.textView29);
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String str = "";

                SharedPreferences shareP;
                shareP = getActivity().getApplicationContext().getSharedPreferences("shoufeizhan_save", Context.MODE_PRIVATE);
                Map<String, ?> all_save = shareP.getAll();

                for (Map.Entry<String, ?> entry : all_save.entrySet()) {
                    str = str + entry.getKey() + ",";
                }
                if (str != null) {
                    getMark(str);
                }

            }
        });

        waterDropListView = (WaterDropListView) view.findViewById(R.id.waterdrop_listview);

        waterDropListView.setWaterDropListViewListener(this);

        waterDropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Positions 0 and -1 are skipped, so the first entry is position 1. For example,
                // position 3 opens linkedList.get(2).
                if (linkedList.size() > 0 && arg2 != -1 && arg2 != 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            getMarkdetail(linkedList.get(arg2 - 1).getSid(), arg2);
                        }
                    });
                }

            }
        });
        return view;
    }

    /**
     * @return true：网络可用 ，false:网络不可用
     */
    public static boolean isNetworkAvailable(Context context) {

        // Returns true as soon as any network reports CONNECTED, and false if the service is
        // missing, the array is null or no network is connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo[] netinfo = cm.getAllNetworkInfo();
            if (netinfo != null) {

                for (int a = 0; a < netinfo.length; a++) {
                    if (netinfo[a].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


    public void shoufeizhan_list() {
        // The list query sends one fixed province element and selects interface 02A01.
        String states = "<city>河北省</city>";
        String[] params = new String[]{
                states,
        };

        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
        String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(params);
        // All three requests share this layout: xtlb "01", the serial from WebServiceUtils, jkid
        // choosing the interface, and the XML query built by PubDefine.
        linkedHashMap.put("xtlb", "01");
        linkedHashMap.put("jkxlh", WebServiceUtils.jkxlh);
        linkedHashMap.put("jkid", "02A01");
        linkedHashMap.put("QueryXmlDoc", QueryXmlDoc);
        //请求接口
        WebServiceUtils.callWebService("queryObjectOut", linkedHashMap, new WebServiceUtils.WebServiceCallBack() {

            @Override
            public void callBack(SoapObject result) {
                if (result != null) {
                    // The reply property is URL-decoded as UTF-8 and then parsed as XML by
                    // XmlTool.
                    String s = result.getProperty("queryObjectOutResult").toString();
                    String route;
                    try {
                        route = URLDecoder.decode(s, "utf-8");
                        org.jdom.Document doc = null;
                        try {
                            doc = XmlTool.stringToXML(route);
                            ArrayList<ShouFeiZhanPo> lstData = XmlTool.praseShouFeiZhanListDoc(doc);


                            // Station names repeat across the reply, so only the first entry for
                            // each name is kept before storing.
                            ArrayList<ShouFeiZhanPo> lstDatanew = removeDuplicate(lstData);

                            //开启存储
                            SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("shoufeizhan_list", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            for (int j = 0; j < lstDatanew.size(); j++) {
                                // Each key is road name plus station name and each value is the
                                // sid; a repeated key overwrites the earlier value. apply writes
                                // asynchronously.
                                editor.putString(lstDatanew.get(j).getRdn() + lstDatanew.get(j).getSnm(), lstDatanew.get(j).getSid());
                            }
                            editor.apply();
                            // The switch happens only after the list has been parsed and stored;
                            // any exception before it prints a trace and leaves this screen in
                            // place.
                            Fragment newContent = new shoufeizhan_all();
                            String title = "尚高速";
                            switchFragment(newContent, title);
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

    // 按收费站名称去重
    private ArrayList<ShouFeiZhanPo> removeDuplicate(ArrayList<ShouFeiZhanPo> lstData) {
        // Works in place and returns the same list. The inner loop runs backwards, so a removal
        // never shifts an index it has yet to check, and the first occurrence of each name is
        // kept. For names [A,B,A,C,B], i=0 removes index 2 to give [A,B,C,B], and i=1 removes
        // index 3 to give [A,B,C]. An empty or one-item list skips the loop.
        for (int i = 0; i < lstData.size() - 1; i++) {
            for (int j = lstData.size() - 1; j > i; j--) {
                if (lstData.get(j).getSnm().equals(lstData.get(i).getSnm())) {
                    lstData.remove(j);
                }
            }

        }
        return lstData;
    }

    //刷新
    public void onRefresh() {
        // Each call makes a new single-thread executor. It sleeps one second, then posts message
        // 1; shutdown lets that thread end once the task is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    // If interrupted, no message is sent, so stopRefresh is not called for this
                    // pull.
                    e.printStackTrace();
                }
            }
        });
        executor.shutdown(); // 做完这一件就结束线程
    }

    public void onLoadMore() {
        // Same delay pattern with message 2, which only stops the load-more animation; no entries
        // are added.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                    handler.sendEmptyMessage(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        executor.shutdown(); // 做完这一件就结束线程
    }

    /**
     * Text buffer for the detail dialog. Each reply resets it to "" and appends its info lines,
     * and both dialog buttons reset it to "".
     */
    private String detailText = "";

    /**
     * The id argument is the comma-joined sid list, wrapped in one sid element and sent to
     * interface 02A02. A successful reply replaces linkedList, installs a fresh adapter and
     * enables pull-to-load.
     */
    public void getMark(String id) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
        String sid = "<sid>" + id + "</sid>";
        String[] params = new String[]{sid};
        String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(params);
        linkedHashMap.put("xtlb", "01");
        linkedHashMap.put("jkxlh", WebServiceUtils.jkxlh);
        linkedHashMap.put("jkid", "02A02");
        linkedHashMap.put("QueryXmlDoc", QueryXmlDoc);
        //请求接口
        WebServiceUtils.callWebService("queryObjectOut", linkedHashMap, new WebServiceUtils.WebServiceCallBack() {
            @Override
            public void callBack(SoapObject result) {
                if (result != null) {
                    String s = result.getProperty("queryObjectOutResult").toString();
                    String route;
                    try {
                        route = URLDecoder.decode(s, "utf-8");
                        org.jdom.Document doc = null;
                        try {
                            doc = XmlTool.stringToXML(route);
                            // The static list reference is swapped, so later row clicks and the
                            // detail dialog read the new entries.
                            linkedList = XmlTool.prasShoufeizhanDetailPoDoc(doc);
                            newsAdapter1 = new shoufeizhan_PageListViewAdapter_save(getActivity(), linkedList);   //创建适配器
                            waterDropListView.setAdapter(newsAdapter1);
                            waterDropListView.setPullLoadEnable(true);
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

    /**
     * Here id is the clicked station's sid and arg2 is the row position, used later as arg2 - 1
     * for the title and preference key. The type element is fixed at 3 and the interface is 01A04.
     */
    public void getMarkdetail(String id, final int arg2) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
        String MarkID = "<id>" + id + "</id>";
        String type = "<type>3</type>";
        String[] params = new String[]{MarkID, type};
        String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(params);
        linkedHashMap.put("xtlb", "01");
        linkedHashMap.put("jkxlh", WebServiceUtils.jkxlh);
        linkedHashMap.put("jkid", "01A04");
        linkedHashMap.put("QueryXmlDoc", QueryXmlDoc);
        //请求接口
        WebServiceUtils.callWebService("queryObjectOut", linkedHashMap,
                new WebServiceUtils.WebServiceCallBack() {

                    @Override
                    public void callBack(SoapObject result) {
                        if (result != null) {
                            String s = result.getProperty("queryObjectOutResult").toString();
                            String route;
                            try {
                                route = URLDecoder.decode(s, "utf-8");

                                org.jdom.Document doc = null;
                                try {
                                    doc = XmlTool.stringToXML(route);
                                    // Only the first parsed detail is shown. An empty result
                                    // throws here, and the exception is caught below, so no dialog
                                    // appears.
                                    MarkdetailPo markdetail = XmlTool.prasMarkdetailDoc(doc).get(0);
                                    // 只显示这一次的详情（返回键关掉的对话框不清空detailText）
                                    detailText = "";
                                    // Each info map adds its "info" value as one line; two entries
                                    // "x" and "y" give "x\ny\n".
                                    for (HashMap infoHashMap : markdetail.getInfoHashMaps()) {
                                        detailText = detailText + infoHashMap.get("info").toString();
                                        detailText = detailText + "\n";
                                    }
                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                                            .setTitleText(linkedList.get(arg2 - 1).getRdn() + "    " + linkedList.get(arg2 - 1).getSnm())
                                            .setContentText(detailText)
                                            .setConfirmText("确定")
                                            .setCancelText("取消收藏")
                                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    // The cancel button un-saves the station: it writes
                                                    // the entry back to the list preferences in the same
                                                    // road+name to sid form that shoufeizhan_list uses.
                                                    sDialog.cancel();
                                                    detailText = "";
                                                    SharedPreferences shareP = getActivity().getApplicationContext().getApplicationContext().getSharedPreferences("shoufeizhan_list", Context.MODE_PRIVATE);
                                                    //加入list集合中
                                                    SharedPreferences.Editor editor = shareP.edit();
                                                    editor.putString(linkedList.get(arg2 - 1).getRdn() + linkedList.get(arg2 - 1).getSnm(), id);
                                                    editor.apply();
                                                    Toast.makeText(getActivity(), "收费站取消收藏成功", Toast.LENGTH_SHORT).show();
                                                    //将收藏的信息remove
                                                    SharedPreferences shareP_ = getActivity().getApplicationContext().getSharedPreferences("shoufeizhan_save", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor_ = shareP_.edit();
                                                    // Saved-station keys are sids, so removing id drops
                                                    // exactly this station from the saved set.
                                                    editor_.remove(id);
                                                    editor_.apply();
                                                    // A new instance replaces the container, and its
                                                    // onCreateView reloads the shortened saved list.
                                                    Fragment newContent = new shoufeizhan_save();
                                                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                                    transaction.replace(R.id.activity_shoufeizhan_save, newContent);
                                                    transaction.commit();
                                                }
                                            })
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.cancel();
                                                    // The confirm button only closes the dialog and
                                                    // clears the buffer.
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

    // 通过MainActivity切换页面
    public void switchFragment(Fragment fragment, String title) {
        // Does nothing when the fragment is detached or the host activity is not MainActivity,
        // which performs the actual switch.
        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof MainActivity) {
            MainActivity fca = (MainActivity) getActivity();
            fca.switchConent(fragment, title);
        }
    }

    // 监听返键
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        // Static helper that reports every key as handled, whatever keyCode and event are.
        return true;
    }

    /**
     * These lifecycle overrides only delegate to super; the cached view field is kept, so the next
     * onCreateView reuses it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
