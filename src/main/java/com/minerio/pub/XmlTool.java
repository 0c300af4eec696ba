/*
 * Turns XML text exchanged with a server into JDOM documents, maps those documents onto entity
 * lists, and builds an error reply. Incoming text is URL-decoded and parsed by stringToXML. The
 * resulting document is read in one of two ways: through root/head/code for a status string, or
 * through root/body/item, where each list parser copies the named children of every item into a
 * new entity through its setters. happenError goes the other way: it builds a head with a code and
 * a URL-encoded message and serializes it through xmlToString. All methods are static and share no
 * state, so they can be called in any order. Apart from praseUpdateReturn, stringToXML and
 * xmlToString, the methods catch every exception and return a default or partial result instead of
 * throwing.
 */
package com.minerio.pub;

import com.minerio.entity.BaoliaoPo;
import com.minerio.entity.CaiDanPo;
import com.minerio.entity.HighwayIconPo;
import com.minerio.entity.HuangDengPianPo;
import com.minerio.entity.JingDianPo;
import com.minerio.entity.MarkPo;
import com.minerio.entity.MarkdetailPo;
import com.minerio.entity.MessagePo;
import com.minerio.entity.PaoMaDengPo;
import com.minerio.entity.Reply_Po;
import com.minerio.entity.ShouFeiZhanPo;
import com.minerio.entity.ShoufeizhanDetailPo;
import com.minerio.entity.SigninPo;
import com.minerio.entity.UserPo;
import com.minerio.entity.XianXingPo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Holds only static methods and no fields, so callers never need an instance, and no call depends
 * on an earlier one.
 */
public class XmlTool {

	/**
	 * 解析返回XML文档中head下的code
	 * 
	 * @param doc
	 * @return
	 */
	public static String praseUpdateReturn(org.jdom.Document doc) {
		// There is no try block here. If the document lacks head or code, getChild returns null
		// and the next call throws NullPointerException to the caller, unlike praseCodeDoc, which
		// swallows the same failure.
		Element root = doc.getRootElement();
		Element head = root.getChild("head");
		org.jdom.Element code = head.getChild("code");
		return code.getText();
	}

	/**
	 * 解析code
	 * 
	 * @param doc
	 * @return
	 */
	public static String praseCodeDoc(org.jdom.Document doc) {
		String res = "";
		Element code;
		try {
			// Walks root, head and code in one chain. If any step is missing, the exception is
			// thrown inside the try, so the caller gets the empty string, which cannot be told
			// apart from an empty code element.
			code = doc.getRootElement().getChild("head").getChild("code");
			res = code.getText();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	public static String xmlToString(Document doc) throws IOException {
		// 以下方式可以进行格式化
		Format format = Format.getPrettyFormat();
		// Setting the encoding on the format makes the XML declaration name UTF-8 and makes the
		// outputter write UTF-8 bytes. This must match the charset used to turn the bytes back
		// into a String below.
		format.setEncoding("UTF-8");
		XMLOutputter xmlOut = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		xmlOut.output(doc, bo);
		// Decoding with the same charset as the format keeps non-ASCII text, such as Chinese
		// messages, intact; a different charset would garble it.
		return bo.toString("UTF-8");
	}


	/**
	 * 将URL编码的String 解码后转化为XML
	 * 
	 * @param xmlStr
	 * @return
	 * @throws Exception
	 */
	public static Document stringToXML(String xmlStr) throws Exception {
		// The input arrives URL-encoded, so it is decoded before parsing: "%3Croot%2F%3E" becomes
		// "<root/>". A plus sign turns into a space, and a percent sign not followed by two hex
		// digits makes decode throw IllegalArgumentException, which reaches the caller.
		String xmltemp = URLDecoder.decode(xmlStr, "UTF-8");
		StringReader sr = new StringReader(xmltemp);
		org.xml.sax.InputSource is = new org.xml.sax.InputSource(sr);
		SAXBuilder builder = new SAXBuilder();
		// The resolver answers every external entity or DTD reference with empty input. The parser
		// therefore never opens the referenced system id, and building still succeeds when that id
		// cannot be reached.
		builder.setEntityResolver(new org.xml.sax.EntityResolver() {
			public org.xml.sax.InputSource resolveEntity(String publicId,
					String systemId) {
				return new org.xml.sax.InputSource(new StringReader(""));
			}
		});
		// Malformed XML surfaces as a JDOMException thrown to the caller; nothing is caught in
		// this method.
		return builder.build(is);
	}

	/**
	 * 解析景点数组函数
	 * 
	 * @param doc请求返回文档
	 * 
	 * @return
	 */
	public static ArrayList<JingDianPo> praseJingDianListDoc(
			org.jdom.Document doc) {
		Element body;
		// The list is returned even when parsing fails part way, and then holds the sceneries read
		// before the failure.
		ArrayList<JingDianPo> linkedList = new ArrayList<JingDianPo>();
		try {
			Element root = doc.getRootElement();
			body = root.getChild("body");
			Element list = body.getChild("sceneryList");
			// The pageSize attribute must be present and numeric. If it is missing, parseInt
			// throws before the loop starts and the method returns an empty list.
			int pageSize = Integer.parseInt(list.getAttributeValue("pageSize"));
			List oper = list.getChildren("scenery");
			int size = oper.size();
			for (int i = 0; i < size; i++) {
				Element dev = (Element) oper.get(i);
				JingDianPo jingdianPo = new JingDianPo();
				// Each child read below must exist. A missing one makes getChild return null and
				// the following getText throw, and the catch then ends the whole loop, so the
				// current scenery and all later ones are dropped.
				jingdianPo.setId(dev.getChild("sceneryId").getText());
				jingdianPo.setSceneryName(dev.getChild("sceneryName").getText());
				// The base address is a constant set on every entry, whatever the document holds.
				jingdianPo
						.setBaseURL("http://pic4.40017.cn/scenery/destination/");
				jingdianPo.setImgPath(dev.getChild("imgPath").getText());
				jingdianPo.setSceneryAddress(dev.getChild("sceneryAddress")
						.getText());
				jingdianPo.setScenerySummary(dev.getChild("scenerySummary")
						.getText());
				jingdianPo.setGradeId(dev.getChild("gradeId").getText());
				jingdianPo.setLon(dev.getChild("lon").getText());
				jingdianPo.setLat(dev.getChild("lat").getText());
				jingdianPo.setDistance(dev.getChild("distance").getText());

				System.out.println("jingdian1:" + jingdianPo);
				linkedList.add(jingdianPo);

			}

		} catch (Exception e) {
			// The failure is only printed; the caller notices it only as a shorter list.
			System.out.println("jingdian:" + e);
			e.printStackTrace();

		}

		return linkedList;
	}

	/**
	 * Builds an error reply with the same root/head/code shape that the prase methods read. The
	 * code is always 0, and the result is returned as pretty-printed UTF-8 text.
	 */
	public static String happenError(String messInfo) {
		String result = "";
		Element root = null, head, code, message;
		// The Document is created around root before any content is added; the tree only has to be
		// complete by the time xmlToString runs.
		root = new Element("root");
		Document doc = new Document(root);
		head = new Element("head");
		root.addContent(head);
		try {
			code = new Element("code").addContent("0");
			// The message is URL-encoded so that stringToXML on the receiving side can decode it:
			// "bad input" becomes "bad+input". A null messInfo makes encode throw, and the
			// exception is caught below.
			String messInfoUTF8 = URLEncoder.encode(messInfo, "UTF-8");
			message = new Element("message").addContent(messInfoUTF8);

			head.addContent(code);
			head.addContent(message);
			result = xmlToString(doc);
		} catch (Exception e) {
			// On failure the method returns the empty string, not a partial document.
			e.printStackTrace();
		}

		return result;

	}

	/**
	 * <root><body><item><tit>标题</tit> <des>描述</des>
	 * <x>x坐标精度</x><y>y坐标精度</y><dt>发布时间</dt><type>详见类型说明文档</type><lvl>等级</lvl>
	 * <dir>走向，0表示单方向，1表示相反方向</dir ><pos>路场名称</pos><deal>处理建议</deal
	 * ><rdn>路线编号</rdn><src>信息来源</src></item>
	 * </body></root>
	 * 
	 * @param doc
	 * @return
	 */
	public static ArrayList<MessagePo> praseMessageListDoc(
			org.jdom.Document doc) {
		// Follows the same pattern as the other list parsers. Each item child of body is mapped in
		// turn, every listed child is required, and the first missing one stops the loop. For
		// three items where the second lacks deal, the result holds only the first.
		ArrayList<MessagePo> linkedList = new ArrayList<MessagePo>();
		int i;
		try {
			// If body is absent, getChild returns null and the chain throws at once, giving an
			// empty list.
			List oper = doc.getRootElement().getChild("body")
					.getChildren("item");
			int size = oper.size();
			for (i = 0; i < size; i++) {
				Element dev = (Element) oper.get(i);
				MessagePo messagePo = new MessagePo();
				messagePo.setTit(dev.getChild("tit").getText());
				messagePo.setDeal(dev.getChild("deal").getText());
				messagePo.setDes(dev.getChild("des").getText());
				messagePo.setDir(dev.getChild("dir").getText());
				messagePo.setDt(dev.getChild("dt").getText());
				messagePo.setLvl(dev.getChild("lvl").getText());
				messagePo.setPos(dev.getChild("pos").getText());
				messagePo.setRdn(dev.getChild("rdn").getText());
				messagePo.setSrc(dev.getChild("src").getText());
				messagePo.setType(dev.getChild("type").getText());
				messagePo.setX(dev.getChild("x").getText());
				messagePo.setY(dev.getChild("y").getText());
				linkedList.add(messagePo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return linkedList;
	}

	/**
	 * 解析用户相关信息 <body><item><user>用户名</user><name>姓名</name><sex>性别</sex>
	 * <birthdate>生日</birthdate> <address>地址</address><telephone>电话</telephone>
	 * <mail>邮箱</mail><function>个人自我介绍</function><qianm>签名</qianm>
	 * <vantages>积分</vantages><carnumber>车牌号</carnumber> <nick>昵称</nick>
	 * <img>头像</img><exp>经验值</exp><clubmss>所加入的俱乐部名称</clubmss><signin
	 * >签到情况</signin><item></body></root>
	 * 
	 * @param doc
	 * @return
	 */
	public static ArrayList<UserPo> praseUserListDoc(org.jdom.Document doc) {
		ArrayList<UserPo> linkedList = new ArrayList<UserPo>();
		int i;
		try {
			// All sixteen fields are copied as raw text, including vantages and exp, so no number
			// parsing can fail here.
			List oper = doc.getRootElement().getChild("body")
					.getChildren("item");
			int size = oper.size();
			for (i = 0; i < size; i++) {
				Element dev = (Element) oper.get(i);
				UserPo userPo = new UserPo();
				userPo.setUser(dev.getChild("user").getText());
				userPo.setName(dev.getChild("name").getText());
				userPo.setSex(dev.getChild("sex").getText());
				userPo.setBirthdate(dev.getChild("birthdate").getText());
				userPo.setAddress(dev.getChild("address").getText());
				userPo.setTelephone(dev.getChild("telephone").getText());
				userPo.setMail(dev.getChild("mail").getText());
				userPo.setFunction(dev.getChild("function").getText());
				userPo.setQianm(dev.getChild("qianm").getText());
				userPo.setVantages(dev.getChild("vantages").getText());
				userPo.setCarnumber(dev.getChild("carnumber").getText());
				userPo.setNick(dev.getChild("nick").getText());
				userPo.setImg(dev.getChild("img").getText());
				userPo.setExp(dev.getChild("exp").getText());
				userPo.setClubmss(dev.getChild("clubmss").getText());
				userPo.setSignin(dev.getChild("signin").getText());
				linkedList.add(userPo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return linkedList;
	}

	/**
	 * <body><item><eventid></eventid><vantages></vantages><exps>签到获取经验</exps>
	 * </item></body>
	 * 
	 * @param doc
	 * @return
	 */
	public static ArrayList<SigninPo> praseSigninDoc(org.jdom.Document doc) {
		ArrayList<SigninPo> linkedList = new ArrayList<SigninPo>();
		int i;
		try {
			// A reply may carry several items; each becomes one SigninPo, kept in document order.
			List oper = doc.getRootElement().getChild("body")
					.getChildren("item");
			int size = oper.size();
			for (i = 0; i < size; i++) {
				Element dev = (Element) oper.get(i);
				SigninPo signinPo = new SigninPo();
				signinPo.setEventid(dev.getChild("eventid").getText());
				signinPo.setVantages(dev.getChild("vantages").getText());
				signinPo.setExps(dev.getChild("exps").getText());
				linkedList.add(signinPo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return linkedList;
	}

	/**
	 * <body><item><rid>收费站路线主键</rid><rdn>路线编号</rdn> <sid>收费站主键</sid>
	 * <snm>收费站名称</snm><sta>状态</sta><city>城市</city> <ds>桩号</ds><x>x坐标精度</x>
	 * <y>y坐标精度</y></item></body></root>
	 * 
	 * @param doc
	 * @return
	 */
	public static ArrayList<ShouFeiZhanPo> praseShouFeiZhanListDoc(
			org.jdom.Document doc) {
		ArrayList<ShouFeiZhanPo> linkedList = new ArrayList<ShouFeiZhanPo>();
		int i;
		try {
			// x and y stay strings here, unlike in prasMarkListDoc, which converts them to double.
			List oper = doc.getRootElement().getChild("body")
					.getChildren("item");
			int size = oper.size();
			for (i = 0; i < size; i++) {
				Element dev = (Element) oper.get(i);
				ShouFeiZhanPo shoufeizhanPo = new ShouFeiZhanPo();
				shoufeizhanPo.setRid(dev.getChild("rid").getText());
				shoufeizhanPo.setRdn(dev.getChild("rdn").getText());
				shoufeizhanPo.setSid(dev.getChild("sid").getText());
				shoufeizhanPo.setSnm(dev.getChild("snm").getText());
				shoufeizhanPo.setSta(dev.getChild("sta").getText());
				shoufeizhanPo.setCity(dev.getChild("city").getText());
				shoufeizhanPo.setDs(dev.getChild("ds").getText());
				shoufeizhanPo.setX(dev.getChild("x").getText());
				shoufeizhanPo.setY(dev.getChild("y").getText());
				linkedList.add(shoufeizhanPo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return linkedList;
	}

	/**
	 * <body><item><id>点餐表主键</id><areano>区县编码</areano><date>日期</date><days>
	 * 时间段</days>
	 * <pic>图片</pic><context>点餐内容</context><usercode>用户编码</usercode
	 * ><status>点单情况</status><remark></remark></item></body>
	 * 
	 * @param doc
	 * @return
	 */
	public static ArrayList<CaiDanPo> praseCaidanListDoc(org.jdom.Document doc) {
		ArrayList<CaiDanPo> linkedList = new ArrayList<CaiDanPo>();
		int i;
		try {
			// remark must exist as an element even when it has no content. An empty element yields
			// an empty string, while a missing one ends the loop.
			List oper = doc.getRootElement().getChild("body")
					.getChildren("item");
			int size = oper.size();
			for (i = 0; i < size; i++) {
				Element dev = (Element) oper.get(i);
				CaiDanPo caidanPo = new CaiDanPo();
				caidanPo.setId(dev.getChild("id").getText());
				caidanPo.setAreano(dev.getChild("areano").getText());
				caidanPo.setDate(dev.getChild("date").getText());
				caidanPo.setDays(dev.getChild("days").getText());
				caidanPo.setPic(dev.getChild("pic").getText());
				caidanPo.setContext(dev.getChild("context").getText());
				caidanPo.setUsercode(dev.getChild("usercode").getText());
				caidanPo.setStatus(dev.getChild("status").getText());
				caidanPo.setRemark(dev.getChild("remark").getText());
				linkedList.add(caidanPo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return linkedList;
	}

	/**
	 * <body><item><id>报料表主键</id><usercode>报料人编码</usercode><username>报料人名</username>
	 * <avatar>报料人头像路径</avatar><deviceid>设备号</deviceid><x>x坐标</x><y>y坐标</y><title
	 * >标题</title><content>内容</content> <files>附件图片</files> <rtime>报料时间</rtime><flag>
	 * 报料标志(0尚未处理,1已处理)</flag> <dealuser>处理人</dealuser><dtime>处理时间</dtime><eventid>
	 * 事件主键</eventid><remark>备注</remark><rid>路线主键</rid><rdn>路线编号</rdn> <pos>桩号</pos>
	 * </item><item></item></body></root>
	 * 
	 * @param doc
	 */
	public static ArrayList<BaoliaoPo> praseBaoLiaoListDoc(
			org.jdom.Document doc) {
		Element body;
		ArrayList<Reply_Po> reply_list;
		ArrayList<BaoliaoPo> linkedList = new ArrayList<BaoliaoPo>();
		int i;
		try {
			// Each item is mapped to a BaoliaoPo, plus a list of replies nested inside the item's
			// reply element.
			Element root = doc.getRootElement();
			body = root.getChild("body");
			List oper = body.getChildren("item");
			int size = oper.size();
			for (i = 0; i < size; i++) {
				Element dev = (Element) oper.get(i);
				BaoliaoPo baoliaoPo = new BaoliaoPo();
				baoliaoPo.setId(dev.getChild("id").getText());
				baoliaoPo.setUsercode(dev.getChild("usercode").getText());
				baoliaoPo.setUsername(dev.getChild("username").getText());
				baoliaoPo.setAvatar(dev.getChild("avatar").getText());
				baoliaoPo.setDeviceid(dev.getChild("deviceid").getText());
				baoliaoPo.setX(dev.getChild("x").getText());
				baoliaoPo.setY(dev.getChild("y").getText());
				baoliaoPo.setTitle(dev.getChild("title").getText());
				baoliaoPo.setContent(dev.getChild("content").getText());
				baoliaoPo.setFiles(dev.getChild("files").getText());
				baoliaoPo.setRtime(dev.getChild("rtime").getText());
				baoliaoPo.setFlag(dev.getChild("flag").getText());
				baoliaoPo.setDealuser(dev.getChild("dealuser").getText());
				baoliaoPo.setDtime(dev.getChild("dtime").getText());
				baoliaoPo.setEventid(dev.getChild("eventid").getText());
				baoliaoPo.setRemark(dev.getChild("remark").getText());
				baoliaoPo.setRid(dev.getChild("rid").getText());
				baoliaoPo.setRdn(dev.getChild("rdn").getText());
				baoliaoPo.setPos(dev.getChild("pos").getText());
				// 回复列表
				reply_list = new ArrayList<Reply_Po>();

				// reply_list is recreated for each item just above, so each BaoliaoPo owns its own
				// list. An item with no reply element, or with no rpyitem children, still gets an
				// empty list rather than null.
				if (dev.getChild("reply") != null) {
					// 有回复
					Element reply = dev.getChild("reply");
					List re = reply.getChildren("rpyitem");
					if (re.size() > 0) {
						int s = re.size();
						for (int k = 0; k < s; k++) {
							Element dev1 = (Element) re.get(k);
							Reply_Po rey_po = new Reply_Po();
							// The reply's own id child is stored through setReply_id. All seven
							// reply children are required, and a missing one ends parsing of this
							// item and of every later one.
							rey_po.setReply_id(dev1.getChild("id").getText());
							rey_po.setRpyusercode(dev1.getChild("rpyusercode")
									.getText());
							rey_po.setRpyusername(dev1.getChild("rpyusername")
									.getText());
							rey_po.setRpycontent(dev1.getChild("rpycontent")
									.getText());
							rey_po.setRpytime(dev1.getChild("rpytime").getText());
							rey_po.setSrcusercode(dev1.getChild("srcusercode")
									.getText());
							rey_po.setSrcusername(dev1.getChild("srcusername")
									.getText());
							reply_list.add(rey_po);
						}
					}
				}

				// The reply list is attached only after all replies are read, and the item is
				// added to the result after that. A failure inside the replies therefore drops the
				// whole item, not just its replies.
				baoliaoPo.setRpylist(reply_list);

				linkedList.add(baoliaoPo);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return linkedList;
	}

	/**
	 * <body><item><id>主键</id><name>名称</name><condition>图标展示的含义</condition>
	 * </item></body></root>
	 * 
	 * @param doc
	 * @return
	 */
	public static ArrayList<HighwayIconPo> praseHighwayIconListDoc(
			org.jdom.Document doc) {
		ArrayList<HighwayIconPo> linkedList = new ArrayList<HighwayIconPo>();
		int i;
		try {
			// Only id, name and condition are read; any other children of item are ignored.
			List oper = doc.getRootElement().getChild("body")
					.getChildren("item");
			int size = oper.size();
			for (i = 0; i < size; i++) {
				Element dev = (Element) oper.get(i);
				HighwayIconPo highwayIconPo = new HighwayIconPo();
				highwayIconPo.setId(dev.getChild("id").getText());
				highwayIconPo.setName(dev.getChild("name").getText());
				highwayIconPo.setCondition(dev.getChild("condition").getText());
				linkedList.add(highwayIconPo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return linkedList;
	}

	/**
	 * 解析幻灯片 <body><item><id></id><thumb></thumb><source></source >
	 * <outlink></outlink> </item></body></root>
	 * 
	 * @param doc
	 * @return
	 */
	public static ArrayList<HuangDengPianPo> praseHuanDengPianListDoc(
			org.jdom.Document doc) {
		ArrayList<HuangDengPianPo> linkedList = new ArrayList<HuangDengPianPo>();
		int i;
		try {
			// Items are kept in document order, which is the order in which callers receive them.
			List oper = doc.getRootElement().getChild("body")
					.getChildren("item");
			int size = oper.size();
			for (i = 0; i < size; i++) {
				Element dev = (Element) oper.get(i);
				HuangDengPianPo huandengpianPo = new HuangDengPianPo();
				huandengpianPo.setId(dev.getChild("id").getText());
				huandengpianPo.setThumb(dev.getChild("thumb").getText());
				huandengpianPo.setSource(dev.getChild("source").getText());
				huandengpianPo.setOutlink(dev.getChild("outlink").getText());
				linkedList.add(huandengpianPo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return linkedList;
	}

	/**
	 * 接收限行消息回复 <body><item><current></current><content></content><outlink>
	 * </outlink> </item></body></root>
	 * 
	 * @param doc
	 * @return
	 */
	public static ArrayList<XianXingPo> praseXianXingListDoc(
			org.jdom.Document doc) {
		ArrayList<XianXingPo> linkedList = new ArrayList<XianXingPo>();
		int i;
		try {
			// An empty body, with no item children, yields an empty list rather than null.
			List oper = doc.getRootElement().getChild("body")
					.getChildren("item");
			int size = oper.size();
			for (i = 0; i < size; i++) {
				Element dev = (Element) oper.get(i);
				XianXingPo xianxingPo = new XianXingPo();
				xianxingPo.setCurrent(dev.getChild("current").getText());
				xianxingPo.setContent(dev.getChild("content").getText());
				xianxingPo.setOutlink(dev.getChild("outlink").getText());
				linkedList.add(xianxingPo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return linkedList;
	}

	/**
	 * 解析跑马灯返回xml <item><id></id><begintm></begintm> <endtm></endtm><province>
	 * </province><city></city> <type></type><trmode></trmode><staytime></staytime>
	 * <ftimes></ftimes><ctimes></ctimes> <content></content><url></url>
	 * <status></status> <publisher></publisher><pubtime></pubtime><remark>
	 * </remark> </item></body></root>
	 * 
	 * @param doc
	 * @return
	 */
	public static ArrayList<PaoMaDengPo> prasePaomadengListDoc(
			org.jdom.Document doc) {
		ArrayList<PaoMaDengPo> linkedList = new ArrayList<PaoMaDengPo>();
		int i;
		try {
			// All sixteen fields stay text, including begintm, endtm and staytime, so no time or
			// number parsing can fail here.
			List oper = doc.getRootElement().getChild("body")
					.getChildren("item");
			int size = oper.size();
			for (i = 0; i < size; i++) {
				Element dev = (Element) oper.get(i);
				PaoMaDengPo paomadengPo = new PaoMaDengPo();
				paomadengPo.setId(dev.getChild("id").getText());
				paomadengPo.setBegintm(dev.getChild("begintm").getText());
				paomadengPo.setEndtm(dev.getChild("endtm").getText());
				paomadengPo.setProvince(dev.getChild("province").getText());
				paomadengPo.setCity(dev.getChild("city").getText());
				paomadengPo.setType(dev.getChild("type").getText());
				paomadengPo.setTrmode(dev.getChild("trmode").getText());
				paomadengPo.setStaytime(dev.getChild("staytime").getText());
				paomadengPo.setFtimes(dev.getChild("ftimes").getText());
				paomadengPo.setCtimes(dev.getChild("ctimes").getText());
				paomadengPo.setCentent(dev.getChild("content").getText());
				paomadengPo.setUrl(dev.getChild("url").getText());
				paomadengPo.setStatus(dev.getChild("status").getText());
				paomadengPo.setPublisher(dev.getChild("publisher").getText());
				paomadengPo.setPubtime(dev.getChild("pubtime").getText());
				paomadengPo.setRemark(dev.getChild("remark").getText());
				linkedList.add(paomadengPo);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return linkedList;

	}

	/**
	 * <body><item><rid>路线主键</rid><rdn>路线编号</rdn><sid>收费站主键</sid>
	 * <snm>收费站名称</snm><sta>状态</sta> <pos>桩号</pos> <dir>路线方向</dir><city>城市</city>
	 * <ds>信息描述(修复信息)</ds><btl>操作间</btl><etl>操作间</etl><ln>车道数</ln> <imln>入口小车车道数
	 * </imln><ialn>入口ETC车道数</ialn><ieln>入口ETC车道数</ieln><omln>出口小车车道数</omln><oeln>
	 * 出口ETC车道数</oeln><ps>车位数</ps><ph>电话</ph><summary>信息摘要</summary ><remark>信息描述</remark>
	 * <desc></desc> <reason></reason><x>x坐标</x><y>y坐标</y></item></body></root>
	 * 
	 * @param doc
	 * @return
	 */
	public static ArrayList<ShoufeizhanDetailPo> prasShoufeizhanDetailPoDoc(
			org.jdom.Document doc) {
		ArrayList<ShoufeizhanDetailPo> linkedList = new ArrayList<ShoufeizhanDetailPo>();
		int i;
		try {
			// Twenty-five children are required per item. A missing one discards that item and
			// every later one.
			List oper = doc.getRootElement().getChild("body")
					.getChildren("item");
			int size = oper.size();
			for (i = 0; i < size; i++) {
				Element dev = (Element) oper.get(i);
				ShoufeizhanDetailPo shoufeizhanDetailPo = new ShoufeizhanDetailPo();
				shoufeizhanDetailPo.setRid(dev.getChild("rid").getText());
				shoufeizhanDetailPo.setRdn(dev.getChild("rdn").getText());
				shoufeizhanDetailPo.setSid(dev.getChild("sid").getText());
				shoufeizhanDetailPo.setSnm(dev.getChild("snm").getText());
				shoufeizhanDetailPo.setSta(dev.getChild("sta").getText());
				shoufeizhanDetailPo.setPos(dev.getChild("pos").getText());
				shoufeizhanDetailPo.setDir(dev.getChild("dir").getText());
				shoufeizhanDetailPo.setCity(dev.getChild("city").getText());
				shoufeizhanDetailPo.setDs(dev.getChild("ds").getText());
				shoufeizhanDetailPo.setBtl(dev.getChild("btl").getText());
				shoufeizhanDetailPo.setEtl(dev.getChild("etl").getText());
				shoufeizhanDetailPo.setLn(dev.getChild("ln").getText());
				shoufeizhanDetailPo.setImln(dev.getChild("imln").getText());
				shoufeizhanDetailPo.setIaln(dev.getChild("ialn").getText());
				shoufeizhanDetailPo.setIeln(dev.getChild("ieln").getText());
				shoufeizhanDetailPo.setOmln(dev.getChild("omln").getText());
				shoufeizhanDetailPo.setOeln(dev.getChild("oeln").getText());
				shoufeizhanDetailPo.setPs(dev.getChild("ps").getText());
				shoufeizhanDetailPo.setPh(dev.getChild("ph").getText());
				shoufeizhanDetailPo.setSummary(dev.getChild("summary")
						.getText());
				shoufeizhanDetailPo.setRemark(dev.getChild("remark").getText());
				shoufeizhanDetailPo.setDesc(dev.getChild("desc").getText());
				shoufeizhanDetailPo.setReason(dev.getChild("reason").getText());
				shoufeizhanDetailPo.setX(dev.getChild("x").getText());
				shoufeizhanDetailPo.setY(dev.getChild("y").getText());
				linkedList.add(shoufeizhanDetailPo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return linkedList;
	}

	/**
	 * 地图标注相关POI <body><item><id>标记id</id><type>标记种类：0点类标记，1线类标记</type><adcode>区域编码
	 * </adcode><adname> 区域名称</adname><citycode></citycode><cityname></cityname><postcode></postcode
	 * ><provincecode></provincecode><provincename></provincename><tel></
	 * tel><x>x坐标</x><y>y坐标</y><title></title><snippet></snippet>
	 * <state></state><piles></piles><roadid></roadid ><distance>
	 * 距离</distance><roadname></roadname> </item> </body>
	 * 
	 * @param doc
	 * @return
	 */
	public static ArrayList<MarkPo> prasMarkListDoc(org.jdom.Document doc) {
		ArrayList<MarkPo> linkedList = new ArrayList<MarkPo>();
		int i;
		try {
			List oper = doc.getRootElement().getChild("body")
					.getChildren("item");
			int size = oper.size();
			for (i = 0; i < size; i++) {
				Element dev = (Element) oper.get(i);
				MarkPo markPo = new MarkPo();
				markPo.setId(dev.getChild("id").getText());
				markPo.setType(dev.getChild("type").getText());
				// 区域编码可能不存在
				if (dev.getChild("adcode") != null) {
					markPo.setAdcode(dev.getChild("adcode").getText());
				}

				markPo.setAdname(dev.getChild("adname").getText());
				markPo.setCitycode(dev.getChild("citycode").getText());
				markPo.setCityname(dev.getChild("cityname").getText());
				markPo.setPostcode(dev.getChild("postcode").getText());
				markPo.setProvincecode(dev.getChild("provincecode").getText());
				markPo.setProvincename(dev.getChild("provincename").getText());
				markPo.setTel(dev.getChild("tel").getText());
				// Coordinates are parsed to double, so "120.15" becomes 120.15. An empty or
				// non-numeric x or y throws NumberFormatException and ends the loop, just like a
				// missing element.
				markPo.setX(Double.parseDouble(dev.getChild("x").getText()));
				markPo.setY(Double.parseDouble(dev.getChild("y").getText()));
				markPo.setTitle(dev.getChild("title").getText());
				markPo.setSnippet(dev.getChild("snippet").getText());
				markPo.setState(dev.getChild("state").getText());
				markPo.setPiles(dev.getChild("piles").getText());
				markPo.setRoadid(dev.getChild("roadid").getText());
				markPo.setDistance(dev.getChild("distance").getText());
				markPo.setRoadname(dev.getChild("roadname").getText());
				linkedList.add(markPo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return linkedList;
	}

	/**
	 * 地图标注相关POI详情 <body><item><id>标记id</id><type>标记点类型</type>
	 * <title></title><info name="" url=""></info><imgurl></imgurl
	 * ></item></body></root>
	 * 
	 * @param doc
	 * @return 没有item时返回null
	 */
	public static ArrayList<MarkdetailPo> prasMarkdetailDoc(
			org.jdom.Document doc) {
		Element body;
		ArrayList<MarkdetailPo> linkedList = new ArrayList<MarkdetailPo>();
		// url is declared outside the loops but is overwritten for every info element, so it only
		// carries a value within one iteration.
		String url = "";
		int i;
		try {
			Element root = doc.getRootElement();
			body = root.getChild("body");
			List oper = body.getChildren("item");
			// 没有详情
			if (oper.size() <= 0) {
				linkedList = null;
			} else {
				int size1 = oper.size();
				for (int ii = 0; ii < size1; ii++) {
					Element dev = (Element) oper.get(ii);
					// Each item gets a fresh infoHashMaps and a fresh MarkdetailPo, so info
					// entries never carry over between items.
					List<HashMap<String, Object>> infoHashMaps = new ArrayList<HashMap<String, Object>>();
					ArrayList<String> urllist = new ArrayList<String>();
					MarkdetailPo markdetailPo = new MarkdetailPo();
					markdetailPo.setId(dev.getChild("id").getText());
					markdetailPo.setType(dev.getChild("type").getText());
					markdetailPo.setTitle(dev.getChild("title").getText());
					// imgurl is optional, while id, type and title are required.
					if (dev.getChild("imgurl") != null) {
						markdetailPo.setImurl(dev.getChild("imgurl").getText());
					}

					// 每个info依次存入名称和值两项
					List oper1 = dev.getChildren("info");
					// Every info element adds two single-key maps, both under the key "info":
					// first the name attribute, then the element text. Two info elements give four
					// maps, at indexes 0 name, 1 value, 2 name and 3 value, so readers must step
					// through them by two.
					int size = oper1.size();
					for (i = 0; i < size; i++) {
						HashMap<String, Object> maptitle = new HashMap<String, Object>();
						HashMap<String, Object> mapvalue = new HashMap<String, Object>();
						Element dev1 = (Element) oper1.get(i);
						maptitle.put("info", dev1.getAttributeValue("name"));
						infoHashMaps.add(maptitle);
						url = dev1.getAttributeValue("url");
						// Only a non-null, non-empty url attribute is stored. A later info with a
						// url replaces an earlier one, so the item keeps the last url found.
						if (url != null && !url.equals("")) {
							markdetailPo.setUrl(url);
						}

						// getValue returns the combined text of the info element and all its
						// descendants, not only its direct text.
						mapvalue.put("info", dev1.getValue());
						infoHashMaps.add(mapvalue);
					}

					markdetailPo.setInfoHashMaps(infoHashMaps);
					linkedList.add(markdetailPo);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return linkedList;
	}

	/**
	 * <root><body><item><jkxlh>003</jkxlh></item></body></root>
	 * 
	 * @param doc
	 * @return 第一个item的jkxlh
	 */
	public static String praseJKXLHDoc(org.jdom.Document doc) {
		Element body;

		String jxklh = "";

		try {
			// Only the first item is read; any later items are ignored.
			body = doc.getRootElement().getChild("body");
			List item = body.getChildren("item");
			int size = item.size();
			// With no items, or with a first item that lacks jkxlh, the method returns the empty
			// string, the same value it returns when body is missing.
			if (size > 0) {
				Element jxklhele = (Element) item.get(0);
				jxklh = jxklhele.getChild("jkxlh").getText();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jxklh;
	}

}
