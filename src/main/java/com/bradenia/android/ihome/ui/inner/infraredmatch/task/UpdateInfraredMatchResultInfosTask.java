/*
 * Sends one update request carrying iufInfos to the gateway and reports only whether it succeeded.
 * getRequest encodes the list as an XML update request on port 9 and saves the transaction id.
 * handleTransaction decodes port 9 replies, matches them against that id, and sets readResult.
 * Setting stepInt to 0 makes the next getRequest return null, and postExecute passes readResult to
 * the subclass.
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
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.UpdateInfraredMatchResultInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.UpdateInfraredMatchResultInfosResponse;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class UpdateInfraredMatchResultInfosTask extends AbstrastChannelTask<Void, Void, Boolean> {

	/**
	 * Replies, including error replies, count only when their transaction id equals this value.
	 */
	private int currentTransId;
	private boolean readResult = false;
	/**
	 * Flips from 1 to 0 after the first accepted outcome so the update is encoded only once.
	 */
	private int stepInt = 1;
	/**
	 * The entries to update; unlike the read and delete tasks, no list comes back from the
	 * response.
	 */
	private List<InfraredUnicodeFormat> iufInfos;

	public UpdateInfraredMatchResultInfosTask(Context c, PluginFragment.IhomeContext ihomeContext, String channelId, List<InfraredUnicodeFormat> iufInfos) {
		super(c, ihomeContext, channelId);
		this.iufInfos = iufInfos;
	}

	@Override
	protected void postExecute() {
		postResult(readResult);
	}

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder encoder = new XmlEncoder();
		Request request = new Request();

		if (stepInt == 0) {
			request = null;
		} else {
			UpdateInfraredMatchResultInfosRequest updateInfraredMatchResultInfosRequest = new UpdateInfraredMatchResultInfosRequest();
			updateInfraredMatchResultInfosRequest.setInfraredUnicodeFormatList(iufInfos);
			byte[] data = encoder.encode(updateInfraredMatchResultInfosRequest);

			request.dp = new DatagramPacket(data, 0, data.length, 9);
			currentTransId = updateInfraredMatchResultInfosRequest.getTransId();
		}

		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
		// A missing response finishes the update as failed.
		if (response == null) {
			stepInt = 0;
			readResult = false;
			return true;
		}

		// Packets from ports other than 9 are not decoded and leave all state as it was.
		if (response.getPort() != 9) {
			return false;
		}

		XmlMessage responseMessage;

		XmlDecoder decoder = new XmlDecoder();

		responseMessage = decoder.decode(ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength()));

		if (responseMessage instanceof ExtraInfoErrorResponse) {
			ExtraInfoErrorResponse errorResponse = (ExtraInfoErrorResponse) responseMessage;
			// An error reply for another transaction is left for whoever sent that request.
			if (errorResponse.getTransId() != currentTransId) {
				return false;
			}
			readResult = false;

		} else {
			if (responseMessage instanceof UpdateInfraredMatchResultInfosResponse) {
				UpdateInfraredMatchResultInfosResponse updateInfraredMatchResultInfosResponse = (UpdateInfraredMatchResultInfosResponse) responseMessage;
				if (updateInfraredMatchResultInfosResponse.getTransId() != currentTransId) {
					return false;
				}
				// Success requires both the matching id and a response without errors.
				if (!updateInfraredMatchResultInfosResponse.hasErrors()) {
					readResult = true;
				}
			}
		}
		// Reached for error replies, update responses and any other decoded message type alike.
		stepInt = 0;
		return true;
	}

	protected abstract void postResult(boolean readResult);

}
