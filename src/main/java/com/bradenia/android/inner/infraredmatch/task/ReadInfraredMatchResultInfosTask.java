/*
 * Asks the gateway for InfraredUnicodeFormat entries matching a caller-supplied list and hands
 * back the entries it returns. getRequest wraps iufInfoReq in one encoded request on port 9 and
 * remembers the request's transaction id. handleTransaction accepts only replies carrying that id.
 * A matching reply, or a null response, clears stepInt so that no second request is built, and
 * postExecute reports readResult with the received list.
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
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.GetInfraredMatchResultInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.GetInfraredMatchResultInfosResponse;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class ReadInfraredMatchResultInfosTask extends AbstrastChannelTask<Void, Void, Boolean> {

	private boolean readResult = false;
	/**
	 * Filled only from an error-free reply whose id matches; otherwise it stays null.
	 */
	private List<InfraredUnicodeFormat> iufInfos;
	/**
	 * A nonzero value means a request is still to be sent, and zero means the exchange has been
	 * handled.
	 */
	private int stepInt = 1;
	private int currentTransId;
	/**
	 * This field has package access, unlike the other fields, and is encoded as given on each
	 * getRequest call while stepInt is nonzero.
	 */
	List<InfraredUnicodeFormat> iufInfoReq;
	public ReadInfraredMatchResultInfosTask(Context context,
			PluginFragment.IhomeContext ihomeContext, String channelId,List<InfraredUnicodeFormat> iufInfoReq) {
		super(context, ihomeContext, channelId);
		this.iufInfoReq = iufInfoReq;
	}

	@Override
	protected void postExecute() {
		postResult(readResult,iufInfos);
	}

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder encoder = new XmlEncoder();
		Request request = new Request();
		// After a reply has cleared stepInt, null is returned in place of the unused Request.
		if (stepInt == 0) {
			request = null;
		} else {
			GetInfraredMatchResultInfosRequest getInfraredMatchResultInfosRequest = new GetInfraredMatchResultInfosRequest();
			getInfraredMatchResultInfosRequest.setInfraredUnicodeFormatList(iufInfoReq);
			byte[] xmlData = encoder.encode(getInfraredMatchResultInfosRequest);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length,
					9);

			// Overwritten on every request built, so only the reply to the latest request will
			// match.
			currentTransId = getInfraredMatchResultInfosRequest.getTransId();
		}
		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response)
			throws Exception {
		boolean handled = true;
		// A null response is treated as a failed read that ends the exchange.
		if (response == null) {
			stepInt = 0;
			readResult = false;
		} else {

			// Traffic on other ports is left for other handlers: the method returns false and
			// changes nothing.
			if (response.getPort() != 9) {
				handled = false;
			} else {

				XmlDecoder xmlDecoder = new XmlDecoder();

				XmlMessage message = xmlDecoder.decode(ByteBuffer.wrap(
						response.getData(), response.getOffset(),
						response.getLength()));

				if (message instanceof ExtraInfoErrorResponse) {
					ExtraInfoErrorResponse resp = (ExtraInfoErrorResponse) message;
					if (resp.getTransId() != currentTransId) {
						return false;
					} else {
						readResult = false;
					}
				} else if (message instanceof GetInfraredMatchResultInfosResponse) {
					GetInfraredMatchResultInfosResponse getInfraredMatchResultInfosResponse = (GetInfraredMatchResultInfosResponse) message;

					// Replies with a different id return false and keep stepInt at 1, so the task
					// keeps waiting for its own reply.
					if (getInfraredMatchResultInfosResponse.getTransId() != currentTransId) {
						return false;
					} else {
						// A matching reply that reports errors leaves readResult false and
						// iufInfos null.
						if (!getInfraredMatchResultInfosResponse.hasErrors()) {
							iufInfos = getInfraredMatchResultInfosResponse.getInfraredUnicodeFormatList();
							readResult = true;
						}
					}
				}
				// This line is reached for a matching error response, for a matching success
				// response, and for any other message type on port 9.
				stepInt = 0;
			}
		}

		return handled;
	}

	protected abstract void postResult(boolean readResult, List<InfraredUnicodeFormat> iufInfos);

}
