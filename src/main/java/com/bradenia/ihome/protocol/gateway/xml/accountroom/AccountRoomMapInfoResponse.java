/*
 * Collects account-to-room map entries for a response message. It is the parent of the add, delete
 * and get responses, which inherit this list and override only the operation code.
 */
package com.bradenia.ihome.protocol.gateway.xml.accountroom;

import com.bradenia.ihome.protocol.gateway.data.AccountRoomMap;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;

/**
 * 家庭帐号信息响应
 */
public class AccountRoomMapInfoResponse extends XmlMessage {
	//家庭帐号--房间列表
	private List<AccountRoomMap> accountRoomMaps = new LinkedList<AccountRoomMap>();
	
	public AccountRoomMapInfoResponse(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		// Zero here; each subclass shown returns its matching request's code instead.
		return 0;
	}
	
	/**
	 * 添加家庭帐号列表
	 * @param accountRoomMaps
	 */
	public void addAccountRoomMaps(List<AccountRoomMap> accountRoomMaps) {
		this.accountRoomMaps.addAll(accountRoomMaps);
	}
	
	/**
	 * 添加一个家庭帐号
	 * @param accountRoomMap
	 */
	public void addAccountRoomMap(AccountRoomMap accountRoomMap) {
		this.accountRoomMaps.add(accountRoomMap);
	}
	
	/**
	 * 返回家庭帐号列表
	 * @return
	 */
	public List<AccountRoomMap> getAccountRoomMaps() {
		// Returns the live list, not a copy, so edits by the caller change this response.
		return this.accountRoomMaps;
	}
}
