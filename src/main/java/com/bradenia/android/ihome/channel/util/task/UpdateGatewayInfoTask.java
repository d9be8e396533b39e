/*
 * Sends one request to update the gateway's local server address and reports whether the gateway
 * accepted it. getRequest builds the XML request while stepInt is 1. It returns null once
 * handleTransaction has set stepInt to 0. handleTransaction records the outcome in updateResult,
 * and onPostExecute passes that field, not its own argument, to the subclass through postResult.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.gateway.UpdateGatewayInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.gateway.UpdateGatewayInfoResponse;

import java.nio.ByteBuffer;

public abstract class UpdateGatewayInfoTask extends AbstrastChannelTask<Void, Void, Boolean>{
	private String ip;
	private String port;
	/**
	 * Starts at 1 so the first getRequest call builds a request. handleTransaction sets it to 0
	 * after a reply or a null packet, and later calls then yield null.
	 */
	private int stepInt = 1;
	/**
	 * Becomes true only when a decoded reply has no errors.
	 */
	private boolean updateResult = false;
	
	public UpdateGatewayInfoTask(Context context, String channelName ,final String ip , final String port) {
		super(context, channelName);
		this.ip = ip;
		this.port = port;
	}
	@Override
	protected Request getRequest() throws Exception {
		Request request;
		if (stepInt == 0) {
			request = null;
		}else{
			request = new Request();
			XmlEncoder encoder = new XmlEncoder();
			UpdateGatewayInfoRequest req = new UpdateGatewayInfoRequest();
			// The ip and port are sent as one string joined by a colon.
			req.setLocalServer(ip + ":" + port);
			byte[] data = encoder.encode(req);
			DatagramPacket dp = new DatagramPacket(data, 0, data.length,
					9);
			request.dp = dp;
		}
		return request;
	}
	
	@Override
	protected boolean handleTransaction(Request request, DatagramPacket receivedDp)
			throws Exception {
		// A null packet ends the step with updateResult false.
		if (receivedDp == null) {
			stepInt = 0;
			updateResult = false;
			return true;
		}else{
			XmlDecoder decoder = new XmlDecoder();
			UpdateGatewayInfoResponse msg = (UpdateGatewayInfoResponse) decoder.decode(ByteBuffer.wrap(
					receivedDp.getData(), receivedDp.getOffset(),
					receivedDp.getLength()));
			// A reply with errors leaves updateResult unchanged, but the step still ends.
			if(!msg.hasErrors()){
				updateResult = true;
			}
			stepInt = 0;
			return true;
		}
	}
	@Override
	protected void onPostExecute(Boolean result) {
		// The Boolean argument is ignored; the outcome comes from updateResult.
		postResult(updateResult);
	}
	
	protected abstract void postResult(boolean result);
}
