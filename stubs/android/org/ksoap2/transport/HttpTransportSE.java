/*
 * Stand-in for ksoap2-android's HttpTransportSE (not served by a registry): posts a SOAP 1.1
 * envelope over HttpURLConnection and parses the answer with XmlPullParser.
 */
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.HttpResponseException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpTransportSE {

	private final String url;
	/** Keeps the last request and answer in requestDump / responseDump. */
	public boolean debug;
	public String requestDump;
	public String responseDump;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		// Unlike ksoap2, whose call accepts any SoapEnvelope, this stub serialises only a
		// SoapSerializationEnvelope; any other envelope fails here with a ClassCastException
		// before a connection is opened.
		SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
		byte[] request = env.write().getBytes("UTF-8");
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(20000);
		con.setReadTimeout(20000);
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		OutputStream os = con.getOutputStream();
		os.write(request);
		os.close();
		int status = con.getResponseCode();
		InputStream is = status < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		if (is != null) {
			byte[] buf = new byte[8192];
			for (int n; (n = is.read(buf)) > 0;) {
				bo.write(buf, 0, n);
			}
			is.close();
		}
		con.disconnect();
		if (debug) {
			requestDump = new String(request, "UTF-8");
			responseDump = bo.toString("UTF-8");
		}
		if (status != 200 && status != 500) {
			throw new HttpResponseException(status, "HTTP " + status);
		}
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser p = factory.newPullParser();
		p.setInput(new ByteArrayInputStream(bo.toByteArray()), "UTF-8");
		env.parse(p);
	}
}
