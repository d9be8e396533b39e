/*
 * Parses the upgrade server's XML reply into a list of UpgradeResponseResult. The ftpAddr and port
 * attributes of the root element are copied into every entry. Each element child of the root
 * becomes one entry, built from its appName, versionCode, packageName and url attributes. A child
 * whose status is "abnormal" stops parsing and returns the entries collected so far. DOCTYPE
 * declarations and entity expansion are turned off before the document is built.
 */
package com.bradenia.android.ihome.ui.setting.util;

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

/**
 * @description 升级应用工具类
 */
public class UpgradeUtil {
	
	 public static final Logger LOGGER = LoggerFactory
				.getLogger(UpgradeUtil.class);
	 
	 
	public static final String MUTUAL_FLAG_RESPONSE = "response";
	public static final String MUTUAL_FLAG_REUQEST = "request";
	 /**
	  * 响应正常
	  */
	public static final String RESP_SUCCESS = "normal";
	 /**
	  * 响应失败
	  */
	public static final String RESP_FAILED = "abnormal";

	 /************************************************/
	 /**               请求可扩展参数                  */
	 /************************************************/
	 /**服务器版本号                             */
	public static final String APK_VERSIONCODE = "versionCode";
	 /**apk名字前缀                             */
	public static final String APK_NAME = "apkName";
	 /**服务器上apk所在前缀                      */
	public static final String APK_APPNAME ="appName";
	 /**包名前缀                                 */
	public static final String APK_PACKAGE_NAME="packageName";
	 /**版本名前缀                               */
	public static final String APK_VERSIONNAME ="versionName";
	 /**apk名字前缀                               */
	public static final String APK_LABEL ="label"; 
	/**
	 *服务器跟节点类型 
	 */
	public static final String ROOT_TYPE = "type";
	/**
	 *手机应用包类型 
	 */
	public static final String APK_ROOT_NODE = "mobile";
	/**
	 * 响应参数列表
	 */
	public static final String RESPONSE_RES_STATUS = "status";
	
	public static final String URL = "url";
	
	public static final String FTP_PORT = "port";
	
	public static final String FTP_ADDR = "ftpAddr";
	
	

	
	public static List<UpgradeResponseResult> parseXmlFromServer(String xmlFromServer)throws Exception {
		List<UpgradeResponseResult> resultList = null;
		// getBytes uses the platform default charset, so the server text is re-encoded before the
		// parser reads it.
		InputStream in = new ByteArrayInputStream(xmlFromServer.getBytes());
		DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
		// 禁止DTD及实体展开，防止外部实体注入
		domfac.setExpandEntityReferences(false);
		try {
			// If the parser does not support this feature, the failure is only logged, and parsing
			// goes on with just entity expansion disabled.
			domfac.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			LOGGER.info("disallow-doctype-decl not supported");
		}
		LOGGER.info("start parse xml file ");
		DocumentBuilder dombuilder;
		dombuilder = domfac.newDocumentBuilder();
		Document doc = dombuilder.parse(in);
		Element root = doc.getDocumentElement();
		NodeList msg = root.getChildNodes();
		
		if(null != msg){
			String ftpAddr = null;
			String port = null;
			org.w3c.dom.Node node1 = root.getAttributes().getNamedItem(FTP_ADDR);
			if(node1 != null){
				ftpAddr = node1.getNodeValue();
			}
			node1 = root.getAttributes().getNamedItem(FTP_PORT);
			if(node1 != null){
				port = node1.getNodeValue();
			}
			// The list is created before the loop, so a root with no element children returns an
			// empty list rather than null.
			resultList = new ArrayList<UpgradeResponseResult>();
			for(int i = 0; i<msg.getLength(); i++){
				Node opt = msg.item(i);
				// Only element nodes are handled; whitespace text and comments between children
				// are skipped.
				switch (opt.getNodeType()) {
				case Node.ELEMENT_NODE:
					org.w3c.dom.Node node = opt.getAttributes().getNamedItem(RESPONSE_RES_STATUS);
					if(null != node){
						String status = node.getNodeValue();
						// Example: children [ok, abnormal, ok] return a list of one entry, and the
						// third child is never read.
						if(RESP_FAILED.equals(status)){
							return resultList;
						}
					}
					UpgradeResponseResult result = new UpgradeResponseResult();
					if(ftpAddr != null && !"".equals(ftpAddr)){
						result.setFtpAddres(ftpAddr);
					}
					if(port != null && !"".equals(port)){
						// A non-numeric port or versionCode throws NumberFormatException, which
						// leaves this method through its throws clause.
						result.setPort(Integer.parseInt(port));
					}
					node = opt.getAttributes().getNamedItem(APK_APPNAME);
					if(null != node){
						String name = node.getNodeValue();
						result.setAppName(name);
					}
					node = opt.getAttributes().getNamedItem(APK_VERSIONCODE);
					if(null != node){
						String versionCode = node.getNodeValue();
						result.setVersionCode(Integer.parseInt(versionCode));
					}					
					node = opt.getAttributes().getNamedItem(APK_PACKAGE_NAME);
					if(null != node){
						String packageName = node.getNodeValue();
						result.setPackageName(packageName);
					}
					node = opt.getAttributes().getNamedItem(URL);
					if(null != node){
						String url = node.getNodeValue();
						result.setUrl(url);
					}
					resultList.add(result);
					break;
				}
			}
		}
		return resultList;		
	}
}
