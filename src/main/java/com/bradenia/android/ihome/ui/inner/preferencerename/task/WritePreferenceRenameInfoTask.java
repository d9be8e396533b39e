/*
 * Adds preference rename entries on the gateway over port 9 and reports only whether the gateway
 * accepted them. getRequest encodes an AddPreferenceRenameInfosRequest from preferenceInfos and
 * stores its transaction id. handleTransaction decodes XML packets on port 9 and acts only on an
 * error response or an add response with that id. postExecute passes readResult to postResult.
 * stepInt goes from 1 to 0 on the first accepted reply or on a null packet, which stops getRequest
 * from building further requests.
 */
package com.bradenia.android.ihome.ui.inner.preferencerename.task;

import android.content.Context;

import com.bradenia.android.ihome.channel.api.protocol.DatagramPacket;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.plugin.inner.common.task.AbstrastChannelTask;
import com.bradenia.ihome.protocol.gateway.data.PreferenceRenameInfo;
import com.bradenia.ihome.protocol.gateway.xml.XmlDecoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlEncoder;
import com.bradenia.ihome.protocol.gateway.xml.XmlMessage;
import com.bradenia.ihome.protocol.gateway.xml.extrainfo.ExtraInfoErrorResponse;
import com.bradenia.ihome.protocol.gateway.xml.preferencerename.AddPreferenceRenameInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.preferencerename.AddPreferenceRenameInfosResponse;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class WritePreferenceRenameInfoTask extends
		AbstrastChannelTask<Void, Void, Boolean> {
	private boolean readResult = false;
	/**
	 * 1 while awaiting the reply, 0 when the task is done.
	 */
	private int stepInt = 1;
	private int currentTransId;

	/**
	 * Entries to add. An error-free response overwrites them with the gateway's list, which
	 * postResult does not receive.
	 */
	private List<PreferenceRenameInfo> preferenceInfos;
	
	public WritePreferenceRenameInfoTask(Context cxt, PluginFragment.IhomeContext context,
			String channelId, List<PreferenceRenameInfo> preferenceInfos) {
		super(cxt, context, channelId);
		this.preferenceInfos = preferenceInfos;
	}

	@Override
	protected void postExecute() {
		postResult(readResult);
	}

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder encoder = new XmlEncoder();
		Request request = new Request();
		// Each call made while stepInt is not 0 encodes preferenceInfos again and records the new
		// transaction id.
		if(stepInt == 0) {
			request = null;
		} else {
			AddPreferenceRenameInfosRequest addPreferenceRenameInfosRequest = new AddPreferenceRenameInfosRequest();
			addPreferenceRenameInfosRequest.setPreferenceRenameInfos(preferenceInfos);
			byte[] b = encoder.encode(addPreferenceRenameInfosRequest);
			request.dp = new DatagramPacket(b, 0, b.length, 9);
			currentTransId = addPreferenceRenameInfosRequest.getTransId();
		}
		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket dp)
			throws Exception {
		boolean result = true;
		
		// A null packet ends the task with readResult false.
		if(dp == null){
			stepInt = 0;
			readResult = false;
		}else{
			// A reply on a port other than 9 returns false and leaves all state untouched.
			if(dp.getPort() != 9){
				result = false;
			}else{
				XmlDecoder xmlDecoder = new XmlDecoder();
				XmlMessage xmlMessage = xmlDecoder.decode(ByteBuffer
						.wrap(dp.getData(), dp.getOffset(), dp.getLength()));
				// An error response carrying this task's id ends the task as a failure. Any other
				// id is ignored.
				if(xmlMessage instanceof ExtraInfoErrorResponse){
					ExtraInfoErrorResponse response = (ExtraInfoErrorResponse) xmlMessage;
					if(response.getTransId() != currentTransId){
						return false;
					}else{
						readResult = false;
					}
				}else if(xmlMessage instanceof AddPreferenceRenameInfosResponse){
					AddPreferenceRenameInfosResponse addPreferenceRenameInfosResponse = (AddPreferenceRenameInfosResponse) xmlMessage;
					if (addPreferenceRenameInfosResponse.getTransId() != currentTransId) {
						return false;
					} else {
						// readResult becomes true only when the add response reports no errors.
						if (!addPreferenceRenameInfosResponse.hasErrors()) {
							preferenceInfos = addPreferenceRenameInfosResponse.getPreferenceRenameInfos();
							readResult = true;
						}
					}
				}
				// Any other message type on port 9 is not for this task and leaves it waiting.
				if(!(xmlMessage instanceof ExtraInfoErrorResponse) && !(xmlMessage instanceof AddPreferenceRenameInfosResponse)){
					return false;
				}
				// A matching reply ends the task. A response with errors leaves readResult false.
				stepInt = 0;
			}
		}
		
		return result;
	}
	
	protected abstract void postResult(boolean success);
}
