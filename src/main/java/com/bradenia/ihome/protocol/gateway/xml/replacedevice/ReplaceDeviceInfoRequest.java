/*
 * Request message with operation code 0x16 that carries three strings: curAid, newAid and passwd.
 * Each is null until its setter runs, and none is checked. The transaction id comes from the
 * caller or a shared Random.
 */
package com.bradenia.ihome.protocol.gateway.xml.replacedevice;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.Random;

/**
 * 设备更换操作请求消息
 */
public class ReplaceDeviceInfoRequest extends XmlMessage {

	/**
	 * ReplaceDeviceInfoResponse returns this same code.
	 */
	public static final int OPERATION = 0x16;

	private static final Random GENERATOR = new Random();

	private String curAid;

	private String newAid;

	/**
	 * Held as plain text in the message object.
	 */
	private String passwd;

	public ReplaceDeviceInfoRequest() {
		super(GENERATOR.nextInt());
	}

	public ReplaceDeviceInfoRequest(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return OPERATION;
	}

	public String getCurAid() {
		return curAid;
	}

	public void setCurAid(String curAid) {
		this.curAid = curAid;
	}

	public String getNewAid() {
		return newAid;
	}

	public void setNewAid(String newAid) {
		this.newAid = newAid;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

}
