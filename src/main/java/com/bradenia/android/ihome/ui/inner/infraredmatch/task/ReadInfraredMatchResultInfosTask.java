/*
 * Asks the gateway over a channel for the infrared match results selected by iufInfoReq and passes
 * back what it returns. getRequest encodes a single XML get request for port 9 and remembers its
 * transaction id. handleTransaction accepts only port 9 replies whose id matches, stores the
 * returned list, and marks success. Once stepInt is 0, getRequest yields null, and postExecute
 * forwards readResult and iufInfos to the abstract postResult.
 */
package com.bradenia.android.ihome.ui.inner.infraredmatch.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstrastChannelTask;
import com.bradenia.ihome.protocol.gateway.data.InfraredUnicodeFormat;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;
import com.bradenia.ihome.protocol.gateway.xml.extrainfo.ExtraInfoErrorResponse;
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.GetInfraredMatchResultInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.GetInfraredMatchResultInfosResponse;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class ReadInfraredMatchResultInfosTask extends AbstrastChannelTask<Void, Void, Boolean> {

	/**
	 * Set in getRequest and compared against each reply, so late or foreign replies are rejected.
	 */
	private int currentTransId;
	private List<InfraredUnicodeFormat> iufInfos;
	private boolean readResult = false;
	/**
	 * 1 means the request still has to be built; handleTransaction sets it to 0 on every accepted
	 * outcome.
	 */
	private int stepInt = 1;
	List<InfraredUnicodeFormat> iufInfoReq;

	public ReadInfraredMatchResultInfosTask(Context c, PluginFragment.IhomeContext ihomeContext, String channelId, List<InfraredUnicodeFormat> iufInfoReq) {
		super(c, ihomeContext, channelId);
		this.iufInfoReq = iufInfoReq;
	}

	@Override
	protected void postExecute() {
		// Sends a null list when the read failed or no matching get response was decoded.
		postResult(readResult, iufInfos);
	}

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder encoder = new XmlEncoder();
		Request request = new Request();

		if (stepInt == 0) {
			request = null;
		} else {

			GetInfraredMatchResultInfosRequest getInfraredMatchResultInfosRequest = new GetInfraredMatchResultInfosRequest();
			getInfraredMatchResultInfosRequest.setInfraredUnicodeFormatList(iufInfoReq);
			byte[] data = encoder.encode(getInfraredMatchResultInfosRequest);

			request.dp = new DatagramPacket(data, 0, data.length, 9);
			currentTransId = getInfraredMatchResultInfosRequest.getTransId();
		}

		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
		// No response is treated as a failed read that still finishes the exchange.
		if (response == null) {
			stepInt = 0;
			readResult = false;
			return true;
		}

		// Only replies from port 9, the port the request was sent to, are decoded here.
		if (response.getPort() != 9) {
			return false;
		}

		XmlMessage responseMessage;

		XmlDecoder decoder = new XmlDecoder();

		// The decode covers only the packet's offset and length within its backing array.
		responseMessage = decoder.decode(ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength()));

		if (responseMessage instanceof ExtraInfoErrorResponse) {
			ExtraInfoErrorResponse errorResponse = (ExtraInfoErrorResponse) responseMessage;
			if (errorResponse.getTransId() != currentTransId) {
				return false;
			}
			readResult = false;

		} else {
			if (responseMessage instanceof GetInfraredMatchResultInfosResponse) {
				GetInfraredMatchResultInfosResponse getInfraredMatchResultInfosResponse = (GetInfraredMatchResultInfosResponse) responseMessage;
				// Returning false leaves readResult and stepInt unchanged, so a later matching
				// reply can still be handled.
				if (getInfraredMatchResultInfosResponse.getTransId() != currentTransId) {
					return false;
				}
				// Even a response with the right id fails the read if it reports errors.
				if (!getInfraredMatchResultInfosResponse.hasErrors()) {
					iufInfos = getInfraredMatchResultInfosResponse.getInfraredUnicodeFormatList();
					readResult = true;
				}
			}
		}
		// Any other decoded message type still ends the exchange, with readResult unchanged.
		stepInt = 0;
		return true;
	}

	protected abstract void postResult(boolean readResult, List<InfraredUnicodeFormat> iufInfos);

}
