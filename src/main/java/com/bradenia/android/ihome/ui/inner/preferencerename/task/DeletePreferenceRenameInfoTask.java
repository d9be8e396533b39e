/*
 * Asks the gateway over port 9 to delete the given preference rename entries, and reports the
 * outcome together with the list the gateway returns. getRequest encodes a
 * DeletePreferenceRenameInfosRequest from preferenceInfosReq and records its transaction id.
 * handleTransaction decodes XML replies on port 9 and accepts only those carrying that id.
 * postExecute passes readResult and the returned list to postResult. There is a single step:
 * stepInt starts at 1, and any accepted reply or a null packet sets it to 0, after which
 * getRequest returns null.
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
import com.bradenia.ihome.protocol.gateway.xml.preferencerename.DeletePreferenceRenameInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.preferencerename.DeletePreferenceRenameInfosResponse;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class DeletePreferenceRenameInfoTask extends
		AbstrastChannelTask<Void, Void, Boolean> {
	private boolean readResult = false;
	/**
	 * 1 while a reply is awaited, 0 once the task is finished.
	 */
	private int stepInt = 1;
	private int currentTransId;

	/**
	 * Set only from an error-free response, so it is still null when postResult runs after any
	 * failure. It is kept separate from preferenceInfosReq, so the request list is never replaced.
	 */
	private List<PreferenceRenameInfo> preferenceInfos;
	private List<PreferenceRenameInfo> preferenceInfosReq;
	
	public DeletePreferenceRenameInfoTask(Context cxt, PluginFragment.IhomeContext context,
			String channelId, List<PreferenceRenameInfo> preferenceInfosReq) {
		super(cxt, context, channelId);
		this.preferenceInfosReq = preferenceInfosReq;
	}

	@Override
	protected void postExecute() {
		postResult(readResult, preferenceInfos);
	}

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder encoder = new XmlEncoder();
		Request request = new Request();
		// Every call made while stepInt is not 0 builds a fresh request with a new transaction id.
		if(stepInt == 0) {
			request = null;
		} else {
			DeletePreferenceRenameInfosRequest deletePreferenceRenameInfosRequest = new DeletePreferenceRenameInfosRequest();
			deletePreferenceRenameInfosRequest.setPreferenceRenameInfos(preferenceInfosReq);
			byte[] b = encoder.encode(deletePreferenceRenameInfosRequest);
			request.dp = new DatagramPacket(b, 0, b.length, 9);
			currentTransId = deletePreferenceRenameInfosRequest.getTransId();
		}
		return request;
	}

	@Override
	protected boolean handleTransaction(Request request, DatagramPacket dp)
			throws Exception {
		boolean result = true;
		
		// A null packet ends the task as a failure.
		if(dp == null){
			stepInt = 0;
			readResult = false;
		}else{
			// A reply from another port returns false without changing any state.
			if(dp.getPort() != 9){
				result = false;
			}else{
				XmlDecoder xmlDecoder = new XmlDecoder();
				XmlMessage xmlMessage = xmlDecoder.decode(ByteBuffer
						.wrap(dp.getData(), dp.getOffset(), dp.getLength()));
				// A gateway error with this task's id ends the task as a failure. An error with
				// another id is ignored.
				if(xmlMessage instanceof ExtraInfoErrorResponse){
					ExtraInfoErrorResponse response = (ExtraInfoErrorResponse) xmlMessage;
					if(response.getTransId() != currentTransId){
						return false;
					}else{
						readResult = false;
					}
				}else if(xmlMessage instanceof DeletePreferenceRenameInfosResponse){
					DeletePreferenceRenameInfosResponse deletePreferenceRenameInfosResponse = (DeletePreferenceRenameInfosResponse) xmlMessage;
					if (deletePreferenceRenameInfosResponse.getTransId() != currentTransId) {
						return false;
					} else {
						// When hasErrors is true, readResult and preferenceInfos both keep their
						// earlier values.
						if (!deletePreferenceRenameInfosResponse.hasErrors()) {
							preferenceInfos = deletePreferenceRenameInfosResponse.getPreferenceRenameInfos();
							readResult = true;
						}
					}
				}
				// Any other message type on port 9 is not for this task and leaves it waiting.
				if(!(xmlMessage instanceof ExtraInfoErrorResponse) && !(xmlMessage instanceof DeletePreferenceRenameInfosResponse)){
					return false;
				}
				// A matching reply ends the task. A response with errors leaves readResult false.
				stepInt = 0;
			}
		}
		
		return result;
	}
	
	protected abstract void postResult(boolean success, List<PreferenceRenameInfo> preferenceInfos);
}
