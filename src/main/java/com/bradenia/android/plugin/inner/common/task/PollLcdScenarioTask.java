/*
 * Asks the gateway over port 9 for the scenarios flagged LCDSENARIO and reports them through
 * postResult. getRequest builds one encoded GetScenarioRequest and records its transaction id.
 * handleTransaction decodes the reply, checks that id, collects the matching scenarios and sets
 * stepInt to 0, after which getRequest returns null. postExecute passes the collected list and the
 * success flag to the subclass.
 */
package com.bradenia.android.plugin.inner.common.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.ihome.protocol.gateway.data.ErrorInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;
import com.bradenia.ihome.protocol.gateway.xml.extrainfo.ExtraInfoErrorResponse;
import com.bradenia.ihome.protocol.gateway.xml.scenario.GetScenarioRequest;
import com.bradenia.ihome.protocol.gateway.xml.scenario.GetScenarioResponse;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class PollLcdScenarioTask extends
		AbstrastChannelTask<Void, Void, Boolean> {
	/**
	 * Transaction id of the last request built; a scenario reply carrying another id is ignored.
	 */
	private int currentTransId;
	/**
	 * Holds 1 while a request is still due, and 0 once a decoded reply or a null packet has been
	 * handled.
	 */
	private int stepInt = 1;
	/**
	 * Success flag handed to postResult; it stays false unless a matching reply or a
	 * record-not-exist error arrives.
	 */
	private boolean pollLcdScenarios = false;
	private List<Scenario> lcdScenarios = new ArrayList<Scenario>();
	private static final int LCDSENARIO = 1;
	@SuppressWarnings("unused")
	private static final int LCDKEY = 2;

	public PollLcdScenarioTask(Context context, PluginFragment.IhomeContext ihomeContext,
			String channelId) {
		super(context, ihomeContext, channelId);
	};

	@Override
	protected Request getRequest() throws Exception {

		XmlEncoder encoder = new XmlEncoder();
		Request request = new Request();
		if (stepInt == 0) {
			request = null;
		} else {
			GetScenarioRequest getScenarioRequest = new GetScenarioRequest();
			int[] flagarray = new int[1];
			flagarray[0] = LCDSENARIO;
			getScenarioRequest.setScenarioFlag(flagarray);

			byte[] xmldata = encoder.encode(getScenarioRequest);
			request.dp = new DatagramPacket(xmldata, 0, xmldata.length,
					9);
			currentTransId = getScenarioRequest.getTransId();
		}
		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket dp)
			throws Exception {
		boolean isReqSended = false;
		// A null packet ends the exchange as a failure: the flag is cleared and true is returned.
		if (dp == null) {
			stepInt = 0;
			pollLcdScenarios = false;
			isReqSended = true;
		} else {
			if (dp.getPort() == 9) {
				XmlDecoder xmlDecoder = new XmlDecoder();
				XmlMessage response = xmlDecoder.decode(ByteBuffer.wrap(
						dp.getData(), dp.getOffset(), dp.getLength()));
				if (response instanceof ExtraInfoErrorResponse) {
					ExtraInfoErrorResponse extraInfoErrorResponse = (ExtraInfoErrorResponse) response;
					ErrorInfo eInfo = extraInfoErrorResponse.getErrorInfos().get(
							0);
					// RECORD_NOT_EXIST counts as success, so postResult then receives an empty
					// list together with true.
					if (eInfo.getErrorType() == RECORD_NOT_EXIST) {
						pollLcdScenarios = true;
					}
				} else if (response instanceof GetScenarioResponse) {
					GetScenarioResponse getScenarioResponse = (GetScenarioResponse) response;
					// A mismatched id returns false without touching stepInt, so this packet does
					// not finish the exchange.
					if (response.getTransId() != currentTransId) {
						return false;
					} else {
						if (!response.hasErrors()) {
							List<Scenario> scenarios = getScenarioResponse
									.getScenarios();
							for (Scenario scenario : scenarios) {
								// The reply can hold scenarios with other flags; only those equal
								// to LCDSENARIO are kept.
								if (scenario.getScenarioFlag() == LCDSENARIO) {
									lcdScenarios.add(scenario);
								}
							}
							pollLcdScenarios = true;
						}
					}
				}
				// Any decoded port 9 reply finishes the exchange, including other message types,
				// which leave the flag false. Packets on other ports fall through and return
				// false.
				stepInt = 0;
				isReqSended = true;
			}
		}
		return isReqSended;
	}

	@Override
	protected void postExecute() {
		postResult(lcdScenarios, pollLcdScenarios);
	}

	protected abstract void postResult(List<Scenario> scenarios, boolean result);
}
