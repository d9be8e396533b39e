/*
 * Sends a caller-supplied list of InfraredUnicodeFormat entries to the gateway as an update
 * request, and reports only success or failure. getRequest encodes the list once and stores the
 * request's transaction id. handleTransaction uses that id to ignore unrelated replies, and clears
 * stepInt when its own reply or a null response arrives. postExecute finally passes readResult to
 * the abstract postResult.
 */
package com.bradenia.android.inner.infraredmatch.task;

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
	 * Becomes true only for an error-free update reply that carries currentTransId.
	 */
	private boolean readResult = false;
	/**
	 * It is set to 0 by handleTransaction, after which getRequest returns null.
	 */
	private int stepInt = 1;
	private int currentTransId;
	/**
	 * Holds the caller's list reference, so the encoded request reflects the list's contents when
	 * getRequest runs.
	 */
	private List<InfraredUnicodeFormat> iufInfos;

	public UpdateInfraredMatchResultInfosTask(Context context,
			PluginFragment.IhomeContext ihomeContext, String channelId, List<InfraredUnicodeFormat> iufInfos) {
		super(context, ihomeContext, channelId);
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
		// A handled exchange returns null rather than resending the update.
		if (stepInt == 0) {
			request = null;
		} else {
			UpdateInfraredMatchResultInfosRequest updateInfraredMatchResultInfosRequest = new UpdateInfraredMatchResultInfosRequest();
			updateInfraredMatchResultInfosRequest.setInfraredUnicodeFormatList(iufInfos);
			byte[] xmlData = encoder.encode(updateInfraredMatchResultInfosRequest);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length,
					9);

			// The reply is matched against this id, for example 7 in the request and 7 in the
			// reply.
			currentTransId = updateInfraredMatchResultInfosRequest.getTransId();
		}
		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response)
			throws Exception {
		boolean handled = true;
		// A null response marks the update as failed and ends the exchange.
		if (response == null) {
			stepInt = 0;
			readResult = false;
		} else {

			// A port other than 9 yields handled = false, with stepInt and readResult unchanged.
			if (response.getPort() != 9) {
				handled = false;
			} else {

				XmlDecoder xmlDecoder = new XmlDecoder();

				XmlMessage message = xmlDecoder.decode(ByteBuffer.wrap(
						response.getData(), response.getOffset(),
						response.getLength()));

				if (message instanceof ExtraInfoErrorResponse) {
					ExtraInfoErrorResponse resp = (ExtraInfoErrorResponse) message;
					// A foreign error reply returns false without clearing stepInt, so the
					// exchange stays open.
					if (resp.getTransId() != currentTransId) {
						return false;
					} else {
						readResult = false;
					}
				} else if (message instanceof UpdateInfraredMatchResultInfosResponse) {
					UpdateInfraredMatchResultInfosResponse updateInfraredMatchResultInfosResponse = (UpdateInfraredMatchResultInfosResponse) message;

					if (updateInfraredMatchResultInfosResponse.getTransId() != currentTransId) {
						return false;
					} else {
						// An update reply that reports errors leaves readResult at false.
						if (!updateInfraredMatchResultInfosResponse.hasErrors()) {
							readResult = true;
						}
					}
				}
				// Any message decoded from port 9 reaches this line unless an id mismatch has
				// already returned.
				stepInt = 0;
			}
		}

		return handled;
	}

	protected abstract void postResult(boolean readResult);
}
