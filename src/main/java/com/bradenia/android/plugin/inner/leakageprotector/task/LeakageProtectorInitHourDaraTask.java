/*
 * Loads the hourly freeze data of one leakage protector. It asks the gateway first, as XML on port
 * 9, and when that data is incomplete it asks the device at targetAid directly with a PLC message
 * on port 18. stepInt drives both methods: step 1 sends GetHourFreezeDataRequest, step 2 sends a
 * ReadLeakageHourElecReqSection query, and step 0 makes getRequest return null. handleTransaction
 * checks each reply's port against currentPort and its transaction id against currentTransId, then
 * updates leakageProtectionHour and initResult and moves the step. postExecute reports the flag
 * and the list to the subclass.
 */
package com.bradenia.android.plugin.inner.leakageprotector.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstrastChannelTask;
import com.bradenia.ihome.protocol.gateway.Message;
import com.bradenia.ihome.protocol.gateway.data.LeakageProtectionMap;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageDecoder;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetHourFreezeDataRequest;
import com.bradenia.ihome.protocol.gateway.xml.leakage.GetHourFreezeDataResponse;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class LeakageProtectorInitHourDaraTask extends
		AbstrastChannelTask<Void, Void, Boolean> {

	private int stepInt = 1;
	/**
	 * Holds the port of the request built last, 9 for XML or 18 for PLC; replies on any other port
	 * are rejected.
	 */
	private int currentPort = 9;

	private int currentTransId = 0;

	private boolean initResult = false;

	private List<LeakageProtectionMap> leakageProtectionHour;

	private List<Float> hourData = new ArrayList<Float>();

	private long targetAid;

	public LeakageProtectorInitHourDaraTask(Context context,
			PluginFragment.IhomeContext ihomeContext, String channelId, long targetAid,
			List<LeakageProtectionMap> leakageProtectionHour) {
		super(context, ihomeContext, channelId);
		this.leakageProtectionHour = leakageProtectionHour;
		this.targetAid = targetAid;
	}

	@Override
	protected void postExecute() {
		postResult(this.initResult, leakageProtectionHour);
	}

	@Override
	protected Request getRequest() throws Exception {

		XmlEncoder xmlencoder = new XmlEncoder();
		PlcMessageEncoder plcMessageEncoder = new PlcMessageEncoder();
		Request request = new Request();
		if (this.stepInt == 0) {

			request = null;

		} else {

			if (this.stepInt == 1) {

				GetHourFreezeDataRequest getHourFreezeDataRequest = new GetHourFreezeDataRequest();

				getHourFreezeDataRequest
						.setLeakageProtectionMaps(leakageProtectionHour);

				byte[] xmlData = xmlencoder.encode(getHourFreezeDataRequest);
				request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
				currentPort = 9;
				currentTransId = getHourFreezeDataRequest.getTransId();
			}

			// This step is reached only after handleTransaction has moved to step 2 because the
			// XML reply lacked full data. getRequest leaves the step at 2, so the same query is
			// rebuilt on each call until a matching reply ends it.
			if (this.stepInt == 2) {

				PlcAppMessage plcAppMessage = new PlcAppMessage(true, targetAid);
				Payload playload = new Payload();
				playload.setQuery(true);
				// The query uses the cbid and count of the first map only, so
				// leakageProtectionHour must hold at least one entry at this point.
				playload.addSection(new Section.ReadLeakageHourElecReqSection(
						leakageProtectionHour.get(0).getCbid(),
						leakageProtectionHour.get(0).getCount(), 4));
				plcAppMessage.setPayload(playload);
				ByteBuffer plcDataBuffer = plcMessageEncoder
						.encode(plcAppMessage);

				// flip sets the limit to the encoder's write position and the position to 0, so
				// remaining() below gives the encoded length that is copied into plcbytes.
				plcDataBuffer.flip();

				byte[] plcbytes = new byte[plcDataBuffer.remaining()];
				plcDataBuffer.get(plcbytes);

				request.dp = new DatagramPacket(plcbytes, 0, plcbytes.length,
						18);
				currentPort = 18;
				currentTransId = plcAppMessage.getTransId();
			}
		}

		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket response)
			throws Exception {

		XmlDecoder xmldecoder = new XmlDecoder();

		PlcMessageDecoder plcMessageDecoder = new PlcMessageDecoder();

		boolean result = false;

		// A null reply ends the task without setting initResult, so the task reports failure.
		if (response == null) {
			this.stepInt = 0;
			result = true;
		} else {

			if (response.getPort() != currentPort) {

				result = false;

			} else {

				if (this.stepInt == 1) {

					// fixed xmlMessage GetHourFreezeDataResponse
					GetHourFreezeDataResponse getHourFreezeDataResponse = xmldecoder
							.decode(ByteBuffer.wrap(response.getData(),
									response.getOffset(), response.getLength()), GetHourFreezeDataResponse.class);

					// A reply that does not decode as this type, or that answers another request,
					// is rejected and the step stays at 1.
					if (getHourFreezeDataResponse == null || getHourFreezeDataResponse.getTransId() != currentTransId) {
						
						result = false;

					} else {
						
						// An error reply ends the task with initResult still false.
						if (getHourFreezeDataResponse.hasErrors()){
							
							this.stepInt = 0;
							result = true;
							
						} else {
							// Only the first map's isFullData decides the path. With full data the
							// XML lists replace leakageProtectionHour and no PLC query is sent.
							if (getHourFreezeDataResponse
									.getLeakageProtectionMaps().get(0)
									.isFullData()) {
	
								// init full data from xml
								this.leakageProtectionHour = getHourFreezeDataResponse
										.getLeakageProtectionMaps();
	
								this.stepInt = 0;
								result = true;	
								this.initResult = true;
							} else {
	
								// request plc
								this.stepInt = 2;
								result = true;
							}
						}
					}

				} else if (this.stepInt == 2) {

					// fixed plcMessage read leakage hour
					Message messageResult = plcMessageDecoder.decode(ByteBuffer
							.wrap(response.getData(), response.getOffset(),
									response.getLength()));

					// Stale PLC replies are rejected. A matching reply always ends the task, but
					// initResult becomes true only when it carries exactly one
					// ReadLeakageHourElecRespSection.
					if(messageResult.getTransId() != currentTransId)
					{
						result = false;
					} else {
						
						if (messageResult instanceof PlcAppMessage) {
	
							PlcAppMessage plcMessage = (PlcAppMessage) messageResult;
	
							List<Section> sections = plcMessage.getPayload()
									.getSections();
	
							if (sections.size() == 1) {
	
								Section section = sections.get(0);
	
								if (section instanceof Section.ReadLeakageHourElecRespSection) {
	
									Section.ReadLeakageHourElecRespSection sec = (Section.ReadLeakageHourElecRespSection) section;
	
									hourData = sec.getHourData();
	
									// The hour values from the PLC replace the ones held by the
									// first map, and the other maps keep their data.
									this.leakageProtectionHour.get(0).getHourData()
											.clear();
	
									for (Float ff : this.hourData) {
	
										this.leakageProtectionHour.get(0)
												.getHourData().add(ff);
									}
	
									this.initResult = true;
								}
							}
						}
						this.stepInt = 0;
						result = true;	
					}

				}
			}

		}

		return result;
	}

	protected abstract void postResult(boolean result,
			List<LeakageProtectionMap> leakageProtectionHour);

}
