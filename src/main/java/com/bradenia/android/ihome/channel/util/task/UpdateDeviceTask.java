/*
 * Sends the name, password and room id of one device to the gateway as an XML update request, and
 * reports a ResultEnum to the subclass. While stepInt is 1, getRequest builds the request and
 * records its transaction id. handleTransaction accepts only a reply on port 9 carrying that id,
 * sets the result, and sets stepInt to 0 so the next getRequest returns null.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.ihome.protocol.gateway.data.ErrorInfo;
import com.bradenia.ihome.protocol.gateway.data.PlcDevice;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.UpdatePlcDevicesRequest;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.UpdatePlcDevicesResponse;

import java.nio.ByteBuffer;

public abstract class UpdateDeviceTask extends AbstrastChannelTask<Void, Void, Boolean> {
	private int stepInt = 1;
	private DeviceInfo deviceInfo;
	/**
	 * Transaction id of the last request sent; replies with a different id are ignored.
	 */
	private int currentTransId;
	/**
	 * Stays faild unless a matching reply arrives.
	 */
	private ResultEnum resultEnum = ResultEnum.faild;

	public UpdateDeviceTask(Context context, String channelId, DeviceInfo deviceInfo) {
		super(context,channelId);
		this.deviceInfo = deviceInfo;
	}

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder xmlencoder = new XmlEncoder();
		AbstrastChannelTask.Request request = new AbstrastChannelTask.Request();
		if (stepInt == 0) {
			request = null;
		} else {
			UpdatePlcDevicesRequest updatePlcDevicesRequest = new UpdatePlcDevicesRequest();
			PlcDevice device = new PlcDevice(deviceInfo.getAid());
			device.setName(deviceInfo.getName());
			device.setPassword(deviceInfo.getPassword());
			// The room id is sent as its decimal string, so the device must have a room.
			device.setRoom(deviceInfo.getRoom().getId() + "");
			updatePlcDevicesRequest.addDevice(device);
			byte[] data = xmlencoder.encode(updatePlcDevicesRequest);
			request.dp = new DatagramPacket(data, 0, data.length,
					9);
			currentTransId = updatePlcDevicesRequest.getTransId();
		}

		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response) throws Exception {
		boolean z = false;
		XmlDecoder xmldecoder = new XmlDecoder();
		// A null packet means the wait timed out: the task ends and the result stays faild.
		if (response == null) {
			stepInt = 0;
			return true;
		}
		if (response.getPort() == 9) {
			UpdatePlcDevicesResponse UpdateDeviceResponse = xmldecoder.decode(ByteBuffer.wrap(response.getData(),
					response.getOffset(), response.getLength()), UpdatePlcDevicesResponse.class);
			// A reply that does not decode to this type or carries another transaction id returns
			// false and leaves stepInt at 1.
			if (UpdateDeviceResponse != null && UpdateDeviceResponse.getTransId() == currentTransId) {

				if (UpdateDeviceResponse.hasErrors()) {
					stepInt = 0;
					// Only the first error is checked; any other error type keeps faild.
					if (UpdateDeviceResponse.getErrorInfos().get(0).getErrorType() == RECORD_NOT_EXIST) {
						resultEnum = ResultEnum.recordNotExist;
					}
				} else {
					stepInt = 0;
					resultEnum = ResultEnum.success;
				}
				z = true;
			}
		}
		return z;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// The Boolean from the base task is not used; only resultEnum is passed on.
		onPostResult(resultEnum);
	}

	protected abstract void onPostResult(ResultEnum resultEnum);

}
