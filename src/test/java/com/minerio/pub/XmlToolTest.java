/*
 * Feeds hand-built replies to the XmlTool parsers and checks what each parser keeps. doc wraps a
 * body in the root/head/body envelope with head code 1, URL-encodes the whole text and parses it
 * with stringToXML. mark builds one toll-station item whose adcode can be left out and whose x can
 * be blanked. The last two tests cover PubDefine's query builder and BASE64Decoder.
 */
package com.minerio.pub;

import static org.junit.Assert.*;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.jdom.Document;
import org.junit.Test;

import com.minerio.entity.BaoliaoPo;
import com.minerio.entity.MarkPo;
import com.minerio.entity.MarkdetailPo;

/** The parsers on documents shaped as the back end sends them (URL-encoded root/head/body/item). */
public class XmlToolTest {

	static Document doc(String body) throws Exception {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><head><code>1</code><message>ok</message></head><body>"
				+ body + "</body></root>";
		return XmlTool.stringToXML(URLEncoder.encode(xml, "UTF-8"));
	}

	/**
	 * Passing false for adcode drops the element entirely, and the parser must then leave the
	 * field null. An empty x is used as the broken item.
	 */
	static String mark(String id, String x, boolean adcode) {
		return "<item><id>" + id + "</id><type>3</type>" + (adcode ? "<adcode>130100</adcode>" : "")
				+ "<adname>长安区</adname><citycode>0311</citycode><cityname>石家庄</cityname><postcode>050000</postcode>"
				+ "<provincecode>13</provincecode><provincename>河北</provincename><tel>0311-1</tel><x>" + x
				+ "</x><y>38.03</y><title>石家庄收费站 " + id + "</title><snippet>G4</snippet><state>000</state>"
				+ "<piles>K280</piles><roadid>G4</roadid><distance>1200</distance><roadname>京港澳高速</roadname></item>";
	}

	@Test
	public void markListParsesItemsAndStopsAtABrokenOne() throws Exception {
		// Of four items, the third has an empty x. The parser keeps items 1 and 2 and stops at
		// item 3, so item 4 is lost as well and the size is 2, not 3.
		ArrayList<MarkPo> list = XmlTool.prasMarkListDoc(doc(mark("1", "114.48", true) + mark("2", "114.5", false)
				+ mark("3", "", true) + mark("4", "114.6", true)));
		assertEquals(2, list.size());
		assertEquals(114.48, list.get(0).getX(), 1e-9);
		assertEquals(38.03, list.get(0).getY(), 1e-9);
		assertEquals("130100", list.get(0).getAdcode());
		assertNull(list.get(1).getAdcode());
		assertEquals("石家庄收费站 2", list.get(1).getTitle());
	}

	@Test
	public void markDetailAlternatesNamesAndValuesAndIsNullWithoutItem() throws Exception {
		// The three info elements flatten into one list of six maps, a name and then its value for
		// each. Index 0 is the first name, index 1 its value, and index 3 the second value. getUrl
		// ends as "b", the second info's url, which is neither the first one nor the empty third.
		ArrayList<MarkdetailPo> list = XmlTool.prasMarkdetailDoc(doc("<item><id>7</id><type>4</type><title>涿州服务区</title>"
				+ "<imgurl>zz.jpg</imgurl><info name=\"电话\" url=\"a\">0312-1</info><info name=\"状态\" url=\"b\">开启</info>"
				+ "<info name=\"备注\" url=\"\">无</info></item>"));
		MarkdetailPo p = list.get(0);
		assertEquals("zz.jpg", p.getImurl());
		assertEquals("b", p.getUrl());
		assertEquals(6, p.getInfoHashMaps().size());
		assertEquals("电话", p.getInfoHashMaps().get(0).get("info"));
		assertEquals("0312-1", p.getInfoHashMaps().get(1).get("info"));
		assertEquals("开启", p.getInfoHashMaps().get(3).get("info"));
		// A body with no item yields null rather than an empty list, so callers of this parser
		// must null-check.
		assertNull(XmlTool.prasMarkdetailDoc(doc("")));
	}

	@Test
	public void reportsCarryTheirReplies() throws Exception {
		String report = "<id>5</id><usercode>u1</usercode><username>张三</username><avatar>a.jpg</avatar><deviceid>d</deviceid>"
				+ "<x>114.4</x><y>38.0</y><title>t</title><content>前方拥堵</content><files>20261217a.jpg;20261217b.jpg</files>"
				+ "<rtime>2026-12-17 10:00</rtime><flag>0</flag><dealuser></dealuser><dtime></dtime><eventid></eventid>"
				+ "<remark></remark><rid>G4</rid><rdn>G4</rdn><pos>K1</pos>";
		String reply = "<rpyitem><id>9</id><rpyusercode>u2</rpyusercode><rpyusername>李四</rpyusername><rpycontent>谢谢</rpycontent>"
				+ "<rpytime>t</rpytime><srcusercode>u1</srcusercode><srcusername>张三</srcusername></rpyitem>";
		// The first item has a reply block and the second has none. Reply ids are read into
		// reply_id, and a report without replies still gets an empty list, not null.
		ArrayList<BaoliaoPo> list = XmlTool.praseBaoLiaoListDoc(doc("<item>" + report + "<reply>" + reply + "</reply></item><item>"
				+ report + "</item>"));
		assertEquals(2, list.size());
		assertEquals("9", list.get(0).getRpylist().get(0).getReply_id());
		assertEquals("谢谢", list.get(0).getRpylist().get(0).getRpycontent());
		assertTrue(list.get(1).getRpylist().isEmpty());
	}

	@Test
	public void codeAndSerialNumber() throws Exception {
		Document d = doc("<item><jkxlh>0042</jkxlh></item>");
		assertEquals("1", XmlTool.praseCodeDoc(d));
		assertEquals("0042", XmlTool.praseJKXLHDoc(d));
		// With no jkxlh item the serial number is the empty string, and a root with no head gives
		// an empty code. For these inputs neither parser returns null.
		assertEquals("", XmlTool.praseJKXLHDoc(doc("")));
		assertEquals("", XmlTool.praseCodeDoc(XmlTool.stringToXML("<root/>")));
	}

	@Test
	public void queryDocumentHoldsTheTagsInItsBody() throws Exception {
		// Each tag string becomes a child of body, and stringToXML reads the built text straight
		// back.
		String q = PubDefine.MakeQueryXmlDoc(new String[] { "<x>114.48</x>", "<type>3</type>" });
		Document d = XmlTool.stringToXML(q);
		assertEquals("114.48", d.getRootElement().getChild("body").getChildText("x"));
		assertEquals("3", d.getRootElement().getChild("body").getChildText("type"));
	}

	@Test
	public void base64DecoderDecodesAndRejectsBadInput() throws Exception {
		assertEquals("尚高速", new String(new BASE64Decoder().decodeBuffer("5bCa6auY6YCf"), "UTF-8"));
		try {
			// An '=' in the middle of the input is malformed and must raise CEFormatException;
			// reaching fail() means it was accepted.
			new BASE64Decoder().decodeBuffer("5bCa6=auY");
			fail();
		} catch (CEFormatException e) {
			// expected
		}
	}
}
