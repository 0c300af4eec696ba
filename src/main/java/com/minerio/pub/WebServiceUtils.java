/*
 * Makes SOAP 1.1 calls to a .NET web service on a shared pool of three worker threads and returns
 * each result through a callback. callWebService builds the request from a method name and a
 * parameter map, then runs it on the pool. It posts the response body, or null on failure, to a
 * Handler on the calling thread. CheckServiceJKXLH uses it to send device details and stores the
 * decoded reply in jkxlh.
 */
package com.minerio.pub;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.HttpResponseException;
import org.jdom.Document;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebServiceUtils {

	/**
	 * All calls share this pool, so at most three requests run at once; a polling call holds its
	 * thread until m_thread returns to 0.
	 */
	private final static ExecutorService executorService= Executors.newFixedThreadPool(3);  //定义  3个长度的线程池
	private final static String NAMESPACE="http://service.example/";   //WebService的服务  方法名字的 名字空间
	private static String thodName = "";
	// 调用的方法名称,这个和参数一起都从调用时传入
	private static  SoapSerializationEnvelope soapEnvelope = null;
	/**
	 * The field is volatile so a polling worker sees a change made on another thread, and it is
	 * read only after the first reply has been posted.
	 */
	public static volatile int m_thread=0;
	/**
	 * 回调接口 
	 * @param soapObject
	 */
	public interface WebServiceCallBack
	{
		public void callBack(SoapObject soapObject);
	}

	/**
	 * jkxlh keeps its previous value until the reply has been handled, so reading it right after
	 * CheckServiceJKXLH returns gives the old value.
	 */
	public static String jkxlh = "";
	public static void CheckServiceJKXLH(String phone_MANUFACTURER,
			String phone_MODEL, String phone_RELEASE, String phone_IMEI,String versionName,String cmid) {
		String[] strlist = new String []
				{"<manufacturer>"+phone_MANUFACTURER+"</manufacturer>","<model>"+phone_MODEL+"</model>",
				"<version>"+phone_RELEASE+"</version>", "<deviceid>"+phone_IMEI+"</deviceid>",
				"<systype >android</systype >", "<softversion >"+versionName+"</softversion >",
				"<cmid >"+cmid+"</cmid >"};
		// LinkedHashMap keeps insertion order, so the parameters go out as xtlb, jkxlh, jkid,
		// QueryXmlDoc.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(strlist);
		params.put("xtlb", "01");
		params.put("jkxlh", "");
		params.put("jkid", "01A00");
		params.put("QueryXmlDoc", QueryXmlDoc);
		WebServiceUtils.callWebService("queryObjectOut", params, new WebServiceCallBack() {

			@Override
			public void callBack(SoapObject result) {
				// A null result leaves jkxlh unchanged; decode and parse errors are only printed.
				if(result != null)
				{
					String re=result.getProperty("queryObjectOutResult").toString();
					try {
						String utfstring=URLDecoder.decode(re,"utf-8");
						try {
							Document dp = XmlTool.stringToXML(utfstring);
							jkxlh = XmlTool.praseJKXLHDoc(dp);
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
	 * 提供调用WebService的方法
	 * map可以为null  webServiceCallBack 为回调的接口
	 */
	public static void callWebService(String methodName,
			Map<String, String> map, final WebServiceCallBack webServiceCallBack) {
		final String thodName = methodName;

		String WEBSERVICE_URL = PubDefine.WEB_URL + "/ThirdpartAccess.asmx";
		final HttpTransportSE httpTransportSE = new HttpTransportSE(WEBSERVICE_URL);
		// 指定WebService的命名空间和调用的方法名
		SoapObject soapObject = new SoapObject(NAMESPACE, thodName);
		if (map != null) {
			Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				soapObject.addProperty(entry.getKey(), entry.getValue());
			}
		}
		final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// 设置需要调用Webservice接口需要传入的参数
		soapEnvelope.setOutputSoapObject(soapObject);
		// dotNet makes ksoap2 shape the request the way an ASMX service expects.
		soapEnvelope.dotNet = true;
		httpTransportSE.debug = true;

		// A Handler made without a Looper argument binds to the calling thread, so callBack runs
		// there and the caller needs a Looper.
		final Handler mHandler=new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				webServiceCallBack.callBack((SoapObject) msg.obj);
			}
		};


		executorService.submit(new Runnable() {

			@Override
			public void run() {
				SoapObject resultSoapObject = null;
				try {
					httpTransportSE.call(NAMESPACE+thodName, soapEnvelope);
					if (soapEnvelope.getResponse() != null) {
						resultSoapObject = (SoapObject) soapEnvelope.bodyIn;
					}
				} catch (HttpResponseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}  finally {
					// finally posts once even after an exception, so the callback still fires,
					// with null on failure.
					mHandler.sendMessage(mHandler.obtainMessage(0, resultSoapObject));
				}
				// With m_thread at 1, the worker re-sends the same request every five seconds and
				// posts each reply until m_thread becomes 0. A change made during a sleep still
				// lets one more call through.
				if (m_thread==1)
				{
					
					while (m_thread!=0)
					{
					try
					{
					 Thread.sleep(5000);
					// resultSoapObject is not reset, so a poll that fails posts the previous reply
					// again.
					soapEnvelope.bodyIn = null;
					httpTransportSE.call(NAMESPACE+thodName, soapEnvelope);
					if (soapEnvelope.getResponse() != null) {
						resultSoapObject = (SoapObject) soapEnvelope.bodyIn;
					}
					}
					catch (HttpResponseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					finally
					{	
					mHandler.sendMessage(mHandler.obtainMessage(0, resultSoapObject));
					}
					}
				}
			}
		});
	}






}
