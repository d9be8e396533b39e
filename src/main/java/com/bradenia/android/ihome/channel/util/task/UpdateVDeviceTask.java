/*
 * Sends one request to update a virtual device, built from a VdeviceInfo, and maps the gateway's
 * reply to a ResultEnum. getRequest converts the info to a VirtualDevice with Converter, encodes
 * it and remembers the transaction id. handleTransaction ignores packets that are not from port 9
 * or that do not match that id. A matching reply sets resultEnum and drops stepInt to 0, so later
 * getRequest calls return null. onPostExecute reports resultEnum through onPostResult.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.channel.util.Converter;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.ihome.protocol.gateway.data.ErrorInfo;
import com.bradenia.ihome.protocol.gateway.data.VirtualDevice;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.virtuadevice.UpdateVirtualDevicesInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.virtuadevice.UpdateVirtualDevicesInfoResponse;

import java.nio.ByteBuffer;

public abstract class UpdateVDeviceTask extends AbstrastChannelTask<Void, Void, Boolean>{
	private VdeviceInfo vdeviceInfo;
	/**
	 * Holds the id of the last request built, which is the only id a reply may carry to be
	 * accepted.
	 */
	private int currentTransId;
	private int stepInt = 1;
	/**
	 * Stays faild unless a matching reply is error-free or reports RECORD_NOT_EXIST.
	 */
	private ResultEnum resultEnum = ResultEnum.faild;
	
	public UpdateVDeviceTask(Context context, String channelName, VdeviceInfo info) {
		super(context, channelName);
		this.vdeviceInfo = info;
	}
	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder xmlencoder = new XmlEncoder();
		Request re = new Request();
		if (stepInt == 0) {
			re = null;
		}else{
			UpdateVirtualDevicesInfoRequest ur = new UpdateVirtualDevicesInfoRequest();
			VirtualDevice r = Converter.copyFromVDInfo(this.vdeviceInfo);
			ur.addDevice(r);
			byte[] data = xmlencoder.encode(ur);
			DatagramPacket dp = new DatagramPacket(data, 0, data.length,
					9);
			re.dp = dp;
			// Read from the request just encoded, so that replies can be matched against it.
			currentTransId = ur.getTransId();
		}
		return re;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response)
			throws Exception {
		XmlDecoder xmldecoder = new XmlDecoder();
		// A packet from another port returns false and leaves stepInt at 1.
		if (response.getPort() != 9) {
			return false;
		}
		UpdateVirtualDevicesInfoResponse resp = xmldecoder
				.decode(ByteBuffer.wrap(response.getData(),
						response.getOffset(), response.getLength()), UpdateVirtualDevicesInfoResponse.class);
		// A failed decode or a different transaction id is ignored in the same way.
		if(resp == null || resp.getTransId() != currentTransId){
			return false;
		}
		if (resp.hasErrors()) {
			stepInt = 0;
			// Only the first ErrorInfo is checked: a RECORD_NOT_EXIST type gives recordNotExist,
			// and any other type keeps faild while still ending the step.
			if (resp.getErrorInfos().get(0).getErrorType() == RECORD_NOT_EXIST) {
				resultEnum = ResultEnum.recordNotExist;
			}
			return true;
		}
		// An error-free matching reply ends the step as success.
		stepInt = 0;
		resultEnum = ResultEnum.success;
		return true;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		// The Boolean argument is ignored; the outcome comes from resultEnum.
		onPostResult(resultEnum);
	}
	
	protected abstract void onPostResult(ResultEnum resultEnum);
}
