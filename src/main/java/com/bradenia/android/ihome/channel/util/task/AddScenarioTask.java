/*
 * Sends every given scenario to the gateway in one AddScenarioRequest on port 9. It reports
 * through postResult whether the gateway answered with an error-free AddScenarioResponse. stepInt
 * and scenarioArray are visible to subclasses, and stepInt 0 makes getRequest return null.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;
import com.bradenia.ihome.protocol.gateway.xml.scenario.AddScenarioRequest;
import com.bradenia.ihome.protocol.gateway.xml.scenario.AddScenarioResponse;

import java.nio.ByteBuffer;

/**
 * 应用层添加场景异步任务
 *
 */
public abstract class AddScenarioTask extends AbstrastChannelTask<Void, Void, Boolean> {

	private boolean addScenarioResult = false;
	protected int stepInt = 1;
	protected Scenario[] scenarioArray;

	public AddScenarioTask(Context context, String uuid, Scenario... scenarioArray) {
		super(context, uuid);
		this.scenarioArray = scenarioArray;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		postResult(addScenarioResult);
	}

	/**
	 * onPostExecute的处理方法
	 */
	protected abstract void postResult(boolean success);

	@Override
	protected Request getRequest() throws Exception {
		Request req = new Request();
		XmlEncoder encoder = new XmlEncoder();
		if (stepInt != 0) {
			AddScenarioRequest addScenarioRequest = new AddScenarioRequest();
			// An empty array still sends a request, with no scenarios in it.
			for (Scenario scenario : scenarioArray) {
				addScenarioRequest.addScenario(scenario);
			}
			byte[] msg = encoder.encode(addScenarioRequest);
			req.dp = new DatagramPacket(msg, 0, msg.length, 9);
		} else {
			req = null;
		}
		return req;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket receivedDp) throws Exception {
		boolean handled = true;
		// No reply ends the task with addScenarioResult left false.
		if (receivedDp == null) {
			stepInt = 0;
			addScenarioResult = false;
		} else {
			XmlDecoder decoder = new XmlDecoder();
			// Decoded without a target class, so the reply type is checked by instanceof below.
			XmlMessage message = decoder.decode(ByteBuffer.wrap(receivedDp.getData(), receivedDp.getOffset(),
					receivedDp.getLength()));
			if (message instanceof AddScenarioResponse) {
				AddScenarioResponse addScenarioResponse = (AddScenarioResponse) message;
				if (!addScenarioResponse.hasErrors()) {//任务完成
					addScenarioResult = true;
				}
			}
			// Any received packet ends the task, whatever its port or transaction id; a message
			// that is not an AddScenarioResponse counts as a failure.
			stepInt = 0;
			handled = true;
		}
		return handled;
	}

}
