/*
 * Request with code 0x33 that carries SecurityAccountInfo entries in a list. Entries are added one
 * at a time with addAccuntInfo or set all at once with setAccountInfos. The add-scenario request
 * also uses 0x33, so the code alone does not tell the two apart.
 */
package com.bradenia.ihome.protocol.gateway.xml.securityaccount;

import com.bradenia.ihome.protocol.gateway.data.SecurityAccountInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 增加防区请求
 */

public class AddSecurityAccountInfosRequest extends XmlMessage {

	public static final int OPERATION = 0x33;

	private static final Random GENERATOR = new Random();

	private List<SecurityAccountInfo> accountInfos = new LinkedList<SecurityAccountInfo>();

	public AddSecurityAccountInfosRequest() {
		super(GENERATOR.nextInt());
	}
	public AddSecurityAccountInfosRequest(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return OPERATION;
	}

	public List<SecurityAccountInfo> getAccountInfos() {
		return accountInfos;
	}
	/**
	 * Null or empty input throws IllegalArgumentException. A non-empty list is stored by
	 * reference, not copied.
	 */
	public void setAccountInfos(List<SecurityAccountInfo> accountInfos) {
		if (null == accountInfos || 0 == accountInfos.size()) {
			throw new IllegalArgumentException("accountInfos list must not be null and list size must not be 0");
		}
		this.accountInfos = accountInfos;
	}

	public void addAccuntInfo(SecurityAccountInfo accountInfo) {
		accountInfos.add(accountInfo);
	}

}
