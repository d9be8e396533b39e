/*
 * Request with operation code 70 that carries account-to-room map entries to add;
 * AddAccountRoomMapInfoResponse reports the same code. Entries are appended singly or in bulk,
 * removed singly, or the whole list is swapped through the setter, which rejects null or empty
 * input.
 */
package com.bradenia.ihome.protocol.gateway.xml.accountroom;

import com.bradenia.ihome.protocol.gateway.data.AccountRoomMap;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 家庭帐号信息添加请求
 */
public class AddAccountRoomMapInfoRequest extends XmlMessage {
	//家庭帐号操作操作码
	public static final int OPERATION = 70;
	/**
	 * Static and shared by all instances; only the no-argument constructor draws from it.
	 */
	private static final Random GENERATOR = new Random();
	//家庭帐号列表
	private List<AccountRoomMap> accountRoomMaps = new LinkedList<AccountRoomMap>();
	
	public AddAccountRoomMapInfoRequest() {
		// nextInt() may yield any int value, including negative numbers and zero.
		super(GENERATOR.nextInt());
	}
	
	public AddAccountRoomMapInfoRequest(int transId) {
		super(transId);
	}

	@Override
	protected int getOperationType() {
		return OPERATION;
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
	 * 删除一个家庭帐号
	 * @param accountRoomMap
	 * @return true为删除成功，false为删除失败
	 */
	public boolean removeAccountRoomMap(AccountRoomMap accountRoomMap) {
		return this.accountRoomMaps.remove(accountRoomMap);
	}
	
	/**
	 * 返回家庭帐号列表
	 * @return
	 */
	public List<AccountRoomMap> getAccountRoomMaps() {
		return this.accountRoomMaps;
	}
	
	/**
	 * 设置家庭帐号
	 * @param accountRoomMaps
	 */
	public void setAccountRoomMaps(List<AccountRoomMap> accountRoomMaps) {
		if(null == accountRoomMaps || accountRoomMaps.size() == 0) {
			throw new IllegalArgumentException("accountRoomMap list must not be null and list size not be 0");
		}
		// Keeps the caller's list object, not a copy, so later add and remove calls act on that
		// same list.
		this.accountRoomMaps = accountRoomMaps;
	}
}
