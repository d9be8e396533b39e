/*
 * Abstract base for gateway XML messages: it passes a transaction ID to TransMessage, collects
 * ErrorInfo entries in one list, and leaves the numeric operation code to each subclass. Error
 * entries only grow through the two add methods, and hasErrors reads the same list that
 * getErrorInfos hands out. The nested Elements interface gathers the literal XML tag names,
 * attribute names and key prefixes for these messages as string constants. Several constants share
 * one string (for example three gateway tags all equal "gateway"), so distinct names do not mean
 * distinct XML names.
 */
package com.bradenia.ihome.protocol.gateway.xml;

import com.bradenia.ihome.protocol.gateway.TransMessage;
import com.bradenia.ihome.protocol.gateway.data.ErrorInfo;

import java.util.LinkedList;
import java.util.List;

public abstract class XmlMessage extends TransMessage {
  /**
   * 定义服务协议的主版本
   */
  public static final int SERVICE_PROT = 0x0009;
  
  /**
   * Starts empty and is never reassigned, so a new message has no errors; the LinkedList keeps
   * errors in insertion order and has no synchronization.
   */
  private List<ErrorInfo> errorInfos = new LinkedList<ErrorInfo>();

  /**
   * 构造函数.
   * 
   * @param transId
   *          事务ID
   */
  public XmlMessage(int transId) {
    // The ID goes to the superclass unchanged; no range or sign check happens here.
    super(transId);
  }

  /**
   * 添加错误信息.
   * 
   * @param errorInfos
   *          错误信息集合
   */
  public void addErrorInfos(List<ErrorInfo> errorInfos) {
    // Appends in the given list's order and keeps duplicates; a null argument makes addAll throw
    // NullPointerException before anything is added.
    this.errorInfos.addAll(errorInfos);
  }

  /**
   * 添加一个错误. 
   * 
   * @param errorInfo
   *          错误信息
   */
  public void addErrorInfo(ErrorInfo errorInfo) {
    // Null and duplicate entries are accepted, and each one still raises the size that hasErrors
    // checks.
    this.errorInfos.add(errorInfo);
  }
  
  /**
   * 获取错误信息集合.
   * 
   * @return 错误信息集合
   */
  public List<ErrorInfo> getErrorInfos() {
    // Returns the live list rather than a copy, so a caller who clears or edits it directly
    // changes what hasErrors reports.
    return this.errorInfos;
  }
  
  /**
   * 判断是否包含错误信息. 
   * 
   * @return {@code true}，包含错误信息，{@code false}，否则不包含
   */
  public boolean hasErrors() {
    // Same as !isEmpty(): one addErrorInfo call makes this true, and nothing in this class removes
    // entries afterward.
    return this.errorInfos.size() != 0;
  }
  
  /** 获取操作类型. */
  protected abstract int getOperationType();
  
  /**
   * Has no modifier, so it is package-private; its fields are implicitly public static final, so
   * they are inlined into code that reads them.
   */
  interface Elements {
    String MESSAGE_TAG = "message";
    String MESSAGE_ATT_TYPE = "type";
    /**
     * Values for the message "type" attribute; they are matched as exact strings, so case and
     * spelling are part of the format.
     */
    String MESSAGE_ATT_TYPE_REQUEST = "request";
    String MESSAGE_ATT_TYPE_RESPONSE = "response";
    String MESSAGE_ATT_TRANS = "transactionId";
    String MESSAGE_ALL = "all";
    String OPERATION_TAG = "operation";
    String OPERATION_ATT_TYPE = "type";
    String ERROR_TAG = "error";
    String ERROR_ATT_TYPE = "type";
    String ERROR_ATT_VALUE = "value";
    String DEVICE_TAG = "device";
    String VIR_DEVICE_TAG = "vdevice";
    String DEVICE_ATT_JOIN = "join";
    /**
     * The constant names and values differ here: DEVICE_ATT_CLASS writes the attribute "type" and
     * DEVICE_ATT_NAME writes "alias".
     */
    String DEVICE_ATT_CLASS = "type";
    String DEVICE_ATT_NAME = "alias";
    String DEVICE_ATT_REGISTER_PROP = "registerProperty";
    String DEVICE_ATT_SYNC = "sync";
    String DEVICE_ATT_CURAID = "curAid";
    String DEVICE_ATT_NEWAID = "newAid";
    String DEVICE_ATT_ROOM = "room";
    String DEVICE_ATT_DATA = "data";
    String DEVICE_ATT_AID = "aid";
    String DEVICE_ATT_INFO = "info";
    String DEVICE_ATT_CHANNEL = "channel";
    String DEVICE_ATT_TAID = "taid";
    String DEVICE_ATT_SID = "sid";
    String DEVICE_ATT_PASSWD = "passwd";
    String DEVICE_ATT_DID = "did";
    String DEVICE_ATT_PASSWORD = "password";
    String ROOM_RINFO = "rInfo";
    String ROOM_RID = "rid";
    String ROOM_TAG = "roomInfo";
    String GATEWAY_TAG = "gateway";
    /**
     * Same string as GATEWAY_TAG and GATEWAY_LOG_TAG, so proofreading, log and plain gateway
     * elements all use the tag "gateway".
     */
    String GATEWAY_PROOFREAD_TAG = "gateway";
    String GATEWAY_PROOFREAD_TIME = "time";
    String GATEWAY_LOG_TAG = "gateway";
    String GATEWAY_LOG_DATA = "data";
    String ENERGY_MONITOR_TAG = "energyMonitor";
    String ENERGY_MONITOR_DATA = "data";
    String ENERGY_MONITOR_TIME = "time";
    String ENERGY_MONITOR_COUNT = "count";
    String ENERGY_MONITOR_TYPE = "type";
    String ENERGY_MONITOR_AID = "aid";
    String TIMING_TASK_TAG = "timing";
    String TIMING_TASK_FRAME_BODY = "frameBody";
    String TIMING_TASK_FIRE_TIME = "fireTime";
    String TIMING_TASK_AID = "aid";
    String TIMING_TASK_STATE = "state";
    String TIMING_TASK_TASK_NO = "taskno";
    String TIMING_TASK_DESCRIPTION = "description";
    String WIFI_ADAPTER_TAG = "wifiAdaptor";
    String WIFI_ADAPTER_STATE = "state";
    String WIFI_ADAPTER_DATA = "data";
    /**
     * These four state values are the literal XML strings; altering any of them changes what is
     * written and compared.
     */
    String WIFI_ADAPTER_STATE_CONNECT = "connect";
    String WIFI_ADAPTER_STATE_OCCUPY = "occupy";
    String WIFI_ADAPTER_STATE_SPY = "spy";
    String WIFI_ADAPTER_STATE_UNKOWN = "unkown";
    String TOUCHSWITCH_INFO = "touchSwitch";
    String TOUCHSWITCH_AID = "aid";
    String TOUCHSWITCH_CHANNEL = "channel";
    String TOUCHSWITCH_TARGETAID = "targetAid";
    String TOUCHSWITCH_TARGETCHANNEL = "targetChannel";
    // 普通插座
    String VIR_DEVICE_ATT_ID = "id";
    String VIR_DEVICE_ATT_NAME = "name";
    String VIR_DEVICE_ATT_TYPE = "type";
    String VIR_DEVICE_ATT_AID = "aid";
    String VIR_DEVICE_ATT_CHANNEL = "channel";
    String VIR_DEVICE_ATT_RID = "rid";
    
    // 格式如：preference:default
    String PREFERENCE_RENAME_KEY = "preference:";
    // 格式如：security:accountinfo
    String SECURITY_ACCTOUNT_INFO_KEY = "security:accountinfo";
    // 格式如：LCD:scenario, LCD:relative
    String SCENARIO_NORMAL = "gateway:scenario";
    /**
     * Unlike the prefix keys around them, these two and SCENARIO_NORMAL are whole keys with no
     * trailing colon, so nothing is appended to them.
     */
    String SCENARIO_LCD = "LCD:scenario";
    String SCENARIO_RELATIVE = "LCD:relative";
    
    /**
     * Ends in a colon like the other prefix keys, so a suffix is joined after it to form the full
     * key.
     */
    String INFRARED_MATCH = "infrared:match:";
    
    // 格式如：elec_pitfall:xxxxxxx
    String ELEC_PITFALL_KEY = "elec_pitfall:";
    // 格式如:security_deployment:id
    String SECURITY_DEPLOYMENT = "security_deployment:";
    
    // 格式如：drycontact:xxxxxxx
    String DRY_CONTACT_KEY = "drycontact:";
    
    // 传感器信息
    String MODELINFO_TAG = "modelInfo";
    String MODELINFO_KEY = "key";
    String MODELINFO_VALUE = "value";
    
    // 调试信息
    String DEBUG_INFO = "debugInfo";
    String DEBUG_PRINT_LEVEL = "printLevel";
    String DEBUG_TARGET_ADDR = "targetAddr";
    String DEBUG_NETWORK_DEBUG = "networkDebug";
    
    // 客户端信息
    String CLIENT_TAG = "client";
    String CLIENT_LOGINTIME = "logintime";
    String CLIENT_P2PADDR = "p2pAddr";
    String CLIENT_MAC = "mac";
    String CLIENT_USERNAME = "username";
    
    // 帐号信息
    String ACCOUNT_TAG = "account";
    String ACCOUNT_USERNAME = "username";
    String ACCOUNT_ALIAS = "alias";
    String ACCOUNT_PASSWD = "passwd";
    String ACCOUNT_NEWNAME = "newname"; 
    String ACCOUNT_GRANTED_PRIVILEGE = "granted_privilege";

	/**
	 * The element name starts with a capital letter, and XML names are case-sensitive, so it must
	 * be kept exactly as written.
	 */
	String BUNDLEVERSIONINFO_TAG = "BundleVersionInfo";
	String BUNDLEVERSIONINFO_NAME = "name";
	String BUNDLEVERSIONINFO_VERSION = "version";
	String BUNDLEVERSIONINFO_DISCRIPTION = "discription";
	String BUNDLEVERSIONINFO_DATE = "date";
	
	String GATEWAY_VERSION = "version";
	
	// 宿主版本信息;
    String GATEWAY_ATT_OPERATION = "operation";
    String GATEWAY_ATT_CURVERSION = "curVersion";
    String GATEWAY_ATT_NEWVERION = "newVerion";
    
    //PLC外设升级
    String PLC_DEVICE_UPGRADE_STATE = "state";
    String PLC_DEVICE_UPGRADE_TYPE = "type";
    String PLC_DEVICE_UPGRADE_OLDVERSION = "oldVersion";
    String PLC_DEVICE_UPGRADE_NEWVERSION = "newVersion";
    String PLC_DEVICE_UPGRADE_DATA = "data";
    
    //账户信息修改通知
    String NOTICE_ACCOUNT_MODIFY_TAG = "account";
    String NOTICE_ACCOUNT_MODIFY_DATA = "data";
    
    //LCD红外信息
    String INFRAREDINFO_TAG = "infraredInfo";
    String INFRAREDINFO_NUMBER = "number";
    String INFRAREDINFO_ALIAS = "alias";
    String INFRAREDINFO_AID = "aid";
    
    //防盗信息
    String SECURITY_CAMERA_TAG = "camera";
    String SECURITY_CAMERA_MAC = "mac";
    String SECURITY_CAMERA_UUID = "uuid";
    String SECURITY_CAMERA_ALAIS = "alias";
    String SECURITY_CAMERA_URL = "url";
    String SECURITY_CAMERA_USERNAME = "username";
    String SECURITY_CAMERA_PASSWORD = "passwd";
    String SECURITY_CAMERA_AID = "aid";
    String SECURITY_CAMERA_PROBE_DATA = "data";
    
    //人体红外
    String BODYINFRARED_TAG = "bodyInfrared";
    String BODYINFRARED_TAID = "taid";
    String BODYINFRARED_PERSION = "persion";
    String BODYINFRARED_LIGHT = "light";
    String BODYINFRARED_FRAMEBODY = "frameBody";
    String BODYINFRARED_AID = "aid";
    
    //宿主对时请求信息
    String GATEWAY_PANID = "panid";
    String GATEWAY_AID = "aid";
    String GATEWAY_GID = "gid";
    String GATEWAY_LOCALSERVER = "localServer";
    String GATEWAY_IP = "ip";
    String GATEWAY_STUNSERVER = "stunServer";
    
    //FTP服务器参数
    String SECURITY_FTPSERVER_IP = "ip";
    String SECURITY_FTPSERVER_PORT = "port";
    String SECURITY_DEPLOYMENT_ID = "id";
    
    //漏电保护
    String LEAKAGE_TAG = "leakage";
    String LEAKAGE_COUNT = "count";
    String LEAKAGE_TIME = "time";
    String LEAKAGE_DATA = "data";
    String LEAKAGE_AID = "aid";
    String LEAKAGE_ALIAS = "alias";
    String LEAKAGE_CBID = "cbid";
    
    //漏电保护 - LCD
    String LCDPLUG_TAG = "LcdPlug";
    String LCDPLUG_AID = "aid";
    String LCDPLUG_ROOM = "room";
    String LCDPLUG_DEFAULT = "default";
    String LCDPLUG_INFO = "info";
    
    //事件
    String EVENT_INFO_TAG = "event";
    String EVENT_INFO_ATT_AID = "aid";
    String EVENT_INFO_ATT_COUNT = "count";
    String EVENT_INFO_ATT_TIME = "time";
    String EVENT_INFO_ATT_FRAME = "frame";
  }
}
