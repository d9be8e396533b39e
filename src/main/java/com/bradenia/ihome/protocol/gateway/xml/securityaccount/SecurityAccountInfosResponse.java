/*
 * Base response holding SecurityAccountInfo entries in a list that starts empty. Its subclasses
 * only replace the operation code, 0 here, with the matching request's code.
 */
package com.bradenia.ihome.protocol.gateway.xml.securityaccount;

import com.bradenia.ihome.protocol.gateway.data.SecurityAccountInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

/**
 * 防区响应
 */

public class SecurityAccountInfosResponse extends XmlMessage {
	private List<SecurityAccountInfo> accountInfos = new LinkedList<SecurityAccountInfo>();

	public SecurityAccountInfosResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return 0;
	}

	public List<SecurityAccountInfo> getAccountInfos() {
		return accountInfos;
	}

	/**
	 * Rejects a null or empty list with IllegalArgumentException. Any other list becomes the held
	 * list by reference.
	 */
	public void setAccountInfos(List<SecurityAccountInfo> accountInfos) {
		if (null == accountInfos || 0 == accountInfos.size()) {
			throw new IllegalArgumentException("accountInfos list must not be null and list size not be 0");
		}
		this.accountInfos = accountInfos;
	}

	public void addAccountInfo(SecurityAccountInfo accountInfo) {
		accountInfos.add(accountInfo);
	}

	/**
	 * Appends every element in order; a null argument makes LinkedList.addAll throw
	 * NullPointerException.
	 */
	public void addAccountInfos(List<SecurityAccountInfo> accountInfos) {
		this.accountInfos.addAll(accountInfos);
	}

}
