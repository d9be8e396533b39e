/*
 * Sends the given InfraredUnicodeFormat entries to the gateway in an
 * AddInfraredMatchResultInfosRequest, and reports whether the add succeeded. getRequest encodes
 * the list for port 9 and records the transaction id. handleTransaction matches replies against
 * that id and sets readResult. stepInt links the two methods: after a reply or a null response it
 * becomes 0 and getRequest returns null, and postExecute then calls postResult.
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
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.AddInfraredMatchResultInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.AddInfraredMatchResultInfosResponse;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class WriteInfraredMatchResultInfosTask extends AbstrastChannelTask<Void, Void, Boolean> {

	/**
	 * Defaults to false, so any failed, erroneous or unrecognised reply reports failure.
	 */
	private boolean readResult = false;
	/**
	 * Is 1 until a response has been handled, and 0 afterwards.
	 */
	private int stepInt = 1;
	private int currentTransId;
	/**
	 * Is kept as the reference passed in and encoded as the add request's list.
	 */
	private List<InfraredUnicodeFormat> iufInfos;

	public WriteInfraredMatchResultInfosTask(Context context,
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
		// With stepInt at 0 nothing is left to send, so null is returned.
		if (stepInt == 0) {
			request = null;
		} else {
			AddInfraredMatchResultInfosRequest addInfraredMatchResultInfosRequest = new AddInfraredMatchResultInfosRequest();
			addInfraredMatchResultInfosRequest.setInfraredUnicodeFormatList(iufInfos);
			byte[] xmlData = encoder.encode(addInfraredMatchResultInfosRequest);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length,
					9);

			// Records the id of the request just encoded, so that handleTransaction can filter
			// replies by it.
			currentTransId = addInfraredMatchResultInfosRequest.getTransId();
		}
		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response)
			throws Exception {
		boolean handled = true;
		// A null response is counted as a failed add and ends the exchange.
		if (response == null) {
			stepInt = 0;
			readResult = false;
		} else {

			// Replies on other ports are not consumed here, so false is returned.
			if (response.getPort() != 9) {
				handled = false;
			} else {

				XmlDecoder xmlDecoder = new XmlDecoder();

				XmlMessage message = xmlDecoder.decode(ByteBuffer.wrap(
						response.getData(), response.getOffset(),
						response.getLength()));

				if (message instanceof ExtraInfoErrorResponse) {
					ExtraInfoErrorResponse resp = (ExtraInfoErrorResponse) message;
					// An error reply carrying another transaction's id returns false and keeps the
					// task waiting.
					if (resp.getTransId() != currentTransId) {
						return false;
					} else {
						readResult = false;
					}
				} else if (message instanceof AddInfraredMatchResultInfosResponse) {
					AddInfraredMatchResultInfosResponse addInfraredMatchResultInfosResponse = (AddInfraredMatchResultInfosResponse) message;

					if (addInfraredMatchResultInfosResponse.getTransId() != currentTransId) {
						return false;
					} else {
						// Success requires both a matching id and no reported errors in the add
						// reply.
						if (!addInfraredMatchResultInfosResponse.hasErrors()) {
							readResult = true;
						}
					}
				}
				// Ends the exchange for every port-9 message that did not return early on an id
				// mismatch.
				stepInt = 0;
			}
		}

		return handled;
	}

	protected abstract void postResult(boolean readResult);
}
