/*
 * Deletes one scenario on the gateway and reports the outcome to a subclass through postResult.
 * getRequest sends a DeleteScenarioRequest holding that scenario on port 9 while stepInt is 1.
 * handleTransaction decodes the reply without naming a target class and branches on the message
 * type it gets back. An ExtraInfoErrorResponse counts as success only for RECORD_NOT_EXIST, and a
 * DeleteScenarioResponse counts when it has no errors. It checks neither port nor transaction id,
 * so any non-null packet ends the task.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;
import com.bradenia.ihome.protocol.gateway.xml.extrainfo.ExtraInfoErrorResponse;
import com.bradenia.ihome.protocol.gateway.xml.scenario.DeleteScenarioRequest;
import com.bradenia.ihome.protocol.gateway.xml.scenario.DeleteScenarioResponse;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class DeleteScenarioTask extends AbstrastChannelTask<Void, Void, Boolean> {
	private Scenario scenario;
	/**
	 * 1 until any packet or a null response arrives, 0 afterwards.
	 */
	private int stepInt = 1;
	/**
	 * Stays false for a null response, an error other than a missing record, or a message of
	 * neither expected type.
	 */
	private boolean delScenarioResult = false;

	@Override
	protected Request getRequest() throws Exception {
		Request request = new Request();
		XmlEncoder encoder = new XmlEncoder();

		if (stepInt == 0) {
			request = null;
		} else {
			DeleteScenarioRequest deleteScenarioRequest = new DeleteScenarioRequest();
			List<Scenario> scenarios = new ArrayList<Scenario>();
			// The scenario object is added as given, with no conversion step.
			scenarios.add(scenario);

			deleteScenarioRequest.setScenarios(scenarios);
			byte[] xmlData = encoder.encode(deleteScenarioRequest);
			request.dp = new DatagramPacket(xmlData, 0, xmlData.length, 9);
		}

		return request;
	}

	@Override
	protected boolean handleTransaction(Request request,
			DatagramPacket receivedDp) throws Exception {
		if (receivedDp == null) {
			stepInt = 0;
			delScenarioResult = false;
			return true;
		} else {
			XmlDecoder decoder = new XmlDecoder();
			// The generic decode returns an XmlMessage whose concrete type decides the outcome in
			// the checks below.
			XmlMessage response = decoder.decode(ByteBuffer.wrap(
					receivedDp.getData(), receivedDp.getOffset(),
					receivedDp.getLength()));

			if (response instanceof ExtraInfoErrorResponse) {// errorType为6（记录不存在）时也视为删除成功
				ExtraInfoErrorResponse extraInfoErrorResponse = (ExtraInfoErrorResponse) response;
				// Only the first error entry is inspected.
				if (extraInfoErrorResponse.getErrorInfos().get(0).getErrorType() == RECORD_NOT_EXIST) {
					delScenarioResult = true;
				}
			} else if (response instanceof DeleteScenarioResponse) {
				DeleteScenarioResponse deleteScenarioResponse = (DeleteScenarioResponse) response;
				if (!deleteScenarioResponse.hasErrors()) {
					delScenarioResult = true;
				}
			}
			// Set for every decoded message, matched or not, so the next getRequest returns null.
			stepInt = 0;
		}
		return true;
	}

	public DeleteScenarioTask(Context context, String channelId,
			Scenario scenario) {
		super(context, channelId);
		this.scenario = scenario;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		postResult(delScenarioResult);
	}

	protected abstract void postResult(boolean success);

}
