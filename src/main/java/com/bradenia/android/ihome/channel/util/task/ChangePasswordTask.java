/*
 * Updates a gateway account's password in one exchange. getRequest copies the username and
 * password from the channel's Account into the protocol's Account type. It wraps that in an
 * UpdateAccountInfoRequest sent on port 9 and records the transaction id. handleTransaction
 * accepts only the matching UpdateAccountInfoResponse and sets updateAccont when it has no errors.
 * onPostExecute reports that flag and then calls the base implementation.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.channel.core.Account;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.account.UpdateAccountInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.account.UpdateAccountInfoResponse;

import java.nio.ByteBuffer;

/**
 * 修改登录网关的密码
 * 
 *
 */
public abstract class ChangePasswordTask extends AbstrastChannelTask<Void, Void, Boolean> {

	private int stepInt = 1;

	/**
	 * Account of the channel core package; its fields are copied into the gateway data type before
	 * sending.
	 */
	private Account accountInfo;
	private int currentTransId;
	/**
	 * Becomes true only for an error-free matching reply.
	 */
	boolean updateAccont = false;

	public ChangePasswordTask(Context context, String channelId, Account accountInfo) {
		super(context, channelId);

		this.accountInfo = accountInfo;
	}

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder xmlencoder = new XmlEncoder();
		Request request = new Request();
		if (stepInt == 0) {
			request = null;
		} else {
			UpdateAccountInfoRequest updateAccountInfoRequest = new UpdateAccountInfoRequest();
			// Written fully qualified because the imported name Account already refers to the
			// channel core type.
			com.bradenia.ihome.protocol.gateway.data.Account gatewayAccount = new com.bradenia.ihome.protocol.gateway.data.Account();
			gatewayAccount.setUsername(accountInfo.getUsername());
			gatewayAccount.setPasswd(accountInfo.getPassword());
			updateAccountInfoRequest.addAccount(gatewayAccount);
			byte[] xmlData = xmlencoder.encode(updateAccountInfoRequest);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
			// Kept so replies to other transactions are ignored.
			currentTransId = updateAccountInfoRequest.getTransId();
		}
		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response)
			throws Exception {
		XmlDecoder xmldecoder = new XmlDecoder();
		if (response.getPort() != 9) {
			return false;
		}
		UpdateAccountInfoResponse updateAccountInfoResponse = xmldecoder
				.decode(ByteBuffer.wrap(response.getData(),
						response.getOffset(), response.getLength()), UpdateAccountInfoResponse.class);
		if (updateAccountInfoResponse == null || updateAccountInfoResponse.getTransId() != currentTransId) {
			return false;
		}
		// An error reply ends the task and stops further requests, leaving updateAccont false.
		if (updateAccountInfoResponse.hasErrors()) {
			stepInt = 0;
			return true;
		}
		
		stepInt = 0;
		updateAccont = true;
		return true;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		// postResult runs before the base class's onPostExecute.
		postResult(updateAccont);
		super.onPostExecute(result);
	}

	protected abstract void postResult(boolean result);

}
