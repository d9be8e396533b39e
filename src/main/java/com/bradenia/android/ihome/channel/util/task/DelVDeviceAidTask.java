/*
 * Asks the gateway to delete the virtual devices registered under one aid, then reports success or
 * failure to a subclass. It follows the same single-step pattern as the room delete. getRequest
 * encodes a DeleteVirtualDevicesRequest keyed by aid until stepInt drops to 0. handleTransaction
 * accepts only a port 9 reply whose transaction id matches. onPostExecute passes delVdeviceResult
 * to postResult.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.virtuadevice.DeleteVirtualDevicesRequest;
import com.bradenia.ihome.protocol.gateway.xml.virtuadevice.DeleteVirtualDevicesResponse;

import java.nio.ByteBuffer;

public abstract class DelVDeviceAidTask extends AbstrastChannelTask<Void,Void,Boolean>{
	
	/**
	 * Sent through setAids, so the request names an aid rather than listing individual virtual
	 * devices.
	 */
	private long aid;
	private boolean delVdeviceResult = false;
	/**
	 * 1 until a reply is accepted or a null response arrives, then 0.
	 */
	private int stepInt = 1;
	private int currentTransId;

	public DelVDeviceAidTask(Context context, String channelId, long aid) {
		super(context, channelId);
		this.aid = aid;
	}

	

	@Override
	protected void onPostExecute(Boolean result) {
		postResult(delVdeviceResult);
	}



	@Override
	protected Request getRequest() throws Exception {
		
		XmlEncoder encoder = new XmlEncoder();
		Request request = new Request();
		
		if(stepInt == 0)
		{
			request = null;
		}else
		{
			DeleteVirtualDevicesRequest deleteVirtualDevicesRequest = new DeleteVirtualDevicesRequest();
			deleteVirtualDevicesRequest.setAids(aid);
			
			byte[] xmlData = encoder.encode(deleteVirtualDevicesRequest);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
			// Overwritten each time getRequest builds a request, and compared with the reply's
			// transaction id in handleTransaction.
			currentTransId = deleteVirtualDevicesRequest.getTransId();
		}
		return request;
	}



	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response)
			throws Exception {
		// A null response ends the task as a failure without decoding anything.
		if (response == null) {
			stepInt = 0;
			delVdeviceResult = false;
			return true;
		} else if (response.getPort() != 9) {
			return false;
		} else {
			XmlDecoder xmlDecoder = new XmlDecoder();
			DeleteVirtualDevicesResponse deleteVirtualDevicesResponse
							= xmlDecoder
									.decode(ByteBuffer.wrap(response.getData(),response.getOffset(), response.getLength()), DeleteVirtualDevicesResponse.class);
			
			if (deleteVirtualDevicesResponse == null || deleteVirtualDevicesResponse.getTransId() != currentTransId)//id不一致，继续等待
				return false;
			
			else {
				// The delete succeeds when the reply has no errors or its first error is
				// RECORD_NOT_EXIST; any other first error keeps the result false.
				if(!deleteVirtualDevicesResponse.hasErrors()) delVdeviceResult = true;
				else if(deleteVirtualDevicesResponse.getErrorInfos().get(0).getErrorType() == RECORD_NOT_EXIST)
					delVdeviceResult = true;
				// Every accepted reply finishes the task, whatever its outcome, so the next
				// getRequest returns null.
				stepInt = 0;
			}
			return true;
		}
	}
	
	protected abstract void postResult(boolean success);
	
}
