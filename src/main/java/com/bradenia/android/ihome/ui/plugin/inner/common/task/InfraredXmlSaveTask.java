/*
 * Saves one infrared entry to the gateway and reports whether the gateway accepted it. The entry
 * is made of the aid, the sign string and the sign number. getRequest encodes an add request as
 * XML into a datagram on port 9 and records its transaction id. handleTransaction accepts only a
 * reply on the same port with that transaction id. Any accepted reply, or a null response, sets
 * stepInt to 0, so every later getRequest returns null. postExecute passes saveInfoResult to the
 * subclass's postResult.
 */
package com.bradenia.android.ihome.ui.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.data.InfraredInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.infrared.AddInfraredDeviceInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.infrared.AddInfraredDeviceInfoResponse;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class InfraredXmlSaveTask extends AbstrastChannelTask<Void, Void, Boolean>{
	
	private long aid;
	private String signString;
	private short signNo;
	
	/**
	 * Transaction id of the request most recently encoded. A decoded reply carrying any other id
	 * is rejected.
	 */
	private int currentTransId;
	
	private boolean saveInfoResult = false;
	
	/**
	 * Starts at 1, so the first getRequest builds a request. It drops to 0 after a null response
	 * or an accepted reply.
	 */
	private int stepInt = 1;
	
	public InfraredXmlSaveTask(Context context, PluginFragment.IhomeContext proxy, String channelId,long aid,String signString,short signNo) {
		super(context, proxy,channelId);
		this.aid = aid;
		this.signString = signString;
		this.signNo = signNo;
	}

	
	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder encoder = new XmlEncoder();
		Request request = new Request();
		if (stepInt == 0){
			request = null;
		}else{
			AddInfraredDeviceInfoRequest addInfraredInfoRequest = new AddInfraredDeviceInfoRequest();
			List<InfraredInfo> lsyinfrared = new ArrayList<InfraredInfo>();
			lsyinfrared.add(new InfraredInfo(aid,signString,signNo));
			addInfraredInfoRequest.setInfraredInfos(lsyinfrared);
			final byte[] xmlData = encoder.encode(addInfraredInfoRequest);
			// The datagram spans the whole encoded buffer. Its port, 9, is what handleTransaction
			// compares against the reply's port.
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
			currentTransId = addInfraredInfoRequest.getTransId();
		}
		return request;
	}
	
	
	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception{
		// A null response ends the exchange as a failure. It still returns true, so the call
		// counts as handled.
		if (response == null) {
			stepInt = 0;
			saveInfoResult = false;
		} else {
			if (response.getPort() != request.dp.getPort())
				return false;
			
			final XmlDecoder xmlDecoder = new XmlDecoder();
			final AddInfraredDeviceInfoResponse addInfraredDeviceInfoResponse = xmlDecoder
					.decode(ByteBuffer.wrap(
							response.getData(),
							response.getOffset(),
							response.getLength()), AddInfraredDeviceInfoResponse.class);
			
			// Rejecting here leaves stepInt at 1, so a later getRequest would encode a fresh
			// request with a new transaction id.
			if (addInfraredDeviceInfoResponse == null || addInfraredDeviceInfoResponse.getTransId() != currentTransId)
				return false;
			
			// A reply with errors still ends the exchange, but saveInfoResult stays false.
			if (!addInfraredDeviceInfoResponse.hasErrors())
				saveInfoResult = true;
			stepInt = 0;
		}
		return true;
	}
	@Override
	protected void postExecute() {
		postResult(saveInfoResult);
	}
	
	protected  abstract void  postResult(boolean result);
}
