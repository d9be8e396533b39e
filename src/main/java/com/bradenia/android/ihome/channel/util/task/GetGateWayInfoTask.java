/*
 * Asks the gateway for its information with one XML request and hands the decoded Gateway to a
 * subclass. While stepInt is 1, getRequest builds a GetGatewayInfoRequest datagram on port 9.
 * handleTransaction decodes the reply, records the outcome and sets stepInt to 0, so the next
 * getRequest yields null. onPostExecute then passes the stored getResult and gateway to postResult
 * and ignores the Boolean it receives.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.ihome.protocol.gateway.data.Gateway;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.gateway.GetGatewayInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.gateway.GetGatewayInfoResponse;

import java.nio.ByteBuffer;

/**
 * 获取网关信息
 * 
 */
public abstract class GetGateWayInfoTask extends AbstrastChannelTask<Void, Void, Boolean> {
	
	
	/**
	 * Is 1 until one reply or null datagram has been handled, then 0; getRequest reads it to
	 * choose between a new request and null.
	 */
	private int stepInt = 1;
	private Gateway gateway;
    private boolean getResult = false;

	public GetGateWayInfoTask(Context context, String mChannelId) {
		super(context, mChannelId);
	}
	
	
	@Override
	protected Request getRequest() throws Exception {
		Request request = new Request();
    	XmlEncoder encoder = new XmlEncoder();
    	
    	if (stepInt == 0) {
    		request = null;
    	} else {
  
    		GetGatewayInfoRequest getinfoRequest = new GetGatewayInfoRequest();
    	
    		byte[] xmldata = encoder.encode(getinfoRequest);
    		request.dp = new DatagramPacket(xmldata, 0, xmldata.length, 9);
    	}
    	return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket receivedDp) throws Exception {
		Boolean boo = true;
		 // A null datagram is treated as no reply: the task ends with getResult false and gateway
		 // left null.
		 if (receivedDp == null) {
             stepInt = 0;
             getResult = false;
         } else {
             XmlDecoder decoder = new XmlDecoder();
             GetGatewayInfoResponse response = (GetGatewayInfoResponse)decoder.decode(ByteBuffer.wrap(receivedDp.getData(), receivedDp.getOffset(), receivedDp.getLength()));
             // An error response still ends the exchange, but getResult stays false and gateway
             // stays null.
             if(!response.hasErrors()){
            	 getResult  = true;
            	 gateway   = response.getGateway();
             }
        	 stepInt = 0;
        	 boo = true;
         }
		 return boo;
	}
	
	protected abstract void postResult(boolean result,Gateway gateway);
    
    @Override
    protected void onPostExecute(Boolean result) {
        postResult(getResult,gateway);
    }

}
