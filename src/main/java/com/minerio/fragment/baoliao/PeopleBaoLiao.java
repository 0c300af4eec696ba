/*
 * Shows a timeline of user posts under the title "车友互动". On create it fills the timeline from the
 * static list NewMainTabFragment.textImageItem1, starts a background looper thread, and asks the
 * web service for page 1 of posts. The callback URL-decodes the XML reply and parses it into
 * BaoliaoPo records. It turns each record into a TextImageLineItem with image URLs, relative time
 * text and comments. Items that come after the shared list's newest entry are put at its front and
 * posted to the looper thread's handler, which adds them to the timeline.
 */
package com.minerio.fragment.baoliao;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.minerio.entity.BaoliaoPo;
import com.minerio.entity.Reply_Po;
import com.minerio.fragment.NewMainTabFragment;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.XmlTool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import net.datafans.android.common.helper.LogHelper;
import net.datafans.android.timeline.controller.TimelineViewController;
import net.datafans.android.timeline.item.LineCommentItem;
import net.datafans.android.timeline.item.LineLikeItem;
import net.datafans.android.timeline.item.TextImageLineItem;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;

/**
 * The timeline UI itself comes from TimelineViewController; this subclass feeds it items and
 * reacts to its comment, like and user-click callbacks.
 */
public class PeopleBaoLiao extends TimelineViewController {
    /**
     * Each response replaces msglist with the newly parsed list, and rpylist holds the reply list
     * of the post being converted at that moment.
     */
    private ArrayList<BaoliaoPo> msglist = new ArrayList<>();
    private ArrayList<Reply_Po> rpylist=new ArrayList<>();

    /**
     * The item being built inside the response loop; a new object is assigned for each post.
     */
    private TextImageLineItem textImageItem;
    /**
     * Collects items built from every response of this screen, each new one inserted at index 0,
     * so posts parsed as [A, B, C] end up as [C, B, A].
     */
    private ArrayList<TextImageLineItem> textImageItem1 = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached items from the shared list are shown at once, before any network reply arrives.
        addItems();
        // The thread that creates mHandler is started before the request, whose callback posts new
        // items to that handler.
        new LooperThread().start();
        update("1");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Quitting the looper ends Looper.loop() in LooperThread, so that thread finishes with
            // the screen; the null check covers a handler that was never created.
            mHandler.getLooper().quit();// 本页的消息线程随页面结束
        }
    }
    @Override
    protected String getNavTitle() {
        return "车友互动";
    }

    //添加时间轴条目
    private void addItems() {
        // The timeline gets the same item objects the shared list holds, not copies.
        for (int i = 0; i < NewMainTabFragment.textImageItem1.size(); i++) {
            addItem(NewMainTabFragment.textImageItem1.get(i));
        }
    }
    /**
     * Requests one page of posts; num is written verbatim into pageno and the page size is fixed
     * at 13.
     */
    private void update(String num){
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        String[] query1 = new String[]{
                "<pagesize>13</pagesize>",
                "<pageno>" + num + "</pageno>",
        };
        //拼接上述请求数据，返回query字符串
        String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(query1);
        //把query传入map中
        map.put("xtlb", "01");
        map.put("jkxlh", WebServiceUtils.jkxlh);
        map.put("jkid", "80A07");
        map.put("QueryXmlDoc", QueryXmlDoc);

        // The callback gets the SOAP result, or null when the call failed, which shows the network
        // toast at the bottom.
        WebServiceUtils.callWebService("queryObjectOut", map, new WebServiceUtils.WebServiceCallBack() {
            @Override
            public void callBack(SoapObject result) {
                if (result != null) {
                    // The service returns URL-encoded XML, so it is decoded as UTF-8 before
                    // parsing.
                    String detail1 = result.getProperty("queryObjectOutResult").toString();
                    try {
                        String str = URLDecoder.decode(detail1, "utf-8");

                        try {
                            Document doc = XmlTool.stringToXML(str);

                            msglist = XmlTool.praseBaoLiaoListDoc(doc);

                            // An empty page only shows "暂无信息" and adds nothing to the shared list.
                            if (msglist.size() == 0) {
                                Toast.makeText(PeopleBaoLiao.this, "暂无信息", Toast.LENGTH_SHORT).show();
                            } else {
                                for (int i = 0; i < msglist.size(); i++) {
                                    textImageItem = new TextImageLineItem();
                                    // The post id must parse as a long; otherwise
                                    // NumberFormatException reaches the inner catch and the rest
                                    // of this response is dropped.
                                    textImageItem.itemId = Long.parseLong(msglist.get(i).getId());
                                    textImageItem.itemType = 1;
                                    textImageItem.userId = msglist.get(i).getUsercode();
                                    // A blank avatar is stored as an empty string.
                                    if (!msglist.get(i).getAvatar().equals("")) {

                                        textImageItem.userAvatar = msglist.get(i).getAvatar();
                                    } else {
                                        textImageItem.userAvatar = "";
                                    }
                                    textImageItem.userNick = msglist.get(i).getUsername();
                                    textImageItem.title = msglist.get(i).getTitle();
                                    textImageItem.text = msglist.get(i).getContent();
                                    if (!msglist.get(i).getFiles().equals("")) {

                                        // The files field holds several image names separated by
                                        // semicolons.
                                        String[] s = msglist.get(i).getFiles().split(";");
                                        for (int n = 0; n < s.length; n++) {
                                            // A file name's first six characters become one folder
                                            // and the next two another, so "abcdefgh.jpg" maps to
                                            // ".../abcdef/gh/abcdefgh.jpg". A name shorter than 8
                                            // characters has no such folders and is passed over.
                                            if (s[n].length() < 8) {
                                                continue;
                                            }
                                            String img = PubDefine.FILE_URL + "/NewsImage/" + s[n].substring(0, 6) + "/" + s[n].substring(6, 8) + "/" + s[n];

                                            textImageItem.thumbImages.add(img);
                                        }
                                    }

                                    // The post time is parsed in the device's default time zone; a
                                    // string not matching "yyyy-MM-dd HH:mm" throws
                                    // ParseException, which the inner catch handles like any other
                                    // failure.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                                    Date date = simpleDateFormat.parse(msglist.get(i).getRtime());
                                    textImageItem.ts = format(date);

                                    // A reply with an empty srcusercode becomes a plain comment;
                                    // otherwise it also carries the user it answers.
                                    if(msglist.get(i).getRpylist()!=null){
                                        rpylist = msglist.get(i).getRpylist();
                                        for (int j = 0; j < rpylist.size(); j++) {
                                            if (rpylist.get(j).getSrcusercode().equals("")) {
                                                LineCommentItem commentItem = new LineCommentItem();
                                                commentItem.commentId = Long.parseLong(rpylist.get(j).getReply_id());
                                                commentItem.userId = rpylist.get(j).getRpyusercode();
                                                commentItem.userNick = rpylist.get(j).getRpyusername();
                                                commentItem.text = rpylist.get(j).getRpycontent();
                                                textImageItem.comments.add(commentItem);

                                            } else {

                                                LineCommentItem commentItem = new LineCommentItem();
                                                commentItem.commentId = Long.parseLong(rpylist.get(j).getReply_id());
                                                commentItem.userId = rpylist.get(j).getRpyusercode();
                                                commentItem.userNick = rpylist.get(j).getRpyusername();
                                                commentItem.text = rpylist.get(j).getRpycontent();
                                                commentItem.replyUserId = rpylist.get(j).getSrcusercode();
                                                commentItem.replyUserNick = rpylist.get(j).getSrcusername();
                                                textImageItem.comments.add(commentItem);

                                            }
                                        }
                                    }
                                    // Inserting at index 0 reverses the page order inside
                                    // textImageItem1.
                                    textImageItem1.add(0, textImageItem);
                                }

                                // Example: the shared list's first id equals the id at index 1 of
                                // [C, B, A], so count becomes 2 and only index 2 is copied. The
                                // loop does not stop early, so the last matching index wins.
                                int count = 0;
                                // The copy below starts after the newest item the shared list
                                // already holds (its first); with an empty shared list it copies all.
                                for (int k = 0; k < textImageItem1.size() && NewMainTabFragment.textImageItem1.size() > 0; k++) {
                                    if (textImageItem1.get(k).itemId == NewMainTabFragment.textImageItem1.get(0).itemId) {
                                        count = k + 1;

                                    }
                                }

                                for (int s = count; s < textImageItem1.size(); s++) {
                                    // Each copied item goes to the front of the shared list and is
                                    // sent to the looper thread as a what=1 message.
                                    NewMainTabFragment.textImageItem1.add(0, textImageItem1.get(s));
                                    Message msg = new Message();

                                    msg.what = 1;
                                    msg.obj=textImageItem1.get(s);

                                    mHandler.sendMessage(msg);

                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(PeopleBaoLiao.this, "无法登陆，请检查网络", Toast.LENGTH_SHORT).show();
                }


            }
        });

    }

    /**
     * 刷新回调
     */
    @Override
    public void onRefresh() {
        // Refresh and load-more make no request here; they call onEnd right after the base
        // handler.
        super.onRefresh();
        onEnd();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        onEnd();
    }
    /**
     * Assigned on LooperThread and read on the thread that runs the web-service callback and
     * onDestroy.
     */
    private Handler mHandler;
    class LooperThread extends Thread {
        public void run() {
            // Looper.prepare must come before the no-argument Handler constructor, which binds the
            // handler to the current thread's looper. Looper.loop then blocks until onDestroy
            // quits it.
            Looper.prepare();


            mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Code 1 carries a TextImageLineItem that is added to the timeline.
                        case 1:
                                addItem_add((TextImageLineItem) msg.obj);
                                break;
                        default:
                                break;
                    }
                }
            };

            Looper.loop();
        }
    }
    /**
     * 评论回调
     * @param itemId 条目id
     * @param text 文本内容
     * @param commentId 如果不是回复，则此值为0，否则为回复或者@的评论Id
     */
    @Override
    protected void onCommentCreate(long itemId, long commentId, String text) {
        // A commentId of 0 sends an empty srcid, which marks a top-level comment; otherwise srcid
        // is the id of the comment being answered.
        if (commentId == 0) {
           String  newsid = itemId + "";
            writeComment(newsid, text, "");
            // The stored user string is masked to its first three and last four of eleven
            // characters, e.g. "13812345678" becomes "用户(138****5678)". It must be at least 11
            // characters, or substring throws.
            SharedPreferences share = getSharedPreferences("userpo", MODE_PRIVATE);
            String user = share.getString("user", "");
            LineCommentItem comment1 = new LineCommentItem();
            comment1.userId = user;
            comment1.userNick = "用户(" + user.substring(0, 3) + "****" + user.substring(7, 11) + ")";


            comment1.text = text;

            // The comment is shown at once, without waiting for the write result.
            addCommentItem(comment1, itemId, commentId);
        } else {
            // The reply carries the answered comment's id as srcid, and the local comment is built
            // the same way as in the branch above.
            writeComment(itemId + "", text, "" + commentId);
            SharedPreferences share = getSharedPreferences("userpo", MODE_PRIVATE);
            String user = share.getString("user", "");
            LineCommentItem comment1 = new LineCommentItem();
            comment1.userId = user;
            comment1.userNick = "用户(" + user.substring(0, 3) + "****" + user.substring(7, 11) + ")";


            comment1.text = text;

            addCommentItem(comment1, itemId, commentId);

        }
    }

    /**
     * Posts a comment through writeObjectOut with interface id 80A0B. Only content is XML-escaped,
     * and only a result code of "1" gives feedback.
     */
    private void writeComment(String id,String content,String srcid){
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        String[] query1 = new String[]{
                "<newsid>" + id + "</newsid>",
                "<rpycontent>" + escapeXml(content) + "</rpycontent>",
                "<srcid>" + srcid + "</srcid>",


        };
        //拼接上述请求数据，返回query字符串
        String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(query1);
        //把query传入map中
        map.put("xtlb", "01");
        map.put("jkxlh", WebServiceUtils.jkxlh);
        map.put("jkid", "80A0B");
        map.put("WriteXmlDoc", QueryXmlDoc);

        WebServiceUtils.callWebService("writeObjectOut", map, new WebServiceUtils.WebServiceCallBack() {
            @Override
            public void callBack(SoapObject result) {
                if (result != null) {
                    String  s = result.getProperty("writeObjectOutResult").toString();
                    try {
                        String str = URLDecoder.decode(s, "utf-8");

                        try {
                            Document doc = XmlTool.stringToXML(str);

                            // Any other result code, or a parse failure, ends silently.
                            if (XmlTool.praseCodeDoc(doc).equals("1")) {
                                Toast.makeText(PeopleBaoLiao.this, "回复成功", Toast.LENGTH_SHORT).show();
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

    // 转义用户输入中的XML特殊字符，避免破坏请求文档
    private static String escapeXml(String s) {
        // A null content string is returned unchanged.
        if (s == null) {
            return s;
        }
        // "&" is replaced first so that the ampersands added by the later entities are not escaped
        // again; "<a>" becomes "&lt;a&gt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
    /**
     * 点赞回调
     * @param itemId 条目id
     */
    @Override
    protected void onLikeCreate(long itemId) {
        // The "likeitem" preferences keep each liked item id as both key and value, and that
        // record lets each item be liked only once on this device.
        SharedPreferences likeShare = getSharedPreferences("likeitem", MODE_PRIVATE);
        SharedPreferences userShare = getSharedPreferences("userpo", MODE_PRIVATE);
        if (likeShare == null) {
            SharedPreferences.Editor edit1 = getSharedPreferences("likeitem", MODE_PRIVATE).edit();
            edit1.putString("" + itemId, "" + itemId);
            edit1.apply();
            LineLikeItem like = new LineLikeItem();
            String user = userShare.getString("user", "");

            like.userId = user;
            like.userNick = "用户(" + user.substring(0, 3) + "****" + user.substring(7, 11) + ")";
            addLikeItem(like, itemId);
        } else {
            // A missing key yields "", which never equals the id, so the like is recorded and
            // shown.
            String idlist = likeShare.getString("" + itemId, "");
            if (!idlist.equals("" + itemId)) {
                SharedPreferences.Editor edit1 = getSharedPreferences("likeitem", MODE_PRIVATE).edit();
                edit1.putString("" + itemId, "" + itemId);
                edit1.apply();
                LineLikeItem like = new LineLikeItem();
                String user = userShare.getString("user", "");

                like.userId = user;
                like.userNick = "用户(" + user.substring(0, 3) + "****" + user.substring(7, 11) + ")";
                addLikeItem(like, itemId);


            }
        }
    }

    /**
     * 点击用户头像或者昵称回调
     * @param userId 用户id
     */
    @Override
    protected void onUserClick(String userId) {
        //点击用户头像或者用户昵称都会触发此回调
        LogHelper.debug("user-click: " + userId);
    }

    /**
     * Suffixes that format appends after the computed count.
     */
    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";

    /**
     * Durations in milliseconds used as format's thresholds.
     */
    private static final long ONE_MINUTE = 60L * 1000L;
    private static final long ONE_HOUR = 60L * ONE_MINUTE;
    private static final long ONE_DAY = 24L * ONE_HOUR;
    private static final long ONE_WEEK = 7L * ONE_DAY;

    /**
     * 将时间转换为相对当前时间的描述，如“5分钟前”
     * @param date 时间
     * @return 相对时间文本
     */
    public static String format(Date date) {
        // Elapsed milliseconds choose one unit. Under 1 minute gives seconds, under 45 minutes
        // gives minutes, under 1 day gives hours, and under 2 days gives "昨天". Under 30 days gives
        // days, under 336 days (12×4 weeks) gives 30-day months, and anything longer gives 365-day
        // years. Example: 100 days gives toMonths 3, so the text is "3月前".
        Date d = new Date();
        long ms = d.getTime() - date.getTime();
        StringBuffer text = new StringBuffer("");
        if (ms < ONE_MINUTE) {
            long seconds = toSeconds(ms);
            // A count of 0 or less, for example from a date in the future, is shown as 1.
            text.append("" + (seconds <= 0 ? 1 : seconds)).append(ONE_SECOND_AGO);
        } else if (ms < 45 * ONE_MINUTE) {
            long minutes = toMinutes(ms);
            text.append("" + (minutes <= 0 ? 1 : minutes)).append(ONE_MINUTE_AGO);
        } else if (ms < ONE_DAY) {
            long hours = toHours(ms);
            text.append("" + (hours <= 0 ? 1 : hours)).append(ONE_HOUR_AGO);
        } else if (ms < 2 * ONE_DAY) {
            text.append("昨天");
        } else if (ms < 30 * ONE_DAY) {
            long days = toDays(ms);
            text.append("" + (days <= 0 ? 1 : days)).append(ONE_DAY_AGO);
        } else if (ms < 12 * 4 * ONE_WEEK) {
            long months = toMonths(ms);
            text.append("" + (months <= 0 ? 1 : months)).append(ONE_MONTH_AGO);
        } else {
            long years = toYears(ms);
            // Between 336 and 364 days toYears is 0, which is shown as "1年前".
            text.append("" + (years <= 0 ? 1 : years)).append(ONE_YEAR_AGO);
        }
        return text.toString();
    }

    /**
     * Each converter builds on the previous one using integer division that truncates, so 119
     * seconds gives 1 minute.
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

    /**
     * Months are counted as 30 days, so 59 days give 1.
     */
    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toDays(date) / 365L;
    }
}
