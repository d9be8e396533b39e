/*
 * Sends one scenario to the gateway as a single PLC application message and reports a
 * StartScenarioResult to the subclass. getRequest turns the first scenario into a payload of group
 * sections, encodes it and drops it if it exceeds MAX_LENGTH bytes. handleTransaction reads the
 * reply or timeout, and onPostExecute passes the recorded result to postResult. stepInt starts at
 * 1 and becomes 0 after the first reply or timeout, after which getRequest returns null.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;
import android.util.SparseIntArray;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.channel.util.Converter;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.ihome.protocol.gateway.Message;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.gateway.plc.PlcAppMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcErrorMessage;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageDecoder;
import com.bradenia.ihome.protocol.gateway.plc.PlcMessageEncoder;
import com.bradenia.ihome.protocol.plc.codec.PlcEncoder;
import com.bradenia.ihome.protocol.plc.payload.Payload;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class StartScenarioTask extends AbstrastChannelTask<Void, Void, Boolean> {

	/**
	 * Encoded messages longer than this many bytes are not sent and end with DO_ENCODE_FAILED.
	 */
	private static final int MAX_LENGTH = 180;
	private int stepInt = 1;
	private List<DeviceInfo> alldevices;
	protected Scenario[] scenarioArray;
	/**
	 * PLC_BUSY stays when a reply arrives that is not the error type treated as success.
	 */
	private StartScenarioResult startSceResult = StartScenarioResult.PLC_BUSY;

	public StartScenarioTask(Context context, String channelId, List<DeviceInfo> devices, Scenario[] params) {
		super(context, channelId);
		this.alldevices = devices;
		this.scenarioArray = params;
	}

	/**
	 * Builds a non-query payload in which each distinct section appears once, as a GroupSection
	 * listing the sids of all devices configured with it. Example: aid 5→sid 2 and aid 6→sid 3,
	 * both holding equal section S, give GroupSection(S,[2,3]). A different section T on aid 5
	 * adds GroupSection(T,[2]).
	 */
	public static Payload parseScenario(Scenario s, List<DeviceInfo> alldevices) {

		List<HeaderSection> headerSections = new LinkedList<HeaderSection>();
		SparseIntArray aidToSid = new SparseIntArray();

		for (DeviceInfo dev : alldevices) {
			// Maps each aid, narrowed to int, to its sid; if an aid repeats, the later sid
			// replaces the earlier one.
			aidToSid.append((int) dev.getAid(), dev.getSid());
		}

		List<Scenario.DeviceConfig> deviceConfigs = s.getDeviceConfigs();

		// group identical sections so that each one is sent once with all target sids
		for (Scenario.DeviceConfig deviceConfig : deviceConfigs) {
			// An aid not found in alldevices gets sid 0, the SparseIntArray default.
			final int sid = aidToSid.get((int) deviceConfig.getAid());
			for (Section section : deviceConfig.getSections()) {
				boolean appendSection = true;
				for (HeaderSection header : headerSections) {
					// Grouping relies on Section.equals, and groups keep the order in which
					// sections were first seen.
					if (header.section.equals(section)) {
						header.sids.add(sid);
						appendSection = false;
						break;
					}
				}

				if (appendSection) {
					HeaderSection header = new HeaderSection(section);
					header.sids.add(sid);
					headerSections.add(header);
				}
			}
		}

		List<Section> gSections = new ArrayList<Section>();

		for (int i = 0; i < headerSections.size(); i++) {
			HeaderSection hSection = headerSections.get(i);
			List<Short> shortSids = new ArrayList<Short>();

			for (Integer sid : hSection.sids) {
				// Sids are narrowed to short for GroupSection.
				shortSids.add(sid.shortValue());
			}

			gSections.add(new Section.GroupSection(hSection.section, shortSids));
		}

		Payload payload = new Payload();
		payload.setQuery(false);
		payload.setSections(gSections);
		return payload;
	}

	@Override
	protected AbstrastChannelTask.Request getRequest() throws Exception {

		AbstrastChannelTask.Request request = new AbstrastChannelTask.Request();
		PlcMessageEncoder encoder = new PlcMessageEncoder();

		if (stepInt == 0) {
			request = null;
		} else {

			// Only the first scenario is sent, so the array must not be empty.
			Scenario scen = scenarioArray[0];
			Payload payload = parseScenario(scen, alldevices);
			PlcAppMessage plcAppMessage = new PlcAppMessage(true, -1L);
			plcAppMessage.setPayload(payload);
			ByteBuffer buffer;
			try {
				buffer = encoder.encode(plcAppMessage);
			} catch (PlcEncoder.GroupAddressIndexOutBoundException e) {
				e.printStackTrace();
				startSceResult = StartScenarioResult.DO_ENCODE_FAILED;
				return null;
			}
			byte[] data = Converter.bufferToByte(buffer);
			if (data.length > MAX_LENGTH) {
				startSceResult = StartScenarioResult.DO_ENCODE_FAILED;				
				request = null;
			} else {
				request.dp = new DatagramPacket(data, 0,
						data.length, 17);
			}
		}

		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket dp)
			throws Exception {
		// No reply within the wait is recorded as SUCCESS.
		if (dp == null) {
			stepInt = 0;
			startSceResult = StartScenarioResult.SUCCESS;
			return true;
		}

		PlcMessageDecoder plcMessageDecoder = new PlcMessageDecoder();
		Message remessage = plcMessageDecoder.decode(ByteBuffer.wrap(
				dp.getData(), dp.getOffset(), dp.getLength()));

		if (remessage instanceof PlcErrorMessage) {
			PlcErrorMessage error = (PlcErrorMessage) remessage;

			// Only an error reply of this type counts as success. A non-error reply, or any other
			// error type, leaves startSceResult unchanged.
			if (error.getType() == 261L) {
				startSceResult = StartScenarioResult.SUCCESS;
			}
		}

		// Any reply ends the exchange, so each run sends one request.
		stepInt = 0;
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// The Boolean argument is ignored; the outcome comes from startSceResult.
		postResult(startSceResult);
	}

	protected abstract void postResult(StartScenarioResult startSceResult);

	public static enum StartScenarioResult {
		SUCCESS, DO_ENCODE_FAILED, PLC_BUSY
	}

	/**
	 * Holds one section and the sids of all devices sharing it, in the order they were found.
	 */
	private static class HeaderSection {
		final List<Integer> sids = new LinkedList<Integer>();
		final Section section;

		public HeaderSection(Section section) {
			this.section = section;
		}
	}

}
