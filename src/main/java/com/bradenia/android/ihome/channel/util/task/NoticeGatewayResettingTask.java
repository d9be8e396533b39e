/*
 * Tells the gateway to execute a command through one ExecuteGatewayCommandRequest on port 9 and
 * reports a boolean through postRexult. handleTransaction sets stepInt to 0 after the first reply
 * or null datagram, so getRequest returns null afterwards. It also records resettingResult, which
 * onPostExecute forwards.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.gatewaycommand.ExecuteGatewayCommandRequest;
import com.bradenia.ihome.protocol.gateway.xml.gatewaycommand.ExecuteGatewayCommandResponse;

import java.nio.ByteBuffer;

/**
 * 通知网关重启
 * 
 */
public abstract class NoticeGatewayResettingTask extends
		AbstrastChannelTask<Void, Void, Boolean> {
	
	private int stepInt = 1;
	/**
	 * Set to true both when no datagram arrives and when the reply has no errors; only a reply
	 * with errors leaves it false.
	 */
	private boolean resettingResult = false;

	public NoticeGatewayResettingTask(Context context, String mChannelId) {
		super(context, mChannelId);
	}

	@Override
	protected Request getRequest() throws Exception {
		Request request = null;
		if (stepInt == 0) {
			request = null;
		} else {
			request = new Request();
			XmlEncoder encoder = new XmlEncoder();
			ExecuteGatewayCommandRequest executeGatewayCommandRequest = new ExecuteGatewayCommandRequest();
			byte[] xmldata = encoder.encode(executeGatewayCommandRequest);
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
	            resettingResult = true;
	        } else {
	        	XmlDecoder decoder = new XmlDecoder();
	        	// The cast requires the decoder to return an ExecuteGatewayCommandResponse for
	        	// this reply.
	        	ExecuteGatewayCommandResponse response = (ExecuteGatewayCommandResponse)decoder.decode(ByteBuffer.wrap(receivedDp.getData(), receivedDp.getOffset(), receivedDp.getLength()));
	        	if(!response.hasErrors()){
	        		resettingResult = true;
	        	}
	        		stepInt = 0;
	        		boo = true;
	        	}
		return boo;
	}
	
	/**
	 * Receives resettingResult after the task finishes; the Boolean passed to onPostExecute is not
	 * used.
	 */
	protected abstract void postRexult(boolean result);
	
	@Override
	protected void onPostExecute(Boolean result) {
		postRexult(resettingResult);
	}

}
