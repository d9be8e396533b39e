/*
 * Asks the gateway over XML port 9 to delete the given preference rename entries in one
 * request-reply exchange, then reports success and the entries the reply carries. getRequest sends
 * the request while stepInt is 1 and records its transaction id. handleTransaction ignores replies
 * on other ports or with other ids. A matching error response or delete response ends the task by
 * setting stepInt to 0, and postExecute then hands readResult and the reply's list to the
 * subclass.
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
import com.bradenia.ihome.protocol.gateway.xml.preferencerename.DeletePreferenceRenameInfosRequest;
import com.bradenia.ihome.protocol.gateway.xml.preferencerename.DeletePreferenceRenameInfosResponse;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * 偏好重命名删除任务
 * 
 */
public abstract class DeletePreferenceRenameInfoTask extends AbstrastChannelTask<Void, Void, Boolean> {
	
	/**
	 * 要删除的偏好信息数组
	 */
	private List<PreferenceRenameInfo> preferenceInfosReq;
	
	/**
	 * 响应返回的偏好信息数组
	 */
	private List<PreferenceRenameInfo> preferenceInfos;
	
	private boolean readResult = false;
	
	/**
	 * 1 means the request is still to be sent or awaited; 0 means finished, which makes getRequest
	 * return null.
	 */
	private int stepInt = 1;
	
	// 当前数据包序列号
	private int currentTransId;

	/**
	 * 构造
	 */
	public DeletePreferenceRenameInfoTask(Context context, PluginFragment.IhomeContext s,
			String channelInfo, List<PreferenceRenameInfo> preferenceInfosReq) {
		super(context, s, channelInfo);
		
		this.preferenceInfosReq = preferenceInfosReq;
	}

	@Override
	protected void postExecute() {
		// preferenceInfos is null unless a matching reply without errors arrived, so postResult
		// must accept a null list on failure.
		postResult(readResult, preferenceInfos);
	}

	@Override
	protected Request getRequest() throws Exception {
		XmlEncoder encoder = new XmlEncoder();
		// 构造发送请求
		Request request = new Request();

		if(stepInt == 0) {
			return null;
		}
		DeletePreferenceRenameInfosRequest configRequest = new DeletePreferenceRenameInfosRequest();
		configRequest.setPreferenceRenameInfos(preferenceInfosReq);
		byte[] data = encoder.encode(configRequest);
		request.dp = new DatagramPacket(data, 0, data.length, 9);
		
		// Taken after encoding; handleTransaction compares each reply's id with it.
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
					// An error response for another transaction belongs to some other exchange and
					// is refused without ending this one.
					if(msgTemp.getTransId() == currentTransId) {
						readResult = false;
					}else{
						return false;
					}
				}else if(msg instanceof DeletePreferenceRenameInfosResponse) {
					DeletePreferenceRenameInfosResponse rsq = (DeletePreferenceRenameInfosResponse) msg;
					if(rsq.getTransId() ==  currentTransId) {
						// A matching reply that reports errors still ends the task, with
						// readResult left false.
						if(!rsq.hasErrors()) {
							preferenceInfos = rsq.getPreferenceRenameInfos();
							readResult = true;
						}
					}else{
						return false;
					}
					
				}
				
				// Any other message type on port 9 is not for this task and leaves it waiting.
				if (!(msg instanceof ExtraInfoErrorResponse)
						&& !(msg instanceof DeletePreferenceRenameInfosResponse)) {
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
	protected abstract void postResult(boolean result, List<PreferenceRenameInfo> preferenceInfos);
}
