/*
 * Adds preference rename entries on the gateway with a single AddPreferenceRenameInfosRequest on
 * XML port 9 and reports whether the add succeeded. getRequest builds the request only while
 * stepInt is 1 and stores its transaction id. handleTransaction treats a null packet as a timeout,
 * skips replies from other ports or transactions, and ends the task on a matching error response
 * or add response. readResult is true only for a matching add response with no errors, and
 * postExecute passes it to the subclass.
 */
package com.bradenia.android.inner.preferencerename.task;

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

/**
 * 偏好重命名写任务
 * 
 */
public abstract class WritePreferenceRenameInfoTask extends AbstrastChannelTask<Void, Void, Boolean> {
	
	private List<PreferenceRenameInfo> preferenceInfos;
	
	/**
	 * True only after a matching add response without errors; a timeout or an error leaves it
	 * false.
	 */
	private boolean readResult = false;
	
	private int stepInt = 1;
	
	// 当前数据包序列号
	private int currentTransId;

	/**
	 * 构造
	 */
	public WritePreferenceRenameInfoTask(Context context, PluginFragment.IhomeContext s,
			String channelInfo, List<PreferenceRenameInfo> preferenceInfos) {
		super(context, s, channelInfo);
		
		this.preferenceInfos = preferenceInfos;
	}

	@Override
	protected void postExecute() {
		postResult(readResult);
	}

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder encoder = new XmlEncoder();
		// 构造发送请求
		Request request = new Request();

		// Once a reply or a timeout has set stepInt to 0, returning null sends nothing more.
		if(stepInt == 0) {
			return null;
		}
		AddPreferenceRenameInfosRequest configRequest = new AddPreferenceRenameInfosRequest();
		configRequest.setPreferenceRenameInfos(preferenceInfos);
		byte[] data = encoder.encode(configRequest);
		request.dp = new DatagramPacket(data, 0, data.length, 9);
		
		currentTransId = configRequest.getTransId();
		return request;
	}

	@Override
	protected boolean handleTransaction(Request req, DatagramPacket rsp)
			throws Exception {
		boolean isForMe = true;
		if(rsp == null) {//超时
			stepInt = 0;
			readResult = false;
		}else{
			int port = rsp.getPort();
			if (port != 9) {// 必须是XML端口的数据包
				isForMe = false;
			} else {
				// 接收数据
				XmlDecoder decoder = new XmlDecoder();
				XmlMessage msg = decoder.decode(ByteBuffer.wrap(rsp.getData(), rsp.getOffset(),
						rsp.getLength()));

				if(msg instanceof ExtraInfoErrorResponse) {
					ExtraInfoErrorResponse msgTemp = (ExtraInfoErrorResponse)msg;
					// Only an error carrying this task's id counts as a failure for it.
					if(msgTemp.getTransId() == currentTransId) {
						readResult = false;
					}else{
						return false;
					}
				}else if(msg instanceof AddPreferenceRenameInfosResponse) {
					AddPreferenceRenameInfosResponse rsq = (AddPreferenceRenameInfosResponse) msg;
					if(rsq.getTransId() ==  currentTransId) {
						if(!rsq.hasErrors()) {
							// The reply's entries replace the ones sent, but postResult takes only
							// the success flag.
							preferenceInfos = rsq.getPreferenceRenameInfos();
							readResult = true;
						}
					}else{
						return false;
					}
					
				}
				
				// Other message types on port 9 are not for this task; a matching reply ends it here.
				if(!(msg instanceof ExtraInfoErrorResponse) && !(msg instanceof AddPreferenceRenameInfosResponse)) {
					return false;
				}
				stepInt = 0;
			}
		}
		return isForMe;
	}
	
	/**
	 * 处理
	 */
	protected abstract void postResult(boolean result);
}
