/*
 * Adds a list of infrared match results on the gateway with one XML request and reports whether
 * the add succeeded. getRequest builds an AddInfraredMatchResultInfosRequest from iufInfos, wraps
 * it in a datagram for port 9 and keeps its transaction id. handleTransaction looks only at port 9
 * replies with that id, setting readResult from the add response. After an accepted reply stepInt
 * is 0 and getRequest returns null; postExecute reports readResult through postResult.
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
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.AddInfraredMatchResultInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.AddInfraredMatchResultInfosResponse;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class WriteInfraredMatchResultInfosTask extends AbstrastChannelTask<Void, Void, Boolean> {

	/**
	 * Transaction id of the add request, used to match replies in handleTransaction.
	 */
	private int currentTransId;
	private boolean readResult = false;
	/**
	 * Non-zero until a reply or a null response is accepted; at 0 getRequest stops producing a
	 * request.
	 */
	private int stepInt = 1;
	private List<InfraredUnicodeFormat> iufInfos;

	public WriteInfraredMatchResultInfosTask(Context c, PluginFragment.IhomeContext ihomeContext, String channelId, List<InfraredUnicodeFormat> iufInfos) {
		super(c, ihomeContext, channelId);
		this.iufInfos = iufInfos;
	}

	@Override
	protected void postExecute() {
		// Only the success flag is passed on; the entries sent are not returned.
		postResult(readResult);
	}

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder encoder = new XmlEncoder();
		Request request = new Request();

		if (stepInt == 0) {
			request = null;
		} else {
			AddInfraredMatchResultInfosRequest addInfraredMatchResultInfosRequest = new AddInfraredMatchResultInfosRequest();
			addInfraredMatchResultInfosRequest.setInfraredUnicodeFormatList(iufInfos);
			byte[] data = encoder.encode(addInfraredMatchResultInfosRequest);

			request.dp = new DatagramPacket(data, 0, data.length, 9);
			currentTransId = addInfraredMatchResultInfosRequest.getTransId();
		}

		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
		// A null response completes the task with readResult false.
		if (response == null) {
			stepInt = 0;
			readResult = false;
			return true;
		}

		// Replies from any port other than 9 are rejected before decoding.
		if (response.getPort() != 9) {
			return false;
		}

		XmlMessage responseMessage;

		XmlDecoder decoder = new XmlDecoder();

		responseMessage = decoder.decode(ByteBuffer.wrap(response.getData(), response.getOffset(), response.getLength()));

		if (responseMessage instanceof ExtraInfoErrorResponse) {
			ExtraInfoErrorResponse errorResponse = (ExtraInfoErrorResponse) responseMessage;
			// Rejects error replies that belong to a different transaction.
			if (errorResponse.getTransId() != currentTransId) {
				return false;
			}
			readResult = false;

		} else {
			if (responseMessage instanceof AddInfraredMatchResultInfosResponse) {
				AddInfraredMatchResultInfosResponse addInfraredMatchResultInfosResponse = (AddInfraredMatchResultInfosResponse) responseMessage;
				if (addInfraredMatchResultInfosResponse.getTransId() != currentTransId) {
					return false;
				}
				// An add response with errors leaves readResult false even when its id matches.
				if (!addInfraredMatchResultInfosResponse.hasErrors()) {
					readResult = true;
				}
			}
		}
		// Also reached when the decoded message is of some other type, leaving readResult as it
		// was.
		stepInt = 0;
		return true;
	}

	protected abstract void postResult(boolean readResult);

}
