/*
 * Turns the upgrade server's XML reply into a list of UpgradeResponseResult entries. The root
 * element's ftpAddr and port attributes are copied into every entry. Each element child of the
 * root becomes one entry, filled from its appName, versionCode, packageName and url attributes.
 * For example, a mobile root with ftpAddr="h" and port="21" and one child with versionCode="3"
 * yields one entry for host h, port 21, version 3. The string constants name these attributes and
 * status values; only some of them are read here.
 */
package com.bradenia.android.ihome.ui.common.update;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UpgradeUtil {
	public final static Logger LOGGER=LoggerFactory.getLogger(UpgradeUtil.class);
	public final static String ROOT_TYPE = "type";
	public final static String MUTUAL_FLAG_REUQEST = "request";
	public final static String MUTUAL_FLAG_RESPONSE = "response";
	public final static String RESPONSE_RES_STATUS = "status";
	public final static String RESP_FAILED = "abnormal";
	public final static String RESP_SUCCESS = "normal";
	public final static String APK_NAME = "apkName";
	public final static String APK_APPNAME = "appName";
	public final static String APK_ROOT_NODE = "mobile";
	public final static String APK_VERSIONCODE = "versionCode";
	public final static String APK_VERSIONNAME = "versionName";
	public final static String APK_PACKAGE_NAME = "packageName";
	public final static String APK_LABEL = "label";
	public final static String URL = "url";
	public final static String FTP_ADDR= "ftpAddr";
	public final static String FTP_PORT= "port";
	/**
	 * Returns null for null input. A child whose status is abnormal stops the scan and returns
	 * only the entries added before it, an empty list when it comes first.
	 */
	public static List<UpgradeResponseResult> parseXmlFromServer(String str)
			throws Exception {
		if (str == null) {
			return null;
		} else {
			List<UpgradeResponseResult> lst;
			// The DOM parser gets the text as bytes and reads the encoding from the XML
			// declaration or the bytes themselves.
			InputStream in = new ByteArrayInputStream(str.getBytes());

			DocumentBuilderFactory domfac = DocumentBuilderFactory
					.newInstance();
			// 禁止DOCTYPE，防止外部实体注入；解析器不支持该特性时不展开实体引用
			try {
				domfac.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				domfac.setExpandEntityReferences(false);
			}
			LOGGER.info("start parse xml file ");
			DocumentBuilder dombuilder = domfac.newDocumentBuilder();
	
			Document doc = dombuilder.parse(in);
			Element root = doc.getDocumentElement();
			NodeList msg = root.getChildNodes();
			if (msg == null) {
				return null;
			}
			
			String ftpAddr=null;
			String port=null;
			// Root attributes are read once, before the loop, because every entry shares them.
			Node node1 =root.getAttributes().getNamedItem(FTP_ADDR);
			if(node1 != null){
				ftpAddr = node1.getNodeValue();
			}
			
			node1 =root.getAttributes().getNamedItem(FTP_PORT);
			if(node1 != null){
				port = node1.getNodeValue();
			}
			lst = new ArrayList<UpgradeResponseResult>();
			for (int i = 0; i < msg.getLength(); i++) {
				Node opt = msg.item(i);
				// Text, whitespace and comment nodes between elements are skipped, so only element
				// children produce entries.
				if (opt.getNodeType() == Node.ELEMENT_NODE) {
					Node	node=opt.getAttributes().getNamedItem(RESPONSE_RES_STATUS);
					if(node!=null){
						String status=node.getNodeValue();
						if (RESP_FAILED.equals(status)){//响应失败，返回空列表
							return lst;
						}
					}
					UpgradeResponseResult result = new UpgradeResponseResult();

					// Empty attributes count as missing, so the entry keeps its default for that
					// field.
					if(ftpAddr!=null && !"".equals(ftpAddr)){
						result.setFtpAddres(ftpAddr);
					}
					if(port!=null && !"".equals(port)){
						// A non-numeric port or versionCode throws NumberFormatException, which
						// ends the parse and reaches the caller.
						result.setPort(Integer.parseInt(port));
					}
					node=opt.getAttributes().getNamedItem(APK_APPNAME);
					if(node!=null){
						String name=node.getNodeValue();
						result.setAppName(name);
					}
					
					node=opt.getAttributes().getNamedItem(APK_VERSIONCODE);
					if(node!=null){
						String versionCode=node.getNodeValue();
						result.setVersionCode(Integer.parseInt(versionCode));
					}
					
					node=opt.getAttributes().getNamedItem(APK_PACKAGE_NAME);
					if(node!=null){
						String packageName=node.getNodeValue();
						result.setPackageName(packageName);
					}
					node=opt.getAttributes().getNamedItem(URL);
					if(node!=null){
						String url=node.getNodeValue();
						result.setUrl(url);
					}
					// Entries keep document order, and callers can rely on the first child being
					// at index 0.
					lst.add(result);
				}
			}
			
			return lst;
		}

	}

}
