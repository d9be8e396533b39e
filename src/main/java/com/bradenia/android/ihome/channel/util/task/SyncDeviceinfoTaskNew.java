/*
 * Runs a two-step exchange for one device: first a PLC network sync request, then an XML query for
 * the device record. The query's category, subjoin, sid and joined values are copied into the
 * DeviceInfo. stepint drives getRequest: 0 sends the sync request, 1 sends the XML query, and any
 * other value returns null. handleTransaction decodes each reply and moves stepint forward. In
 * onPostExecute, resultType decides whether onSyncBack receives the two flags and the device.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.ihome.protocol.gateway.Message;
import com.bradenia.ihome.protocol.gateway.data.PlcDevice;
import com.bradenia.ihome.protocol.gateway.network.Network;
import com.bradenia.ihome.protocol.gateway.network.PlcNetworkMessageDecoder;
import com.bradenia.ihome.protocol.gateway.network.PlcNetworkMessageEncoder;
import com.bradenia.ihome.protocol.gateway.plc.PlcErrorMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcNetworkMessage;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.GetPlcDevicesRequest;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.GetPlcDevicesResponse;

import java.nio.ByteBuffer;

public abstract class SyncDeviceinfoTaskNew extends AbstrastChannelTask {
	private static final long ROLLERROR = 0x00000105;
	private static final long SYNCERROR = 0x119;

	private DeviceInfo deviceInfo;
	protected long timeout;
	public static final int RESULT_GATEWAY_UNRESPONSE = 0;
	public static final int RESULT_PLC_ERROR = 1;
	public static final int RESULT_SUCCESS = 2;

	private int resultType = RESULT_SUCCESS;// 0,说明失败，未收到网关回应；1，plc出错；2成功

	boolean isRollSuccess = false;
	boolean isSyncSuccess = false;
	int stepint = 0;

	public SyncDeviceinfoTaskNew(Context context, String channelId, DeviceInfo deviceInfo) {
		super(context, channelId);
		this.deviceInfo = deviceInfo;
		// Every request built by getRequest carries this 30-second timeout.
		timeout = 30 * 1000;
	}

	@Override
	protected AbstrastChannelTask.Request getRequest() throws Exception {
		AbstrastChannelTask.Request request = new AbstrastChannelTask.Request();
		if (stepint == 0) {
			PlcNetworkMessage reqMessage = new PlcNetworkMessage(true, deviceInfo.getAid());
			Network.GatewaySynInfoRequest gatewaySynInfoRequest = new Network.GatewaySynInfoRequest();
			reqMessage.setNetwork(gatewaySynInfoRequest);
			PlcNetworkMessageEncoder encoder = new PlcNetworkMessageEncoder();
			ByteBuffer bb = encoder.encode(reqMessage);
			// flip makes the written bytes readable, so remaining() gives their count before they
			// are copied out.
			bb.flip();
			byte[] plcbytes = new byte[bb.remaining()];
			bb.get(plcbytes);
			request.dp = new DatagramPacket(plcbytes, 0, plcbytes.length,
					19);
		} else if (stepint == 1) {
			/* 向网关发送获取设备信息的信息 */
			XmlEncoder xmlencoder = new XmlEncoder();
			GetPlcDevicesRequest getDevicesRequest = new GetPlcDevicesRequest();
			getDevicesRequest.setAids(deviceInfo.getAid());
			byte[] xmlData = xmlencoder.encode(getDevicesRequest);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
		} else {
			return null;
		}

		request.timeout = timeout;
		return request;
	}

	@Override
	protected boolean handleTransaction(Request request,
			DatagramPacket response) throws Exception {
		boolean z = false;
		// A missing reply at either step sets this result, so onPostExecute shows the hint instead
		// of calling onSyncBack, even if step 0 succeeded.
		if (response == null) {
			resultType = RESULT_GATEWAY_UNRESPONSE;
			z = true;
		} else if (stepint == 0) {
			PlcNetworkMessageDecoder decoder = new PlcNetworkMessageDecoder();
			Message message = decoder.decode(ByteBuffer.wrap(response.getData(),
					response.getOffset(), response.getLength()));
			// An error reply sets stepint through handleResultPlcError. A network reply returns
			// handlePlcTransaction's result directly, which is false when the reply holds no sync
			// response.
			if (message instanceof PlcErrorMessage) {
				handleResultPlcError(message, (PlcErrorMessage) message);
			} else if (message instanceof PlcNetworkMessage) {
				return handlePlcTransaction(message, (PlcNetworkMessage) message);
			}
			z = true;
		} else if (stepint == 1) {
			XmlDecoder xmldecoder = new XmlDecoder();
			GetPlcDevicesResponse getPlcDeviceResponse = (GetPlcDevicesResponse) xmldecoder.decode(ByteBuffer.wrap(response.getData(),
					response.getOffset(), response.getLength()));
			// A reply with errors, or a first device with category 0 or less, is not saved, but
			// the task still ends its XML step.
			if (getPlcDeviceResponse.hasErrors()
					|| getPlcDeviceResponse.getDevices().get(0).getCategory() <= 0) {
				
			} else {// 获取设备信息成功后，保存返回的设备信息
				saveDeviceInfo(getPlcDeviceResponse);
			}
			// Step 2 makes the next getRequest return null.
			stepint = 2;
			z = true;

		}

		return z;
	}

	@Override
	protected void onPostExecute(Object result) {
		// RESULT_SUCCESS is the default, so any run in which every reply arrives ends in
		// onSyncBack. The flags carry whether roll and sync succeeded.
		switch (resultType) {
		case RESULT_GATEWAY_UNRESPONSE:
			showHint("失败，请重试！");
			break;
		case RESULT_PLC_ERROR:
			showHint("失败，请重试！");
			break;
		default:
			postTransactionSuccess();
		}
	}

	private void showHint(String string) {
	}

	/**
	 * Any GatewaySynInfoResponse sets both flags and moves on to the XML query; the first
	 * parameter is not read.
	 */
	protected boolean handlePlcTransaction(Message plcNetworkMessage2,
			PlcNetworkMessage message) {
		boolean z = true;
		if (message != null
				&& message.getNetwork() instanceof Network.GatewaySynInfoResponse) {
			isRollSuccess = true;
			isSyncSuccess = true;
			stepint = 1;
		} else {
			z = false;
		}
		return z;
	}

	/**
	 * A roll error ends the task and a sync error still runs the XML query. Any other error type
	 * also ends the task.
	 */
	public void handleResultPlcError(Message request, PlcErrorMessage error) {
		if (error.getType() == ROLLERROR) {
			isRollSuccess = false;
			stepint = 2;
		} else if (error.getType() == SYNCERROR) {
			isSyncSuccess = false;
			stepint = 1;
		}else{
			stepint=2;
		}

	}

	protected void postTransactionSuccess() {
		onSyncBack(isRollSuccess, isSyncSuccess, deviceInfo);
	}

	public abstract void onSyncBack(boolean isRollSuccess,
			boolean isSyncSuccess, DeviceInfo deviceInfo);

	/**
	 * 保存绑定设备的信息
	 * 
	 * @param getPlcDeviceResponse
	 */
	private void saveDeviceInfo(
			GetPlcDevicesResponse getPlcDeviceResponse) {
		// Only the first device in the response is copied, matching the single aid sent in the
		// request.
		deviceInfo
				.setCategory(getPlcDeviceResponse.getDevices().get(0).getCategory());
		deviceInfo.setCategroySubjoin(getPlcDeviceResponse.getDevices().get(0)
				.getCategroySubjoin());
		deviceInfo.setSid(getPlcDeviceResponse.getDevices().get(0).getSid());
		deviceInfo.setJoined(getPlcDeviceResponse.getDevices().get(0)
				.isJoined());

	}

}
