/*
 * Sends a single delete request for a list of infrared match results and reports whether the
 * gateway accepted it. getRequest encodes iufInfoReq into an XML datagram for port 9 and records
 * its transaction id. handleTransaction decodes replies, passes over those from another port or
 * with another id, and fills readResult and iufInfos. Every path that accepts a reply sets stepInt
 * to 0, so the following getRequest returns null. postExecute then hands both values to the
 * subclass through postResult.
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
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.DeleteInfraredMatchResultInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.DeleteInfraredMatchResultInfosResponse;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class DeleteInfraredMatchResultInfosTask extends AbstrastChannelTask<Void, Void, Boolean> {

	/**
	 * Transaction id of the request last encoded; replies carrying any other id are not taken as
	 * the answer.
	 */
	private int currentTransId;
	private List<InfraredUnicodeFormat> iufInfos;
	private boolean readResult = false;
	/**
	 * Starts at 1 and drops to 0 once a reply or a null response has been handled, which makes
	 * getRequest return null instead of building the request again.
	 */
	private int stepInt = 1;
	private List<InfraredUnicodeFormat> iufInfoReq;

	public DeleteInfraredMatchResultInfosTask(Context c, PluginFragment.IhomeContext ihomeContext, String channelId, List<InfraredUnicodeFormat> iufInfoReq) {
		super(c, ihomeContext, channelId);
		this.iufInfoReq = iufInfoReq;
	}

	@Override
	protected void postExecute() {
		// iufInfos is still null here unless an error-free delete response with the matching id
		// arrived.
		postResult(readResult, iufInfos);
	}

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder encoder = new XmlEncoder();
		Request request = new Request();

		if (stepInt == 0) {
			request = null;
		} else {
			DeleteInfraredMatchResultInfosRequest deleteInfraredMatchResultInfosRequest = new DeleteInfraredMatchResultInfosRequest();
			deleteInfraredMatchResultInfosRequest.setInfraredUnicodeFormatList(iufInfoReq);
			byte[] data = encoder.encode(deleteInfraredMatchResultInfosRequest);

			request.dp = new DatagramPacket(data, 0, data.length, 9);
			currentTransId = deleteInfraredMatchResultInfosRequest.getTransId();
		}

		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
		// A null response ends the exchange as a failure, with readResult false.
		if (response == null) {
			stepInt = 0;

			readResult = false;
			return true;
		}

		// Requests are addressed to port 9, so packets from any other port are left unhandled and
		// no state changes.
		if (response.getPort() != 9) {
			return false;
		}

		XmlMessage responseMessage;

		XmlDecoder decoder = new XmlDecoder();

		responseMessage = decoder.decode(ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength()));

		if (responseMessage instanceof ExtraInfoErrorResponse) {
			ExtraInfoErrorResponse errorResponse = (ExtraInfoErrorResponse) responseMessage;
			if (errorResponse.getTransId() != currentTransId) {
				return false;
			}
			readResult = false;

		} else {
			if (responseMessage instanceof DeleteInfraredMatchResultInfosResponse) {
				DeleteInfraredMatchResultInfosResponse deleteInfraredMatchResultInfosResponse = (DeleteInfraredMatchResultInfosResponse) responseMessage;
				if (deleteInfraredMatchResultInfosResponse.getTransId() != currentTransId) {
					return false;
				}
				// A matching response that reports errors keeps readResult false and leaves
				// iufInfos unset.
				if (!deleteInfraredMatchResultInfosResponse.hasErrors()) {
					iufInfos =deleteInfraredMatchResultInfosResponse.getInfraredUnicodeFormatList();
					readResult = true;
				}
			}
		}
		// Also reached for a decoded message of any other type, which ends the exchange without
		// changing readResult.
		stepInt = 0;
		return true;
	}

	protected abstract void postResult(boolean readResult, List<InfraredUnicodeFormat> iufInfos);

}
