/*
 * Fetches the list of security accounts from the gateway and hands it to postResult. getRequest
 * and handleTransaction share stepInt, currentTransId, readResult and account. While stepInt is 1,
 * getRequest sends a get request and records its transaction id. handleTransaction then checks the
 * port and the id of each reply and sets stepInt to 0 once the exchange is settled, after which
 * getRequest returns null. postExecute reports the flag and the list together.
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
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.GetSecurityAccountInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.securityaccount.GetSecurityAccountInfosResponse;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class ReadCameraInfoTask extends AbstrastChannelTask<Void, Void, Boolean> {

	/**
	 * Id of the last request sent, compared against every decoded reply.
	 */
	private int currentTransId;
	private boolean readResult = false;
	private int stepInt = 1;

	/**
	 * Assigned only from a matching reply without errors, so it is still null when postExecute
	 * runs after any failure.
	 */
	private List<SecurityAccountInfo> account;

	public ReadCameraInfoTask(Context context, PluginFragment.IhomeContext ihomeContext, String channelId) {
		super(context, ihomeContext, channelId);
	}

	@Override
	protected void postExecute() {
		postResult(readResult, account);
	}

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder encoder = new XmlEncoder();

		com.bradenia.android.plugin.inner.common.task.AbstrastChannelTask.Request request = new Request();
		switch (stepInt) {
		case 0:
			// Step 0 means the exchange is finished, so no further request is produced.
			request = null;
			break;
		default:
			GetSecurityAccountInfosRequest getSecurityAccountInfosRequest = new GetSecurityAccountInfosRequest();
			byte[] xmlData = encoder.encode(getSecurityAccountInfosRequest);
			DatagramPacket dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
			request.dp = dp;
			// Taken after encoding the request that goes into this Request's packet.
			currentTransId = getSecurityAccountInfosRequest.getTransId();
			break;
		}
		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
		boolean ret = true;
		if (response == null) {
			// No response ends the task with readResult false and account null.
			stepInt = 0;
			readResult = false;
		} else if (response.getPort() != 9) {
			// A packet on a different port is refused with false, and the step is not advanced.
			ret = false;
		} else {
			XmlDecoder xmlDecoder = new XmlDecoder();
			XmlMessage message = xmlDecoder.decode(ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength()));

			if (message instanceof ExtraInfoErrorResponse) {
				ExtraInfoErrorResponse resp = (ExtraInfoErrorResponse) message;
				if (resp.getTransId() != currentTransId) {
					// An error reply with a foreign id is refused and the task stays in step 1.
					return false;
				}

				readResult = false;
			} else if (message instanceof GetSecurityAccountInfosResponse) {
				GetSecurityAccountInfosResponse getSecurityAccountInfosResponse = (GetSecurityAccountInfosResponse) message;
				if (getSecurityAccountInfosResponse.getTransId() != currentTransId) {
					return false;
				}

				if (!getSecurityAccountInfosResponse.hasErrors()) {
					// The list is stored before readResult is set, so a true flag always comes
					// with the decoded list.
					account = getSecurityAccountInfosResponse.getAccountInfos();
					readResult = true;
				}
			}
			// Any accepted message ends the exchange, including one of an unexpected type, which
			// leaves readResult false.
			stepInt = 0;
		}

		return ret;
	}

	/**
	 * Called with true and the gateway's list on success, otherwise with false and null.
	 */
	protected abstract void postResult(boolean result, List<SecurityAccountInfo> account);

}
