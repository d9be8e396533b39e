/*
 * Reply for operation 0x16 that mirrors the request's curAid, newAid and passwd fields. It keeps
 * its own copies of these fields, which stay null until their setters are called.
 */
package com.bradenia.ihome.protocol.gateway.xml.replacedevice;

import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

/**
 * 设备更换返回消息
 */
public class ReplaceDeviceInfoResponse extends XmlMessage {

	private String curAid;

	private String newAid;

	/**
	 * Held as plain text, with no check on format or length.
	 */
	private String passwd;

	public ReplaceDeviceInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return ReplaceDeviceInfoRequest.OPERATION;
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
