/*
 * Asks the gateway to recover its database for one account and reports whether it succeeded. The
 * constructor stores the GatewayAccount. While stepInt is 1, getRequest adds it to a
 * RecoveryGatewayDatabaseRequest sent on port 9. handleTransaction decodes the reply, sets gresult
 * and replaces gAccount with the first account returned, then sets stepInt to 0 so getRequest next
 * returns null. onPostExecute passes gresult to postResult.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.ihome.protocol.gateway.data.GatewayAccount;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.gatewaydatabase.RecoveryGatewayDatabaseRequest;
import com.bradenia.ihome.protocol.gateway.xml.gatewaydatabase.RecoveryGatewayDatabaseResponse;

import java.nio.ByteBuffer;

/**
 * 通知网关数据库复位
 * 
 */
public abstract class NotifyGatewayDbReconveryTask extends
		AbstrastChannelTask<Void, Void, Boolean> {
	
	private int stepInt = 1;
	private boolean gresult = false;
	/**
	 * Holds the account given to the constructor, then the first account of a successful reply;
	 * postResult does not receive it.
	 */
	private GatewayAccount gAccount;

	public NotifyGatewayDbReconveryTask(Context context, String channel,
			GatewayAccount gAccount) {
		super(context, channel);
		this.gAccount = gAccount;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Request getRequest() throws Exception {
		Request request  = new Request();
		XmlEncoder encoder = new XmlEncoder();
		if (stepInt == 0) {
			request = null;
		} else {
	
			RecoveryGatewayDatabaseRequest rgdRequest = new RecoveryGatewayDatabaseRequest();
			// The request carries only this one account, as it was passed to the constructor.
			rgdRequest.addAccounts(gAccount);
			byte[] xmldata = encoder.encode(rgdRequest);
			request.dp = new DatagramPacket(xmldata, 0, xmldata.length, 9);
		}
		return request;
	}

	@Override
	protected boolean handleTransaction(Request request,
			DatagramPacket receivedDp) throws Exception {
		Boolean boo = true;
		 if (receivedDp == null) {
             stepInt = 0;
             // With no datagram the task ends unsuccessfully and gAccount keeps the value sent.
             gresult = false;
         } else {
        	 XmlDecoder decoder = new XmlDecoder();
	         RecoveryGatewayDatabaseResponse response = (RecoveryGatewayDatabaseResponse)decoder.decode(ByteBuffer.wrap(receivedDp.getData(), receivedDp.getOffset(), receivedDp.getLength()));
	         if(!response.hasErrors()){
	         		gresult  = true;
	         		// A successful reply must list at least one account, since get(0) on an empty
	         		// list throws.
	         		gAccount = response.getAccounts().get(0);
	         }
	         stepInt = 0;
	         boo = true;
         }
		 return boo;
	}
	
	/**
	 * 返回数据库恢复的结果
	 * 
	 * @param result
	 */
	protected abstract void postResult(boolean result);
    
	/**
	 * {@inheritDoc}
	 */
    @Override
    protected void onPostExecute(Boolean result) {
        postResult(gresult);
    }

}
