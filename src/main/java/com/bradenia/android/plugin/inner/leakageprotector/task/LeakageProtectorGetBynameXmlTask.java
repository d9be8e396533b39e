/*
 * Fetches leakage-protection map infos for the given aids from the gateway in one XML exchange on
 * channel port 9. While stepInt is non-zero, getRequest encodes a
 * GetLeakageProtectionMapInfosRequest and remembers its transaction id; once handleTransaction
 * sets stepInt to 0, getRequest returns null. handleTransaction ignores packets from other ports
 * or with another transaction id, and it keeps the maps and a success flag from an error-free
 * reply. postExecute hands both to the subclass's postResult.
 */
package com.bradenia.android.plugin.inner.leakageprotector.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstrastChannelTask;
import com.bradenia.ihome.protocol.gateway.data.LeakageProtectionMap;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetLeakageProtectionMapInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetLeakageProtectionMapInfosResponse;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class LeakageProtectorGetBynameXmlTask extends
		AbstrastChannelTask<Void, Void, Boolean> {
	protected abstract void postResult(
			List<LeakageProtectionMap> leakageProtectionMaps, boolean result);

	private boolean getBynameResult = false;
	/**
	 * A value of 1 means the request still has to be sent, and 0 ends the exchange so getRequest
	 * returns null.
	 */
	private int stepInt = 1;

	private int[] aids;

	private List<LeakageProtectionMap> leakageProtectionMaps;
	
    private int currentTransId;
	public LeakageProtectorGetBynameXmlTask(Context context,
			PluginFragment.IhomeContext ihomeContext, String channelId, int... aid) {
		super(context, ihomeContext, channelId);
		this.aids = aid;
	}

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder encoder = new XmlEncoder();

		Request request = new Request();
		if (this.stepInt == 0) {

			request = null;

		} else {

			GetLeakageProtectionMapInfosRequest getLeakageProtectionMapInfosRequest = new GetLeakageProtectionMapInfosRequest();
			getLeakageProtectionMapInfosRequest.setAids(aids);
			byte[] xmlData = encoder
					.encode(getLeakageProtectionMapInfosRequest);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
			
			// The id is kept so that handleTransaction can drop replies that belong to other
			// requests.
			currentTransId = getLeakageProtectionMapInfosRequest.getTransId();
		}

		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response)
			throws Exception {
		boolean result = true;

		if (response == null) {

			// A null response ends the exchange as failed. leakageProtectionMaps keeps whatever it
			// held, which is null if no reply was stored.
			this.stepInt = 0;
			this.getBynameResult = false;

		} else {

			if (response.getPort() != 9) {
				result = false;
			} else {

				XmlDecoder xmlDecoder = new XmlDecoder();

				GetLeakageProtectionMapInfosResponse getLeakageProtectionMapInfosResponse = xmlDecoder
						.decode(ByteBuffer.wrap(response.getData(), response.getOffset(),
								 response.getLength()), GetLeakageProtectionMapInfosResponse.class);

				if(getLeakageProtectionMapInfosResponse == null || getLeakageProtectionMapInfosResponse.getTransId() != currentTransId)
				{
					result = false;
				} else {
					
					if (!getLeakageProtectionMapInfosResponse.hasErrors()) {
	
						leakageProtectionMaps = getLeakageProtectionMapInfosResponse
								.getLeakageProtectionMaps();
	
						this.getBynameResult = true;
					}
					// Any matching reply ends the exchange, even one with errors; an error reply
					// leaves getBynameResult false and the maps unset.
					this.stepInt = 0;
				}
			}
		}
		return result;
	}

	@Override
	protected void postExecute() {
		postResult(this.leakageProtectionMaps, this.getBynameResult);
	}

	

}
