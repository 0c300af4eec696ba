/*
 * Queues HTTP requests, runs them on a fixed-size thread pool, then hands each finished request
 * back to this Handler's thread for its callback. request adds to a synchronized list and submits
 * one Executor per accepted request, and each task takes whichever request is oldest, so the
 * number of tasks and queued requests stays the same. execute turns the request map into a signed,
 * Base64- and URL-encoded form body, POSTs it through the shared client and parses the XML reply
 * into a map. The finally block posts WHAT_RET in every case, so handleMessage calls
 * handleResponse on the Handler thread even after an I/O failure.
 */
package org.kymjs.aframe.net;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.kymjs.aframe.http.XmlToMap;
import org.kymjs.aframe.utils.Base64Util;
import org.kymjs.aframe.utils.CalendarUtil;
import org.kymjs.aframe.utils.CipherUtil;
import org.kymjs.aframe.utils.DESCryptUtils;
import org.kymjs.aframe.utils.MD5Util;

public class HttpChannel extends Handler {

    /**
     * Carries no request of its own; each run serves the head of reqQueue at the moment it
     * executes, not the request whose submission created it.
     */
    public class Executor implements Runnable {
        @Override
        public void run() {
            execute();
        }
    }

    /**
     * Unknown error
     */
    public static final int NET_ERROR = -1;

    protected static final int WHAT_RET = 1;

    /**
     * Appended to the signed parameter string before the MD5 in encrypt; only the resulting hash
     * goes into the body, never this text itself.
     */
    public static String INDENTIFY = "0123456789ABCDEF";

    /**
     * First-in, first-out list shared by the caller thread and the pool threads; only the
     * synchronized request and getRequest touch it.
     */
    private List<HttpRequest> reqQueue;

    private ExecutorService executors = null;

    /**
     * The Handler superclass uses its no-argument constructor, so it binds to the Looper of the
     * constructing thread, and callbacks run there; constructing on a thread without a Looper
     * fails.
     */
    public HttpChannel(int poolSize) {
        reqQueue = new ArrayList<HttpRequest>();
        executors = Executors.newFixedThreadPool(poolSize);//poolSize线程个数
    }

    /**
     * Requests whose route is null or empty are dropped without queueing, so their callback never
     * fires.
     */
    public synchronized void request(HttpRequest request) {
        if (!TextUtils.isEmpty(request.getRemoteRoute())) {
            reqQueue.add(request);
            executors.execute(new Executor());//放进执行器
        }
    }


    /**
     * Returns null when the list is empty, which execute treats as nothing to do.
     */
    protected synchronized HttpRequest getRequest() {
        HttpRequest ret = null;
        if (!reqQueue.isEmpty()) {
            ret = reqQueue.remove(0);
        }
        return ret;
    }

    protected void execute() {
        HttpRequest request = getRequest();
        if (request != null) {
            // Every pool thread shares the one client from HttpClientFactory, which allows a
            // single connection at a time.
            HttpClient client = HttpClientFactory.getHttpClient();
            //请求的地址
            HttpPost httpPost = new HttpPost(request.getRemoteRoute());
            try {
                //StringEntity是一个实现了HttpEntity接口的通用实体 此类被用来向服务器发送需要自定义处理的实体。场景一般如post和put方法。
                StringEntity strEntity = new StringEntity(
                        "sText=" + encrypt(request.getRequestContent()),
                        "UTF-8");
                strEntity.setContentType("application/json;charset=utf-8");
                httpPost.setEntity(strEntity);
                //执行请求
                HttpResponse response = client.execute(httpPost);
                // The status is stored before the body is read, so a later IOException overwrites
                // it with NET_ERROR.
                int statusCode = response.getStatusLine().getStatusCode();
                request.setNetStatus(statusCode);
                HttpEntity entity = response.getEntity();

                // InputStreamReader here uses the platform default charset, and readLine drops
                // line terminators, so the joined text has no line breaks.
                BufferedReader input = new BufferedReader(
                        new InputStreamReader(
                                entity.getContent()));

                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = input.readLine()) != null) {
                    sb.append(line);
                }
                input.close();

                if (entity != null) {
                    entity.consumeContent();
                }

                // decrypt parses the joined reply as XML and the map found under ROOT becomes the
                // response content.
                request.setResponseContent(
                        decrypt(sb.toString()));


                LogUtil.getInstance().debug("response1244546--->" + sb.toString());
            } catch (IOException e) {
                request.setNetStatus(NET_ERROR);
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike, so each dequeued request gets one WHAT_RET
                // message on the Handler thread.
                obtainMessage(WHAT_RET, request)
                        .sendToTarget();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored, and a null obj is skipped rather than dispatched.
        if (msg.what == WHAT_RET) {
            HttpRequest request = (HttpRequest) msg.obj;
            if (request != null) {
                request.handleResponse();
            }
        }
    }

    /**
     * Stops the pool from taking new tasks while queued ones finish; the reference is cleared so a
     * second call does nothing.
     */
    public void release() {
        if (executors != null) {
            executors.shutdown();
            executors = null;
        }
    }

    /**
     * 加密
     *
     * @param map
     * @return
     */
    private String encrypt(Map<String, Object> map) {
        // Builds the body text. Each password field is hashed with CipherUtil, DES-encrypted under
        // a random 8-digit key and written back into the caller's map. The keys are appended as
        // G_RANDOM parameters, then an MD5 sign over the string plus INDENTIFY is added before
        // Base64 and URL encoding.
        String str;
        String newPwdKey = null;
        String usrPwdKey = null;
        // Counts distinct keys: one for USRPWD and one shared by PAYPWD and NUSRPWD; a value of 2
        // switches the appended names to G_RANDOM1 and G_RANDOM2.
        int keyCount = 0;
        // 是否包含登录密码
        if (map.containsKey("USRPWD")) {
            keyCount += 1;
        }
        // 是否包含支付密码或新密码
        if (map.containsKey("PAYPWD") || map.containsKey("NUSRPWD")) {
            keyCount += 1;
        }

        if (map.containsKey("NUSRPWD")) {
            try {
                String hashed = CipherUtil.encrypt(map.get("NUSRPWD").toString());
                // nextInt(89999999) gives 0 to 89999998, so adding 10000000 yields 10000000 to
                // 99999998, always eight digits.
                newPwdKey = String
                        .valueOf(RandomNumber(89999999) + 10000000);
                map.put("NUSRPWD", new String(DESCryptUtils.encrypt(hashed, newPwdKey)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 加密登录密码
        if (map.containsKey("USRPWD")) {
            try {
                String hashed = CipherUtil.encrypt(map.get("USRPWD").toString());
                usrPwdKey = String
                        .valueOf(RandomNumber(89999999) + 10000000);
                map.put("USRPWD", new String(DESCryptUtils.encrypt(hashed, usrPwdKey)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 加密支付密码
        if (map.containsKey("PAYPWD")) {
            try {
                String hashed = CipherUtil.encrypt(map.get("PAYPWD").toString());
                // 与新密码共用一个密钥
                if (newPwdKey == null) {
                    // Generated here only when no NUSRPWD was present; otherwise PAYPWD reuses the
                    // new-password key.
                    newPwdKey = String
                            .valueOf(RandomNumber(89999999) + 10000000);
                }
                map.put("PAYPWD", new String(DESCryptUtils.encrypt(hashed, newPwdKey)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 将map中的数据 和 字符串使用&拼接成url
        str = toUrl(map);

        // 如果包含新密码
        StringBuilder strpsw2;
        // Runs after toUrl, so the key parameters follow the ordinary fields and are covered by
        // the sign. Example: USRPWD with PAYPWD gives keyCount 2 and the tail &G_RANDOM1=<login
        // key>&G_RANDOM2=<pay key>, while USRPWD alone gives &G_RANDOM=<login key>.
        if (map.containsKey("NUSRPWD")) {
            strpsw2 = new StringBuilder(str);
            strpsw2.append('&');
            if (keyCount == 2) {
                strpsw2.append("G_RANDOM2");
            } else {
                strpsw2.append("G_RANDOM");
            }
            strpsw2.append('=');
            strpsw2.append(newPwdKey);
            str = strpsw2.toString();
        }
        // 如果包含密码
        StringBuilder strpsw1;
        if (map.containsKey("USRPWD")) {
            strpsw1 = new StringBuilder(str);
            strpsw1.append('&');
            if (keyCount == 2) {
                strpsw1.append("G_RANDOM1");
            } else {
                strpsw1.append("G_RANDOM");
            }
            strpsw1.append('=');
            strpsw1.append(usrPwdKey);
            str = strpsw1.toString();
        }
        // 如果包含支付密码（与新密码同在时密钥已拼接）
        StringBuilder strInfo;
        // When NUSRPWD is also present, the shared key was already appended above, so it is not
        // added twice.
        if (map.containsKey("PAYPWD") && !map.containsKey("NUSRPWD")) {
            strInfo = new StringBuilder(str);
            strInfo.append('&');
            if (keyCount == 2) {
                strInfo.append("G_RANDOM2");
            } else {
                strInfo.append("G_RANDOM");
            }
            strInfo.append('=');
            strInfo.append(newPwdKey);
            str = strInfo.toString();
        }
        // 新建sign
        String sign = MD5Util.getMD5Str(new StringBuilder(String
                .valueOf(str)).append(HttpChannel.INDENTIFY).toString());
        // 新建sb
        StringBuilder sb = new StringBuilder(str.toString());
        // The sign pair is appended after hashing, so it is not part of the hashed text.
        sb.append('&');
        sb.append("sign");
        sb.append('=');
        sb.append(sign);
        // Base64 of the default-charset bytes of the whole parameter string; this is what follows
        // sText= in the body.
        str = Base64Util.encode(sb.toString().getBytes());
        try {
            // 过滤回车
            str = filter(str);
            try {
                // URL-encoding turns Base64 '+', '/' and '=' into %2B, %2F and %3D, so they
                // survive as a form value.
                str = URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return str;
    }

    /**
     * 解密
     *
     * @param string
     * @return
     */
    private Map<String, Object> decrypt(String string) {
        // Wraps the reply in one <R> element by inserting it after the first '>' and closing it at
        // the end. For example, "<?xml ...?><ROOT>..</ROOT>" becomes "<?xml
        // ...?><R><ROOT>..</ROOT></R>", which has a single document root.
        StringBuffer sb = new StringBuffer(string.replaceFirst(">", "><R>"));
        sb.append("</R>");

        Document doc = null;
        try {
            doc = DocumentHelper.parseText(sb.toString());
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        // Returns the value stored under key ROOT in the map built from the document; the cast is
        // unchecked.
        return (Map<String, Object>) XmlToMap.Dom2Map(doc).get("ROOT");
    }

    private static String filter(String str)
            throws UnsupportedEncodingException {
        // Copies every character except LF (10) and CR (13), which removes any line breaks in the
        // Base64 text.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            int asc = str.charAt(i);
            if (asc != 10 && asc != 13) {
                sb.append(str.subSequence(i, i + 1));
            }
        }
        return new String(sb.toString().getBytes(), "UTF-8");
    }


    /**
     * 将mp中的数据拼接成url
     *
     * @param map
     * @return
     */
    private String toUrl(Map<String, Object> map) {
        // These fixed fields are written into the caller's map on every call and overwrite any
        // entries with the same names.
        map.put("TERMCODE", HttpUtil.getLocalIpAddress());// IP地址
        map.put("CHANNELTYPE", "ARDAPP");
        map.put("SYSCOD", "2204");
        map.put("TELLERID", "00000000000001");// 经办人员编号
        map.put("TXNDAT", CalendarUtil.getCurrentDate());// 交易日期
        map.put("TXNTIM", CalendarUtil.getCurrentTime());// 交易时间
        if (!map.isEmpty()) {
            StringBuilder url = new StringBuilder();
            map.entrySet();
            // 遍历map 对map中的数据进行循环遍历
            Iterator<Map.Entry<String, Object>> it = map.entrySet()
                    .iterator();
            // Pairs follow the map's own iteration order, which for a HashMap is unspecified; the
            // sign is computed over this same string, so it matches whatever order results.
            while (it.hasNext()) {
                Map.Entry entry = it.next();
                // Each pair is prefixed with '&', so the leading one is stripped afterwards: {A=1,
                // B=2} becomes "A=1&B=2".
                url.append('&');
                url.append(entry.getKey());
                url.append('=');
                url.append(entry.getValue());
                System.out.println(entry.getKey() + ": " + entry.getValue());
            }
            // 用replaceFirst 将链接中第一个&替换成空串
            return url.toString().replaceFirst("&", "");
        } else {
            return null;
        }
    }

    /**
     * Returns 0 to max - 1, drawn from a new SecureRandom on each call.
     */
    private static int RandomNumber(int max) {
        Random random = new SecureRandom();
        return random.nextInt(max);
    }
}
