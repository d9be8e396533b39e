/*
 * Sends one security account to the gateway as an update and reports success through postResult.
 * getRequest and handleTransaction share stepInt, currentTransId and writeResult. getRequest
 * encodes an update request while stepInt is non-zero and returns null once it is 0.
 * handleTransaction accepts only port-9 replies whose transaction id matches the last request, and
 * sets stepInt to 0 when one is accepted or when the response is null. postExecute then passes on
 * writeResult.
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
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.UpdateSecurityAccountInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.UpdateSecurityAccountInfosResponse;

import java.nio.ByteBuffer;

public abstract class UpdateCameraInfoTask extends AbstrastChannelTask<Void, Void, Boolean> {

	/**
	 * Id recorded from the latest encoded update request.
	 */
	private int currentTransId;
	private boolean writeResult = false;
	/**
	 * Starts at 1 so the first getRequest call builds the update. handleTransaction sets it to 0.
	 */
	private int stepInt = 1;

	private SecurityAccountInfo account;

	public UpdateCameraInfoTask(Context context, PluginFragment.IhomeContext ihomeContext,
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

		AbstrastChannelTask.Request request = new Request();

		switch (stepInt) {
		case 0:
			// After the exchange ends, null is returned instead of a new request.
			request = null;
			break;
		default:
			UpdateSecurityAccountInfosRequest delSecurityAccountInfosRequest = new UpdateSecurityAccountInfosRequest();
			// Exactly one account, the one passed to the constructor, goes into the request.
			delSecurityAccountInfosRequest.addAccuntInfo(account);
			byte[] xmlData = encoder.encode(delSecurityAccountInfosRequest);
			DatagramPacket dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
			request.dp = dp;
			// Later replies must carry this id to be accepted.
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
			// A null response finishes the task with failure.
			stepInt = 0;
			writeResult = false;
		} else if (response.getPort() != 9) {
			// Packets from another port are refused, and the task remains in the sending step.
			ret = false;
		} else {
			XmlDecoder xmlDecoder = new XmlDecoder();
			XmlMessage message = xmlDecoder.decode(ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength()));

			if (message instanceof ExtraInfoErrorResponse) {
				ExtraInfoErrorResponse resp = (ExtraInfoErrorResponse) message;
				if (resp.getTransId() != currentTransId) {
					return false;
				}

				// A matching error reply records failure, then falls through to end the exchange.
				writeResult = false;
			} else if (message instanceof UpdateSecurityAccountInfosResponse) {
				UpdateSecurityAccountInfosResponse deleteSecurityAccountInfosResponse = (UpdateSecurityAccountInfosResponse) message;
				if (deleteSecurityAccountInfosResponse.getTransId() != currentTransId) {
					return false;
				}

				// A matching reply with errors keeps writeResult false but still ends the exchange
				// below.
				if (!deleteSecurityAccountInfosResponse.hasErrors()) {
					writeResult = true;
				}
			}
			// Any message not refused by id ends the exchange here, whatever its type.
			stepInt = 0;
		}

		return ret;
	}

	/**
	 * Gets true only after a matching update reply without errors.
	 */
	protected abstract void postResult(boolean result);
}
