/*
 * Sends a request to update the scenarios given at construction and maps the reply to a ResultEnum
 * for onPostResult. It reuses stepInt and scenarioArray from AddScenarioTask but overrides
 * getRequest, handleTransaction and onPostExecute, and it keeps its own resultEnum. All scenarios
 * go into a single request. The first port 9 reply, or a null packet, sets stepInt to 0, so the
 * next getRequest returns null.
 */
package com.bradenia.android.ihome.channel.util.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.ihome.protocol.gateway.data.ErrorInfo;
import com.bradenia.ihome.protocol.gateway.data.Scenario;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;
import com.bradenia.ihome.protocol.gateway.xml.extrainfo.ExtraInfoErrorResponse;
import com.bradenia.ihome.protocol.gateway.xml.scenario.UpdateScenarioRequest;
import com.bradenia.ihome.protocol.gateway.xml.scenario.UpdateScenarioResponse;

import java.nio.ByteBuffer;

public abstract class UpdateScenarioTask extends AddScenarioTask {

	/**
	 * Starts as faild and changes only when a reply decodes as success or as record-not-exist.
	 */
	private ResultEnum resultEnum = ResultEnum.faild;
	
	public UpdateScenarioTask(Context context, String channelName,
			Scenario... scenario) {
		super(context, channelName, scenario);
	}

	@Override
	protected Request getRequest() throws Exception {
		Request re = new Request();
		XmlEncoder xmlencoder = new XmlEncoder();
		if (stepInt == 0) {
			re = null;
		} else {
			UpdateScenarioRequest ssr = new UpdateScenarioRequest();
			// Every entry of scenarioArray is added to the one request.
			for (Scenario scenario : scenarioArray) {
				ssr.addScenario(scenario);
			}
			byte[] data = xmlencoder.encode(ssr);
			DatagramPacket dp = new DatagramPacket(data, 0, data.length,
					9);
			re.dp = dp;
		}
		return re;
	}
	
	@Override
	protected boolean handleTransaction(Request request,
			DatagramPacket receivedDp) throws Exception {
		// A null packet ends the step as faild.
		if (receivedDp == null) {
			stepInt = 0;
			resultEnum = ResultEnum.faild;
			return true;
		} else {
			// Packets from other ports return false without touching stepInt or resultEnum.
			if (receivedDp.getPort() != 9) {
				return false;
			}
			XmlDecoder xmlDecoder = new XmlDecoder();
			// Decoded without a target class, so the code tells the reply apart by type: an
			// ExtraInfoErrorResponse or an UpdateScenarioResponse.
			XmlMessage msg = xmlDecoder.decode(ByteBuffer.wrap(
					receivedDp.getData(), receivedDp.getOffset(),
					receivedDp.getLength()));
			if(msg instanceof ExtraInfoErrorResponse){
				ExtraInfoErrorResponse errorResponse = (ExtraInfoErrorResponse) msg;
				// Only the type of the first ErrorInfo is checked; any other type leaves
				// resultEnum at faild.
				if(errorResponse.getErrorInfos().get(0).getErrorType() == RECORD_NOT_EXIST){
					resultEnum = ResultEnum.recordNotExist;
				}
			}else
			if(msg instanceof UpdateScenarioResponse){
				UpdateScenarioResponse sceResponse = (UpdateScenarioResponse) msg;
				// A response that carries errors also leaves resultEnum at faild.
				if(!sceResponse.hasErrors()){
					resultEnum = ResultEnum.success;
				}
			}
			// Any decoded message from port 9 ends the step, whatever its type.
			stepInt = 0;
			return true;
		}
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		// The Boolean argument is ignored; the outcome comes from resultEnum.
		onPostResult(resultEnum);
	}
	
	protected abstract void onPostResult(ResultEnum resultEnum);
}
