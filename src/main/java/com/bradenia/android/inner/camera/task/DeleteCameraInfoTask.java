/*
 * Asks the gateway to delete one security account and reports the outcome through postResult.
 * getRequest and handleTransaction share stepInt, currentTransId and writeResult. While stepInt is
 * 1, getRequest encodes a delete request for the account and records its transaction id. Once
 * handleTransaction accepts a reply or gets a null response, it sets stepInt to 0, and getRequest
 * then returns null. postExecute passes the final writeResult to the subclass.
 */
package com.bradenia.android.inner.camera.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstrastChannelTask;
import com.bradenia.ihome.protocol.gateway.data.SecurityAccountInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;
import com.bradenia.ihome.protocol.gateway.xml.extrainfo.ExtraInfoErrorResponse;
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.DeleteSecurityAccountInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.DeleteSecurityAccountInfosResponse;

import java.nio.ByteBuffer;

public abstract class DeleteCameraInfoTask extends AbstrastChannelTask<Void, Void, Boolean> {

	/**
	 * Transaction id of the last encoded request. Replies carrying any other id are rejected.
	 */
	private int currentTransId;
	private boolean writeResult = false;
	/**
	 * 1 means a request is still to be sent and 0 means the exchange is over. Any non-zero value
	 * takes the default branch in getRequest.
	 */
	private int stepInt = 1;

	private SecurityAccountInfo account;

	public DeleteCameraInfoTask(Context context, PluginFragment.IhomeContext ihomeContext,
			String channelId, SecurityAccountInfo account) {
		super(context, ihomeContext, channelId);
		this.account = account;
	}

	@Override
	protected void postExecute() {
		postResult(writeResult);
	}

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder encoder = new XmlEncoder();

		com.bradenia.android.plugin.inner.common.task.AbstrastChannelTask.Request request = new Request();

		switch (stepInt) {
		case 0:
			// In step 0 the freshly built Request is dropped and null is returned instead.
			request = null;
			break;
		default:
			DeleteSecurityAccountInfosRequest delSecurityAccountInfosRequest = new DeleteSecurityAccountInfosRequest();
			delSecurityAccountInfosRequest.addAccuntInfo(account);
			byte[] xmlData = encoder.encode(delSecurityAccountInfosRequest);
			DatagramPacket dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
			request.dp = dp;
			// Overwritten on each encode, so only a reply to the most recent request is matched.
			currentTransId = delSecurityAccountInfosRequest.getTransId();
			break;
		}
		return request;
	}

	@Override
	protected boolean handleTransaction(Request request,
			DatagramPacket response) throws Exception {
		boolean ret = true;

		if (response == null) {
			// A null response ends the exchange as a failure.
			stepInt = 0;
			writeResult = false;
		} else if (response.getPort() != 9) {
			// A packet on another port is not treated as a reply. False is returned and stepInt
			// keeps its value.
			ret = false;
		} else {
			XmlDecoder xmlDecoder = new XmlDecoder();
			XmlMessage message = xmlDecoder.decode(ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength()));

			if (message instanceof ExtraInfoErrorResponse) {
				ExtraInfoErrorResponse resp = (ExtraInfoErrorResponse) message;
				if (resp.getTransId() != currentTransId) {
					// A reply to another transaction is rejected without changing stepInt.
					return false;
				}

				writeResult = false;
			} else if (message instanceof DeleteSecurityAccountInfosResponse) {
				DeleteSecurityAccountInfosResponse deleteSecurityAccountInfosResponse = (DeleteSecurityAccountInfosResponse) message;
				if (deleteSecurityAccountInfosResponse.getTransId() != currentTransId) {
					return false;
				}

				// A matching reply that reports errors leaves writeResult false.
				if (!deleteSecurityAccountInfosResponse.hasErrors()) {
					writeResult = true;
				}
			}
			// Reached for any decoded message that was not rejected by id. This includes a message
			// of an unexpected type, which ends the exchange with writeResult unchanged.
			stepInt = 0;
		}

		return ret;
	}

	/**
	 * Receives true only when a matching delete reply without errors arrived.
	 */
	protected abstract void postResult(boolean result);
}
