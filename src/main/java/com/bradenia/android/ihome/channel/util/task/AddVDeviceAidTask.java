/*
 * Adds a list of virtual devices to the gateway in a single exchange. getRequest converts each
 * VdeviceInfo with Converter.copyFromVDInfo into one AddVirtualDevicesRequest, sends it on port 9
 * and records its transaction id. handleTransaction accepts only the AddVirtualDevicesResponse
 * with that id and sets addVDeviceResult from its error state. onPostExecute reports that flag
 * through postResult. Setting stepInt to 0 after the reply makes the next getRequest return null.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.channel.util.Converter;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.ihome.protocol.gateway.data.VirtualDevice;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.virtuadevice.AddVirtualDevicesRequest;
import com.bradenia.ihome.protocol.gateway.xml.virtuadevice.AddVirtualDevicesResponse;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class AddVDeviceAidTask extends AbstrastChannelTask<Void, Void, Boolean> {

    private List<VdeviceInfo> vdeviceInfos;

    /**
     * True only when the matching reply carries no errors.
     */
    private boolean addVDeviceResult = false;

    /**
     * Nonzero means the add request is still to be sent; 0 stops further requests.
     */
    private int stepInt = 1;

    /**
     * Transaction id of the last sent request, used to match its reply.
     */
    private int currentTransId;

    public AddVDeviceAidTask(Context context, String channelId, List<VdeviceInfo> vdeviceInfos) {
        super(context, channelId);
        this.vdeviceInfos = vdeviceInfos;
    }

    @Override
	protected void onPostExecute(Boolean result) {
		postResult(addVDeviceResult);
	}

	protected abstract void postResult(boolean result);

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder encoder = new XmlEncoder();
		Request request = new Request();
		if (stepInt == 0) {
			request = null;
		} else{
			AddVirtualDevicesRequest addVdevices = new AddVirtualDevicesRequest();
			VirtualDevice virtualDevice;
			// Every device goes into the same request, so the gateway accepts or rejects them
			// together.
			for (VdeviceInfo vdeviceInfo : vdeviceInfos) {
				virtualDevice = Converter.copyFromVDInfo(vdeviceInfo);
				addVdevices.addDevice(virtualDevice);
			}

			byte[] xmlData = encoder.encode(addVdevices);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
			currentTransId = addVdevices.getTransId();
		}

		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response)
			throws Exception {
		// A null packet ends the task as a failure and stops further requests.
		if (response == null) {
			stepInt = 0;
			addVDeviceResult = false;
			return true;
		}
		if (response.getPort() != 9) {
			return false;
		}
		XmlDecoder xmlDecoder = new XmlDecoder();
		// Port 9 replies that are not an AddVirtualDevicesResponse are skipped before the id is compared.
		AddVirtualDevicesResponse addVirtualDevicesResponse = xmlDecoder
				.decode(ByteBuffer.wrap(response.getData(),
						response.getOffset(), response.getLength()), AddVirtualDevicesResponse.class);
		if (addVirtualDevicesResponse == null || addVirtualDevicesResponse.getTransId() != currentTransId) {
			return false;
		}
		
		// An error reply leaves addVDeviceResult false but still ends the task.
		if (!addVirtualDevicesResponse.hasErrors()) {
			addVDeviceResult = true;
		}
		stepInt = 0;
		return true;
	}
}
