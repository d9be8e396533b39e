/*
 * Update request with code 0x32 for SecurityAccountInfo entries. The entries sit in a list built
 * by addAccuntInfo or replaced by setAccountInfos.
 */
package com.bradenia.ihome.protocol.gateway.xml.securityaccount;

import com.bradenia.ihome.protocol.gateway.data.SecurityAccountInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 修改防区请求
 */

public class UpdateSecurityAccountInfosRequest extends XmlMessage {

	public static final int OPERATION = 0x32;

	private static final Random GENERATOR = new Random();

	private List<SecurityAccountInfo> accountInfos = new LinkedList<SecurityAccountInfo>();

	/**
	 * The transaction id comes from a class-wide Random. nextInt spans the full int range, so the
	 * id can be negative and is not checked for reuse.
	 */
	public UpdateSecurityAccountInfosRequest() {
		super(GENERATOR.nextInt());
	}
	public UpdateSecurityAccountInfosRequest(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return OPERATION;
	}

	/**
	 * Gives out the held list itself rather than a copy, so entries added or removed through it go
	 * into this request.
	 */
	public List<SecurityAccountInfo> getAccountInfos() {
		return accountInfos;
	}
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
