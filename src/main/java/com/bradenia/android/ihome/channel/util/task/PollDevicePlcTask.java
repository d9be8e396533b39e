/*
 * Looks up one PLC device by its aid in two exchanges and fills in its category details.
 * getRequest builds the packet for the current step, and handleTransaction checks the reply
 * against the port and transaction id saved when that packet was built, then moves stepInt. Step 1
 * sends a binary PLC query for the device-type section on port 18. A PlcAppMessage reply leads to
 * step 2, an XML device request on port 9. Any other outcome sets stepInt to 0, and onPostExecute
 * then hands pollResult and deviceInfo to postResult.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.channel.util.Converter;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.ihome.protocol.gateway.Message;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageDecoder;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.GetPlcDevicesRequest;
import com.bradenia.ihome.protocol.gateway.xml.plcdevice.GetPlcDevicesResponse;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.nio.ByteBuffer;

/**添加设备信息
 *轮询子设备和设备类型
 *
 */
public abstract class PollDevicePlcTask extends
		AbstrastChannelTask<Void, Void, Boolean> {

	// 该变量为0时任务就结束
	private int stepInt = 1;
	
	/**
	 * Port and transaction id of the last packet built by getRequest; handleTransaction refuses
	 * replies on any other port or with another id.
	 */
	private int currentPort = 9;
	private int currentTransId = 0;
	
	/**
	 * Becomes true only when step 2 returns a device whose category is above 0.
	 */
	private boolean pollResult = false;
	
	private DeviceInfo deviceInfo;

	public PollDevicePlcTask(Context context, String serverChannelId, DeviceInfo deviceInfo) {
		super(context, serverChannelId);
		this.deviceInfo = deviceInfo; 
	}

	/**
	 * Receives pollResult rather than the Boolean passed to onPostExecute, together with the
	 * deviceInfo that step 2 may have updated.
	 */
	protected abstract void postResult(boolean isComplished, DeviceInfo deviceInfo);

	@Override
	protected void onPostExecute(Boolean result) {
		postResult(pollResult, deviceInfo);
	}

	@Override
	protected Request getRequest() throws Exception {

		XmlEncoder xmlencoder = new XmlEncoder();
		
		PlcMessageEncoder plcMessageEncoder = new PlcMessageEncoder();

		Request request = new Request();

		// stepInt changes only in handleTransaction, so at most one of the two step branches below
		// runs per call.
		if (stepInt == 0) {
			request = null;
		} else {

			if (stepInt == 1){
				pollDeviceType(plcMessageEncoder, request);	            
			}

			if (stepInt == 2) {
				pollDeviceXml(xmlencoder, request);
			}

		}

		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket dp)
			throws Exception {

	    XmlDecoder xmldecoder = new XmlDecoder();
	   
	    PlcMessageDecoder plcMessageDecoder = new PlcMessageDecoder();

		boolean isOk = true;

		// A null packet ends the task and leaves pollResult as it was.
		if (dp == null) {

			stepInt = 0;

			isOk = true;
			
		} else if (dp.getPort() != currentPort) {

			// A packet on any port other than the one just sent to is refused, and stepInt keeps
			// its value.
			isOk = false;

		} else {

			if (stepInt == 1) {

				// Decodes only the packet's offset and length window as a binary PLC message.
				Message messageResult = plcMessageDecoder.decode(ByteBuffer.wrap(dp.getData(), dp.getOffset(), dp.getLength()));
				if(messageResult.getTransId() != currentTransId)
				{
					isOk = false;
				}
				else
				{
					// Only a PlcAppMessage reply moves on to the XML lookup; any other message
					// type with the right id ends the poll with pollResult false.
					if(messageResult instanceof PlcAppMessage)
					{
						stepInt = 2;
					}
					else
					{
						stepInt = 0;
					}
					
					isOk = true;
				}
				
			
			} else if (stepInt == 2) {
				GetPlcDevicesResponse getPlcDeviceResponse = xmldecoder.decode(ByteBuffer.wrap(dp.getData(), dp.getOffset(), dp.getLength()), GetPlcDevicesResponse.class);
				// A reply that does not decode to this response type, or carries another
				// transaction id, is refused without changing the step.
				if (getPlcDeviceResponse == null || getPlcDeviceResponse.getTransId() != currentTransId) {
					isOk = false;
				} else {
					if (getPlcDeviceResponse.hasErrors()) {
						stepInt = 0;
					} else {
						// Only the first listed device is read; a category of 0 ends the task with
						// pollResult false.
						if (getPlcDeviceResponse.getDevices().get(0).getCategory() > 0) {
							saveDeviceInfo(getPlcDeviceResponse);
							stepInt = 0;
							pollResult = true;
						}else{
							stepInt = 0;
						}
					}
					isOk = true;
				}
			}
		}

		return isOk;
	}
	
	private void pollDeviceType(PlcMessageEncoder plcMessageEncoder, Request request)
			throws Exception {
		// The query payload holds one empty DeviceTypeSection, asking for the device type, and the
		// message is addressed by the device's aid.
		PlcAppMessage plcAppMessage = new PlcAppMessage(true, deviceInfo.getAid());

		Payload payload = new Payload();
		payload.setQuery(true);
		Section.DeviceTypeSection deviceTypeSection = new Section.DeviceTypeSection();
		payload.addSection(deviceTypeSection);
		plcAppMessage.setPayload(payload);
	
		ByteBuffer plcDataBuffer = plcMessageEncoder.encode(plcAppMessage);
		byte[] plcData = Converter.bufferToByte(plcDataBuffer);
		request.dp = new DatagramPacket(plcData,0, plcData.length, 18);
		currentPort = 18;
		// Saved so handleTransaction can match the reply to this message.
		currentTransId = plcAppMessage.getTransId();
	}
	
	private void saveDeviceInfo(GetPlcDevicesResponse getPlcDeviceResponse)
	{
		// Copies the category, its subjoin value, the sid and the joined flag from the first
		// returned device into the deviceInfo that is later passed to postResult.
		deviceInfo.setCategory(getPlcDeviceResponse.getDevices().get(0).getCategory());
		deviceInfo.setCategroySubjoin(getPlcDeviceResponse.getDevices().get(0).getCategroySubjoin());
		deviceInfo.setSid(getPlcDeviceResponse.getDevices().get(0).getSid());
		deviceInfo.setJoined(getPlcDeviceResponse.getDevices().get(0).isJoined());
	}
	
	private void pollDeviceXml(XmlEncoder xmlencoder, Request request)
			throws Exception {
	    GetPlcDevicesRequest getDevicesRequest = new GetPlcDevicesRequest();
	    // Limits the gateway's device list to this device's aid.
	    getDevicesRequest.setAids(deviceInfo.getAid());

        byte[] xmlData = xmlencoder.encode(getDevicesRequest);
        request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
        currentPort = 9;
        currentTransId = getDevicesRequest.getTransId();
	}
	
}
