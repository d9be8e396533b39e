/*
 * Notifies the gateway to upgrade with one NoticeGatewayUpgradeRequest on port 9 and reports
 * whether the gateway accepted it. The first reply or null datagram sets stepInt to 0, after which
 * getRequest returns null. handleTransaction stores the outcome in updateResult, and onPostExecute
 * forwards it to postResult.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.gateway.NoticeGatewayUpgradeRequest;
import com.bradenia.ihome.protocol.gateway.xml.gateway.NoticeGatewayUpgradeResponse;

import java.nio.ByteBuffer;

/**
 *  通知网关更新
 * 
 */
public abstract class NoticeGatewayUpdateTask extends
		AbstrastChannelTask<Void, Void, Boolean> {

	private int stepInt = 1;
	/**
	 * True only when a reply decodes without errors; a null datagram or an error reply leaves it
	 * false.
	 */
	private boolean updateResult = false;
	
	
	public NoticeGatewayUpdateTask(Context context,String mChannelId) {
		super(context,mChannelId);
	}

	@Override
	protected Request getRequest() throws Exception {
		// A Request is built even when stepInt is 0, but it is then replaced by null, which is
		// what getRequest returns in that case.
		Request request = new Request();
		XmlEncoder encoder = new XmlEncoder();
		if (stepInt == 0) {
			request = null;
		} else {
	
			NoticeGatewayUpgradeRequest noticeGatewayUpgradeRequest = new NoticeGatewayUpgradeRequest();
		
			byte[] xmldata = encoder.encode(noticeGatewayUpgradeRequest);
			request.dp = new DatagramPacket(xmldata, 0, xmldata.length, 9);
		}
		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket receivedDp)
			throws Exception {
		Boolean boo = true;
		if (receivedDp == null) {
			stepInt = 0;
			updateResult = false;
		} else {
			XmlDecoder decoder = new XmlDecoder();
			// The cast requires the decoder to return a NoticeGatewayUpgradeResponse for this
			// reply.
			NoticeGatewayUpgradeResponse response = (NoticeGatewayUpgradeResponse) decoder
					.decode(ByteBuffer.wrap(receivedDp.getData(),
							receivedDp.getOffset(), receivedDp.getLength()));
			if (!response.hasErrors()) {
				updateResult = true;
			}
			stepInt = 0;
			boo = true;
		}
		return boo;
	}
	
	protected abstract void postResult(boolean result);

	@Override
	protected void onPostExecute(Boolean result) {
		postResult(updateResult);
	}

}
