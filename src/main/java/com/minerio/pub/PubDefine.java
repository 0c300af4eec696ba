/*
 * Holds the backend base addresses and builds the XML query document that wraps already-formed
 * request tags.
 */
package com.minerio.pub;

/**
 * 公共定义：后台地址与查询文档
 */
public class PubDefine {

	// 后台地址都在这里读取；系统属性 minerio.web、minerio.file、minerio.scenery 可把它们指向别处（如本机）
	public static String WEB_URL = System.getProperty("minerio.web", "http://203.0.113.10:8088");
	public static String FILE_URL = System.getProperty("minerio.file", "http://203.0.113.10:9088");
	public static String SCENERY_URL = System.getProperty("minerio.scenery", "http://tcopenapi.17usoft.com");

	/**
	 * 把已拼好的<tag>值</tag>放进查询文档的body
	 */
	public static String MakeQueryXmlDoc(String[] tags) {
		// Tags are appended verbatim with no escaping, so each entry must already be well-formed
		// markup, and an empty array yields an empty body element.
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><body>");
		for (String tag : tags) {
			sb.append(tag);
		}
		return sb.append("</body></root>").toString();
	}
}
