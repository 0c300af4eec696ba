/*
 * Polls a web service on a fixed schedule for every id stored in the "shoufeizhan_save"
 * preferences and notifies the user when an item's open/closed state flips. onCreate starts a
 * Timer whose Work task launches DataAsync. DataAsync joins all preference keys into one
 * comma-separated id string and hands it to getMarkdetail. The web-service callback parses the
 * reply, compares each item with the digit stored under its id, rewrites that digit and builds a
 * single notification. The preferences file is the only state carried from one poll to the next.
 */
package com.minerio.fragment;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;

import com.hss01248.notifyutil.NotifyUtil;
import com.minerio.R;
import com.minerio.entity.MarkdetailPo;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.XmlTool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;

public class DataService extends Service {
    public Handler mHandler;
    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // NotifyUtil is initialised here, before the getMarkdetail callback can build a
        // notification.
        NotifyUtil.init(getApplicationContext());

        // With a delay of 0, the first poll runs at once and then repeats every 600000 ms.
        timer = new Timer();//实例化Timer类
        // poll every 10 minutes
        timer.schedule(new Work(), 0, 600000);
    }

    // 停止服务时停止定时检查
    @Override
    public void onDestroy() {
        // Cancelling stops future Work runs but does not stop a DataAsync that has already been
        // launched.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }


    /**
     * id is the comma-joined key list from DataAsync, sent as one <id> element with type 3 in the
     * query document. The reply is handled asynchronously in the callback.
     */
    public void getMarkdetail(String id) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        String[] strs = new String[]{
                "<id>" + id + "</id>",
                "<type>3</type>",
        };
        String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(strs);
        params.put("xtlb", "01");
        params.put("jkxlh", WebServiceUtils.jkxlh);
        params.put("jkid", "01A04");
        params.put("QueryXmlDoc", QueryXmlDoc);
        WebServiceUtils.callWebService("queryObjectOut", params, new WebServiceUtils.WebServiceCallBack() {

            @Override
            public void callBack(SoapObject result) {
                if (result != null) {
                    String restr = result.getProperty("queryObjectOutResult").toString();
                    try {
                        // The result arrives URL-encoded, so it is decoded as UTF-8 before it is
                        // parsed as XML.
                        restr = URLDecoder.decode(restr, "utf-8");
                        try {
                            Document doc = XmlTool.stringToXML(restr);
                            ArrayList<MarkdetailPo> list = XmlTool.prasMarkdetailDoc(doc);
                            SharedPreferences share = DataService.this.getApplicationContext().getSharedPreferences("shoufeizhan_save", MODE_PRIVATE);
                            SharedPreferences.Editor editor = share.edit();
                            ArrayList<String> s_open = new ArrayList<>();
                            ArrayList<String> s_close = new ArrayList<>();
                            if (list != null) {
                                for (MarkdetailPo mp : list) {
                                    // An item counts as open when its info map's text contains
                                    // "开启"; otherwise it is treated as closed. A change is
                                    // recorded only when the stored value holds the opposite
                                    // digit. For example, a stored "x;0" with an open item adds
                                    // the title to s_open and becomes "x;1". replace swaps every
                                    // such digit in the value.
                                    if (mp.getInfoHashMaps().toString().contains("开启")) {
                                        if (share.getString(mp.getId(), "").contains("0")) {
                                            s_open.add(mp.getTitle());
                                            editor.putString(mp.getId(), share.getString(mp.getId(), "").replace("0", "1"));
                                        }
                                    } else {
                                        if (share.getString(mp.getId(), "").contains("1")) {
                                            s_close.add(mp.getTitle());
                                            editor.putString(mp.getId(), share.getString(mp.getId(), "").replace("1", "0"));
                                        }
                                    }
                                    // share still returns the value from before this item's edit,
                                    // because the editor is applied only afterwards. A value with
                                    // neither digit gets ";1" appended, so the next poll compares
                                    // that item as open.
                                    if (!share.getString(mp.getId(), "").contains("0") && !share.getString(mp.getId(), "").contains("1")) {
                                        editor.putString(mp.getId(), share.getString(mp.getId(), "") + ";1");

                                    }
                                    // Applying per item means later items and the next poll read
                                    // the updated digits.
                                    editor.apply();
                                }


                            }
                            String notice = "";
                            if (s_open.size() > 0) {
                                for (String station : s_open) {
                                    notice += station + ",";
                                }
                                // The trailing comma is cut before the suffix, so titles A and B
                                // give "A,B已开启;".
                                notice = notice.substring(0, notice.length() - 1) + "已开启;";
                            }
                            if (s_close.size() > 0) {
                                // The line break is added even when no item opened, so a notice
                                // listing only closures starts with a newline.
                                notice += "\n";
                                for (String station : s_close) {
                                    notice += station + ",";
                                }
                                notice = notice.substring(0, notice.length() - 1) + "已关闭;";
                            }
                            if (notice.length() > 0) {
                                // The notification is shown only when at least one item changed
                                // state.
                                NotifyUtil.buildBigText(103, R.drawable.icon, "收费站信息更新", notice).show();
                            }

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
     * Runs on the Timer's thread and only starts a DataAsync, which does the preference read.
     */
    private class Work extends TimerTask {

        @Override
        public void run() {
            new DataAsync().execute();
        }
    }

    private class DataAsync extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            String strings = "";
            SharedPreferences share = DataService.this.getApplicationContext().getSharedPreferences("shoufeizhan_save", MODE_PRIVATE);
            // Only the keys are used, so the unchecked cast never touches the values.
            Map<String, String> s = (Map<String, String>) share.getAll();
            for (Map.Entry<String, String> entry : s.entrySet()) {
                // Keys "a" and "b" give ",a,b", and the leading comma is then cut to give "a,b".
                strings += "," + entry.getKey();
            }
            if (strings.length() > 0) {
                strings = strings.substring(1);
            }

            return strings;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // When no ids are stored, no web-service call is made.
            if (!result.equals("")) {
                getMarkdetail(result);
            }

        }
    }
}
