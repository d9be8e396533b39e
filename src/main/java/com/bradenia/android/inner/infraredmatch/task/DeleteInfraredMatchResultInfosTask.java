/*
 * Sends one request to delete the given InfraredUnicodeFormat entries over the channel and reports
 * whether the reply confirmed it. getRequest encodes the request and records its transaction id,
 * and handleTransaction checks incoming replies against that id. The two methods share stepInt:
 * once a reply or a null response has been handled, it turns later getRequest calls into null.
 * postExecute then passes readResult, and any list the reply carried, to the subclass's
 * postResult.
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
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.DeleteInfraredMatchResultInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.infraredmatchresult.DeleteInfraredMatchResultInfosResponse;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class DeleteInfraredMatchResultInfosTask extends AbstrastChannelTask<Void, Void, Boolean> {

	/**
	 * Stays false unless a reply with the matching id and no errors arrives.
	 */
	private boolean readResult = false;
	private List<InfraredUnicodeFormat> iufInfos;
	/**
	 * Starts at 1 so that the first getRequest call builds a request, and is set to 0 once the
	 * exchange has been handled.
	 */
	private int stepInt = 1;
	private int currentTransId;
	/**
	 * These are the entries sent in the request, while iufInfos holds the list taken from the
	 * reply.
	 */
	private List<InfraredUnicodeFormat> iufInfoReq;
	public DeleteInfraredMatchResultInfosTask(Context context,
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
		// Once stepInt is 0 the exchange is over, so the fresh Request object is discarded and
		// null is returned.
		if (stepInt == 0) {
			request = null;
		} else {
			DeleteInfraredMatchResultInfosRequest deleteInfraredMatchResultInfosRequest = new DeleteInfraredMatchResultInfosRequest();
			deleteInfraredMatchResultInfosRequest.setInfraredUnicodeFormatList(iufInfoReq);
			byte[] xmlData = encoder.encode(deleteInfraredMatchResultInfosRequest);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length,
					9);

			// Saved so that handleTransaction can tell this request's reply apart from other
			// traffic on the channel.
			currentTransId = deleteInfraredMatchResultInfosRequest.getTransId();
		}
		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response)
			throws Exception {
		boolean handled = true;
		// A null response ends the exchange as a failure and still counts as handled.
		if (response == null) {
			stepInt = 0;
			readResult = false;
		} else {

			// Packets on any port other than 9 are reported as unhandled, and all state is left
			// untouched.
			if (response.getPort() != 9) {
				handled = false;
			} else {

				XmlDecoder xmlDecoder = new XmlDecoder();

				XmlMessage message = xmlDecoder.decode(ByteBuffer.wrap(
						response.getData(), response.getOffset(),
						response.getLength()));

				if (message instanceof ExtraInfoErrorResponse) {
					ExtraInfoErrorResponse resp = (ExtraInfoErrorResponse) message;
					// A mismatched id returns false before stepInt is cleared, so the task keeps
					// waiting: with currentTransId 5, a reply carrying id 4 is ignored.
					if (resp.getTransId() != currentTransId) {
						return false;
					} else {
						readResult = false;
					}
				} else if (message instanceof DeleteInfraredMatchResultInfosResponse) {
					DeleteInfraredMatchResultInfosResponse deleteInfraredMatchResultInfosResponse = (DeleteInfraredMatchResultInfosResponse) message;

					if (deleteInfraredMatchResultInfosResponse.getTransId() != currentTransId) {
						return false;
					} else {
						if (!deleteInfraredMatchResultInfosResponse.hasErrors()) {
							iufInfos = deleteInfraredMatchResultInfosResponse.getInfraredUnicodeFormatList();
							readResult = true;
						}
					}
				}
				// Any other decoded message type on port 9 also reaches this line, so it ends the
				// exchange and leaves readResult unchanged.
				stepInt = 0;
			}
		}

		return handled;
	}

	/**
	 * iufInfos stays null unless a successful reply has set it.
	 */
	protected abstract void postResult(boolean readResult, List<InfraredUnicodeFormat> iufInfos);
}
