/*
 * Stand-in for ksoap2-android's SoapSerializationEnvelope (not served by a registry): writes the
 * request SoapObject as a SOAP 1.1 body and reads the answer's body element back into a SoapObject.
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** .NET style: the parameters are written in the method's namespace. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** The first property of the answer's body object, or null when there is none. */
	public Object getResponse() {
		if (!(bodyIn instanceof SoapObject)) {
			return null;
		}
		SoapObject body = (SoapObject) bodyIn;
		return body.getPropertyCount() == 0 ? null : body.values.get(0);
	}

	/** The request as a SOAP 1.1 document. */
	public String write() {
		SoapObject out = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
		sb.append("<").append(out.getName()).append(" xmlns=\"").append(out.getNamespace()).append("\">");
		for (int i = 0; i < out.names.size(); i++) {
			String n = out.names.get(i);
			Object v = out.values.get(i);
			sb.append("<").append(n).append(">").append(v == null ? "" : escape(v.toString()))
					.append("</").append(n).append(">");
		}
		sb.append("</").append(out.getName()).append("></soap:Body></soap:Envelope>");
		return sb.toString();
	}

	/** Reads the answer: the first element inside soap:Body becomes bodyIn, its children its properties. */
	public void parse(XmlPullParser p) throws XmlPullParserException, IOException {
		bodyIn = null;
		int depth = -1;
		SoapObject body = null;
		String name = null;
		StringBuilder text = null;
		for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
			if (e == XmlPullParser.START_TAG) {
				if (depth < 0 && "Body".equals(p.getName())) {
					depth = p.getDepth();
				} else if (depth > 0 && p.getDepth() == depth + 1) {
					body = new SoapObject(p.getNamespace(), p.getName());
				} else if (body != null && p.getDepth() == depth + 2) {
					name = p.getName();
					text = new StringBuilder();
				}
			} else if (e == XmlPullParser.TEXT && text != null) {
				text.append(p.getText());
			} else if (e == XmlPullParser.END_TAG) {
				if (name != null && p.getDepth() == depth + 2) {
					body.addProperty(name, text.toString());
					name = null;
					text = null;
				} else if (body != null && p.getDepth() == depth + 1) {
					if ("Fault".equals(body.getName())) {
						throw new IOException("SOAP fault: " + body);
					}
					bodyIn = body;
					return;
				}
			}
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
