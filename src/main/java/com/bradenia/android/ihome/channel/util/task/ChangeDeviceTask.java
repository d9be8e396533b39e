/*
 * Asks the gateway to replace one device with another in a single exchange. It sends both device
 * aids and the new device's password on port 9 and remembers the transaction id. handleTransaction
 * accepts only the ReplaceDeviceInfoResponse with that id. On error it keeps the error list and
 * notes an old gateway when the first error is OPERATION_TYPE_NOT_FOUND. onPostExecute passes the
 * success flag and that error kind to postResult before calling the base implementation.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.ihome.protocol.gateway.data.ErrorInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.replacedevice.ReplaceDeviceInfoRequest;
import com.bradenia.ihome.protocol.gateway.xml.replacedevice.ReplaceDeviceInfoResponse;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class ChangeDeviceTask extends AbstrastChannelTask<Void, Void, Boolean> {

	/**
	 * Error kind passed to postResult; oldgateway is the only value.
	 */
	public enum ERRTYPE{
		oldgateway
	}
	
	
	private int stepInt = 1;

	/**
	 * Error entries from the last error reply; stays null when the replacement succeeds.
	 */
	List<ErrorInfo> errorInfos;
	
	DeviceInfo oldDeviceinfo;
	DeviceInfo newDeviceInfo;
	private boolean changeDeviceOK = false;
	private int currentTransId;
	/**
	 * Stays null unless the gateway answered OPERATION_TYPE_NOT_FOUND.
	 */
	ERRTYPE errtype;

	public ChangeDeviceTask(Context context, String channelId, DeviceInfo oldDeviceinfo,
			DeviceInfo newDeviceInfo) {
		super(context, channelId);
		this.oldDeviceinfo = oldDeviceinfo;
		this.newDeviceInfo = newDeviceInfo;
	}

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder xmlencoder = new XmlEncoder();
		Request request = new Request();
		if (stepInt == 0) {
			request = null;
		} else {
			ReplaceDeviceInfoRequest replaceDeviceInfoRequest = new ReplaceDeviceInfoRequest();
			// The numeric aids are sent as decimal strings.
			replaceDeviceInfoRequest.setCurAid(new StringBuilder().append(oldDeviceinfo.getAid()).toString());
			replaceDeviceInfoRequest.setNewAid(new StringBuilder().append(newDeviceInfo.getAid()).toString());
			// The password sent is the new device's, not the old one's.
			replaceDeviceInfoRequest.setPasswd(newDeviceInfo.getPassword());
			byte[] xmlData = xmlencoder.encode(replaceDeviceInfoRequest);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
			// Stored so that only the reply to this request is accepted.
			currentTransId = replaceDeviceInfoRequest.getTransId();
		}
		return request;
	}


	
	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response)
			throws Exception {
		XmlDecoder xmldecoder = new XmlDecoder();
		if (response.getPort() != 9) {
			return false;
		}
		ReplaceDeviceInfoResponse replaceDeviceInfoResponse = xmldecoder
				.decode(ByteBuffer.wrap(response.getData(),
						response.getOffset(), response.getLength()), ReplaceDeviceInfoResponse.class);
		if (replaceDeviceInfoResponse == null || replaceDeviceInfoResponse.getTransId() != currentTransId) {
			return false;
		}

		if (replaceDeviceInfoResponse.hasErrors()) {
			errorInfos =  replaceDeviceInfoResponse.getErrorInfos();
			// The list is checked for entries before the first one is read, so an empty error list
			// just ends as a plain failure.
			if (errorInfos != null && errorInfos.size() > 0
					&& errorInfos.get(0).getErrorType() == OPERATION_TYPE_NOT_FOUND) {
				//网关版本过低
				errtype = ERRTYPE.oldgateway;
			}
			// Any error reply ends the task with changeDeviceOK false.
			stepInt = 0;
			return true;
		}
		
		stepInt = 0;
		changeDeviceOK = true;
		return true;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		// The subclass callback runs before the base class's onPostExecute.
		postResult(changeDeviceOK,errtype);
		super.onPostExecute(result);
	}

	protected abstract void postResult(boolean result,ERRTYPE errtype);

}
